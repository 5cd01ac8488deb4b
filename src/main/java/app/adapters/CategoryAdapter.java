/*
 * Shows artists as circular tiles and narrows them by name through a Filter. categories is the
 * list being displayed and allCategories is the full list. Both start as the constructor's list;
 * the filter then swaps categories for a filtered copy or back to allCategories and refreshes
 * every row. A null entry stands for a loading row and gets the progress layout instead of a tile.
 * Each tile is sized to a square side that ApiClient computes once.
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
import app.models.Artist;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Both fields hold the caller's list object itself, so items the caller adds later appear in
     * both until a filter result replaces categories.
     */
    private ArrayList<Artist> categories, allCategories;
    private int itemSize = 0;
    private final int VIEW_TYPE_CATEGORY = 1;
    private final int VIEW_TYPE_PROGRESS = 0;
    private CategoryFilter filter;

    public CategoryAdapter(Context context, ArrayList<Artist> categoriesList) {
        this.categories = categoriesList;
        this.allCategories = categoriesList;
        // Side in pixels of every tile, used for the layout params of the card, the image and the
        // selection view.
        itemSize = new ApiClient(context).calculateItemSize(3, 20);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CATEGORY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cat, parent, false);
            return new CategoryHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressHolder(view);
        }
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new CategoryFilter();
        }
        return filter;
    }

    public Artist getCategory(int position) {
        // Reads from the displayed list, so while a filter is active positions index the filtered
        // results, not allCategories.
        return categories.get(position);
    }

    public boolean isPlaceholder(int position) {
        return categories.get(position) == null;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (categories.get(position) != null) {
            return VIEW_TYPE_CATEGORY;
        } else {
            return VIEW_TYPE_PROGRESS;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every size is set again on each bind because holders are reused. A radius of half the
        // side makes the square card and image circular: side 300 gives radius 150, and integer
        // division also gives 150 for side 301.
        if (holder instanceof CategoryHolder) {

            ((CategoryHolder) holder).background.setVisibility(View.GONE);
            ((CategoryHolder) holder).selectionView.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
            ((CategoryHolder) holder).image.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
            ((CategoryHolder) holder).card.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            ((CategoryHolder) holder).card.setRadius(itemSize / 2);
            ((CategoryHolder) holder).image.setCornerRadius(itemSize / 2);

            ((CategoryHolder) holder).title.setText(categories.get(position).getName());
            ((CategoryHolder) holder).image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The artist placeholder stays until the download finishes.
            RequestCreator creator = Picasso.get().load(categories.get(position).getImage());
            creator.placeholder(R.drawable.placeholder_artist);
            creator.into(((CategoryHolder) holder).image);

        }
    }

    /**
     * Looks up the tile's views once per inflated layout, so binding does not search the view
     * hierarchy again.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {

        TextView title;
        RoundedImageView image;
        CardView card;
        LinearLayout textContainer;
        ImageView background;
        View selectionView;

        CategoryHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_cat);
            image = view.findViewById(R.id.iv_cat);
            background = view.findViewById(R.id.iv);
            card = view.findViewById(R.id.cv_cat);
            textContainer = view.findViewById(R.id.ll);
            selectionView = view.findViewById(R.id.view_cat);
        }
    }

    private static class ProgressHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * performFiltering runs on a worker thread and publishResults on the main thread, so only
     * publishResults touches categories and notifies the adapter.
     */
    private class CategoryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            // Lower-casing both the query and each name makes the match case-insensitive: "ro"
            // matches "Rock" and "Pop Rock".
            String filterString = charSequence.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // A non-empty query builds a new list in allCategories order. An empty query returns
            // allCategories itself, which restores the full list together with its loading row.
            if (filterString.toString().length() > 0) {
                ArrayList<Artist> filteredList = new ArrayList<>();

                for (int i = 0, l = allCategories.size(); i < l; i++) {
                    // The loading row (null) matches no query.
                    String nameString = allCategories.get(i) == null ? "" : allCategories.get(i).getName();
                    if (nameString.toLowerCase().contains(filterString)) {
                        filteredList.add(allCategories.get(i));
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;
            } else {
                synchronized (this) {
                    results.values = allCategories;
                    results.count = allCategories.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Replaces the displayed list wholesale, so notifyDataSetChanged rebinds every row
            // instead of animating individual changes.
            categories = (ArrayList<Artist>) results.values;
            notifyDataSetChanged();
        }
    }
}
