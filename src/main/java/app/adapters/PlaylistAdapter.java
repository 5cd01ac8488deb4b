/*
 * Binds playlist tiles and loading rows into a RecyclerView; a null entry in the list marks a
 * loading row. getItemViewType tells the two apart with a null check. Playlist rows show a name
 * and an image and, when a callback was given, get tap and option-menu listeners. getFilter
 * narrows the shown list by name: each pass searches allPlaylists, the list given at construction,
 * and publishResults swaps the playlists reference and redraws. Each adapter makes its own
 * FavoritesStore from the context.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.FavoritesStore;
import com.squareup.picasso.Picasso;

import app.callbacks.ApiProgressCallback;
import app.models.PlaylistItem;

import java.util.ArrayList;

/**
 * Playlist tiles; a null entry stands for the loading row. With a row callback the tiles are the
 * user's own playlists (online ones, else offline ones) and carry a remove menu; without one they
 * are the server's playlists and taps are left to the screen.
 */
public class PlaylistAdapter extends RecyclerView.Adapter {

    /**
     * The list currently shown. It starts as the same object as allPlaylists and is replaced by
     * each filter result.
     */
    ArrayList<PlaylistItem> playlists;
    /**
     * The unfiltered list that every filter pass searches; an empty query shows it again
     * unchanged.
     */
    private ArrayList<PlaylistItem> allPlaylists;
    private final int VIEW_TYPE_PLAYLIST = 1;
    private final int VIEW_TYPE_PROGRESS = 0;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private PlaylistFilter filter;
    /** The progress bar of this adapter's last loading row. */
    private ProgressBar progressBar;
    Context context;
    ApiProgressCallback callback;
    FavoritesStore playlistStore;
    boolean online;

    public PlaylistAdapter(Context context, ArrayList<PlaylistItem> playlists, ApiProgressCallback callback, boolean online) {
        this.context = context;
        this.playlists = playlists;
        this.allPlaylists = playlists;
        this.callback = callback;
        this.online = online;
        playlistStore = new FavoritesStore(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_PLAYLIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_playlist, parent, false);
            return new PlaylistHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
        return new ProgressHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistHolder) {
            PlaylistHolder playlistHolder = (PlaylistHolder) holder;
            // A PlaylistHolder is only made for non-null entries, so item is never the loading
            // marker here.
            PlaylistItem item = playlists.get(position);
            playlistHolder.title.setText(item.getName());
            // Picasso rejects an empty path, so a missing or empty image goes straight to the
            // placeholder without a load.
            if (item.getImage() == null || item.getImage().isEmpty()) {
                playlistHolder.image.setImageResource(R.drawable.placeholder_song);
            } else {
                Picasso.get().load(item.getImage()).placeholder(R.drawable.placeholder_song).into(playlistHolder.image);
            }
            // The callback is fixed for the adapter's lifetime, so every playlist row takes the
            // same branch.
            if (callback != null) {
                playlistHolder.itemView.setOnClickListener(new PlaylistPlayClickListener(this, playlistHolder));
                playlistHolder.optionButton.setOnClickListener(new PlaylistMenuClickListener(this, playlistHolder));
            } else {
                // GONE rather than INVISIBLE, so the hidden button takes up no space; no tap
                // listener is set in this branch.
                playlistHolder.optionButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Loading rows count too, since they are null entries in the same list.
        return playlists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return playlists.get(position) != null ? VIEW_TYPE_PLAYLIST : VIEW_TYPE_PROGRESS;
    }

    public PlaylistItem getItem(int position) {
        return playlists.get(position);
    }

    /**
     * True for the null entries that stand for loading rows.
     */
    public boolean isPlaceholder(int position) {
        return playlists.get(position) == null;
    }

    /**
     * Hides the loading row's spinner, if one was ever shown.
     */
    public void hideProgress() {
        // progressBar is only set once a loading holder has been created, so before then this does
        // nothing; after that it reaches only the newest such holder.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new PlaylistFilter();
        }
        return filter;
    }

    /**
     * Anchors the playlist menu at the row's option button; the remove listener receives the
     * position as it stands when the menu opens.
     */
    void showPopupMenu(ImageView optionButton, int position) {
        PopupMenu popup = new PopupMenu(context, optionButton);
        popup.getMenuInflater().inflate(R.menu.popup_playlist, popup.getMenu());
        popup.setOnMenuItemClickListener(new PlaylistRemoveMenuListener(this, position));
        popup.show();
    }

    class PlaylistHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image, optionButton;

        PlaylistHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_playlist);
            image = view.findViewById(R.id.iv_playlist);
            optionButton = view.findViewById(R.id.iv_playlist_option);
        }
    }

    private class ProgressHolder extends RecyclerView.ViewHolder {
        private ProgressHolder(View view) {
            super(view);
            // Each new loading holder overwrites the adapter's progressBar, which is why
            // hideProgress reaches only the most recent one.
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Case-insensitive substring match on names against the full list.
     */
    private class PlaylistFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Both sides are lower-cased, so the match ignores case: the query "rock" matches the
            // name "Classic Rock".
            String filterString = charSequence.toString().toLowerCase();
            FilterResults results = new FilterResults();
            if (filterString.length() > 0) {
                ArrayList<PlaylistItem> filteredList = new ArrayList<>();
                for (PlaylistItem item : allPlaylists) {
                    // Null loading entries are skipped, so a filtered result never contains a
                    // loading row.
                    if (item != null && item.getName().toLowerCase().contains(filterString)) {
                        filteredList.add(item);
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
            } else {
                // An empty query brings back the full list, loading rows included.
                results.values = allPlaylists;
                results.count = allPlaylists.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // The shown list now refers to the filter's result; with an empty query that is the
            // very object held in allPlaylists.
            playlists = (ArrayList<PlaylistItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
