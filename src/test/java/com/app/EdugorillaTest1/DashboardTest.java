/*
 * Drives the exam dashboard and the screens it leads to, against the backend from
 * TestSupport.server(). It checks the exam name and offers, the About exam and Plans buttons, and
 * banner clicks that lead to a web page or the cart. It also checks the URLs those two WebView
 * screens load and the About exam cards. Every test first stores exam 101 as the current exam,
 * which the screens read when they open. Views filled from the network are awaited with
 * TestSupport.waitUntil before they are checked.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.EdugorillaTest1.Adapter.OffersSliderAdapter;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Views.AboutExamActivity;
import com.app.EdugorillaTest1.Views.AppWebView;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.PackagePlanActivity;
import com.moe.pushlibrary.MoEHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class DashboardTest {
    /**
     * Each loaded URL is expected to be this base followed by the relative path passed in.
     */
    private final String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.BASE_URL);

    @Before
    public void chooseExam() throws Exception {
        TestSupport.server();
        CommonMethods.setNewExam(RuntimeEnvironment.getApplication(), 101, "UGC NET Defence and Strategic Studies");
    }

    /**
     * Builds the screen from the intent and returns the URL its WebView loaded last. The WebView
     * is either the whole content view or found by the web_view id inside the layout.
     */
    private static String loadedUrl(Class<? extends Activity> page, Intent intent) {
        ViewGroup content = Robolectric.buildActivity(page, intent).setup().get().findViewById(android.R.id.content);
        View webView = content.getChildAt(0) instanceof WebView ? content.getChildAt(0) : content.findViewById(R.id.web_view);
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    @Test
    public void dashboardShowsTheExamAndItsOffers() throws Exception {
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        ViewPager2 slider = dashboard.findViewById(R.id.vp_offers);
        RecyclerView banners = dashboard.findViewById(R.id.rv_offers);
        // The name is set in onCreate, so it can be read before any network wait.
        assertEquals("UGC NET Defence and Strategic Studies", ((TextView) dashboard.findViewById(R.id.tv_exam_name)).getText().toString());
        TestSupport.waitUntil(() -> banners.getChildCount() > 0);
        assertEquals(4, slider.getAdapter().getItemCount());
        // Jumps to the fourth offer without animation. ViewPager2 fragment pages are tagged "f"
        // plus their item id, so that page is found as f3 once it is created.
        slider.setCurrentItem(3, false);
        TestSupport.waitUntil(() -> dashboard.getSupportFragmentManager().findFragmentByTag("f3") != null);
        assertEquals("static/img/offer1.png", dashboard.getSupportFragmentManager().findFragmentByTag("f3").getArguments().getString("image_url"));

        // Each getNextStartedActivity call takes the earliest intent not yet read, so the two
        // clicks are checked in order.
        dashboard.findViewById(R.id.btn_about_exam).performClick();
        assertEquals(AboutExamActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.findViewById(R.id.btn_plans).performClick();
        assertEquals(PackagePlanActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // The slider adapter also accepts an empty offer list and then has zero pages.
        slider.setAdapter(new OffersSliderAdapter(dashboard, new ArrayList<>()));
        TestSupport.waitUntil(() -> slider.getAdapter().getItemCount() == 0);
    }

    @Test
    public void bannerClicksOpenTheOfferPageOrTheCart() throws Exception {
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        RecyclerView banners = dashboard.findViewById(R.id.rv_offers);
        TestSupport.waitUntil(() -> banners.getChildCount() > 0);

        // The first banner links to a page and opens AppWebView with its relative URL. The second
        // carries a coupon and a pack id, opens the cart and tracks banner_click.
        banners.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.blur_back2).performClick();
        Intent page = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AppWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("static/pages/offer.html", page.getStringExtra("url"));

        // The second banner's holder exists only once it is laid out, so the list is scrolled
        // there first.
        banners.scrollToPosition(1);
        TestSupport.waitUntil(() -> banners.findViewHolderForAdapterPosition(1) != null);
        banners.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.blur_back2).performClick();
        Intent cart = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("NET50", cart.getStringExtra("coupon"));
        assertEquals("501", cart.getStringExtra("pack_id"));
        assertTrue(MoEHelper.getInstance(dashboard).trackedEvents.contains("banner_click"));
    }

    @Test
    public void webPageAndCartLoadTheirPages() {
        Intent offer = new Intent().putExtra("url", "static/pages/offer.html").putExtra("title", "Welcome");
        assertEquals(baseUrl + "static/pages/offer.html", loadedUrl(AppWebView.class, offer));
        Intent coupon = new Intent().putExtra("pack_id", "501").putExtra("coupon", "NET50");
        // From pack_id and coupon extras the cart builds its own path; given a url extra, it loads
        // that path after the base.
        assertEquals(baseUrl + "cart?pack_id=501&coupon=NET50", loadedUrl(CartActivity.class, coupon));
        assertEquals(baseUrl + "cart?pack_id=512", loadedUrl(CartActivity.class, new Intent().putExtra("url", "cart?pack_id=512")));
    }

    private static List<String> aboutCards(AboutExamActivity about) throws Exception {
        RecyclerView cards = about.findViewById(R.id.exam_update_list);
        // The list counts as loaded only when it is shown and has rows.
        TestSupport.waitUntil(() -> cards.getVisibility() == View.VISIBLE && cards.getChildCount() > 0);
        return TestSupport.texts(cards);
    }

    @Test
    public void aboutExamListsTheStoredExamsCards() throws Exception {
        AboutExamActivity about = Robolectric.buildActivity(AboutExamActivity.class).setup().get();
        List<String> cards = aboutCards(about);
        assertEquals(6, cards.size());
        // The first card's heading and text come first, out of six texts in all.
        assertEquals(Arrays.asList("Exam pattern", "Two papers: general teaching aptitude and Defence and Strategic Studies."), cards.subList(0, 2));

        about.findViewById(R.id.iv_close).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutExamWithoutAPageSaysItIsUpdatingSoon() throws Exception {
        // Exam 105 has no About page on the backend, so the list holds only the updating-soon
        // message.
        CommonMethods.setNewExam(RuntimeEnvironment.getApplication(), 105, "SSC CGL");
        AboutExamActivity about = Robolectric.buildActivity(AboutExamActivity.class).setup().get();
        assertEquals(Arrays.asList(about.getString(R.string.about_exam_updating_soon)), aboutCards(about));
    }
}
