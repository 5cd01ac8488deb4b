package com.zaldarel.tutucamilomusic;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.zaldarel.utils.PlaybackState;

import java.util.ArrayList;

import app.models.Song;

/**
 * The player's queue pager: one page with the song's image for each song of the play queue, as it
 * stood at the last notifyDataSetChanged (the pager requires the count to change only then).
 */
class QueuePagerAdapter extends PagerAdapter {
    final BaseActivity activity;
    /**
     * Copied at construction, so a change to the queue is not seen until notifyDataSetChanged.
     */
    final ArrayList<Song> songs = new ArrayList<>(PlaybackState.playQueue);

    QueuePagerAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // Refilled before super, so the pager reads the new count.
        songs.clear();
        songs.addAll(PlaybackState.playQueue);
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its ImageView.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String image = songs.get(position).getImageUrl();
        // An empty url goes to Picasso as null: an empty path string makes it throw, while null
        // shows the placeholder.
        Picasso.get().load(TextUtils.isEmpty(image) ? null : image).placeholder(R.drawable.placeholder_song).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt when the queue changes.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Dropping every page means Picasso loads each image again after a change, but no page is
        // left showing a song that moved.
        return POSITION_NONE;
    }
}
