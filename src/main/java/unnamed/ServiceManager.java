package unnamed;

import android.app.Application;

/**
 * Starts the app's background services: loads the ad config from the API server.
 */
public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();

    public static ServiceManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        AdManager.getInstance().loadAdConfig();
    }
}
