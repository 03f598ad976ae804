/*
 * Puts CalendarFragment into fl_content when initData runs. When the fragment reports a detail
 * click, opens ConstellationDetailActivity with the sign name shown in tv_constellation, passed
 * under the key "constellation".
 */
package com.mivinex.fortune.main;

import android.os.Bundle;
import android.widget.TextView;

import com.mivinex.fortune.R;
import com.mivinex.fortune.base.BaseActivity;
import com.mivinex.fortune.calendar.CalendarFragment;
import com.mivinex.fortune.constellation.ConstellationDetailActivity;

/**
 * The main screen: hosts the home calendar and opens the detail of the sign it shows.
 */
public class MainActivity extends BaseActivity implements CalendarFragment.DetailListener {

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_activity;
    }

    @Override
    protected void initData() {
        // replace rather than add, so a repeated initData leaves a single calendar in the
        // container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, CalendarFragment.newInstance()).commit();
    }

    @Override
    public void onDetailClicked() {
        Bundle args = new Bundle();
        // The shown name is read from the fragment's view through the activity; findViewById
        // returns null if that view is not in the hierarchy yet.
        args.putString("constellation", ((TextView) findViewById(R.id.tv_constellation)).getText().toString());
        startActivity(ConstellationDetailActivity.class, args);
    }
}
