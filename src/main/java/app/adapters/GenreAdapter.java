/*
 * Shows genres as circular tiles followed by a loading row, and filters them by name. genres is
 * the displayed list and allGenres is the full one. Both start as the constructor's list, and the
 * filter swaps genres between a filtered copy and allGenres. Creating a ProgressHolder stores its
 * bar in the adapter's progressBar field, which hideProgress and the bind step use to hide the
 * spinner.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.models.CategoryItem;

import java.util.ArrayList;

public class GenreAdapter extends RecyclerView.Adapter {

    /**
     * Both fields hold the caller's list object itself, so the caller's later additions appear in
     * both until a filter result replaces genres.
     */
    private ArrayList<CategoryItem> genres, allGenres;
    private int itemSize = 0;
    private final int VIEW_TYPE_GENRE = 1;
    private final int VIEW_TYPE_PROGRESS = 0;
    private GenreFilter filter;
    /** The progress bar of this adapter's last loading row. */
    private ProgressBar progressBar;

    public GenreAdapter(Context context, ArrayList<CategoryItem> genreList) {
        this.genres = genreList;
        this.allGenres = genreList;
        itemSize = new ApiClient(context).calculateItemSize(3, 20);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_GENRE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cat, parent, false);
            return new GenreHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressHolder(view);
        }
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new GenreFilter();
        }
        return filter;
    }

    /**
     * Hides the progress bar of this adapter's last loading row, if it made one.
     */
    public void hideProgress() {
        // Does nothing until a loading row has been created, because progressBar stays null before
        // that.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public CategoryItem getGenre(int position) {
        // Indexes the displayed list, which differs from allGenres while a filter is active.
        return genres.get(position);
    }

    public boolean isPlaceholder(int position) {
        return genres.get(position) == null;
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (genres.get(position) != null) {
            return VIEW_TYPE_GENRE;
        } else {
            return VIEW_TYPE_PROGRESS;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Sizes are set on each bind because holders are reused. Half the side as corner radius
        // makes the card and image round; for example, side 300 gives radius 150.
        if (holder instanceof GenreHolder) {

            ((GenreHolder) holder).selectionView.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
            ((GenreHolder) holder).image.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
            ((GenreHolder) holder).card.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            ((GenreHolder) holder).card.setRadius(itemSize / 2);
            ((GenreHolder) holder).image.setCornerRadius(itemSize / 2);

            ((GenreHolder) holder).title.setText(genres.get(position).getName());
            ((GenreHolder) holder).image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            RequestCreator creator = Picasso.get().load(genres.get(position).getImage());
            creator.placeholder(R.drawable.placeholder_artist);
            creator.into(((GenreHolder) holder).image);

        } else {
            // When the loading row is the only row, no genres are listed, so its spinner is
            // hidden. progressBar is already set at this point because the ProgressHolder
            // constructor ran before this bind.
            if (getItemCount() == 1) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    class GenreHolder extends RecyclerView.ViewHolder {

        TextView title;
        RoundedImageView image;
        CardView card;
        LinearLayout textContainer;
        View selectionView;

        GenreHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_cat);
            image = view.findViewById(R.id.iv_cat);
            card = view.findViewById(R.id.cv_cat);
            textContainer = view.findViewById(R.id.ll);
            selectionView = view.findViewById(R.id.view_cat);
        }
    }

    /**
     * Declared inner rather than static so its constructor can write the adapter's progressBar;
     * each new loading holder replaces the previous one.
     */
    private class ProgressHolder extends RecyclerView.ViewHolder {
        private ProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * performFiltering runs on a worker thread and publishResults on the main thread, so the
     * displayed list changes only in publishResults.
     */
    private class GenreFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            // Lower-casing both sides makes the match case-insensitive: "pop" matches "Pop" and
            // "K-Pop".
            String filterString = charSequence.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // A non-empty query builds a new list in allGenres order. An empty query returns
            // allGenres itself, which restores the full list with its loading row.
            if (filterString.toString().length() > 0) {
                ArrayList<CategoryItem> filteredList = new ArrayList<>();

                for (int i = 0, l = allGenres.size(); i < l; i++) {
                    // The loading row (null) matches no query.
                    String nameString = allGenres.get(i) == null ? "" : allGenres.get(i).getName();
                    if (nameString.toLowerCase().contains(filterString)) {
                        filteredList.add(allGenres.get(i));
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;
            } else {
                synchronized (this) {
                    results.values = allGenres;
                    results.count = allGenres.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Replaces the displayed list wholesale, so every row is rebound.
            genres = (ArrayList<CategoryItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
