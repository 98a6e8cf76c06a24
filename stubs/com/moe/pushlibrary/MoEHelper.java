// Stand-in for MoEngage's MoEHelper (analytics and push service, not served): records the app status
// and the tracked events in memory, one helper per application.
package com.moe.pushlibrary;

import android.content.Context;

import com.moengage.core.Properties;
import com.moengage.core.model.AppStatus;

import java.util.ArrayList;
import java.util.List;

public class MoEHelper {
    private static MoEHelper instance;
    private final Context application;
    public final List<AppStatus> appStatuses = new ArrayList<>();
    public final List<String> trackedEvents = new ArrayList<>();

    private MoEHelper(Context application) {
        this.application = application;
    }

    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new MoEHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void setAppStatus(AppStatus status) {
        appStatuses.add(status);
    }

    /**
     * Keeps only the name, while MoEngage tracks the event with its properties.
     */
    public void trackEvent(String event, Properties properties) {
        trackedEvents.add(event);
    }
}
