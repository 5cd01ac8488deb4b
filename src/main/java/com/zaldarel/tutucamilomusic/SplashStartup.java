package com.zaldarel.tutucamilomusic;

import com.zaldarel.utils.ApiClient;

import app.core.tasks.LoginTask;

/**
 * The splash's start task: signs a remembered user in again with the saved email and password;
 * SplashLoginListener moves the splash on from the reply.
 */
class SplashStartup {
    final SplashActivity activity;

    SplashStartup(SplashActivity activity) {
        this.activity = activity;
    }

    void start() {
        // A user who is not remembered sends nothing here. startMainFlow then posts the delayed
        // navigation instead.
        if (activity.isRemembered()) {
            ApiClient api = activity.apiClient;
            // The device id is s2, the saved email s11 and the password s12.
            new LoginTask(new SplashLoginListener(activity), api.buildRequest("user_login", 0, api.getDeviceId(),
                    "", "", "", "", "", "", "", "", activity.session.getEmail(), activity.session.getPassword(),
                    "", "", "", "", null)).execute();
        }
    }
}
