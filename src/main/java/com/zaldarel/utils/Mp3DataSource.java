/*
 * Serves one local audio file to ExoPlayer as a byte stream starting from a requested offset. open
 * seeks to the offset and works out how many bytes the request covers, read hands those bytes out
 * until the count reaches zero, and close releases the file. The transfer listener calls keep the
 * order initializing, started, then ended.
 */
package com.zaldarel.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * ExoPlayer data source reading one local audio file (a downloaded or offline song).
 */
public class Mp3DataSource extends BaseDataSource {
    final String path;
    RandomAccessFile file;
    Uri uri;
    long bytesRemaining;
    boolean opened;

    public Mp3DataSource(Context context, String path) {
        // false marks this as a non-network source for the transfer listeners.
        super(false);
        this.path = path;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        // Initializing is reported before the file is opened, and started only once the seek and
        // length are set.
        transferInitializing(dataSpec);
        file = new RandomAccessFile(path, "r");
        file.seek(dataSpec.position);
        // With no length given, the rest of the file is served: a 1000-byte file opened at 200
        // gives 800.
        bytesRemaining = dataSpec.length == C.LENGTH_UNSET ? file.length() - dataSpec.position : dataSpec.length;
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // A zero-length read returns 0 before the end check, so it never reports end of input.
        if (length == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // Never asks for more than the request still covers, so a bounded request stops at its own
        // end even inside a longer file.
        int read = file.read(buffer, offset, (int) Math.min(bytesRemaining, length));
        if (read < 0) {
            return C.RESULT_END_OF_INPUT;
        }
        bytesRemaining -= read;
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        try {
            if (file != null) {
                file.close();
            }
        } finally {
            file = null;
            // Only an opened source reports transferEnded, and only once, even when close runs
            // again or the file fails to close.
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }
}
