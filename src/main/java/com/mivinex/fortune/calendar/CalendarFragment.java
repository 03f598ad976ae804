/*
 * Home screen fragment that shows the selected date with its lunar day and weekday, a weather
 * block, a joke card, a constellation pager and several ad slots. initViews is the entry point: it
 * sets up the calendar and constellation tabs, then subscribes to LiveData for weather, ad lists
 * and the joke, all bound to this fragment's lifecycle. Each ad list is copied into a local list
 * on its first non-empty emission and then rendered. The two floating images rotate through their
 * lists, moving one item forward on every show, which refreshFloats triggers on each visible
 * resume.
 */
package com.mivinex.fortune.calendar;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.haibin.calendarview.CalendarView;
import com.mivinex.fortune.R;
import com.mivinex.fortune.constellation.ConstellationChooseDialog;
import com.mivinex.fortune.view.CircleImageView;
import com.mivinex.fortune.view.verticalbannerview.VerticalBannerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.DefaultTransformer;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdItem;
import unnamed.AdClickHandler;
import unnamed.AdFragment;
import unnamed.AdManager;
import unnamed.AdPosition;
import unnamed.BannerImageLoader;
import unnamed.BannerLoader;
import unnamed.CalendarDay;
import unnamed.Constellation;
import unnamed.ConstellationPagerAdapter;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.JokeItem;
import unnamed.LunarUtils;
import unnamed.NoticeAdapter;
import unnamed.StatusBarUtil;
import unnamed.WeatherInfo;
import unnamed.WeatherViewModel;

/**
 * The month, week and selection callbacks of the calendar all come back to the listener methods
 * below, and most of them redraw the date header.
 */
public class CalendarFragment extends AdFragment implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnWeekChangeListener,
        CalendarView.OnYearViewChangeListener {
    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_date)
    TextView mTvLunar;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.calendar_view)
    CalendarView mCalendarView;
    @BindView(R.id.iv_float)
    ImageView mIvFloat;
    @BindView(R.id.iv_calendar_float)
    ImageView mIvCalendarFloat;


    @BindView(R.id.ll_notify)
    LinearLayout mLlNotify;
    @BindView(R.id.verticalBannerView)
    VerticalBannerView mVerticalBannerView;

    @BindView(R.id.tv_home_joke_content)
    TextView mTvJokeContent;
    @BindView(R.id.tv_home_joke_head_name)
    TextView mTvJokeHeadName;
    @BindView(R.id.iv_home_joke_head)
    CircleImageView mIvJokeHeader;

    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mConstellationTab;
    @BindView(R.id.vp_constellation)
    ViewPager mVpConstellation;

    @BindView(R.id.iv_constellation_indicator)
    ImageView mIvConstellationIndicator;
    @BindView(R.id.ll_fortune)
    LinearLayout mLlFortune;
    @BindView(R.id.ll_constellation_switch)
    LinearLayout mLlConstellationSwitch;
    @BindView(R.id.ll_joke)
    LinearLayout mLlJoke;
    @BindView(R.id.ll_weather)
    LinearLayout mLlWeatherLayout;
    @BindView(R.id.tv_tmp)
    TextView mTvWeatherTmp;
    @BindView(R.id.tv_weather_info)
    TextView mTvWeatherInfo;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_wind_info)
    TextView mTvWind;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;

    @BindView(R.id.banner_top) Banner mBannerView;
    @BindView(R.id.banner_rec) Banner mBannerRec;

    private HomeJokeViewModel jokeViewModel;
    /**
     * Set in onAttach only when the host activity implements DetailListener, and cleared in
     * onDetach.
     */
    private DetailListener listener;

    /**
     * Counts how many times the top float has been shown; taken modulo the list size to pick the
     * next item.
     */
    private int floatIndex;

    private ConstellationPagerAdapter pagerAdapter;
    private NoticeAdapter noticeAdapter;

    private List<AdItem> notices  = new ArrayList<>();

    /**
     * Starts as ARIES until the user picks another sign in the choose dialog.
     */
    private Constellation constellation = Constellation.ARIES;

    /**
     * Maps the calendar's weekday number to a Chinese label, 0 being Sunday through 6 being
     * Saturday; any other value returns the empty string.
     */
    private String weekName(int week) {
        String weekString = "";
        switch (week) {
            case 0:
                weekString = "周日";
                break;
            case 1:
                weekString = "周一";
                break;
            case 2:
                weekString = "周二";
                break;
            case 3:
                weekString = "周三";
                break;
            case 4:
                weekString = "周四";
                break;
            case 5:
                weekString = "周五";
                break;
            case 6:
                weekString = "周六";
                break;
        }

        return weekString;
    }

    /**
     * Needs pagerAdapter, so it only works after setupConstellationTabs has run. It updates the
     * label, the icon and the pages through the adapter.
     */
    private void setConstellation(Constellation constellation) {
        this.constellation = constellation;
        mTvConstellation.setText(constellation.name);
        mIvConstellationIndicator.setImageResource(constellation.iconResId);
        pagerAdapter.setConstellation(constellation);
    }

    /**
     * A null info hides the whole weather block. Otherwise the second line reads the weather, two
     * spaces, then low/high with a degree sign; for example, low 12 and high 20 end the line with
     * "12/20℃".
     */
    private void showWeather(WeatherInfo info) {
        if (info != null) {
            mLlWeatherLayout.setVisibility(View.VISIBLE);
            mTvWeatherTmp.setText(info.getTemperature());
            mTvWeatherInfo.setText(info.getWeather() + "  " + info.getLowTemp() + "/" + info.getHighTemp() + "℃");
            mTvCity.setText(info.getCity());
            mTvWind.setText(info.getWind());
        } else {
            mLlWeatherLayout.setVisibility(View.GONE);
        }
    }

    private void observeJoke() {
        // The load is started before observing; LiveData hands the latest value to the observer
        // once it becomes active, so a result that arrives first still gets shown.
        jokeViewModel.loadJoke();
        jokeViewModel.getJoke().observe(this, new Observer<JokeItem>() {
            public void update(JokeItem jokeItem) {
                // Only jokes of type "text" are shown; null or any other type hides the card.
                if ( jokeItem !=null && "text".equals(jokeItem.getType())) {
                    mLlJoke.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadWithContext(getContext(), jokeItem.getAvatarUrl(), mIvJokeHeader);
                    mTvJokeHeadName.setText(jokeItem.getUserName());
                    mTvJokeContent.setText(jokeItem.getContent());
                } else {
                    mLlJoke.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChanged(JokeItem jokeItem) {
                update(jokeItem);
            }
        });
    }

    /**
     * Local copies of the ad lists. Each is filled once from its LiveData, and later emissions do
     * not change its contents.
     */
    private List<AdItem> recBanners = new ArrayList<>();
    private List<AdItem> topFloats = new ArrayList<>();
    private List<AdItem> calendarFloats = new ArrayList<>();
    /**
     * Rotation counter for the calendar float, used the same way as floatIndex.
     */
    private int calendarFloatIndex = 0;
    private List<AdItem> topBanners = new ArrayList<>();

    private void observeLists() {
        AdManager.getInstance().getFloatTopList().observe(this, new Observer<List<AdItem>>() {
            public void update(List<AdItem> adItems) {
                // The size() == 0 guard makes this a one-time copy; the first non-empty list also
                // shows the first float at once.
                if (adItems != null && adItems.size() > 0 && topFloats.size() == 0) {
                    topFloats.addAll(adItems);
                    showTopFloat();
                }
            }

            @Override
            public void onChanged(List<AdItem> items) {
                update(items);
            }
        });

        AdManager.getInstance().getFloatCalendarList().observe(this, new Observer<List<AdItem>>() {

            public void update(List<AdItem> adItems) {
                if (adItems != null && adItems.size() > 0 && calendarFloats.size() == 0)   {
                    calendarFloats.addAll(adItems);
                    showCalendarFloat();
                }
            }

            @Override
            public void onChanged(List<AdItem> items) {
                update(items);
            }
        });

        AdManager.getInstance().getBannerList().observe(this, new Observer<List<AdItem>>() {

            public void update(List<AdItem> adItems) {
                if (adItems != null && adItems.size() > 0 && topBanners.size() == 0) {
                    topBanners.addAll(adItems);
                    showTopBanner();
                }
            }

            @Override
            public void onChanged(List<AdItem> items) {
                update(items);
            }
        });

        AdManager.getInstance().getNotifyList().observe(this, new Observer<List<AdItem>>() {
            public void update(List<AdItem> adItems) {
                if (adItems != null && adItems.size() > 0 &&  notices.size() == 0) {
                    notices.addAll(adItems);

                    if (notices.size() > 0) {
                        mLlNotify.setVisibility(View.VISIBLE);
                        mVerticalBannerView.setVisibility(View.VISIBLE);
                    } else {
                        mLlNotify.setVisibility(View.GONE);
                        mVerticalBannerView.setVisibility(View.GONE);
                    }

                    try {
                        // The notice adapter is built and scrolling started only once; any
                        // exception while doing so is ignored.
                        if (noticeAdapter == null) {
                            noticeAdapter = new NoticeAdapter(getContext(), notices);
                            mVerticalBannerView.setAdapter(noticeAdapter);
                            mVerticalBannerView.start();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onChanged(List<AdItem> items) {
                update(items);
            }
        });

        AdManager.getInstance().getHomeRecList().observe(this, new Observer<List<AdItem>>() {
            public void update(List<AdItem> adItems) {
                if (adItems != null && adItems.size() > 0 && recBanners.size() == 0) {
                    recBanners.addAll(adItems);
                }

                // Unlike the other slots, this banner is redrawn on every emission, even when
                // recBanners was already filled; with an empty list it stays hidden.
                showRecBanner();
            }

            @Override
            public void onChanged(List<AdItem> items) {
                update(items);
            }
        });
    }

    private void showTopFloat() {
        if (topFloats.size() > 0) {
            // Picks the item by floatIndex modulo the list size. With 3 items and floatIndex 4, 4
            // % 3 = 1 selects the second item, and floatIndex then becomes 5.
            final AdItem item = topFloats.get(floatIndex % topFloats.size());
            mIvFloat.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadWithFragment(this, item.getPic(), mIvFloat);
            // Logs a show event each time an item is displayed. The click listener logs a click
            // with the same item id after opening the item's url according to its type.
            EventTracker.trackAdEvent(AdPosition.FLOAT_HOME_TOP, "ext_show", item.getId());
            mIvFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickHandler.open(getContext(), item.getType(), item.getUrl());
                    EventTracker.trackAdEvent(AdPosition.FLOAT_HOME_TOP,
                            "click", item.getId());
                }
            });
            // Moved forward after each show so the next call displays the next item, wrapping back
            // to the first.
            floatIndex ++;
        } else {
            mIvFloat.setVisibility(View.GONE);
        }
    }

    private void showCalendarFloat() {
        if (calendarFloats.size() > 0) {

            // Same rotation as showTopFloat, driven by calendarFloatIndex.
            final AdItem item = calendarFloats.get(calendarFloatIndex % calendarFloats.size());
            mIvCalendarFloat.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadWithFragment(this, item.getPic(), mIvCalendarFloat);
            EventTracker.trackAdEvent(AdPosition.FLOAT_HOME_CALENDAR, "ext_show", item.getId());
            mIvCalendarFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickHandler.open(getContext(), item.getType(), item.getUrl());
                    EventTracker.trackAdEvent(AdPosition.FLOAT_HOME_CALENDAR,
                            "click", item.getId());
                }
            });
            calendarFloatIndex ++;
        } else {
            mIvCalendarFloat.setVisibility(View.GONE);
        }
    }

    private void showTopBanner() {
        if (topBanners.size() > 0) {
            mBannerView.setVisibility(View.VISIBLE);
            // Picture values are collected in list order, so a banner position is also the index
            // into topBanners used by the click handler.
            List covers = new ArrayList<>();
            for (int i = 0; i < topBanners.size(); i++) {
                covers.add(topBanners.get(i).getPic());
            }
            // Slides change every 3000 ms using the default transformer.
            mBannerView.setImages(covers)
                    .setImageLoader(new BannerImageLoader())
                    .setBannerAnimation(DefaultTransformer.class)
                    .setDelayTime(3000)
                    .setBannerStyle(0)
                    .start();

            mBannerView.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Any exception from the lookup or from opening the item is caught, so a bad
                    // click does not end the screen.
                    try {
                        AdItem item = topBanners.get(position);
                        AdClickHandler.open(getContext(), item.getType(), item.getUrl());
                        EventTracker.trackAdEvent(AdPosition.HOME_BANNER_TOP,
                                "click", item.getId());
                    } catch (Exception e) {
                        // 保护
                    }

                }
            });
        } else {
            mBannerView.setVisibility(View.GONE);
        }
    }

    private void showRecBanner() {
        if (recBanners.size() > 0) {
            mBannerRec.setVisibility(View.VISIBLE);
            // Here the AdItem list itself is passed and BannerLoader renders each item, so
            // positions again map straight to recBanners.
            mBannerRec.setImages(recBanners)
                    .setImageLoader(new BannerLoader<>())
                    .setBannerAnimation(DefaultTransformer.class)
                    .setDelayTime(3000)
                    .setBannerStyle(0)
                    .start();

            mBannerRec.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    try {
                        AdItem item = recBanners.get(position);
                        AdClickHandler.open(getContext(), item.getType(), item.getUrl());
                        EventTracker.trackAdEvent(AdPosition.HOME_BANNER_REC,
                                "click", item.getId());
                    } catch (Exception e) {
                        // 保护
                    }

                }
            });
        } else {
            mBannerRec.setVisibility(View.GONE);
        }
    }

    private void setupConstellationTabs() {

        mTvConstellation.setText(constellation.name);
        mIvConstellationIndicator.setImageResource(constellation.iconResId);

        // 设置 ViewPager 的 adapter，并让 tab 与 viewpager 关联
        pagerAdapter = new ConstellationPagerAdapter(getChildFragmentManager());
        mVpConstellation.setAdapter(pagerAdapter);
        // Keeps up to six pages on each side of the current one alive instead of recreating them
        // while swiping.
        mVpConstellation.setOffscreenPageLimit(6);
        // The sign is pushed to the adapter right after it is attached, so the pages load the
        // current sign.
        pagerAdapter.setConstellation(constellation);
        mConstellationTab.setViewPager(mVpConstellation);

        mVpConstellation.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Asks for a new layout pass on each page change, so the pager is measured again
                // for the newly selected page.
                mVpConstellation.requestLayout();
            }
        });
    }


    /**
     * 初始化日历
     */
    private void setupCalendar() {

        // Registered before refreshDate so month, week and selection changes keep the header in
        // step from the start.
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnWeekChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);

        // Weather, notice and joke blocks start hidden and are shown only when their data arrives.
        mLlWeatherLayout.setVisibility(View.GONE);

        mLlNotify.setVisibility(View.GONE);
        mLlJoke.setVisibility(View.GONE);

        refreshDate();

        setupConstellationTabs();
    }

    private void refreshDate() {
        // Reads the current selection from the view rather than from a callback argument, so every
        // caller redraws the same state.
        CalendarDay selected = mCalendarView.getSelectedCalendar();
        mTvDay.setText("" + selected.getDay());
        CalendarDay lunar = selected.getLunar();
        String dateStr = "";
        // Lunar days 1 to 10 get the "初" prefix plus digitText, and days from 11 up use
        // numberText. For example, day 5 gives "初" followed by digitText(5), and day 15 gives
        // numberText(15, true).
        if(lunar.getDay() < 11) {
            dateStr = ("初" + LunarUtils.digitText(lunar.getDay()));
        } else {
            dateStr = LunarUtils.numberText(lunar.getDay(),true);
        }
        // The header reads the lunar month text, then "月", then the day text.
        mTvLunar.setText(LunarUtils.numberText(lunar.getMonth(), true)  + "月" + dateStr);

        mTvWeek.setText("" + weekName(selected.getWeek()));
    }

    @Override
    protected void initViews() {

        // Obtained first because observeJoke, called at the end, uses it.
        jokeViewModel = ViewModelProviders.of(this).get(HomeJokeViewModel.class);

        StatusBarUtil.applyTopPadding(getContext(), mLlTop);
        StatusBarUtil.setStatusBarMode(getActivity(), true);

        // Runs before the observers so pagerAdapter and the hidden default states exist before any
        // data callback touches them.
        setupCalendar();

        // A refresh is requested before observing; the observer then gets the latest weather
        // value, and null hides the block.
        WeatherViewModel.getInstance().refresh();
        WeatherViewModel.getInstance().getWeather().observe(this, new Observer<WeatherInfo>() {
            public void update(WeatherInfo info) {
                showWeather(info);
            }

            @Override
            public void onChanged(WeatherInfo info) {
                update(info);
            }
        });

        // 观察数据
        observeLists();

        observeJoke();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_home_fragment_calendar;
    }


    /**
     * Each call moves both float counters forward, so every visible resume shows the next item of
     * each list; exceptions are ignored.
     */
    public void refreshFloats() {
        try {
            showTopFloat();
            showCalendarFloat();
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.ll_constellation_switch, R.id.tv_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_constellation_switch:
                // A new dialog is built on each click and preselected with the current sign; a
                // chosen sign is applied through setConstellation.
                ConstellationChooseDialog dialog = new ConstellationChooseDialog(getContext());
                dialog.setConstellation(constellation);
                dialog.setOnChooseListener(new ConstellationChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose(Constellation constellation) {
                        setConstellation(constellation);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_detail:
                // Does nothing when the host activity does not implement DetailListener.
                if (listener != null) {
                    listener.onDetailClicked();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCalendarSelect(CalendarDay calendarDay, boolean isClick) {

        // Both tapped and programmatic selections redraw the header.
        refreshDate();
    }

    @Override
    public void onCalendarOutOfRange(CalendarDay calendarDay) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        refreshDate();
    }

    @Override
    public void onWeekChange(List<CalendarDay> weekDays) {
        refreshDate();
    }

    @Override
    public void onYearViewChange(boolean isClose) {

    }

    public interface DetailListener {
        void onDetailClicked();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DetailListener) {
            listener = (DetailListener) activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both banners when the fragment is destroyed; any exception here is ignored.
        try {
            mBannerView.releaseBanner();
            mBannerRec.releaseBanner();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the fragment is hidden, so floats only rotate when it is on screen.
        if (!isHidden()) {
            refreshFloats();
        }
    }
}
