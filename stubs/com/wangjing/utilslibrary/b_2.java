/*
 * Stand-in for the utils library's application holder: f() answers the running application, and
 * the first time it sees one it starts ActivityUtils' record of the open activities.
 */
package com.wangjing.utilslibrary;

import android.app.ActivityThread;
import android.app.Application;

public class b_2 {
    private static Application tracked;

    public static Application f() {
        Application application = ActivityThread.currentApplication();
        if (application != tracked) {
            application.registerActivityLifecycleCallbacks(ActivityUtils.tracker);
            tracked = application;
        }
        return application;
    }
}
