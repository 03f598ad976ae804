/*
 * Adds Umeng session reporting to BaseAppCompatActivity: each resume and pause of a subclass is
 * passed to MobclickAgent after the framework's own handling.
 */
package com.mivinex.fortune.analysis.ui;

import com.mivinex.android.base.ui.BaseAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Reports each activity's resume and pause to Umeng analytics.
 */
public abstract class UmengAnalysisAppCompatActivity extends BaseAppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
