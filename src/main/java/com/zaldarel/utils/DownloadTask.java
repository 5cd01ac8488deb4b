/*
 * Downloads one song's audio and records the saved copy in the downloads. onPreExecute shows a
 * start toast. doInBackground names the target file, streams the audio into it with
 * ServerApi.client, then posts a "song_download" request. onPostExecute records the song in the
 * downloads with its url replaced by the local file path, then shows a done or failed toast. A
 * null result from the background step means failure, and nothing is recorded.
 */
package com.zaldarel.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.zaldarel.tutucamilomusic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.models.Song;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves a song's audio in the app's music folder, counts the download on the server and records
 * the local copy in the downloads.
 */
class DownloadTask extends AsyncTask<String, String, File> {
    final Context context;
    final Song song;

    DownloadTask(Context context, Song song) {
        this.context = context;
        this.song = song;
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(context, R.string.download_started, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected File doInBackground(String... strings) {
        // The external music folder can be null when that storage is unavailable; the app's
        // internal files directory is then used.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        String url = song.getUrl();
        // The name is the url's last path segment. For example, song id "12" with
        // ".../a/track.m4a" gives "12.m4a", and a last segment without a dot gives "12.mp3".
        String name = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(folder == null ? context.getFilesDir() : folder,
                song.getId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".mp3"));
        // Try-with-resources closes the response on every path, including the early return.
        try (Response response = ServerApi.client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes a partly written file so a failed download leaves no copy behind.
            file.delete();
            return null;
        }
        // The count is posted only after the file is fully written. The song id goes in "s3", and
        // the result of this post is not checked.
        ServerApi.postRequest(PlaybackState.serverUrl, new ApiClient(context).buildRequest("song_download", 0,
                "", song.getId(), "", "", "", "", "", "", "", "", "", "", "", "", "", null));
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            new FavoritesStore(context).addDownload(song.withUrl(file.getAbsolutePath()));
        }
        Toast.makeText(context, file != null ? R.string.download_done : R.string.download_failed, Toast.LENGTH_SHORT).show();
    }
}
