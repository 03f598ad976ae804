/*
 * Defers a page fragment's data load until the page is both visible and has a view. prepared is
 * set after initView, and lazyLoad calls initData only while prepared is set, the page is visible
 * and nothing is loaded yet. So whichever of onViewCreated and setUserVisibleHint(true) comes
 * second triggers the single load. onVisible and onInvisible run on every visibility hint.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base fragment for pages: inflates and binds its layout, calls initView, and calls initData once,
 * when the page is first visible.
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * Set once the view exists and never reset, so a recreated view does not load again.
     */
    private boolean prepared;
    /**
     * Limits initData to one call for each fragment instance.
     */
    private boolean loaded;

    protected abstract boolean useEventBus();

    protected abstract View getContentView();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void onVisible();

    protected abstract void onInvisible();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getContentView();
        if (view == null && getLayoutId() != 0) {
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
        initView();
        // prepared is set before lazyLoad so that a page that is already visible loads at once.
        prepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager adapter can send this hint before onCreateView; onVisible then runs before
        // initView, and lazyLoad waits for onViewCreated.
        if (isVisibleToUser) {
            onVisible();
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    private void lazyLoad() {
        // getUserVisibleHint defaults to true, so a fragment outside a pager loads in
        // onViewCreated.
        if (prepared && getUserVisibleHint() && !loaded) {
            loaded = true;
            initData();
        }
    }

    protected void startActivity(Class<?> cls, Bundle extras) {
        // The host activity serves as the Intent's context.
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
