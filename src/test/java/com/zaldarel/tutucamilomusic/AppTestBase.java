package com.zaldarel.tutucamilomusic;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.MusicServer;
import com.zaldarel.utils.PlaybackState;

/**
 * Base of the app's tests: one stand-in backend per test JVM on a free port,
 * the app's server address pointed at it before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The running stand-in backend (tests may seed or inspect it). */
    protected static MusicServer server;

    @Before
    public void pointAppAtServer() {
        // Guards the lazy start: one server per JVM, shared by every test class and never stopped
        // here.
        synchronized (AppTestBase.class) {
            if (server == null) {
                // Port 0 lets the system pick a free port; apiUrl reports the address.
                server = MusicServer.start(0);
            }
        }
        // Reset before every test because tests repoint it, such as at a dead port.
        PlaybackState.serverUrl = server.apiUrl();
    }

    /**
     * Runs the main looper and waits (AsyncTasks work on real threads) until the
     * condition holds; fails after about 10 seconds.
     */
    protected static void waitFor(Callable<Boolean> cond) {
        Exception last = null;
        // 200 rounds of 50 ms sleep, about 10 s of real time.
        for (int i = 0; i < 200; i++) {
            // Runs results posted back to the main thread before checking.
            ShadowLooper.idleMainLooper();
            try {
                if (Boolean.TRUE.equals(cond.call())) {
                    return;
                }
                // Only an exception from the final round becomes the failure's cause.
                last = null;
            } catch (Exception e) {
                last = e;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met within 10 s", last);
    }
}
