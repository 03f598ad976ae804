package unnamed;

/**
 * App-wide switches kept in preferences.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        PreferenceStore.get("app_config").put("enabled", enabled);
    }

    /**
     * The app has no account of its own: the device is the account, named by a stored id.
     */
    public void setupAccount() {
        PreferenceStore store = PreferenceStore.get("app_config");
        if (store.getString("account_id", null) == null) {
            store.put("account_id", java.util.UUID.randomUUID().toString());
        }
    }
}
