/*
 * Checks what AppController does at start-up and what every activity inherits from it. That covers
 * the install or update status sent to MoEngage, the reminder counter and stored version code, the
 * notification channel, the default font, the offline toast, the Facebook event parameters and the
 * popular exams in CoiView. Each test begins after one launch. A test simulates later launches by
 * calling onCreate again on the same application and preferences.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.Views.AppWebView;
import com.app.EdugorillaTest1.Views.CoiView;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.model.AppStatus;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class AppStartTest {
    /**
     * Robolectric creates this application and runs its onCreate before each test, so these fields
     * read the state left by exactly one launch.
     */
    private final AppController app = (AppController) RuntimeEnvironment.getApplication();
    private final MoEHelper moEngage = MoEHelper.getInstance(app);
    private final SharedPreferences appStats = app.getSharedPreferences("appStats", 0);

    @Test
    public void firstLaunchTracksInstallAndSetsUpTheApp() {
        // The defaults of -1 here and true below make a missing key fail rather than pass.
        assertEquals(0, Prefs.getInt("countRemind", -1));
        assertFalse(appStats.getBoolean("first_install", true));
        assertEquals(BuildConfig.VERSION_CODE, appStats.getInt("last_app_version_code", 0));
        assertEquals(Arrays.asList(AppStatus.INSTALL), moEngage.appStatuses);
        assertTrue(moEngage.trackedEvents.contains("first_open"));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(AppController.CHANNEL_ID));
    }

    @Test
    public void laterLaunchesCountAndTrackOnlyUpdates() {
        // A second launch with the same version code raises countRemind from 0 to 1 and adds no
        // status.
        app.onCreate();
        assertEquals(1, Prefs.getInt("countRemind", -1));
        assertEquals(Arrays.asList(AppStatus.INSTALL), moEngage.appStatuses);

        // Storing the previous version code makes the next launch an upgrade: UPDATE is appended
        // after INSTALL, and the stored code is set back to the current one. commit writes at
        // once, so onCreate reads the lowered value.
        appStats.edit().putInt("last_app_version_code", BuildConfig.VERSION_CODE - 1).commit();
        app.onCreate();
        assertEquals(Arrays.asList(AppStatus.INSTALL, AppStatus.UPDATE), moEngage.appStatuses);
        assertEquals(BuildConfig.VERSION_CODE, appStats.getInt("last_app_version_code", 0));
    }

    @Test
    public void activitiesUseTheDefaultFont() {
        Intent intent = new Intent(app, AppWebView.class).putExtra("url", "x").putExtra("title", "t");
        TextView title = Robolectric.buildActivity(AppWebView.class, intent).setup().get().findViewById(R.id.tv_title);
        // TypefaceUtils.load returns a cached instance, so the same object means the title was
        // inflated with roboto_regular.
        assertSame(TypefaceUtils.load(app.getAssets(), "fonts/roboto_regular.ttf"), title.getTypeface());
    }

    @Test
    public void losingTheNetworkShowsAToast() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver queued on the main looper; while a network is present, no toast is
        // shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // No active network counts as offline, and the same broadcast now shows the no_internet
        // toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookEventsCarryTheAppDetails() {
        Bundle params = new Bundle();
        // The bundle is filled in place; Date is checked only for presence.
        AppController.logFacebookEvent(params, "test_event");
        assertEquals("android", params.getString("Platform"));
        assertEquals(app.getString(R.string.app_name), params.getString("AppName"));
        assertEquals(app.getPackageName(), params.getString("AppPackage"));
        assertNotNull(params.getString("Date"));
    }

    @Test
    public void coiViewShowsThePopularExams() throws Exception {
        TestSupport.server();
        RecyclerView exams = Robolectric.buildActivity(CoiView.class).setup().get().findViewById(R.id.rv_view);
        // The exam list gets its adapter only once the backend answers; the served data holds four
        // popular exams.
        TestSupport.waitUntil(() -> exams.getAdapter() != null);
        assertEquals(4, exams.getAdapter().getItemCount());
    }
}
