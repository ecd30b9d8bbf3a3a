/*
 * Stand-in for the utils library's application holder: getApplication() answers the running application, and
 * the first time it sees one it starts ActivityUtils' record of the open activities.
 */
package com.wangjing.utilslibrary;

import android.app.ActivityThread;
import android.app.Application;

public class ApplicationUtils {
    private static Application tracked;

    public static Application getApplication() {
        Application application = ActivityThread.currentApplication();
        if (application != tracked) {
            application.registerActivityLifecycleCallbacks(ActivityUtils.tracker);
            tracked = application;
        }
        return application;
    }
}
