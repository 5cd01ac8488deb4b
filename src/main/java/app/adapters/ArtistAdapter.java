/*
 * Binds a list of artists into RecyclerView rows, each showing the artist's name and an image
 * loaded by Picasso. onCreateViewHolder inflates the row layout, and ArtistHolder looks up its
 * views once. onBindViewHolder then fills those views from the entry at the row's position in the
 * list given to the constructor.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.models.Artist;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistHolder> {

    private ArrayList<Artist> artists;

    public ArtistAdapter(ArrayList<Artist> artists) {
        this.artists = artists;
    }

    @Override
    public void onBindViewHolder(ArtistAdapter.ArtistHolder holder, int position) {

        holder.nameText.setText(artists.get(position).getName());

        // Picasso shows the placeholder while the image downloads; calling into() on a recycled
        // ImageView replaces any earlier request for that view.
        RequestCreator creator = Picasso.get()
                .load(artists.get(position).getImage());

        creator.placeholder(R.drawable.placeholder_artist);
        creator.into(holder.image);
    }

    @Override
    public ArtistAdapter.ArtistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_artist, parent, false);
        return new ArtistHolder(view);
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows before it are added or removed.
        return position;
    }

    class ArtistHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        RoundedImageView image;

        ArtistHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_home_artist);
            image = view.findViewById(R.id.iv_home_artist);
        }
    }
}
