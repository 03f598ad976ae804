/*
 * Lazy-loading fragment whose view, visibility and data hooks are all empty. Its only work is
 * creating a PermissionHelper for the host activity when the fragment attaches.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class AdListFragment extends BaseLazyFragment {

    private PermissionHelper helper;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replaced on each attach, so the helper wraps the latest host activity.
        helper = new PermissionHelper(activity);
    }

}
