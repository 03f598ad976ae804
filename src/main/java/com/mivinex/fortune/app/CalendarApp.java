/*
 * Application entry point that sets up process-wide services once per process. attachBaseContext
 * installs MultiDex before onCreate runs. onCreate then stores the static instance and
 * initializes, in order, the shared initializer, the service manager, feedback, statistics and app
 * config with account setup, and finally registers the network-state receiver. Feedback and
 * statistics setup catch and ignore any exception, so a failure there does not stop startup.
 */
package com.mivinex.fortune.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.mivinex.android.base.netstatus.NetStateReceiver;

import unnamed.AppConfig;
import unnamed.Initializer;
import unnamed.ServiceManager;
import unnamed.Stats;

public class CalendarApp extends Application {
    /**
     * Set in onCreate, so it stays null until the application has been created.
     */
    private static CalendarApp instance;

    private void initConfig() {
        AppConfig.getInstance().setEnabled(true);
        initAccount();
    }

    private void initStats(Context context) {
        try {
            Stats.setAppName("fortune");
            Stats.init(context);
            Stats.setDebug(false);
        } catch (Exception e) {
        }
    }

    private void initAccount() {
        AppConfig.getInstance().setupAccount();
    }

    private void initExtras() {
    }

    private void initFeedback() {
        try {
            FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached and before onCreate, so classes in
        // secondary dex files can be loaded by the time initialization starts.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Initializer.init(this);
        ServiceManager.getInstance().init(this);
        initFeedback();
        initStats(this);
        initConfig();
        initExtras();
        NetStateReceiver.register(this);
    }
}
