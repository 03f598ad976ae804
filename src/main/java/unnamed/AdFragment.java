/*
 * Fragment shell that supplies no layout or content view and has empty init hooks. Its only work
 * is building a PermissionHelper around the activity it is attached to.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class AdFragment extends BaseFragment {

    private PermissionHelper helper;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView(Box box) {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rebuilt on every attach, which replaces any helper made for an earlier host activity.
        helper = new PermissionHelper(activity);
    }
}
