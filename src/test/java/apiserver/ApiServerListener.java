package apiserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the API server stand-in before any test creates the app, so that ApiClient is built
 * against it, and points it back at its own data after each test.
 */
public class ApiServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        ApiServer.start();
    }

    @Override
    public void testFinished(Description description) {
        System.clearProperty("api.data.dir");
    }
}
