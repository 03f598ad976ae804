/*
 * Reports the current connection as NONE, WIFI or MOBILE, judged from the active network of the
 * system connectivity service.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static ActivityDelegate.ActivityDelegateOption getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the lack of an active network both fall through to NONE.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ActivityDelegate.ActivityDelegateOption.NONE;
        }
        // Every connected type other than Wi-Fi is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI
                ? ActivityDelegate.ActivityDelegateOption.WIFI : ActivityDelegate.ActivityDelegateOption.MOBILE;
    }
}
