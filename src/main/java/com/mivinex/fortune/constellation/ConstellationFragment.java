/*
 * Shows one constellation's fortune for one period category. newInstance packs the category and
 * constellation into the fragment arguments. initData reads them back, asks ConstellationViewModel
 * to load the fortune and observes its LiveData. showFortune then copies each item of the result
 * into up to ten fixed rows. The first four rows turn the value into a star rating, rows five to
 * ten show it as text, and tapping iv_more opens ConstellationDetailActivity with the same two
 * arguments.
 */
package com.mivinex.fortune.constellation;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivinex.fortune.R;

import java.util.List;

import unnamed.AdListFragment;
import unnamed.FortuneInfo;

public class ConstellationFragment extends AdListFragment {

    /**
     * View fields are package-private because ConstellationFragment_ViewBinding assigns and clears
     * them directly. They are null before binding and after unbind.
     */
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_fortune_1)
    TextView mTvFortune1;
    @BindView(R.id.ratingBar_fortune_1)
    RatingBar mRatingBarFortune1;
    @BindView(R.id.tv_fortune_2)
    TextView mTvFortune2;
    @BindView(R.id.ratingBar_fortune_2)
    RatingBar mRatingBarFortune2;
    @BindView(R.id.tv_fortune_3)
    TextView mTvFortune3;
    @BindView(R.id.ratingBar_fortune_3)
    RatingBar mRatingBarFortune3;
    @BindView(R.id.tv_fortune_4)
    TextView mTvFortune4;
    /**
     * The id here must match the one ConstellationFragment_ViewBinding looks up for
     * mRatingBarFortune4, so both change together.
     */
    @BindView(R.id.ratingBr_bar_fortune_4)
    RatingBar mRatingBarFortune4;
    /**
     * Rows five to ten pair a label with a plain-text value instead of a rating bar.
     */
    @BindView(R.id.tv_fortune_label_5)
    TextView mTvFortuneLabel5;
    @BindView(R.id.tv_fortune_value_5)
    TextView mTvFortuneValue5;
    @BindView(R.id.tv_fortune_label_6)
    TextView mTvFortuneLabel6;
    @BindView(R.id.tv_fortune_value_6)
    TextView mTvFortuneValue6;
    @BindView(R.id.tv_fortune_label_7)
    TextView mTvFortuneLabel7;
    @BindView(R.id.tv_fortune_value_7)
    TextView mTvFortuneValue7;
    @BindView(R.id.tv_fortune_label_8)
    TextView mTvFortuneLabel8;
    @BindView(R.id.tv_fortune_value_8)
    TextView mTvFortuneValue8;
    @BindView(R.id.tv_fortune_label_9)
    TextView mTvFortuneLabel9;
    @BindView(R.id.tv_fortune_value_9)
    TextView mTvFortuneValue9;
    @BindView(R.id.tv_fortune_label_10)
    TextView mTvFortuneLabel10;
    @BindView(R.id.tv_fortune_value_10)
    TextView mTvFortuneValue10;
    /**
     * Row containers, toggled by initView and showFortune. Row n displays item n-1 of the overall
     * list.
     */
    @BindView(R.id.ll_fortune_1)
    LinearLayout mLlFortune1;
    @BindView(R.id.ll_fortune_2)
    LinearLayout mLlFortune2;
    @BindView(R.id.ll_fortune_3)
    LinearLayout mLlFortune3;
    @BindView(R.id.ll_fortune_4)
    LinearLayout mLlFortune4;
    @BindView(R.id.ll_fortune_5)
    LinearLayout mLlFortune5;
    @BindView(R.id.ll_fortune_6)
    LinearLayout mLlFortune6;
    @BindView(R.id.ll_fortune_7)
    LinearLayout mLlFortune7;
    @BindView(R.id.ll_fortune_8)
    LinearLayout mLlFortune8;
    @BindView(R.id.ll_fortune_9)
    LinearLayout mLlFortune9;
    @BindView(R.id.ll_fortune_10)
    LinearLayout mLlFortune10;

    /**
     * Set in initData. ViewModelProviders scopes it to this fragment, so it survives configuration
     * changes along with any fortune already posted to it.
     */
    private ConstellationViewModel viewModel;

    /**
     * Copied from the arguments in initData and reused by onViewClicked. If no arguments were set,
     * they stay 0 and null.
     */
    private int category;
    private String constellation;

    /**
     * Use this instead of the constructor. The values travel in the argument Bundle, which the
     * system restores when it recreates the fragment, under the keys "category" and
     * "constellation" that initData reads.
     */
    public static ConstellationFragment newInstance(int category, String constellation) {
        ConstellationFragment fragment = new ConstellationFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        args.putString("constellation", constellation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id that ConstellationFragment_ViewBinding looks up, or
        // binding throws.
        return R.layout.app_constellation_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        viewModel = ViewModelProviders.of(this).get(ConstellationViewModel.class);
        // Without arguments nothing is loaded or observed, and the rows keep the state initView
        // gave them.
        if (args != null) {
            category = args.getInt("category");
            constellation = args.getString("constellation");

            // Each call starts a new request whose result arrives later. Observing after starting
            // the load still catches it, because LiveData also hands its latest value to a newly
            // added observer.
            viewModel.loadFortune(category, constellation);

            // The observer is tied to this fragment's lifecycle. Updates reach showFortune only
            // while the fragment is started, and the observer is removed on destroy.
            viewModel.getFortuneData().observe(this, new Observer<FortuneInfo>() {
                @Override
                public void onChanged(FortuneInfo fortune) {
                    showFortune(fortune);
                }
            });
        }
    }

    /**
     * Fills the rows from the overall list by position. Rows stay as they are when the list is
     * shorter, no row is hidden here, and items past the tenth are ignored. A null fortune changes
     * nothing, and the lucky list is not read.
     */
    private void showFortune(FortuneInfo fortune) {
        if (fortune != null) {
            mTvDate.setText(fortune.getDate());
            List<FortuneInfo.Item> fortuneList = fortune.getOverallList();
            // ConstellationViewModel only builds a FortuneInfo whose overall list has at least one
            // item, so this branch runs for every fortune it posts.
            if (fortuneList.size() > 0) {
                FortuneInfo.Item item = fortuneList.get(0);
                mLlFortune1.setVisibility(View.VISIBLE);
                // Each label gets a trailing " :", so a label "Health" shows as "Health :".
                mTvFortune1.setText(item.getLabel() + " :");
                // values are fractions, scaled to a five-star rating
                try {
                    // Example: value "0.6" gives 0.6 * 5 = 3.0 stars. A value that isn't a number,
                    // including an empty string, throws here; the catch then leaves the bar at its
                    // previous rating.
                    float value = Float.parseFloat(item.getValue());
                    mRatingBarFortune1.setRating(value * 5);
                } catch (Exception e) {

                }
            }
            // Rows two to four repeat the same steps for items 1 to 3. The size check before each
            // get keeps the index in range.
            if (fortuneList.size() > 1) {
                FortuneInfo.Item item = fortuneList.get(1);
                mLlFortune2.setVisibility(View.VISIBLE);
                mTvFortune2.setText(item.getLabel() + " :");
                try {
                    float value = Float.parseFloat(item.getValue());
                    mRatingBarFortune2.setRating(value * 5);
                } catch (Exception e) {

                }
            }
            if (fortuneList.size() > 2) {
                FortuneInfo.Item item = fortuneList.get(2);
                mLlFortune3.setVisibility(View.VISIBLE);
                mTvFortune3.setText(item.getLabel() + " :");
                try {
                    float value = Float.parseFloat(item.getValue());
                    mRatingBarFortune3.setRating(value * 5);
                } catch (Exception e) {

                }
            }
            if (fortuneList.size() > 3) {
                FortuneInfo.Item item = fortuneList.get(3);
                mLlFortune4.setVisibility(View.VISIBLE);
                mTvFortune4.setText(item.getLabel() + " :");
                try {
                    float value = Float.parseFloat(item.getValue());
                    mRatingBarFortune4.setRating(value * 5);
                } catch (Exception e) {

                }
            }
            // From the fifth item on, the value string is shown as it is rather than parsed.
            if (fortuneList.size() > 4) {
                FortuneInfo.Item item = fortuneList.get(4);
                mLlFortune5.setVisibility(View.VISIBLE);
                mTvFortuneLabel5.setText(item.getLabel() + " :");
                mTvFortuneValue5.setText(item.getValue());
            }
            if (fortuneList.size() > 5) {
                FortuneInfo.Item item = fortuneList.get(5);
                mLlFortune6.setVisibility(View.VISIBLE);
                mTvFortuneLabel6.setText(item.getLabel() + " :");
                mTvFortuneValue6.setText(item.getValue());
            }
            if (fortuneList.size() > 6) {
                FortuneInfo.Item item = fortuneList.get(6);
                mLlFortune7.setVisibility(View.VISIBLE);
                mTvFortuneLabel7.setText(item.getLabel() + " :");
                mTvFortuneValue7.setText(item.getValue());
            }
            if (fortuneList.size() > 7) {
                FortuneInfo.Item item = fortuneList.get(7);
                mLlFortune8.setVisibility(View.VISIBLE);
                mTvFortuneLabel8.setText(item.getLabel() + " :");
                mTvFortuneValue8.setText(item.getValue());
            }
            if (fortuneList.size() > 8) {
                FortuneInfo.Item item = fortuneList.get(8);
                mLlFortune9.setVisibility(View.VISIBLE);
                mTvFortuneLabel9.setText(item.getLabel() + " :");
                mTvFortuneValue9.setText(item.getValue());
            }
            if (fortuneList.size() > 9) {
                FortuneInfo.Item item = fortuneList.get(9);
                mLlFortune10.setVisibility(View.VISIBLE);
                mTvFortuneLabel10.setText(item.getLabel() + " :");
                mTvFortuneValue10.setText(item.getValue());
            }
        }
    }

    /**
     * Default layout: the four rating rows are visible and the six text rows are gone. A short
     * result therefore leaves no empty text rows showing.
     */
    @Override
    protected void initView() {
        super.initView();
        mLlFortune1.setVisibility(View.VISIBLE);
        mLlFortune2.setVisibility(View.VISIBLE);
        mLlFortune3.setVisibility(View.VISIBLE);
        mLlFortune4.setVisibility(View.VISIBLE);
        mLlFortune5.setVisibility(View.GONE);
        mLlFortune6.setVisibility(View.GONE);
        mLlFortune7.setVisibility(View.GONE);
        mLlFortune8.setVisibility(View.GONE);
        mLlFortune9.setVisibility(View.GONE);
        mLlFortune10.setVisibility(View.GONE);
    }

    /**
     * Wired up by ConstellationFragment_ViewBinding, which wraps the call in a debouncing
     * listener.
     */
    @OnClick({R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // Uses the same keys as newInstance, so the detail screen gets the category and
                // constellation this fragment shows.
                Bundle args = new Bundle();
                args.putInt("category", category);
                args.putString("constellation", constellation);
                startActivity(ConstellationDetailActivity.class, args);
                break;
        }
    }
}
