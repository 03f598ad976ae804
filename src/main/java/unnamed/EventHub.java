package unnamed;

/**
 * Both methods do nothing.
 */
public class EventHub {

    public void register(ActivityDelegate.ActivityDelegateOption baseBehaviorOption){

    }

    public void clear() {

    }
}
