/*
 * Swaps a wrapped view in and out of its place in the parent, so another view can be shown in the
 * same slot and the original put back later. On the first showView, the parent, the child index
 * and the layout params of the wrapped view are recorded. Each later swap reuses them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DefaultViewSwapper implements ViewSwapper {

    private View view;
    private View currentView;

    private ViewGroup parent;
    private int originalIndex;
    private ViewGroup.LayoutParams originalLayoutParams;

    public DefaultViewSwapper(View view) {
        this.view = view;
    }

    /**
     * Called lazily from showView. If the view is not found among the parent's children,
     * originalIndex keeps its default of 0.
     */
    private void captureOriginal() {
        originalLayoutParams = view.getLayoutParams();
        if (view.getParent() != null) {
            parent = (ViewGroup) view.getParent();
        } else {
            // A detached view falls back to the content root of its window.
            parent = view.getRootView().findViewById(android.R.id.content);
        }
        final int parentCount = parent.getChildCount();
        for (int i = 0; i < parentCount; i++) {
            if (view == parent.getChildAt(i)) {
                originalIndex = i;
                break;
            }
        }
        currentView = view;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    /**
     * With a null root the inflated view gets no layout params. showView then applies the original
     * view's params, so the replacement fills the same space.
     */
    @Override
    public View inflate(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }

    @Override
    public void restore() {
        showView(view);
    }

    @Override
    public void showView(View view) {
        if (parent == null) {
            captureOriginal();
        }
        currentView = view;
        // Example: children are header, list, footer, and list sits at index 1. showView(loading)
        // replaces index 1 with loading, and restore puts list back at 1.
        if (parent.getChildAt(originalIndex) != view) {
            final ViewGroup viewParent = (ViewGroup) view.getParent();
            if (viewParent != null) {
                // addView throws if the child still has a parent, so the view is detached first.
                viewParent.removeView(view);// duplicate parent
            }
            parent.removeViewAt(originalIndex);
            parent.addView(view, originalIndex, originalLayoutParams);
        }
    }
}
