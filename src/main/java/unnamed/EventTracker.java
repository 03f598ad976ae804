/*
 * Thin wrappers that send analytics events through the Umeng MobclickAgent, using the application
 * obtained from Initializer.
 */
package unnamed;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计埋点
 */
public class EventTracker {

    public static void trackEvent(String eventKey) {
        MobclickAgent.onEvent(Initializer.getApplication(), eventKey);
    }

    public static void trackAdEvent(AdPosition adPosition, String type, String eventKey) {
        Map<String, String> params = new HashMap<>();
        // Builds a one-entry map. For example, SPLASH with type "show" and key "click" sends event
        // "splash" with show=splash-click.
        params.put(type, adPosition.getPrefix() + eventKey);
        MobclickAgent.onEvent(Initializer.getApplication(), adPosition.getAlias(), params);
    }
}
