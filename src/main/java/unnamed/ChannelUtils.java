/*
 * Reads the UMENG_CHANNEL string from the application's manifest meta-data, reached through
 * Initializer's application. Returns the empty string when the meta-data or the key is missing, or
 * when the package lookup fails.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The build's distribution channel, from the manifest's UMENG_CHANNEL meta-data.
 */
public class ChannelUtils {
    public static String getChannel() {
        try {
            ApplicationInfo info = Initializer.getApplication().getPackageManager().getApplicationInfo(
                    Initializer.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString also returns null for a value that is not a string, such as an
            // all-digit channel the manifest stores as an integer; that case gives the empty
            // string too.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }
}
