/*
 * Drives ConstellationDetailActivity under Robolectric, each time opened with a sign name in the
 * "constellation" extra, and checks what the visible ConstellationFragment page shows: its date
 * line, rating bars, label and value rows, and which rows are visible. The helper open builds the
 * activity, page finds the view of the tab the user is on, and awaitDate waits until that page's
 * date text equals an expected period formatted with DAY. Every test first waits for the startup
 * config, then reads rows only once the date line confirms the data for that tab has arrived.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivinex.fortune.constellation.ConstellationDetailActivity;
import com.mivinex.fortune.constellation.ConstellationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

@RunWith(RobolectricTestRunner.class)
public class ConstellationTest {

    /**
     * Formats a date as a four-digit year, two-digit month and two-digit day, each followed by its
     * Chinese unit character; period strings join two such dates with "-".
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    @Before
    public void awaitStartupConfig() throws Exception {
        TestSupport.awaitStartupConfig();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and first
     * fragments exist on return.
     */
    private ConstellationDetailActivity open(String sign) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("constellation", sign);
        return Robolectric.buildActivity(ConstellationDetailActivity.class, intent).setup().get();
    }

    /** The page the user sees. */
    private View page(ConstellationDetailActivity activity) {
        // The manager can hold several ConstellationFragments at once, since the pager keeps
        // neighbouring tabs; the user-visible hint picks the current one and isAdded skips
        // fragments that are no longer attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConstellationFragment && fragment.getUserVisibleHint() && fragment.isAdded()) {
                return fragment.getView();
            }
        }
        // Null until the pager has created the current page, which is why every wait checks for
        // null before reading text.
        return null;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void awaitDate(ConstellationDetailActivity activity, String date) throws Exception {
        // The page is looked up again on each check, because the visible fragment changes when the
        // tab changes.
        TestSupport.waitFor(() -> page(activity) != null && date.equals(text(page(activity), R.id.tv_date)));
    }

    @Test
    public void detailShowsTodaysFortuneOfTheSign() throws Exception {
        ConstellationDetailActivity activity = open("白羊座");
        assertEquals("白羊座运势", ((TextView) activity.findViewById(R.id.tv_constellation_fortune)).getText().toString());
        // The date line is the signal that today's data is bound; asserting before it could read
        // an unfilled page.
        awaitDate(activity, LocalDate.now().format(DAY));
        View page = page(activity);
        assertEquals("综合运势 :", text(page, R.id.tv_fortune_1));
        // Ratings are floats, so they are compared within 0.01.
        assertEquals(0.5f, ((RatingBar) page.findViewById(R.id.ratingBar_fortune_1)).getRating(), 0.01);
        assertEquals(5f, ((RatingBar) page.findViewById(R.id.ratingBr_bar_fortune_4)).getRating(), 0.01);
        assertEquals("幸运颜色 :", text(page, R.id.tv_fortune_label_5));
        assertEquals("红色", text(page, R.id.tv_fortune_value_5));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_fortune_6).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_fortune_7).getVisibility());
    }

    @Test
    public void eachTabShowsItsPeriod() throws Exception {
        ConstellationDetailActivity activity = open("白羊座");
        LocalDate today = LocalDate.now();
        // previousOrSame gives today when today is a Monday; on a Wednesday it goes back two days,
        // and the week then runs from that Monday to monday.plusDays(6), the Sunday.
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // Listed in pager order: index 0 today, 1 tomorrow, 2 this week, 3 next week (Monday +7 to
        // +13), 4 this month from its first to its last day.
        String[] periods = {
                today.format(DAY),
                today.plusDays(1).format(DAY),
                monday.format(DAY) + "-" + monday.plusDays(6).format(DAY),
                monday.plusDays(7).format(DAY) + "-" + monday.plusDays(13).format(DAY),
                today.withDayOfMonth(1).format(DAY) + "-" + today.with(TemporalAdjusters.lastDayOfMonth()).format(DAY)};
        ViewPager pager = activity.findViewById(R.id.vp_constellation);
        // Each setCurrentItem makes a different fragment visible, and awaitDate confirms that page
        // loaded its own period before the next tab is chosen.
        for (int i = 0; i < periods.length; i++) {
            pager.setCurrentItem(i);
            awaitDate(activity, periods[i]);
        }
        // After the loop the visible page is the month tab, whose row four and colour differ from
        // the today page's.
        assertEquals("财富运势 :", text(page(activity), R.id.tv_fortune_4));
        assertEquals("青色", text(page(activity), R.id.tv_fortune_value_5));
    }

    @Test
    public void switchingTheSignReloadsItsFortune() throws Exception {
        ConstellationDetailActivity activity = open("白羊座");
        awaitDate(activity, LocalDate.now().format(DAY));
        // Clicking the switch row opens a dialog; choosing rl_constellation_5 from it must retitle
        // the screen and reload.
        TestSupport.click(activity.findViewById(R.id.ll_switch));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_constellation_5));
        assertEquals("狮子座运势", ((TextView) activity.findViewById(R.id.tv_constellation_fortune)).getText().toString());
        // The rating of 4.5, against 0.5 for the first sign, shows the page holds the newly loaded
        // data and not the old.
        TestSupport.waitFor(() -> page(activity) != null && "综合运势 :".equals(text(page(activity), R.id.tv_fortune_1))
                && ((RatingBar) page(activity).findViewById(R.id.ratingBar_fortune_1)).getRating() == 4.5f);
        assertEquals("青色", text(page(activity), R.id.tv_fortune_value_5));

        // The started intent must carry the switched-to sign, not the one the activity was opened
        // with.
        TestSupport.click(page(activity).findViewById(R.id.iv_more));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConstellationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("狮子座", next.getStringExtra("constellation"));
    }

    @Test
    public void failedLoadLeavesTheRowsEmpty() throws Exception {
        // Serving null for fortune.json makes that load fail, so the page is created with nothing
        // to show.
        TestSupport.serve("fortune.json", null);
        ConstellationDetailActivity activity = open("白羊座");
        TestSupport.waitFor(() -> page(activity) != null);
        TestSupport.settle();
        View page = page(activity);
        // On failure the rows keep their empty state: no date, no label and row five hidden.
        assertEquals("", text(page, R.id.tv_date));
        assertEquals("", text(page, R.id.tv_fortune_1));
        assertEquals(View.GONE, page.findViewById(R.id.ll_fortune_5).getVisibility());
    }
}
