/*
 * Reads the application's own version name from the package manager, through the application kept
 * by Initializer.
 */
package unnamed;

import android.content.pm.PackageManager;

public class VersionUtils {
    public static String getVersionName() {
        try {
            return Initializer.getApplication().getPackageManager()
                    .getPackageInfo(Initializer.getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
