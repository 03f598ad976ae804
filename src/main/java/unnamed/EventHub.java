package unnamed;

/**
 * Both methods do nothing.
 */
public class EventHub {

    public void onNetworkChanged(ActivityDelegate.ActivityDelegateOption networkType){

    }

    public void clear() {

    }
}
