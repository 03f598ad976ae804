package com.mivinex.fortune.splash;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivinex.fortune.R;
import com.mivinex.fortune.base.BaseActivity;
import com.mivinex.fortune.main.MainActivity;
import com.mivinex.fortune.splash.gdt.GdtSplashFragment;
import com.mivinex.fortune.splash.self.SelfSplashFragment;

import unnamed.AdManager;
import unnamed.SplashCallback;

/**
 * The launcher: shows the app's own splash ads when the ad config enables them, the GDT splash
 * otherwise, then opens the main screen.
 */
public class SplashActivity extends BaseActivity implements SplashCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.app_splash_activity;
    }

    @Override
    protected void initData() {
        Fragment fragment = AdManager.getInstance().isSplashEnabled()
                ? SelfSplashFragment.newInstance() : GdtSplashFragment.newInstance("YOUR_GDT_POS_ID");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    @Override
    public void onSplashFinished() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
