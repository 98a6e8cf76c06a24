/*
 * Opens the plans screen for exam 101 against the backend and follows one purchase. It checks the
 * tabs and plan rows of the first page and that proceeding needs a chosen plan. It checks that
 * choosing the 90-day plan sets the total and sends its pack to the cart, and that read more lists
 * the included exams in a dialog.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.app.EdugorillaTest1.Views.PackagePlanActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class PlansTest {

    @Test
    public void plansTabPicksAPlanAndProceedsToTheCart() throws Exception {
        TestSupport.server();
        CommonMethods.setNewExam(RuntimeEnvironment.getApplication(), 101, "UGC NET Defence and Strategic Studies");
        PackagePlanActivity plans = Robolectric.buildActivity(PackagePlanActivity.class).setup().get();
        TabLayout tabs = plans.findViewById(R.id.tab_plans);
        // The page fragment and its list exist only after the plans response, so both are awaited;
        // the first page shows three plans.
        TestSupport.waitUntil(() -> plans.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) plans.findViewById(R.id.recyclerview)).getChildCount() == 3);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Test series", tabs.getTabAt(1).getText().toString());

        // The list's root view reaches the total, the button and the exam names outside the list.
        View page = plans.findViewById(R.id.recyclerview).getRootView();
        RecyclerView rows = plans.findViewById(R.id.recyclerview);
        // Each row gives a duration and a price, with a Popular badge on the first row.
        assertEquals(Arrays.asList("365 days", "₹ 699", "Popular", "90 days", "₹ 299", "30 days", "₹ 149"), TestSupport.texts(rows));
        assertEquals("UGC NET Paper 1,UGC NET Defence,", ((TextView) page.findViewById(R.id.test_name)).getText().toString());

        page.findViewById(R.id.btn_proceed_to_payment).performClick();
        // Proceeding with no plan chosen starts nothing.
        assertNull(shadowOf(plans).getNextStartedActivity());
        rows.getChildAt(1).performClick();
        assertEquals("Total amount to pay 299", ((TextView) page.findViewById(R.id.total_amount_to_pay)).getText().toString());
        page.findViewById(R.id.btn_proceed_to_payment).performClick();
        Intent cart = shadowOf(plans).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        // The chosen plan's pack 511 goes to the cart as a relative url.
        assertEquals("cart?pack_id=511", cart.getStringExtra("url"));

        page.findViewById(R.id.read_more).performClick();
        RecyclerView examNames = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> examNames.getChildCount() == 2);
        assertEquals(Arrays.asList("UGC NET Paper 1", "UGC NET Defence"), TestSupport.texts(examNames));
    }
}
