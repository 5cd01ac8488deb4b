/*
 * Builds the downloads screen. The song list is read once from FavoritesStore when the view is
 * created and handed to a vertical SongAdapter. Row taps go to DownloadsItemListener, which routes
 * them through the ApiClient built here; that client was built with DownloadsPlayListener, which
 * plays from the same songs list. When the list is empty, a no-data message is added with its
 * retry button hidden.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.FavoritesStore;

import app.adapters.SongAdapter;
import app.models.Song;

import java.util.ArrayList;

/**
 * The downloaded songs; MainActivity opens it once storage may be read. A tap plays the song from
 * its file.
 */
public class DownloadsFragment extends Fragment {
    SongAdapter adapter;
    /**
     * Also serves as the queue source key: DownloadsPlayListener rebuilds the play queue only when
     * the current source differs from this value.
     */
    String category = "downloads";
    ApiClient songLoader;
    ArrayList<Song> songs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        songLoader = new ApiClient(getActivity(), new DownloadsPlayListener(this));
        songs = new FavoritesStore(getActivity()).getDownloads();
        RecyclerView recyclerView = view.findViewById(R.id.rv_songs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SongAdapter(getActivity(), songs, new DownloadsItemListener(this), category);
        recyclerView.setAdapter(adapter);
        if (songs.isEmpty()) {
            FrameLayout emptyView = view.findViewById(R.id.fl_empty);
            emptyView.setVisibility(View.VISIBLE);
            View empty = inflater.inflate(R.layout.layout_err_nodata, emptyView, false);
            ((TextView) empty.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.err_no_songs_found));
            // This screen has no reload path, so the retry button is hidden.
            empty.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyView.addView(empty);
        }
        return view;
    }
}
