/*
 * Stand-in for the utils library's activity helper. The open activities are recorded through the
 * lifecycle callbacks that ApplicationUtils.getApplication() registers on the application.
 */
package com.wangjing.utilslibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {
    private static final List<Activity> openActivities = new ArrayList<>();

    static final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            openActivities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            openActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    public static void finishActivity(Class<? extends Activity> clz) {
        ApplicationUtils.getApplication();
        for (Activity activity : new ArrayList<>(openActivities)) {
            if (activity.getClass() == clz) {
                activity.finish();
            }
        }
    }
}
