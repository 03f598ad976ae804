/*
 * Robolectric tests of the home screen. They cover picking a date in the calendar and the weather,
 * joke and ad rows, with full and with missing data. They also cover the lunar numerals and
 * switching the star sign, whose detail screen receives the chosen sign.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinex.fortune.constellation.ConstellationDetailActivity;
import com.mivinex.fortune.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import unnamed.AdManager;
import unnamed.AdStatusStore;
import unnamed.LunarUtils;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Before
    public void awaitStartupConfig() throws Exception {
        TestSupport.awaitStartupConfig();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly. Children are visited
     * in order, so the first match wins, and null means none was found.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Turns the calendar back to February 2026 and picks the 17th, the first day of the lunar
     * year.
     */
    private void pickSpringFestival2026(MainActivity activity) {
        View calendar = activity.findViewById(R.id.calendar_view);
        Calendar now = Calendar.getInstance();
        // Counts the months to step back from today. Calendar months count from 0 and February is
        // 1, so in May 2027 this gives 12 + 4 - 1 = 15 clicks. Before February 2026 the count is
        // negative and no click is made.
        int back = (now.get(Calendar.YEAR) - 2026) * 12 + now.get(Calendar.MONTH) - Calendar.FEBRUARY;
        for (int i = 0; i < back; i++) {
            find(calendar, "<").performClick();
        }
        // If the header does not read 2026年2月, find returns null and this line throws, so no day
        // is picked in the wrong month.
        assertEquals("2026年2月", ((TextView) find(calendar, "2026年2月")).getText().toString());
        find(calendar, "17").performClick();
    }

    @Test
    public void homeShowsChosenDayWeatherJokeAndAds() throws Exception {
        MainActivity activity = start();
        // The test waits until both the weather and joke rows are visible before it changes the
        // date.
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_weather).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.ll_joke).getVisibility() == View.VISIBLE);
        pickSpringFestival2026(activity);
        assertEquals("17", text(activity, R.id.tv_day));
        // 17 February 2026 is the first day of the first lunar month and a Tuesday. The weather
        // line joins the condition with the low and high, -5 and 4.
        assertEquals("一月初一", text(activity, R.id.tv_date));
        assertEquals("周二", text(activity, R.id.tv_week));
        assertEquals("3°", text(activity, R.id.tv_tmp));
        assertEquals("晴  -5/4℃", text(activity, R.id.tv_weather_info));
        assertEquals("北京", text(activity, R.id.tv_city));
        assertEquals("小明", text(activity, R.id.tv_home_joke_head_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_top).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_float).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_notify).getVisibility());
    }

    @Test
    public void withoutWeatherJokeOrAdsTheirRowsStayHidden() throws Exception {
        // Weather gets a null body so its request fails. The joke has type "image" rather than
        // "text". The ad config turns ads off for the channel.
        TestSupport.serve("weather.json", null, "joke.json",
                "{\"data\":{\"type\":\"image\",\"user\":\"u\",\"content\":\"c\"}}",
                "ad-config.json", "{\"ver\":\"1.0.0\",\"data\":[{\"channel\":\"official\",\"splash\":0}]}");
        AdManager.getInstance().loadAdConfig();
        TestSupport.waitFor(() -> AdStatusStore.getStatus() == 0);
        MainActivity activity = start();
        // Lets pending work finish, so the rows are checked after the data has arrived, not
        // before.
        TestSupport.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_weather).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_joke).getVisibility());
        // The banner only has to be not visible; either GONE or INVISIBLE passes.
        assertTrue(activity.findViewById(R.id.banner_top).getVisibility() != View.VISIBLE);
    }

    @Test
    public void lunarDaysReadInChineseNumerals() {
        assertEquals("三", LunarUtils.digitText(3));
        assertEquals("十", LunarUtils.numberText(10, true));
        assertEquals("十一", LunarUtils.numberText(11, true));
        assertEquals("二十", LunarUtils.numberText(20, true));
        // In lunar style, 21 takes the 廿 prefix. Plain style and whole tens keep 二十 and 三十.
        assertEquals("廿一", LunarUtils.numberText(21, true));
        assertEquals("二十一", LunarUtils.numberText(21, false));
        assertEquals("三十", LunarUtils.numberText(30, true));
    }

    @Test
    public void switchingTheSignAndDetailOpenTheChosenSign() throws Exception {
        MainActivity activity = start();
        assertEquals("白羊座", text(activity, R.id.tv_constellation));
        TestSupport.click(activity.findViewById(R.id.ll_constellation_switch));
        // Picking the fifth sign in the dialog gives 狮子座. The detail screen then receives that
        // name under the "constellation" extra.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_constellation_5));
        assertEquals("狮子座", text(activity, R.id.tv_constellation));
        TestSupport.click(activity.findViewById(R.id.tv_detail));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConstellationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("狮子座", next.getStringExtra("constellation"));
    }
}
