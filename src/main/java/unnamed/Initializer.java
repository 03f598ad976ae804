package unnamed;

import android.app.Application;

/**
 * Keeps the application for code that has no context of its own, and starts activity tracking.
 */
public class Initializer {
    private static Application application;

    public static void init(Application app) {
        application = app;
        ActivityTracker.init(app);
    }

    public static Application getApplication() {
        return application;
    }
}
