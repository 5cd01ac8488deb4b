/*
 * Binds songs with check boxes and keeps the selection in a boolean array that runs parallel to
 * the song list and is sized at construction. Binding sets each check box from the array.
 * SelectSongRowClickListener flips one entry per tap, and selectAll fills the whole array and
 * redraws. getSelectedSongs walks the array in order to collect the chosen songs, and
 * getSelectedCount counts that list.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.R;

import app.callbacks.ApiProgressCallback;
import app.models.Song;

import java.util.ArrayList;

/**
 * Songs with a check box each; the callback hears of every change to the selection.
 */
public class SelectSongAdapter extends RecyclerView.Adapter<SelectSongAdapter.SelectHolder> {
    final ArrayList<Song> songs;
    /**
     * selected[i] belongs to songs.get(i); both must keep the same length, and every entry starts
     * false.
     */
    final boolean[] selected;
    final ApiProgressCallback callback;

    public SelectSongAdapter(ArrayList<Song> songs, ApiProgressCallback callback) {
        this.songs = songs;
        // Sized once, from the songs present now, so the song list must not grow after
        // construction.
        this.selected = new boolean[songs.size()];
        this.callback = callback;
    }

    public void selectAll(boolean select) {
        // Sets every entry, then redraws all rows so the visible check boxes follow.
        java.util.Arrays.fill(selected, select);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        // Builds the whole selection list just to count it: 3 checked out of 10 songs gives 3.
        return getSelectedSongs().size();
    }

    public ArrayList<Song> getSelectedSongs() {
        ArrayList<Song> list = new ArrayList<>();
        // Walks in song order, so the result keeps the list's order rather than the order of the
        // taps.
        for (int i = 0; i < songs.size(); i++) {
            if (selected[i]) {
                list.add(songs.get(i));
            }
        }
        return list;
    }

    @Override
    public SelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectHolder holder, int position) {
        holder.titleText.setText(songs.get(position).getTitle());
        holder.artistText.setText(songs.get(position).getArtist());
        // Set on every bind because a recycled holder still shows the previous row's check state.
        holder.checkBox.setChecked(selected[position]);
        holder.itemView.setOnClickListener(new SelectSongRowClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    class SelectHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView titleText, artistText;

        SelectHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cb_select_song);
            titleText = view.findViewById(R.id.tv_select_song_title);
            artistText = view.findViewById(R.id.tv_select_song_artist);
        }
    }
}
