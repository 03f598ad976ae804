/*
 * Forwards statistics settings and events to Umeng's MobclickAgent. The ad switch event reads the
 * application from Initializer and builds its id from the name given to setAppName, so both must
 * be set first.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * App statistics, reported through Umeng analytics.
 */
public class Stats {
    private static String appName = "";

    public static void setAppName(String name) {
        appName = name;
    }

    public static void init(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static void setDebug(boolean debug) {
        MobclickAgent.setDebugMode(debug);
    }

    public static void setAdEnabled(boolean enabled) {
        MobclickAgent.onEvent(Initializer.getApplication(), appName + "_ad_enabled", String.valueOf(enabled));
    }
}
