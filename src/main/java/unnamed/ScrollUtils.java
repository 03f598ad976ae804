package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class ScrollUtils {

    /**
     * This method returns true if the specified view can scroll up.
     * This method is backward-compatible with SDK versions before ICE_CREAM_SANDWICH.
     * @param view a scrollable platform view, or a custom view that reproduces this behavior.
     * @return whether the view can scroll up.
     */
    public static boolean canScrollUp(View view) {
        // Stays false only on pre-14 paths that find nothing to scroll; from API 14 on the
        // platform call decides.
        boolean canScrollUp = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                // Pre-v14 implementation of View#canScrollVertically().
                final AbsListView absListView = (AbsListView) view;
                // An empty list cannot scroll; otherwise it can if rows above are off screen or
                // the first row starts above the top padding.
                canScrollUp = absListView.getChildCount() > 0 &&
                        (absListView.getFirstVisiblePosition() > 0 ||
                                absListView.getChildAt(0).getTop() < view.getPaddingTop());
            } else {
                // For plain views on old SDKs, a positive scroll offset is taken to mean content
                // sits above the viewport.
                canScrollUp = view.getScrollY() > 0;
            }
        } else {
            canScrollUp = view.canScrollVertically(-1);
        }

        return canScrollUp;
    }

    /**
     * Returns true when nothing under the point can still scroll up, walking from this view down
     * to the deepest visible child that holds the point.
     */
    public static boolean canScrollUpAtPoint(View view, PointF point) {
        // a visible view that can still scroll up itself
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            // A visible view that can still scroll up stops the walk: the gesture belongs to it.
            return false;
        }

        if (!(view instanceof ViewGroup) || point == null) {
            // A leaf view, or no point given, has nothing below it to check, so the answer is
            // true.
            return true;
        }

        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        PointF offset = new PointF();
        // Children are walked from last to first, so the child drawn on top wins where siblings
        // overlap.
        for (int i = childCount; i > 0; --i) {
            View child = group.getChildAt(i - 1);
            if (isPointInChild(group, child, point.x, point.y, offset)) {
                // The point is shifted into the child's coordinates for the recursive call and
                // shifted back after it, because the caller's PointF is changed in place.
                point.offset(offset.x, offset.y);
                boolean decendantsCanScrollUp = canScrollUpAtPoint(child, point);
                point.offset(-offset.x, -offset.y);
                return decendantsCanScrollUp;
            }
        }
        return true;
    }

    /**
     * Same walk as canScrollUpAtPoint, but it asks about scrolling down. When checkBottom is
     * false, it falls back to whether the leaf can scroll up.
     */
    public static boolean canScrollAtPoint(View view, PointF point, boolean checkBottom) {
        boolean selfCanScrollDown = canScrollDown(view);
        if (selfCanScrollDown && view.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (!(view instanceof ViewGroup) || point == null) {
            return checkBottom || canScrollUp(view);
        }

        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        PointF offset = new PointF();
        // Unlike the scroll-up walk, children go from first to last, so the bottom-most drawn
        // child is not preferred on overlap.
        for (int i = 0;i < childCount; ++i) {
            View child = group.getChildAt(i);
            if (isPointInChild(group, child, point.x, point.y, offset)) {
                point.offset(offset.x, offset.y);
                boolean decendantsCanScrollDown = canScrollAtPoint(child, point, checkBottom);
                point.offset(-offset.x, -offset.y);
                return decendantsCanScrollDown;
            }
        }
        return checkBottom || canScrollUp(view);
    }

    /**
     * Tests whether (x, y) in root's coordinates hits a visible child. On a hit, result gets the
     * offset that maps root coordinates to the child's. For example, root scrollY 100 with child
     * top 40 gives an offset y of 60.
     */
    public static boolean isPointInChild(View root, View view, float x, float y, PointF result) {
        boolean isInChild = view.getVisibility() == View.VISIBLE;
        if (isInChild) {
            float[] location = new float[]{x, y};
            location[0] += root.getScrollX() - view.getLeft();
            location[1] += root.getScrollY() - view.getTop();
            // Bounds are half-open: the child's left and top edges count as inside, its right and
            // bottom edges do not.
            isInChild = location[0] >= 0 && location[1] >= 0
                    && location[0] < view.getWidth() && location[1] < view.getHeight();
            if (isInChild && result != null) {
                // Only the offset is stored, not the translated point, so the caller can apply and
                // undo it.
                result.set(location[0] - x, location[1] - y);
            }
        }
        return isInChild;
    }

    /**
     * This method returns true if the specified view can scroll down.
     * This method is backward-compatible with SDK versions before ICE_CREAM_SANDWICH.
     * @param view a scrollable platform view, or a custom view that reproduces this behavior.
     * @return whether the view can scroll down.
     */
    public static boolean canScrollDown(View view) {
        boolean canScrollDown = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                // Pre-v14 implementation of View#canScrollVertically().
                final AbsListView absListView = (AbsListView) view;
                int itemCount = absListView.getChildCount();
                // True if rows below are off screen or the last row's bottom passes the bottom
                // padding.
                canScrollDown = itemCount > 0 &&
                        (absListView.getLastVisiblePosition() < absListView.getCount() - 1 ||
                                absListView.getChildAt(itemCount - 1).getBottom() > view.getHeight() - view.getPaddingBottom());
            } else {
                // A negative scroll offset is taken to mean there is content below on old SDKs.
                canScrollDown = view.getScrollY() < 0;
            }
        } else {
            canScrollDown = view.canScrollVertically(1);
        }

        return canScrollDown;
    }
}
