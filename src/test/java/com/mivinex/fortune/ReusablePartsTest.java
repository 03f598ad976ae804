/*
 * Exercises stand-alone helpers, each in its own test with its own activity and no shared state:
 * StatusViewController swapping loading, error and empty views into the place of a content view
 * and back; SpeedTestView's arc sampled from a drawn bitmap; ScrollUtils checks against a laid-out
 * view tree and its older-SDK path; ViscousFluidInterpolator's curve; FileLogger writing into an
 * existing folder; and a BaseRecyclerAdapter subclass whose row clicks reach the adapter's
 * listener with their position.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivinex.fortune.base.BaseRecyclerAdapter;
import com.mivinex.fortune.view.SpeedTestView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FileLogger;
import unnamed.ScrollUtils;
import unnamed.StatusViewController;
import unnamed.ViscousFluidInterpolator;

/**
 * The public parts that callers use on their own: status screens, the speed dial, scroll checks,
 * the interpolator, the file logger and the base list adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class ReusablePartsTest {

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void statusScreensTakeTheContentPlaceAndRestoreIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The content sits between two siblings at index 1, so the test can see the status view
        // takes exactly that slot and the child count stays at 3.
        LinearLayout parent = new LinearLayout(activity);
        TextView content = new TextView(activity);
        parent.addView(new View(activity));
        parent.addView(content);
        parent.addView(new View(activity));
        activity.setContentView(parent);
        StatusViewController status = new StatusViewController(content);

        // A null message falls back to the default loading text.
        status.showLoading(null);
        assertEquals("加载中…", text(parent.getChildAt(1), com.isyezon.android.base.R.id.loading_msg));
        status.showLoading("正在加载运势");
        assertEquals("正在加载运势", text(parent.getChildAt(1), com.isyezon.android.base.R.id.loading_msg));
        // Still three children: each status view replaces the content rather than being added
        // beside it.
        assertEquals(3, parent.getChildCount());

        // A one-element array, because the lambda can only capture an effectively final variable.
        final boolean[] retried = {false};
        // A null message shows the default error string, and a click anywhere on the error view
        // runs the retry listener.
        status.showError(null, v -> retried[0] = true);
        View error = parent.getChildAt(1);
        assertEquals(activity.getString(com.isyezon.android.base.R.string.base_common_error_msg),
                text(error, com.isyezon.android.base.R.id.message_info));
        error.performClick();
        assertTrue(retried[0]);

        // An empty message also falls back to the default, and with a null listener the empty view
        // is not clickable.
        status.showEmpty("", null);
        View empty = parent.getChildAt(1);
        assertEquals(activity.getString(com.isyezon.android.base.R.string.base_common_empty_msg),
                text(empty, com.isyezon.android.base.R.id.message_info));
        assertFalse(empty.isClickable());

        // Restore puts back the very same content object, at the same index.
        status.restore();
        assertSame(content, parent.getChildAt(1));
        assertEquals(3, parent.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void speedDialFillsItsArcUpToTheValue() {
        SpeedTestView dial = new SpeedTestView(Robolectric.buildActivity(Activity.class).setup().get());
        // Width is fixed at 440 while the height is left UNSPECIFIED, so the view chooses its own
        // height.
        dial.measure(View.MeasureSpec.makeMeasureSpec(440, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        dial.layout(0, 0, dial.getMeasuredWidth(), dial.getMeasuredHeight());
        // The colour the filled part of the arc is expected to be drawn in.
        int progress = Color.rgb(30, 150, 255);

        // 5M fills the arc to straight up (270 degrees); 10M goes on to about 296, 20M to 324.
        dial.setCreditValue(5120);
        assertEquals(progress, arcPixel(dial, 200));
        assertNotEquals(progress, arcPixel(dial, 290));
        dial.setCreditValue(10240);
        assertEquals(progress, arcPixel(dial, 290));
        dial.setCreditValue(20480);
        assertEquals(progress, arcPixel(dial, 320));
        assertNotEquals(progress, arcPixel(dial, 330));
        // Values above 20480 are clamped to it.
        dial.setCreditValue(200000);
        assertEquals(20480, dial.getCreditValue());
    }

    /**
     * The colour drawn on the outer arc's centre line at the given angle.
     */
    private static int arcPixel(View dial, double degrees) {
        Bitmap bitmap = Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888);
        dial.draw(new Canvas(bitmap));
        // The centre uses half the width for both x and y, and the radius sits 5 px inside the
        // edge: with width 440 the centre is (220, 220) and the radius 215.
        float center = dial.getWidth() / 2f;
        float radius = center - 5;
        double rad = Math.toRadians(degrees);
        // Screen y grows downward, so 270 degrees gives cos 0 and sin -1, i.e. pixel (220, 5) at
        // the top of the dial.
        return bitmap.getPixel((int) (center + radius * Math.cos(rad)), (int) (center + radius * Math.sin(rad)));
    }

    @Test
    public void scrollChecksFollowTheViewUnderThePoint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 400 by 400 column: a 200 px tall ScrollView whose child is 1000 px tall, and below it
        // a plain 200 px view.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(activity);
        View tall = new View(activity);
        tall.setMinimumHeight(1000);
        scroll.addView(tall);
        root.addView(scroll, new LinearLayout.LayoutParams(400, 200));
        root.addView(new View(activity), new LinearLayout.LayoutParams(400, 200));
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 400);
        // (100, 100) lies inside the ScrollView; (100, 300) lies on the plain view below it.
        PointF inList = new PointF(100, 100);
        PointF below = new PointF(100, 300);

        // At scroll 0 the two checks disagree; after scrolling to 800, the furthest possible (1000
        // - 200), both answers flip.
        assertTrue(ScrollUtils.canScrollUpAtPoint(root, inList));
        assertFalse(ScrollUtils.canScrollAtPoint(root, inList, true));
        scroll.scrollTo(0, 800);
        assertFalse(ScrollUtils.canScrollUpAtPoint(root, inList));
        assertTrue(ScrollUtils.canScrollAtPoint(root, inList, true));
        assertTrue(ScrollUtils.canScrollUpAtPoint(root, below));
        // The calls leave the caller's PointF unchanged.
        assertEquals(new PointF(100, 100), inList);
    }

    @Test
    public void listBeforeSdk14CanScrollDownUntilItsLastRowShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        // Thirty rows in a list 200 px tall, so the last row starts out of view.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(30, "运势")));
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 200));
        // Idling the main looper runs the pending layout, so the list has visible rows before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(canScrollDownBeforeSdk14(list));
        // Selecting the last row brings it into view, after which no further downward scroll
        // remains.
        list.setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(29, list.getLastVisiblePosition());
        assertFalse(canScrollDownBeforeSdk14(list));
    }

    private static boolean canScrollDownBeforeSdk14(View view) {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 13 so canScrollDown takes its pre-14 path; the finally block
        // restores it even if the call throws, so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 13);
        try {
            return ScrollUtils.canScrollDown(view);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void viscousCurveRunsFromZeroToOneWithoutGoingBack() {
        ViscousFluidInterpolator interpolator = new ViscousFluidInterpolator();
        // Endpoints must be 0 and 1, the latter within 1e-6.
        assertEquals(0f, interpolator.getInterpolation(0f), 0f);
        assertEquals(1f, interpolator.getInterpolation(1f), 1e-6f);
        float last = 0;
        // Sampled at 100 steps of 0.01, each value must be strictly greater than the one before.
        for (int i = 1; i <= 100; i++) {
            float value = interpolator.getInterpolation(i / 100f);
            assertTrue(value > last);
            last = value;
        }
    }

    @Test
    public void fileLoggerWritesLinesWhenItsFolderExists() throws Exception {
        File logDir = new File(Environment.getExternalStorageDirectory(), "WiFiKey/log/");
        // mkdirs returns true only if it created the folder, so this also fails if the folder
        // already exists.
        assertTrue(logDir.mkdirs());

        // The message is a format string: "%d" with 12 gives "loaded 12 signs".
        FileLogger.logInfo("Fortune", "loaded %d signs", 12);

        // The test waits for one non-empty file instead of reading at once, allowing the write to
        // finish after logInfo has returned.
        TestSupport.waitFor(() -> {
            File[] files = logDir.listFiles();
            return files != null && files.length == 1 && files[0].length() > 0;
        });
        String log = new String(Files.readAllBytes(logDir.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        // The line is expected to hold the level letter "I", then "/" and the tag; the log is
        // passed as the failure message so its content shows on failure.
        assertTrue(log, log.contains(" I /Fortune loaded 12 signs"));
    }

    /**
     * A subclass as an app screen would write one: rows carry their holder and the click helper.
     */
    private static class Rows extends BaseRecyclerAdapter<String> {
        Rows(Context context) {
            super(context);
            // items is the base class's list, filled directly here.
            items.add("白羊座");
            items.add("金牛座");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
            };
            // The holder as tag and clickHelper as listener go together: the test below shows a
            // click on the second row reaching the adapter's listener with position 1.
            row.setTag(holder);
            row.setOnClickListener(clickHelper);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void rowClickReachesTheAdaptersListenerWithItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows(activity);
        List<Integer> clicked = new ArrayList<>();
        // The listener gets a position and an id; only the position is recorded.
        rows.setItemClickListener((position, id) -> clicked.add(position));
        list.setAdapter(rows);
        activity.setContentView(list);
        // Idling runs the layout that creates the two rows.
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(1).performClick();
        assertEquals(Collections.singletonList(1), clicked);
    }
}
