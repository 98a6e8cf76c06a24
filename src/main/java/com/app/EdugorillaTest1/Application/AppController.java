package com.app.EdugorillaTest1.Application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.app.EdugorillaTest1.Adapter.NotificationCenterAdapter;
import com.app.EdugorillaTest1.BuildConfig;
import com.app.EdugorillaTest1.Helpers.InternetConnection;
import com.app.EdugorillaTest1.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.addon.inbox.InboxManager;
import com.moengage.core.MoEngage;
import com.moengage.core.Properties;
import com.moengage.core.model.AppStatus;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.paperdb.Paper;

import java.util.Date;
import java.util.Locale;

/**
 * Application entry point. It sets up analytics, preferences, storage, fonts and push messaging
 * before any activity runs. The static context field is only set once onCreate has run.
 */
public class AppController extends Application {
    public static final String CHANNEL_ID = "eg_sticky_notification";
    public static Context context;
    private static Tracker sTracker;
    private static GoogleAnalytics sAnalytics;
    private static AppEventsLogger logger; //Facebook Event Logger

    static {
        // Runs once when the class loads, so vector drawables are usable from resources before any
        // view inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private MoEngage moEngage = null;

    @Override
    public void onCreate() {
        super.onCreate();

        //Facebook EventLogger
        logger = AppEventsLogger.newLogger(this);

        //Creates a notification Channel of the Sticky Notification
        createNotificationChannel();

        Locale locale = Locale.getDefault();

        locale.getLanguage();

        // Static helpers such as logFacebookEvent read this context, so it must be set before they
        // are called.
        context = this;

        sAnalytics = GoogleAnalytics.getInstance(this);

        AppEventsLogger.activateApp(this);

        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        // Counts app launches, starting at 0: the first launch stores -1 + 1 = 0, the next stores
        // 1.
        Prefs.putInt("countRemind", Prefs.getInt("countRemind", -1) + 1);

        Paper.init(context);

        InternetConnection internetConnection = new InternetConnection();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the Application, so it receives Wi-Fi and connectivity changes for the
        // whole process lifetime.
        registerReceiver(internetConnection, intentFilter);


        // Makes every inflated view use the Roboto regular font unless it sets its own fontPath
        // attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/roboto_regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());


        /**
         * MoEngage initialisation done when Application class starts
         */

        intializeMoEngage();


        /**
         * Mechanism for Tracking the first app open event and app update.
         * We use the android SharedPreferences to check for first app open event and
         * app update
         */
        Context context = getApplicationContext();
        // This uses a separate preferences file from the Prefs store above, so clearing one leaves
        // install and version tracking in the other untouched.
        SharedPreferences sharedPreferences = context.getSharedPreferences("appStats", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A missing key counts as a first install. The flag is written false right away, so
        // INSTALL and first_open are reported only once per data lifetime.
        if (sharedPreferences.getBoolean("first_install", true)) {
            //first installation of the app
            // Track app install event

            MoEHelper.getInstance(getApplicationContext()).setAppStatus(AppStatus.INSTALL);

            editor.putBoolean("first_install", false);
            // Storing the current version code here stops the update branch from reporting UPDATE
            // on the second launch.
            editor.putInt("last_app_version_code", BuildConfig.VERSION_CODE);
            editor.apply();

            Bundle params = new Bundle();
            logFacebookEvent(params, "first_open");//Sending Event to Facebook
            Properties firstInstallProperties = new Properties();
            firstInstallProperties.addAttribute("firstOpenDate", new Date());
            firstInstallProperties.addAttribute("app_name", getString(R.string.app_name));
            firstInstallProperties.addAttribute("app_package", getPackageName());
            MoEHelper.getInstance(context).trackEvent("first_open", firstInstallProperties); // sending event to MoEngage for Analytics
        } else {
            // check if app is updated or not
            if (sharedPreferences.getInt("last_app_version_code", 0) != BuildConfig.VERSION_CODE) {
                MoEHelper.getInstance(getApplicationContext()).setAppStatus(AppStatus.UPDATE);
                editor.putInt("last_app_version_code", BuildConfig.VERSION_CODE);
                editor.apply();
            }
        }
    }

    /**
     * Return the default Google Analytics tracker for this application.
     */
    public synchronized Tracker getDefaultTracker() {
        // The tracker is created lazily and only once. synchronized stops two threads from each
        // building one. It needs sAnalytics, which is set in onCreate.
        if (sTracker == null) {
            // Get the tracking ID from the res/xml/global_tracker.xml file.
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
            sTracker.enableExceptionReporting(true);
            sTracker.enableAdvertisingIdCollection(true);
        }
        return sTracker;
    }

    /**
     * Created a Channel for the sticky notification with default importance,
     * NO SOUND,
     */


    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Sticky notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            // Passing null for the sound makes this channel silent. Once the channel is created,
            // later changes to its settings here have no effect on devices that already have it.
            channel.setSound(null, null);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /*
     * Initialize Moengage Instance
     *
     * */
    public synchronized MoEngage getMoEngageInstance() {
        // onCreate always initializes MoEngage, so in practice this only returns the existing
        // instance.
        if (moEngage == null) {
            intializeMoEngage();
        }
        return moEngage;
    }

    private void intializeMoEngage() {
        MoEngage.Builder moEngageBuilder = new MoEngage.Builder(this, getString(R.string.moEngage_APP_ID))
                .setNotificationSmallIcon(R.drawable.gorilla_white)
                .setNotificationLargeIcon(R.drawable.gorilla_red);

        moEngage = moEngageBuilder.build();
        // The inbox adapter is set before MoEngage.initialise, so it is in place when the SDK
        // starts.
        InboxManager.getInstance().setInboxAdapter(new NotificationCenterAdapter());

        MoEngage.initialise(moEngage);
    }

    /**
     * Logs an event to Facebook with the app's name, package and the current date.
     */
    public static void logFacebookEvent(Bundle params, String event) {
        // Adds these keys to the caller's bundle, which means callers see their bundle changed. It
        // needs onCreate to have set context and logger first.
        params.putString("Platform", "android");
        params.putString("AppName", context.getString(R.string.app_name));
        params.putString("AppPackage", context.getPackageName());

        Date date = new Date();
        params.putString("Date", date.toString());

        logger.logEvent(event, params);
    }


}
