// Stand-in for Play Core's AppUpdateInfo (not served).
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int availability;
    private final int allowedType;

    public AppUpdateInfo(int availability, int allowedType) {
        this.availability = availability;
        this.allowedType = allowedType;
    }

    public int updateAvailability() {
        return availability;
    }

    /**
     * Only the one type passed to the constructor counts as allowed here, unlike Play Core, where
     * one update can allow both the flexible and the immediate type at once.
     */
    public boolean isUpdateTypeAllowed(int type) {
        return type == allowedType;
    }
}
