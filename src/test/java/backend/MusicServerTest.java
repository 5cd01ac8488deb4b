package backend;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in backend's rules, through real multipart requests as the app sends them. */
public class MusicServerTest {

    private static MusicServer server;

    @BeforeClass
    public static void startServer() {
        server = MusicServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Posts action and page with the given slot/value pairs; returns the reply. */
    private static JSONObject post(String action, int page, String... slots) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("action", action).addFormDataPart("page", String.valueOf(page));
        for (int i = 0; i < slots.length; i += 2) {
            body.addFormDataPart(slots[i], slots[i + 1]);
        }
        Response response = new OkHttpClient().newCall(
                new Request.Builder().url(server.apiUrl()).post(body.build()).build()).execute();
        JSONObject reply = new JSONObject(response.body().string());
        assertEquals("1", reply.getString("status"));
        return reply;
    }

    private static List<String> names(JSONArray items, String key) throws Exception {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < items.length(); i++) {
            names.add(items.getJSONObject(i).getString(key));
        }
        return names;
    }

    @Test
    public void pagesHoldTenAndEndWithAnEmptyList() throws Exception {
        assertEquals(10, post("all_songs", 1).getJSONArray("data").length());
        assertEquals(4, post("all_songs", 2).getJSONArray("data").length());
        assertEquals(0, post("all_songs", 3).getJSONArray("data").length());
        assertEquals("14", post("latest", 1).getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals(0, post("playlist_songs", 2, "s6", "1").getJSONArray("data").length());
    }

    @Test
    public void loginRefusesWrongPasswordAndUnknownEmail() throws Exception {
        server.addUser("Ana", "ana@example.com", "secret", "555");
        JSONObject wrong = post("user_login", 0, "s11", "ana@example.com", "s12", "Secret");
        assertEquals("0", wrong.getString("code"));
        assertEquals("Wrong email or password", wrong.getString("message"));
        assertEquals("0", post("user_login", 0, "s11", "nobody@example.com", "s12", "secret").getString("code"));
        JSONObject ok = post("user_login", 0, "s11", "ana@example.com", "s12", "secret");
        assertEquals("1", ok.getString("code"));
        assertEquals("Ana", ok.getString("name"));
        assertEquals("-1", post("user_profile", 0, "s15", "999").getString("code"));
    }

    @Test
    public void registerAndProfileEditRefuseAnEmailInUse() throws Exception {
        JSONObject first = post("user_register", 0, "s13", "Ben", "s11", "ben@example.com", "s12", "pw", "s8", "1");
        assertEquals("1", first.getString("code"));
        JSONObject again = post("user_register", 0, "s13", "Ben2", "s11", "BEN@example.com", "s12", "pw2", "s8", "2");
        assertEquals("0", again.getString("code"));
        assertEquals("Email already registered", again.getString("message"));
        String other = server.addUser("Cy", "cy@example.com", "pw", "3");
        assertEquals("0", post("profile_edit", 0, "s15", other, "s11", "ben@example.com").getString("code"));
        assertEquals("1", post("user_login", 0, "s11", "ben@example.com", "s12", "pw").getString("code"));
    }

    @Test
    public void ratingReturnsTheAverageAndReplacesAUsersEarlierRating() throws Exception {
        String user = server.addUser("Di", "di@example.com", "pw", "4");
        // song 5 ships with 3 votes of 5
        JSONObject low = post("song_rating", 0, "s3", "5", "s15", user, "s7", "1");
        assertEquals("4", low.getString("rate"));
        assertEquals("4", low.getString("total_rate"));
        JSONObject high = post("song_rating", 0, "s3", "5", "s15", user, "s7", "5");
        assertEquals("5", high.getString("rate"));
        assertEquals("4", high.getString("total_rate"));
        JSONObject song = post("single_song", 0, "s3", "5", "s15", user).getJSONArray("data").getJSONObject(0);
        assertEquals("5", song.getString("user_rate"));
        assertEquals("-1", post("song_rating", 0, "s3", "5", "s15", "999", "s7", "3").getString("code"));
    }

    @Test
    public void searchMatchesTextInTitlesArtistsAndAlbums() throws Exception {
        JSONObject all = post("search", 0, "s4", "TIDE");
        // by the artist's name and by the title; 3 each at most
        assertEquals("[Northern Wire, Salt and Static, Neon Tide]", names(all.getJSONArray("songs"), "title").toString());
        assertEquals("[The Low Tides]", names(all.getJSONArray("artists"), "name").toString());
        assertEquals(0, all.getJSONArray("albums").length());
        assertEquals("[Blue Hours]", names(post("song_search", 1, "s4", "blue", "s5", "album")
                .getJSONArray("data"), "name").toString());
        assertEquals("[Blue Hour Waltz]", names(post("song_search", 1, "s4", "waltz", "s5", "song")
                .getJSONArray("data"), "title").toString());
    }
}
