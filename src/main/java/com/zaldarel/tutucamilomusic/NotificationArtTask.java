/*
 * Background work for the current song: it sends a "single_song" request with the device id and
 * the song's id, loads the song's image into the service, and reposts the player notification with
 * that image.
 */
package com.zaldarel.tutucamilomusic;

import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.zaldarel.utils.PlaybackState;

class NotificationArtTask extends AsyncTask<String, String, String> {
    final PlayerService service;

    NotificationArtTask(PlayerService playerService) {
        service = playerService;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            String deviceId = Settings.Secure.getString(service.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // Both reads of playQueue use currentPosition, so that index must exist; any exception
            // stops the later steps and is only printed.
            com.zaldarel.utils.ServerApi.postRequest(PlaybackState.serverUrl
                    , service.apiClient.buildRequest("single_song",
                            0, deviceId, PlaybackState.playQueue.get( PlaybackState.currentPosition).getId(), "", "", "", "",
                            "", "", "", "", "", "", "", "", "", null));


            service.loadNotificationImage(PlaybackState.playQueue.get( PlaybackState.currentPosition).getImageUrl());



            // Android 8.0 and later show the art as the builder's large icon, and older versions
            // set it in both custom views.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.notificationBuilder.setLargeIcon( service.albumArt);
            } else {
                 service.notificationViews.setImageViewBitmap(R.id.imageView_noti,  service.albumArt);
                 service.statusBarViews.setImageViewBitmap(R.id.status_bar_album_art,  service.albumArt);
            }

             // Reusing id 101 replaces the posted notification.
             service.notificationManager.notify(101,  service.notificationBuilder.build());


        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;


    }
}
