/*
 * Lists songs in a RecyclerView with search filtering, a popup menu per row and native ads.
 * getItemViewType picks a plain song row, an ad row or a loading row. Ad rows are AdHolders, a
 * subclass of SongHolder, so onBindViewHolder fills them with song data like any other row. songs
 * is the displayed list and allSongs the full one, and SongFilter swaps between them. Menu actions
 * and clicks go through listener classes that reach back into the package-visible fields. Rows
 * read PlayerService and PlaybackState to show an equalizer for the song that is playing.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.PlayerService;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.FavoritesStore;
import com.zaldarel.utils.PlaybackState;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.callbacks.ApiProgressCallback;
import app.models.Song;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;

/**
 * Lists songs with a native-ad card mixed in above the song of every fifth row; a null entry in
 * songs stands for the loading row at the end.
 */
public class SongAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so the menu listeners can read and remove entries by position.
     */
    ArrayList<Song> songs;
    /**
     * Starts as the same list object as songs. findPosition and the filter read it, so positions
     * here ignore any active filter.
     */
    private ArrayList<Song> allSongs;
    private final int VIEW_TYPE_SONG = 1;
    private final int VIEW_TYPE_PROGRESS = 0;
    private final int VIEW_TYPE_AD = 2;
    private SongFilter filter;
    Context context;
    String source;
    /**
     * Shared by every ad row. Each AdHolder constructor overwrites it, and AdVisibilityListener
     * shows or hides whichever card it holds at that moment.
     */
    CardView adCard;
    ApiProgressCallback callback;
    ApiClient musicUtils;
    FavoritesStore playlistManager;
    /** The own playlist that the "playlist" source's rows are removed from. */
    public String playlistId;

    public SongAdapter(Context context, ArrayList<Song> songs, ApiProgressCallback callback, String source) {
        this.songs = songs;
        this.allSongs = songs;
        this.context = context;
        this.source = source;
        this.callback = callback;
        // Creates ApiClient and FavoritesStore once per adapter; they are used for count
        // formatting, menu actions and playlist edits.
        musicUtils = new ApiClient(context);
        playlistManager = new FavoritesStore(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SONG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recent_songs, parent, false);
            return new SongHolder(view);
        } else if (viewType == VIEW_TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            return new AdHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
        return new ProgressHolder(view);
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new SongFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading row and always gets the progress type, even at an ad
        // position.
        if (songs.get(position) != null) {
            // every fifth row, starting at position 1, shows a native ad above its song
            if (position == 1 || position == 6 || position == 11 || position == 16 || position == 21 || position == 26 || position == 31 || position == 36 || position == 41 || position == 46 || position == 51) {
                // Only positions up to 51 get ads; later rows are plain songs, so position 56
                // returns VIEW_TYPE_SONG.
                return VIEW_TYPE_AD;
            }
            return VIEW_TYPE_SONG;
        } else {
            return VIEW_TYPE_PROGRESS;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is also true for AdHolder, so ad rows get the same song binding as plain rows.
        // getViews and getDownloads must hold numeric text, because Double.parseDouble throws
        // otherwise.
        if (holder instanceof SongHolder) {
            ((SongHolder) holder).viewsText.setText(musicUtils.formatCount(Double.valueOf(Double.parseDouble(songs.get(position).getViews()))));
            ((SongHolder) holder).downloadsText.setText(musicUtils.formatCount(Double.valueOf(Double.parseDouble(songs.get(position).getDownloads()))));
            ((SongHolder) holder).nameText.setText(songs.get(position).getTitle());
            ((SongHolder) holder).durationText.setText(songs.get(position).getDuration());

            // The cover shows the song placeholder until the image arrives. Further down,
            // getAverageRating must parse as a float for the rating bar, or the bind throws.
            RequestCreator creator = Picasso.get()
                    .load(songs.get(position).getImage());

            creator.placeholder(R.drawable.placeholder_song);
            creator.into(((SongHolder) holder).coverImage);

            ((SongHolder) holder).avgRateText.setTypeface(((SongHolder) holder).avgRateText.getTypeface(), Typeface.BOLD);
            ((SongHolder) holder).avgRateText.setText(songs.get(position).getAverageRating());
            ((SongHolder) holder).ratingBar.setRating(Float.parseFloat(songs.get(position).getAverageRating()));

            // Matches this row's song by id against the queue entry at the current index, and only
            // while the player is playing. Otherwise the cover shows and the bars stop, which also
            // resets rows recycled from the playing song.
            if (PlayerService.isPlaying() && PlaybackState.playQueue.get(PlaybackState.currentPosition).getId().equals(songs.get(position).getId())) {
                ((SongHolder) holder).coverImage.setVisibility(View.GONE);
                ((SongHolder) holder).equalizer.setVisibility(View.VISIBLE);
                ((SongHolder) holder).equalizer.animateBars();
            } else {
                ((SongHolder) holder).coverImage.setVisibility(View.VISIBLE);
                ((SongHolder) holder).equalizer.setVisibility(View.GONE);
                ((SongHolder) holder).equalizer.stopBars();
            }

            // Shows the category name, or the artist when there is none. The click listeners below
            // are created again on every bind with this adapter and holder.
            if (songs.get(position).getCategoryName() != null) {
                ((SongHolder) holder).categoryText.setText(songs.get(position).getCategoryName());
            } else {
                ((SongHolder) holder).categoryText.setText(songs.get(position).getArtist());
            }
            ((SongHolder) holder).songLayout.setOnClickListener(new SongClickListener(this, holder));
            ((SongHolder) holder).optionButton.setOnClickListener(new SongOptionClickListener(this, holder));
        }
    }

    /**
     * A song row under an ad card; loads a new native ad every time an ad row holder is created.
     */
    public class AdHolder extends SongHolder {
        /**
         * Lets the ad listeners reach adCard through the holder.
         */
        final SongAdapter songAdapter = SongAdapter.this;

        public AdHolder(View view) {
            super(view);
            // Storing the card in the adapter field makes this holder's card the one the ad
            // listeners toggle, until another AdHolder is created.
            adCard = view.findViewById(R.id.iklannative);
            // The ad is requested at construction, so when RecyclerView reuses an ad holder it
            // keeps the ad already loaded instead of asking again.
            setupAd(view);
        }

        private void setupAd(View view) {
            // The ad unit id comes from the nativeid string resource.
            AdLoader.Builder builder = new AdLoader.Builder(
                    context,
                    context.getResources().getString(R.string.nativeid));

            // The loaded-ad listener fills the template in this row's view; the ad listener shows
            // adCard on success and hides it on failure.
            builder.forUnifiedNativeAd(new NativeAdLoadedListener(this, view));
            builder.withAdListener(new AdVisibilityListener(this));

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }


    private static class ProgressHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    class SongHolder extends RecyclerView.ViewHolder {

        RelativeLayout songLayout;
        TextView durationText, categoryText, nameText, viewsText, downloadsText, avgRateText;
        EqualizerView equalizer;
        ImageView coverImage, optionButton, downloadIcon;
        RatingBar ratingBar;

        SongHolder(View view) {
            super(view);
            songLayout = view.findViewById(R.id.ll_songlist);
            viewsText = view.findViewById(R.id.tv_songlist_views);
            downloadsText = view.findViewById(R.id.tv_songlist_downloads);
            nameText = view.findViewById(R.id.tv_songlist_name);
            durationText = view.findViewById(R.id.tv_songlist_duration);
            avgRateText = view.findViewById(R.id.tv_songlist_avg_rate);
            equalizer = view.findViewById(R.id.equalizer_view);
            categoryText = view.findViewById(R.id.tv_songlist_cat);
            coverImage = view.findViewById(R.id.iv_songlist);
            optionButton = view.findViewById(R.id.iv_songlist_option);
            ratingBar = view.findViewById(R.id.rb_songlist);
            downloadIcon = view.findViewById(R.id.iv_downlaod_icon);

            // Reads the global download switch once per holder, so a later change affects only
            // holders created afterwards.
            if (!PlaybackState.downloadEnabled) {
                downloadsText.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the song popup each time it is opened. The menu listener keeps the position passed
     * here, so an item click acts on that index of songs.
     */
    void showPopupMenu(ImageView optionButton, int position) {
        PopupMenu popup = new PopupMenu(context, optionButton);
        popup.getMenuInflater().inflate(R.menu.popup_song, popup.getMenu());
        // For the "playlist" source the add item is relabelled to remove, and
        // SongPopupMenuListener treats it as removal from playlistId.
        if (source.equals("playlist")) {
            popup.getMenu().findItem(R.id.popup_add_song)
                    .setTitle(context.getString(R.string.remove));
        }
        // The queue, YouTube and download items are hidden when their global switch or the
        // ApiClient check says no, so the listener never receives those ids then.
        if (!PlaybackState.queueEnabled) {
            popup.getMenu().findItem(R.id.popup_add_queue).setVisible(false);
        }
        if (!musicUtils.isYoutubeAvailable()) {
            popup.getMenu().findItem(R.id.popup_youtube).setVisible(false);
        }
        if (!PlaybackState.downloadEnabled) {
            popup.getMenu().findItem(R.id.popup_download).setVisible(false);
        }
        popup.setOnMenuItemClickListener(new SongPopupMenuListener(this, position));
        popup.show();
    }

    /**
     * performFiltering runs on a worker thread and publishResults on the main thread. Titles are
     * matched case-insensitively, so "love" matches "Lovely Day".
     */
    private class SongFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            String filterString = charSequence.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // An empty query hands back allSongs itself, so after it is published, removals from
            // songs also change allSongs.
            if (filterString.toString().length() > 0) {
                ArrayList<Song> filteredList = new ArrayList<>();

                for (int i = 0, l = allSongs.size(); i < l; i++) {
                    // The loading row (null) matches no query.
                    String nameString = allSongs.get(i) == null ? "" : allSongs.get(i).getTitle();
                    if (nameString.toLowerCase().contains(filterString)) {
                        filteredList.add(allSongs.get(i));
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;
            } else {
                synchronized (this) {
                    results.values = allSongs;
                    results.count = allSongs.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Replaces the displayed list and rebinds every row; positions held by open popup
            // menus then refer to the new list.
            songs = (ArrayList<Song>) results.values;
            notifyDataSetChanged();
        }
    }

    int findPosition(String songId) {
        // Returns the index of the first song in the full, unfiltered list that has this id, or 0
        // when none matches. For example, ids [a, b, c] and "c" give 2.
        int position = 0;
        for (int i = 0; i < allSongs.size(); i++) {
            if (songId.equals(allSongs.get(i).getId())) {
                position = i;
                break;
            }
        }
        return position;
    }
}
