package com.zaldarel.utils;

import android.content.Context;

import media.core.listeners.ConsentUpdateListener;

/**
 * Ad consent. There is no consent service here, so an update request reports back at once.
 */
public class ConsentManager {
    final Context context;
    final ConsentUpdateListener callback;

    public ConsentManager(Context context, ConsentUpdateListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestConsentUpdate() {
        // This runs synchronously, so the listener is called on the caller's thread before this
        // method returns.
        callback.onRefresh();
    }
}
