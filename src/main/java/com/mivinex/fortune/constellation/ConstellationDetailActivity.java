/*
 * Displays one constellation's icon, description, heading and a tabbed pager, and lets the user
 * switch constellation through ConstellationChooseDialog. initData reads the constellation name
 * from the launching intent, sets up the pager and calls showConstellation. If the name is missing
 * or empty, it finishes the activity instead. The dialog's callback also goes through
 * showConstellation, so the constellation field tracks what is displayed.
 */
package com.mivinex.fortune.constellation;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.mivinex.fortune.R;
import com.mivinex.fortune.base.BaseActivity;

import unnamed.Constellation;
import unnamed.ConstellationPagerAdapter;
import unnamed.StatusBarUtil;

public class ConstellationDetailActivity extends BaseActivity {

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.iv_constellation_indicator)
    ImageView mIvConstellationIndicator;
    @BindView(R.id.tv_constellation_fortune)
    TextView mTvConstellationFortune;
    @BindView(R.id.tv_constellation_des)
    TextView mTvConstellDes;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_constellation)
    ViewPager mVpConstellation;

    private int category;

    private ConstellationPagerAdapter adapter;
    private Constellation constellation;
    private String constellationName;

    /**
     * Updates the header views and the adapter, then attaches the tab strip to the pager again so
     * the tabs are built after the adapter holds the new constellation. The heading is the
     * constellation name followed by a fixed suffix.
     */
    private void showConstellation(Constellation constellation) {
        mIvConstellationIndicator.setImageResource(constellation.iconResId);
        mTvConstellDes.setText(constellation.description);
        mTvConstellationFortune.setText(constellation.name + "运势");
        adapter.setConstellation(constellation);
        mTabLayout.setViewPager(mVpConstellation);
        this.constellation = constellation;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_constellation_activity_detail;
    }

    @Override
    protected void initData() {
        StatusBarUtil.setTranslucent(this , mRlTop);
        // Becomes -1 when the launching intent has no "category" extra.
        category = getIntent().getIntExtra("category", -1);
        adapter = new ConstellationPagerAdapter(getSupportFragmentManager());
        mVpConstellation.setAdapter(adapter);
        // Keeps up to six pages on each side of the current one alive.
        mVpConstellation.setOffscreenPageLimit(6);
        mVpConstellation.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Makes the pager measure and lay out again each time a different page is
                // selected.
                mVpConstellation.requestLayout();
            }
        });

        constellationName = getIntent().getStringExtra("constellation");
        // With an absent or empty name, the activity closes without calling showConstellation.
        if(!TextUtils.isEmpty(constellationName)){
            constellation = Constellation.fromName(constellationName);
            showConstellation(constellation);
        }else{
            finish();
        }
    }

    /**
     * Each switch tap opens a new dialog with the current constellation highlighted. Its callback
     * fires only for a different constellation and redraws through showConstellation.
     */
    @OnClick({R.id.ll_switch, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_switch:
                ConstellationChooseDialog chooseDialog = new ConstellationChooseDialog(this);
                chooseDialog.setConstellation(constellation);
                chooseDialog.setOnChooseListener(new ConstellationChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose(Constellation constellation) {
                        showConstellation(constellation);
                    }
                });
                chooseDialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
