/*
 * Feeds a RecyclerView grid of albums, with an optional loading row after the last album for paged
 * lists. While showLoading is true, getItemCount reserves one slot past the albums. isHeader marks
 * that slot, getItemViewType turns it into the progress type, and onCreateViewHolder inflates the
 * progress layout for it. onNoMoreData clears the flag and announces the removal of that same
 * slot, so the count and the notification agree. The album list is kept by reference, so entries
 * the caller appends are read on the next count or bind.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zaldarel.tutucamilomusic.R;

import app.models.Album;

import java.util.ArrayList;

/**
 * Album grid for paged lists. When built with paging on, a loading row follows the albums until
 * {@link #onNoMoreData()} says the last page has come.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type ids returned by getItemViewType: each album row is 1 and the loading row is 0.
     */
    private final int VIEW_TYPE_ALBUM = 1;
    private final int VIEW_TYPE_PROGRESS = 0;
    private ArrayList<Album> albums;
    /**
     * True while a loading row occupies the slot after the last album; it starts as the
     * constructor's paged flag.
     */
    private boolean showLoading;

    public AlbumAdapter(Context context, ArrayList<Album> albums, boolean paged) {
        this.albums = albums;
        this.showLoading = paged;
    }

    public Album getItem(int position) {
        return albums.get(position);
    }

    /**
     * The loading row sits after the last album and spans the whole grid.
     */
    public boolean isHeader(int position) {
        // With 5 albums the loading row is position 5; that position only exists while showLoading
        // is true.
        return position == albums.size();
    }

    /**
     * Removes the loading row once a page comes back empty.
     */
    public void onNoMoreData() {
        // The guard keeps a second call from announcing the removal of a row that is already gone.
        if (showLoading) {
            showLoading = false;
            // Notified after the flag is cleared, so getItemCount already returns albums.size()
            // when the list asks; with 5 albums, position 5 is removed.
            notifyItemRemoved(albums.size());
        }
    }

    /**
     * The albums grid's name for {@link #onNoMoreData()}.
     */
    public void hideHeader() {
        onNoMoreData();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ALBUM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ALBUM) {
            return new AlbumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_album_grid, parent, false));
        }
        return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress holders need no binding; only album rows get a name and a cover.
        if (holder instanceof AlbumHolder) {
            ((AlbumHolder) holder).nameText.setText(albums.get(position).getName());
            Picasso.get().load(albums.get(position).getImage()).placeholder(R.drawable.placeholder_song).into(((AlbumHolder) holder).image);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 albums with paging on give 6 rows, and 5 rows after onNoMoreData.
        return showLoading ? albums.size() + 1 : albums.size();
    }

    class AlbumHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView image;

        AlbumHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_album_grid);
            image = view.findViewById(R.id.iv_album_grid);
        }
    }

    private static class ProgressHolder extends RecyclerView.ViewHolder {

        ProgressHolder(View view) {
            super(view);
        }
    }
}
