/*
 * Builds a fragment's view in a fixed order. onCreateView takes getContentView when it is
 * non-null, or else inflates getLayoutId when that is nonzero, and binds ButterKnife views to the
 * result. onViewCreated then calls initViews and initData, in that order.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base fragment: inflates getLayoutId() (or takes getContentView()), binds its views, then calls
 * initViews and initData.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract boolean useEventBus();

    protected abstract void initView(Box box);

    public abstract View getContentView();

    protected abstract int getLayoutId();

    public abstract void initData();

    protected void initViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getContentView();
        // A null content view with a zero layout id gives a fragment with no view; then nothing is
        // bound and onViewCreated is not called.
        if (view == null && getLayoutId() != 0) {
            // attachToRoot is false because the fragment manager adds the view to container
            // itself.
            view = inflater.inflate(getLayoutId(), container, false);
        }
        if (view != null) {
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }
}
