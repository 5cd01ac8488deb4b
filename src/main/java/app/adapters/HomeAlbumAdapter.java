/*
 * Binds home-screen album tiles into a RecyclerView. Each row inflates the home album layout,
 * shows the album's name and loads its image through Picasso behind a placeholder. The list is
 * kept by reference, and its size is the row count; no click listener is set here.
 */
package app.adapters;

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
 * The home screen's row of album tiles; taps are caught by the list's item touch listener.
 */
public class HomeAlbumAdapter extends RecyclerView.Adapter<HomeAlbumAdapter.AlbumHolder> {

    private ArrayList<Album> albums;

    public HomeAlbumAdapter(ArrayList<Album> albums) {
        this.albums = albums;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_album, parent, false);
        return new AlbumHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        holder.nameText.setText(albums.get(position).getName());
        // Picasso shows the placeholder until the image arrives and replaces any earlier load
        // aimed at this recycled ImageView.
        Picasso.get().load(albums.get(position).getImage()).placeholder(R.drawable.placeholder_song).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Looks up the tile's views once per holder, so binding does not search the layout again.
     */
    class AlbumHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView image;

        AlbumHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_home_album);
            image = view.findViewById(R.id.iv_home_album);
        }
    }
}
