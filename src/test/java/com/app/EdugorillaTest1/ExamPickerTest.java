/*
 * Exercises the exam picker screen: its popular-exams grid, its all-exams tab, its search and its
 * in-app update check. Every route ends the same way once exactly one exam is chosen. The exam id
 * is added to the backend's course-of-interest list and stored as the current exam, and
 * MainDashboard is started. Before each test a backend handle and a new picker are made, and the
 * course-of-interest list is recorded so that a test can tell one added id from none. After each
 * test the static update state is cleared.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Views.AllExamsPopularExamsForNewDesign;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class ExamPickerTest {
    private AllExamsPopularExamsForNewDesign picker;
    private BackendServer server;
    private List<Integer> coiBefore;

    @Before
    public void launch() throws Exception {
        server = TestSupport.server();
        // Read before the picker opens, so later checks compare against what the backend already
        // held.
        coiBefore = server.getCoi();
        picker = Robolectric.buildActivity(AllExamsPopularExamsForNewDesign.class).setup().get();
    }

    @After
    public void resetStore() {
        // AppUpdateManager keeps its update info and started request codes in static fields, which
        // would otherwise carry over into the next test.
        AppUpdateManager.setUpdateInfo(null);
        AppUpdateManager.startedRequestCodes.clear();
    }

    private RecyclerView popularGrid() throws Exception {
        RecyclerView grid = picker.findViewById(R.id.rv_view);
        // Waits for the four popular exam cards to be laid out before any of them is clicked.
        TestSupport.waitUntil(() -> grid.getChildCount() == 4);
        return grid;
    }

    private void assertExamStartedOnDashboard(int examId) throws Exception {
        // Both effects come after a network round trip, so the check waits for the id to reach the
        // backend and for the start. peekNextStartedActivity leaves the intent in place for the
        // read below.
        TestSupport.waitUntil(() -> server.getCoi().size() == coiBefore.size() + 1
                && shadowOf(picker).peekNextStartedActivity() != null);
        List<Integer> coi = server.getCoi();
        // The newest id on the backend must be the chosen exam.
        assertEquals(examId, (int) coi.get(coi.size() - 1));
        assertEquals(examId, CommonMethods.getExamId(picker));
        assertEquals(MainDashboard.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingOnePopularExamOpensItsDashboard() throws Exception {
        // The third card is exam 103.
        popularGrid().getChildAt(2).performClick();
        picker.findViewById(R.id.add_more_exam_btn).performClick();
        assertExamStartedOnDashboard(103);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void addNeedsExactlyOneSelectedExam() throws Exception {
        View add = picker.findViewById(R.id.add_more_exam_btn);
        popularGrid();
        // With no card selected, adding shows the exam_select toast.
        add.performClick();
        assertEquals(picker.getString(R.string.exam_select), ShadowToast.getTextOfLatestToast());

        // Both selections are kept. Adding then refuses with its own toast and sends nothing, so
        // the backend list and the started activities stay unchanged.
        popularGrid().getChildAt(0).performClick();
        popularGrid().getChildAt(1).performClick();
        add.performClick();
        assertEquals("More than 1 exam selection is not allowed", ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(() -> true);
        assertEquals(coiBefore, server.getCoi());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void popularPageSurvivesARecreatedViewAndAnUnreadableCoi() throws Exception {
        FragmentManager fragments = picker.getSupportFragmentManager();
        // FragmentPagerAdapter tags its pages android:switcher: plus the pager id and the
        // position, so position 0 is the popular page.
        Fragment popular = fragments.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        popularGrid();
        // Detaching and reattaching destroys and rebuilds the fragment's view while keeping the
        // fragment. The new grid must refill with four exams and still take a click.
        fragments.beginTransaction().detach(popular).commitNow();
        fragments.beginTransaction().attach(popular).commitNow();
        RecyclerView grid = popularGrid();
        grid.getChildAt(2).performClick();
        assertEquals(4, grid.getAdapter().getItemCount());

        // The replacement server listens on the same port as BASE_URL, so the app's next request
        // reaches it.
        int port = URI.create(picker.getString(R.string.BASE_URL)).getPort();
        server.stop();
        HttpServer unreadable = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        unreadable.createContext("/", exchange -> {
            // A 200 status with length -1 sends no body, so the course-of-interest reply cannot be
            // read. The picker must make its add button clickable again and hide its dialog.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        unreadable.start();
        try {
            View add = picker.findViewById(R.id.add_more_exam_btn);
            add.performClick();
            TestSupport.waitUntil(add::isClickable);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            unreadable.stop(0);
            TestSupport.server = null;
        }
    }

    @Test
    public void searchListsTestsExamsAndStartsPreparing() throws Exception {
        SearchView search = picker.findViewById(R.id.sv_search_exam);
        RecyclerView results = picker.findViewById(R.id.rv_exams_search);
        search.setIconified(false);
        // The query is set without submitting, yet results appear; the capitalised query matches
        // three exam names written in mixed case.
        search.setQuery("DEFENCE", false);
        TestSupport.waitUntil(() -> results.getChildCount() == 3);
        assertEquals(Arrays.asList("UGC NET Defence and Strategic Studies", "CDS Combined Defence Services",
                "NDA National Defence Academy"), TestSupport.texts(results));

        // The third result is exam 104.
        results.getChildAt(2).performClick();
        picker.findViewById(R.id.start_preparing_btn_search).performClick();
        assertExamStartedOnDashboard(104);
    }

    @Test
    public void shortSearchOnlyToastsAndBackRestoresTheTabs() throws Exception {
        SearchView search = picker.findViewById(R.id.sv_search_exam);
        search.setIconified(false);
        // Submitting two characters only shows a toast asking for three, and no search adapter is
        // set.
        search.setQuery("de", true);
        TestSupport.waitUntil(() -> true);
        assertEquals("Please input at least 3 characters", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) picker.findViewById(R.id.rv_exams_search)).getAdapter());

        // With the query cleared, back collapses the search view and shows the search bar and the
        // exam chooser again.
        search.setQuery("", false);
        picker.onBackPressed();
        assertTrue(search.isIconified());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_search_exam).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.choose_your_exam).getVisibility());
    }

    @Test
    public void allExamsTabListsTheCatalogueByCategory() throws Exception {
        TabLayout tabs = picker.findViewById(R.id.tab_layout_courses);
        // Selecting tab 1 moves the pager to page 1, and only the selected tab's label turns bold.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) picker.findViewById(R.id.viewPager)).getCurrentItem());
        for (int tab = 0; tab < 2; tab++) {
            // TabLayout's first child holds the tab views; in each tab view, child 1 is the label.
            TextView label = (TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab)).getChildAt(1);
            assertEquals(tab == 1 ? Typeface.BOLD : Typeface.NORMAL, label.getTypeface().getStyle());
        }
        // The categories layout exists only once the all-exams page has loaded. Its nine rows are
        // three headings, each followed by its exams.
        TestSupport.waitUntil(() -> picker.findViewById(R.id.ll_categories) != null
                && ((LinearLayout) picker.findViewById(R.id.ll_categories)).getChildCount() == 9);
        LinearLayout categories = picker.findViewById(R.id.ll_categories);
        assertEquals(Arrays.asList("Teaching", "UGC NET Defence and Strategic Studies", "UGC NET Political Science",
                "Defence Studies Syllabus", "Defence", "CDS Combined Defence Services", "NDA National Defence Academy",
                "Government Jobs", "SSC CGL"), TestSupport.texts(categories));

        // Row 8 is SSC CGL, exam 105.
        categories.getChildAt(8).performClick();
        picker.findViewById(R.id.btn_start_preparing).performClick();
        assertExamStartedOnDashboard(105);
    }

    @Test
    public void updateFlowStartsOnlyForAnAvailableImmediateUpdate() {
        assertTrue(AppUpdateManager.startedRequestCodes.isEmpty());
        // With an immediate update available, building a new picker starts the update flow with
        // request code 1212.
        AppUpdateManager.setUpdateInfo(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, AppUpdateType.IMMEDIATE));
        Robolectric.buildActivity(AllExamsPopularExamsForNewDesign.class).setup();
        assertEquals(Arrays.asList(1212), AppUpdateManager.startedRequestCodes);
    }
}
