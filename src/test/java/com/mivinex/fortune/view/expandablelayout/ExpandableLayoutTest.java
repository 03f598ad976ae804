package com.mivinex.fortune.view.expandablelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.mivinex.fortune.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Both layouts built as inflation builds them: attributes, two children, then onFinishInflate.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandableLayoutTest {

    private Activity activity;
    private AttributeSet attrs;
    private TextView header;
    private TextView content;

    @Before
    public void makeChildren() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.el_duration, "200").build();
        header = new TextView(activity);
        header.setText("白羊座");
        content = new TextView(activity);
        content.setText("今日运势");
    }

    /**
     * Runs the view's animation to its end, as drawing frames would.
     */
    private static void finishAnimation(View view) {
        Animation animation = view.getAnimation();
        animation.getTransformation(SystemClock.uptimeMillis(), new Transformation());
        animation.getTransformation(SystemClock.uptimeMillis() + 200, new Transformation());
    }

    @Test
    public void headerClickExpandsAndCollapsesTheContent() {
        ExpandableLayout layout = new ExpandableLayout(activity, attrs);
        layout.addView(header);
        layout.addView(content);
        layout.onFinishInflate();
        activity.setContentView(layout);
        assertEquals(View.GONE, content.getVisibility());

        header.performClick();
        Animation expanding = content.getAnimation();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(0, content.getLayoutParams().height);
        header.performClick();
        assertSame(expanding, content.getAnimation());
        finishAnimation(content);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, content.getLayoutParams().height);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        header.performClick();
        finishAnimation(content);
        assertEquals(View.GONE, content.getVisibility());
    }

    private ExpandableLayoutItem item() {
        ExpandableLayoutItem item = new ExpandableLayoutItem(activity, attrs);
        item.addView(header);
        item.addView(content);
        item.onFinishInflate();
        return item;
    }

    @Test
    public void layoutsMadeInCodeCollapseAndToggle() {
        ExpandableLayoutItem item = new ExpandableLayoutItem(activity);
        item.close();
        assertFalse(item.isExpanded());

        ExpandableLayout layout = new ExpandableLayout(activity);
        layout.addView(header);
        layout.addView(content);
        layout.onFinishInflate();
        activity.setContentView(layout);
        header.performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void itemMovesItsChildrenIntoHeaderAndContentFrames() {
        ExpandableLayoutItem item = item();

        assertEquals(2, item.getChildCount());
        assertSame(item.getHeaderLayout(), item.getChildAt(0));
        assertSame(header, item.getHeaderLayout().getChildAt(0));
        assertSame(content, item.getContentLayout().getChildAt(0));
        assertEquals(View.GONE, item.getContentLayout().getVisibility());
    }

    @Test
    public void itemOpensAndAHeaderTapClosesIt() {
        ExpandableLayoutItem item = item();
        activity.setContentView(item);
        item.open();
        assertEquals(View.VISIBLE, item.getContentLayout().getVisibility());
        assertFalse(item.isExpanded());
        finishAnimation(item.getContentLayout());
        assertTrue(item.isExpanded());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        touch(item.getHeaderLayout(), MotionEvent.ACTION_DOWN);
        touch(item.getHeaderLayout(), MotionEvent.ACTION_UP);
        assertFalse(item.isExpanded());
        assertTrue(item.getCloseByUser());
        finishAnimation(item.getContentLayout());
        assertEquals(View.GONE, item.getContentLayout().getVisibility());
    }
}
