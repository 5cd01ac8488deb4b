package com.zaldarel.utils;

import java.util.ArrayList;
import java.util.List;

import app.models.Artist;
import app.models.Song;
import app.models.UserSession;

/**
 * The app's shared state: one static field per state. String fields start as "" since
 * {@code .equals} is called on them.
 */
public class PlaybackState {
    /** The songs the player plays, and the index of the current one. */
    public static ArrayList<Song> playQueue = new ArrayList<>();
    /**
     * Index into playQueue of the song now playing.
     */
    public static int currentPosition = 0;
    /** Which list filled the queue (a category, playlist id, ...), so the same list is not copied again. */
    public static String queueSource = "";
    /** Set when the queue was rebuilt, for the player to restart from it. */
    public static boolean queueChanged = false;
    /** True when the queue holds server songs, false for a local (offline) queue. */
    public static boolean isServerQueue = false;

    /**
     * Null until someone logs in.
     */
    public static UserSession currentUser;
    public static boolean isLoggedIn = false;
    public static boolean profileChanged = false;
    public static boolean isMainActivityRunning = false;

    public static String searchQuery = "";
    public static ArrayList<Artist> artists = new ArrayList<>();

    /** The server's address; when empty, ApiClient sets it from the string resource server_url. */
    public static String serverUrl = "";
    /** How many recent songs are listed. */
    public static String recentSongsLimit = "15";

    /** App settings, loaded from the server by LoadDataTask ("app_details"). */
    public static boolean isLoginEnabled = true;
    public static boolean downloadEnabled = true;
    public static boolean queueEnabled = true;
    public static boolean interstitialEnabled = false;
    public static int interstitialInterval = 0;
    public static String appName = "", appEmail = "", appWebsite = "", appDescription = "", appVersion = "";

    /** Item clicks counted by ApiClient.handleClick for the interstitial. */
    public static int clickCount = 0;

    /**
     * False once the list changed since it was queued: the queue no longer starts with its songs.
     */
    public static boolean queueStartsWith(List<Song> songs) {
        // A list longer than the queue cannot be its start; an empty list always passes.
        if (playQueue.size() < songs.size()) {
            return false;
        }
        for (int i = 0; i < songs.size(); i++) {
            // Compared by id only. Queue [a, b, c] with songs [a, b] gives true, with [a, c]
            // false.
            if (!playQueue.get(i).getId().equals(songs.get(i).getId())) {
                return false;
            }
        }
        return true;
    }
}
