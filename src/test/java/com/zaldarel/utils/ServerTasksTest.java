package com.zaldarel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.zaldarel.tutucamilomusic.AppTestBase;
import com.zaldarel.tutucamilomusic.InterstitialActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.callbacks.ApiListCallback;
import app.callbacks.SongPlayListener;
import app.core.tasks.LoginTask;
import app.models.Song;
import app.tasks.SongsTask;
import app.tasks.LoadDataTask;
import app.tasks.RatingTask;
import media.core.listeners.ApiLoginCallback;
import media.core.listeners.ApiRatingCallback;
import media.core.listeners.ApiResultCallback;
import okhttp3.MultipartBody;
import okio.Buffer;

/**
 * ApiClient's request and click gate, and the tasks' reading of the stand-in server's replies.
 */
public class ServerTasksTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    final ApiClient api = new ApiClient(app);

    /** Records whatever reply a task hands back. */
    static class Reply implements ApiListCallback<Song>, ApiLoginCallback, ApiRatingCallback, ApiResultCallback, SongPlayListener {
        boolean started, done;
        String status, code, message, userId;
        ArrayList<Song> list;
        int rating = -1, clicks;

        public void onStart() {
            started = true;
        }

        public void onEnd(String status, String code, String message, ArrayList<Song> list) {
            this.list = list;
            onResult(status, code, message);
        }

        public void onLogin(String status, String code, String message, String userId, String userName) {
            this.userId = userId;
            onResult(status, code, message);
        }

        public void onRating(String status, String code, String message, int rating) {
            this.rating = rating;
            onResult(status, code, message);
        }

        public void onResult(String status, String code, String message) {
            this.status = status;
            this.code = code;
            this.message = message;
            done = true;
        }

        public void onItemClick(int position, String type) {
            clicks++;
        }
    }

    Reply latest(int page) {
        Reply reply = new Reply();
        new SongsTask(reply, api.buildRequest("latest", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", null)).execute();
        assertTrue(reply.started);
        waitFor(() -> reply.done);
        return reply;
    }

    @Test
    public void requestCarriesEachSlotUnderItsNameAndTheFileAsImage() throws Exception {
        File file = File.createTempFile("pic", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        MultipartBody body = (MultipartBody) api.buildRequest("user_login", 2, "dev", "", "", "", "", "", "",
                "", "", "me@x.org", "pw", "", "", "u7", "msg", file);
        ArrayList<String> parts = new ArrayList<>();
        for (MultipartBody.Part part : body.parts()) {
            Buffer buffer = new Buffer();
            part.body().writeTo(buffer);
            parts.add(part.headers().get("Content-Disposition").replaceAll("form-data; name=\"([^\"]*)\".*", "$1")
                    + "=" + buffer.readUtf8());
        }
        assertEquals(18, parts.size());
        assertEquals("action=user_login", parts.get(0));
        assertEquals("page=2", parts.get(1));
        assertEquals("s2=dev", parts.get(2));
        assertEquals("s11=me@x.org", parts.get(11));
        assertEquals("s12=pw", parts.get(12));
        assertEquals("s15=u7", parts.get(15));
        assertEquals("s16=msg", parts.get(16));
        assertEquals("image=\u0001\u0002\u0003", parts.get(17));
        assertTrue(body.parts().get(17).headers().get("Content-Disposition").contains("filename=\"" + file.getName()));
    }

    @Test
    public void listReplyIsReadIntoSongsPageByPageUntilAnEmptyPage() {
        Reply first = latest(1);
        assertEquals("1", first.status);
        assertEquals(10, first.list.size());
        Song song = first.list.get(0);
        assertTrue(song.getUrl().startsWith("http://127.0.0.1"));
        assertTrue(song.getImage().startsWith("http://"));
        assertTrue(!song.getId().isEmpty() && !song.getTitle().isEmpty() && !song.getArtist().isEmpty());
        assertEquals(4, latest(2).list.size());
        Reply end = latest(3);
        assertEquals("1", end.status);
        assertEquals(0, end.list.size());
    }

    @Test
    public void refusalAndUnauthorisedCodesReachTheCallback() {
        Reply login = new Reply();
        new LoginTask(login, api.buildRequest("user_login", 0, "", "", "", "", "", "", "", "", "", "nobody@x.org",
                "bad", "", "", "", "", null)).execute();
        waitFor(() -> login.done);
        assertEquals("1", login.status);
        assertEquals("0", login.code);
        assertEquals("Wrong email or password", login.message);
        assertEquals("", login.userId);

        Reply rating = new Reply();
        new RatingTask(rating, api.buildRequest("song_rating", 0, "", "1", "", "", "", "4", "", "", "", "", "", "", "",
                "no-such-user", "", null)).execute();
        waitFor(() -> rating.done);
        assertEquals("-1", rating.code);
        assertEquals(0, rating.rating);
    }

    @Test
    public void unreachableServerGivesStatusZeroAndNoItems() {
        PlaybackState.serverUrl = "http://127.0.0.1:1/api";
        Reply reply = latest(1);
        assertEquals("0", reply.status);
        assertEquals(0, reply.list.size());
    }

    @Test
    public void appSettingsAreLoadedIntoPlaybackState() {
        PlaybackState.interstitialEnabled = false;
        PlaybackState.interstitialInterval = 0;
        Reply reply = new Reply();
        new LoadDataTask(app, reply).execute();
        waitFor(() -> reply.done);
        assertTrue(PlaybackState.interstitialEnabled);
        assertEquals(3, PlaybackState.interstitialInterval);
        assertEquals("Tutu Camilo Music", PlaybackState.appName);
    }

    @Test
    public void interstitialShowsOnEveryThirdClickAndEveryClickOpensTheItem() {
        PlaybackState.interstitialEnabled = true;
        PlaybackState.interstitialInterval = 3;
        PlaybackState.clickCount = 0;
        Reply listener = new Reply();
        ApiClient client = new ApiClient(app, listener);
        client.handleClick(0, "");
        client.handleClick(1, "");
        assertNull(shadowOf(app).getNextStartedActivity());
        client.handleClick(2, "");
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertNotNull(ad);
        assertEquals(InterstitialActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(3, listener.clicks);
        PlaybackState.interstitialEnabled = false;
        client.handleClick(3, "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
