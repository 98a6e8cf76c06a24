// Stand-in for MoEngage's SDK set-up (analytics and push service, not served): takes the app's
// settings and starts nothing.
package com.moengage.core;

import android.app.Application;

public class MoEngage {

    public static void initialise(MoEngage moEngage) {
    }

    public static class Builder {

        public Builder(Application application, String appId) {
        }

        public Builder setNotificationSmallIcon(int icon) {
            return this;
        }

        public Builder setNotificationLargeIcon(int icon) {
            return this;
        }

        public MoEngage build() {
            return new MoEngage();
        }
    }
}
