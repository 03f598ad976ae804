/*
 * Stores one clicked flag per ad in the "ad_config" preference store, under the key prefix plus
 * the ad id.
 */
package unnamed;

/**
 * 记录广告是否被点过
 */

public class AdClickStore {
    private static final String KEY_PREFIX = "ad_click_";

    public static void saveAdClick(String id, boolean isClick) {
        PreferenceStore.get("ad_config").put(KEY_PREFIX + id, isClick);
    }
}
