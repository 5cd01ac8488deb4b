/*
 * Binds song tiles into a RecyclerView. Each row shows the title and artist and a cover loaded
 * through Picasso, and each bind attaches a fresh ItemListClickListener tied to the holder. That
 * listener reads the holder's adapter position at tap time and passes it to callback.onItemClick.
 * context, songs and callback are package-visible for that listener.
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

import app.callbacks.ApiProgressCallback;
import app.models.Song;

import java.util.ArrayList;

/**
 * A short row of song tiles (cover, title, artist); a tap reports the row's position to the callback.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemHolder> {

    Context context;
    ArrayList<Song> songs;
    /**
     * Package-visible because ItemListClickListener calls onItemClick on it.
     */
    ApiProgressCallback callback;

    public ItemListAdapter(Context context, ArrayList<Song> songs, ApiProgressCallback callback) {
        this.context = context;
        this.songs = songs;
        this.callback = callback;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_song, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.titleText.setText(songs.get(position).getTitle());
        holder.artistText.setText(songs.get(position).getArtist());
        Picasso.get().load(songs.get(position).getImage()).placeholder(R.drawable.placeholder_song).into(holder.image);
        // The listener keeps the holder rather than the bound position, so a row that moves
        // without being rebound still reports its current index.
        holder.itemView.setOnClickListener(new ItemListClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Holds the tile's two text views and its cover, looked up once when the holder is created.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        TextView titleText, artistText;
        ImageView image;

        ItemHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_home_song);
            artistText = view.findViewById(R.id.tv_home_song_artist);
            image = view.findViewById(R.id.iv_home_song);
        }
    }
}
