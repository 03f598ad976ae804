/*
 * Tracks the top activity through application lifecycle callbacks. Both creation and resume make
 * an activity the top one, and destroying the current top clears it, so getTopActivity can return
 * null. init must run with the Application before the value means anything, and each further call
 * adds another set of callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Remembers the activity that was resumed last, until it is destroyed.
 */
public class ActivityTracker {
    /**
     * A strong static reference that holds the activity until another one is created or resumed,
     * or until it is destroyed.
     */
    private static Activity topActivity;

    static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { topActivity = activity; }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { topActivity = activity; }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) {
                // Only the tracked activity clears the field; destroying a background activity
                // leaves the top one in place.
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public static Activity getTopActivity() {
        return topActivity;
    }
}
