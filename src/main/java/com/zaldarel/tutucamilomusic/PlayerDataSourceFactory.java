/*
 * Gives ExoPlayer a new MP3 data source for one fixed file each time it asks, built on the
 * service's application context.
 */
package com.zaldarel.tutucamilomusic;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;

class PlayerDataSourceFactory implements DataSource.Factory {

    final PlayerService service;
    final String filePath;

    PlayerDataSourceFactory(PlayerService playerService, String chosenFilePath) {
        this.service = playerService;
        this.filePath = chosenFilePath;
    }

    @Override
    public DataSource createDataSource() {
        // A relative path is made absolute against the process working directory.
        return new com.zaldarel.utils.Mp3DataSource(service.getApplicationContext(), new File(filePath)
                .getAbsolutePath());
    }
}
