// Stand-in for Play Core's in-app update manager (app-store service, not served): reports no update
// unless a test's own call sets one, and records the update flows it is asked to start.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    private static AppUpdateInfo updateInfo;
    public static final List<Integer> startedRequestCodes = new ArrayList<>();

    /** For tests only: what the store reports next; null reports no update. */
    public static void setUpdateInfo(AppUpdateInfo info) {
        updateInfo = info;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(updateInfo != null ? updateInfo
                : new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, -1));
    }

    /**
     * Opens no update screen, unlike Play Core, and only records the request code.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        startedRequestCodes.add(requestCode);
        return true;
    }
}
