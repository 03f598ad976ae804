/*
 * Fans connectivity broadcasts out to EventHub observers held in one static list for the whole
 * process. register must be called with the Application before any change is delivered.
 * registerObserver adds a hub at most once, and each broadcast passes the current network type to
 * every registered hub.
 */
package com.mivinex.android.base.netstatus;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventHub;
import unnamed.NetworkUtils;

/**
 * Listens for connectivity changes and tells each registered EventHub the new network state.
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static final List<EventHub> observers = new ArrayList<>();

    public static void register(Application application) {
        // Each call registers a new receiver instance, so calling it twice delivers every change
        // twice.
        application.registerReceiver(new NetStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void registerObserver(EventHub observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Iterating a copy lets an observer register another hub during its callback without a
        // ConcurrentModificationException.
        for (EventHub observer : new ArrayList<>(observers)) {
            observer.onNetworkChanged(NetworkUtils.getNetworkType(context));
        }
    }
}
