package unnamed;

/**
 * The network state that activities and listeners are told about.
 */
public class ActivityDelegate {
    public enum ActivityDelegateOption {
        WIFI, MOBILE, NONE
    }
}
