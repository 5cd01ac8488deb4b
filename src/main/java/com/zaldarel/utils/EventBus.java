package com.zaldarel.utils;

/**
 * Holder of the app's one event bus.
 */
public class EventBus {
    public static org.greenrobot.eventbus.EventBus getInstance() {
        // Every caller gets greenrobot's default bus, so posts and subscribers all meet on one
        // instance.
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
