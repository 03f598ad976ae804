/*
 * Connects CalendarFragment's view fields to the views in its layout, and later disconnects them.
 * The constructor finds each required view by id in source, casts it to the field's type and
 * stores it on the fragment. It then puts debouncing click listeners on the sign switch row and
 * the detail text, and both call onViewClicked. unbind clears every field and both listeners and
 * may run only once. The two clickable views are kept here so their listeners can still be removed
 * after the fragment's fields are cleared.
 */
package com.mivinex.fortune.calendar;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.haibin.calendarview.CalendarView;
import com.mivinex.fortune.R;
import com.mivinex.fortune.view.CircleImageView;
import com.mivinex.fortune.view.verticalbannerview.VerticalBannerView;
import com.youth.banner.Banner;

/**
 * Binds the home calendar's views and routes clicks on the sign switch and detail to
 * onViewClicked.
 */
public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already cleared.
   */
  private CalendarFragment target;

  /**
   * Kept so unbind can remove the listener even though the fragment's field for this same view is
   * nulled first.
   */
  private View switchView;
  /**
   * Held only for unbind, since this view has no field on the fragment.
   */
  private View detailView;

  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type; the quoted text is used only in that error message.
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    // The tv_date view is stored in mTvLunar; the field names come from the fragment, not from the
    // ids.
    target.mTvLunar = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvLunar'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CalendarView.class);
    target.mIvFloat = Utils.findRequiredViewAsType(source, R.id.iv_float, "field 'mIvFloat'", ImageView.class);
    target.mIvCalendarFloat = Utils.findRequiredViewAsType(source, R.id.iv_calendar_float, "field 'mIvCalendarFloat'", ImageView.class);
    target.mLlNotify = Utils.findRequiredViewAsType(source, R.id.ll_notify, "field 'mLlNotify'", LinearLayout.class);
    target.mVerticalBannerView = Utils.findRequiredViewAsType(source, R.id.verticalBannerView, "field 'mVerticalBannerView'", VerticalBannerView.class);
    target.mTvJokeContent = Utils.findRequiredViewAsType(source, R.id.tv_home_joke_content, "field 'mTvJokeContent'", TextView.class);
    target.mTvJokeHeadName = Utils.findRequiredViewAsType(source, R.id.tv_home_joke_head_name, "field 'mTvJokeHeadName'", TextView.class);
    target.mIvJokeHeader = Utils.findRequiredViewAsType(source, R.id.iv_home_joke_head, "field 'mIvJokeHeader'", CircleImageView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mConstellationTab = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mConstellationTab'", SlidingTabLayout.class);
    target.mVpConstellation = Utils.findRequiredViewAsType(source, R.id.vp_constellation, "field 'mVpConstellation'", ViewPager.class);
    target.mIvConstellationIndicator = Utils.findRequiredViewAsType(source, R.id.iv_constellation_indicator, "field 'mIvConstellationIndicator'", ImageView.class);
    target.mLlFortune = Utils.findRequiredViewAsType(source, R.id.ll_fortune, "field 'mLlFortune'", LinearLayout.class);
    // ll_constellation_switch is bound here as a field and again below for its click, so both
    // refer to the same view.
    target.mLlConstellationSwitch = Utils.findRequiredViewAsType(source, R.id.ll_constellation_switch, "field 'mLlConstellationSwitch'", LinearLayout.class);
    target.mLlJoke = Utils.findRequiredViewAsType(source, R.id.ll_joke, "field 'mLlJoke'", LinearLayout.class);
    target.mLlWeatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'mLlWeatherLayout'", LinearLayout.class);
    target.mTvWeatherTmp = Utils.findRequiredViewAsType(source, R.id.tv_tmp, "field 'mTvWeatherTmp'", TextView.class);
    target.mTvWeatherInfo = Utils.findRequiredViewAsType(source, R.id.tv_weather_info, "field 'mTvWeatherInfo'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind_info, "field 'mTvWind'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'mBannerView'", Banner.class);
    target.mBannerRec = Utils.findRequiredViewAsType(source, R.id.banner_rec, "field 'mBannerRec'", Banner.class);

    // findRequiredView is used here rather than the typed lookup because only setOnClickListener
    // is needed.
    view = Utils.findRequiredView(source, R.id.ll_constellation_switch, "method 'onViewClicked'");
    switchView = view;
    // DebouncingOnClickListener ignores clicks that follow a handled one until the main thread
    // runs again, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the clicked view, so the fragment tells the switch from the
        // detail text by the view's id.
        target.onViewClicked(p0);
      }
    });
    // tv_detail has no matching field on the fragment; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // A second unbind throws instead of passing silently, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields keeps the binding marked as cleared even if a later step
    // fails.
    this.target = null;

    // Nulling the fields lets the fragment release its old views when its view is destroyed but
    // the fragment instance is kept.
    target.mTvWeek = null;
    target.mTvLunar = null;
    target.mTvDay = null;
    target.mCalendarView = null;
    target.mIvFloat = null;
    target.mIvCalendarFloat = null;
    target.mLlNotify = null;
    target.mVerticalBannerView = null;
    target.mTvJokeContent = null;
    target.mTvJokeHeadName = null;
    target.mIvJokeHeader = null;
    target.mTvConstellation = null;
    target.mConstellationTab = null;
    target.mVpConstellation = null;
    target.mIvConstellationIndicator = null;
    target.mLlFortune = null;
    target.mLlConstellationSwitch = null;
    target.mLlJoke = null;
    target.mLlWeatherLayout = null;
    target.mTvWeatherTmp = null;
    target.mTvWeatherInfo = null;
    target.mTvCity = null;
    target.mTvWind = null;
    target.mLlTop = null;
    target.mBannerView = null;
    target.mBannerRec = null;

    // Removing the listeners drops each view's reference back to target through the anonymous
    // listener.
    switchView.setOnClickListener(null);
    switchView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
