package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for StartApp's SDKAdPreferences: the targeting values handed to StartAppSDK.init.
 */
public class SDKAdPreferences {
    int age;
    Gender gender;

    public enum Gender {
        MALE, FEMALE
    }

    public SDKAdPreferences setAge(int age) {
        this.age = age;
        return this;
    }

    public SDKAdPreferences setGender(Gender gender) {
        this.gender = gender;
        return this;
    }
}
