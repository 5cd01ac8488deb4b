/*
 * Keeps the login in the private "session" shared preferences. saveLoginDetails writes the user's
 * id, name, email, password and remember-me choice together, while the logged-in flag is written
 * only by setLoggedIn. The getters return false or "" for keys that were never saved.
 */
package com.zaldarel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.models.UserSession;

/**
 * The saved login: remember me, the user, email and password, and whether someone is logged in.
 */
public class SessionManager {
    final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * Saves the user with the password and the remember-me choice.
     */
    public void saveLoginDetails(UserSession user, boolean rememberMe, String password) {
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // getters see the new values straight away.
        prefs.edit().putString("id", user.getId()).putString("name", user.getName())
                .putString("email", user.getEmail()).putString("password", password)
                .putBoolean("remember", rememberMe).apply();
    }

    public boolean isRememberMe() {
        return prefs.getBoolean("remember", false);
    }

    public void setRememberMe(boolean rememberMe) {
        prefs.edit().putBoolean("remember", rememberMe).apply();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        // Separate from the saved user: setting this to false leaves the id, name, email and
        // password stored.
        prefs.edit().putBoolean("logged_in", loggedIn).apply();
    }

    public String getUserId() {
        return prefs.getString("id", "");
    }

    public String getName() {
        return prefs.getString("name", "");
    }

    public String getEmail() {
        return prefs.getString("email", "");
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }
}
