package com.zaldarel.utils;

import android.content.Context;

import media.core.listeners.ApiRefreshCallback;

/**
 * Ad consent. There is no consent service here, so an update request reports back at once.
 */
public class ConsentManager {
    final Context context;
    final ApiRefreshCallback callback;

    public ConsentManager(Context context, ApiRefreshCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestConsentUpdate() {
        callback.onRefresh();
    }
}
