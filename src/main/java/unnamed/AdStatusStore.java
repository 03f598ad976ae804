package unnamed;

/**
 * Stores whether ads are on (1) or off (0).
 */
public class AdStatusStore {
    public static void setStatus(int status) {
        PreferenceStore.get("ad_config").put("ad_status", status);
    }

    public static int getStatus() {
        return PreferenceStore.get("ad_config").getInt("ad_status", 0);
    }
}
