package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.PlayerService;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.tutucamilomusic.SongByCatActivity;
import com.zaldarel.utils.PlaybackState;

import app.callbacks.SongPlayListener;

/**
 * Handles home item taps: songs and recents play in place, artists open a fragment, albums and
 * banners open a song list.
 */
class HomeItemClickListener implements SongPlayListener {
    final HomeFragment home;

    HomeItemClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onItemClick(int i, String type) {

        if(type.equals(home.a(R.string.songs))) {
            PlaybackState.playRequested = true;
            home.category = "trend";

            // The queue is rebuilt only when the category changes, so a tap within the same list
            // keeps the queue and only moves the position.
            if(!PlaybackState.currentCategory.equals(home.category)) {
                PlaybackState.queue.clear();
                PlaybackState.queue.addAll(home.songs);
                PlaybackState.currentCategory = home.category;
                PlaybackState.queueChanged = true;
            }
            // The position must index the queue just built or kept, which holds the same list the
            // tap came from.
            PlaybackState.position = i;
            Intent playerServiceIntent = new Intent(home.f(), PlayerService.class);
            playerServiceIntent.setAction("action.ACTION_PLAY");
            home.f().startService(playerServiceIntent);
        }
        else if(type.equals(home.a(R.string.recent))) {
            // "recent" is its own category, so switching between the trending and recent lists
            // always reloads the queue.
            home.category = "recent";
            PlaybackState.playRequested = true;

            if(!PlaybackState.currentCategory.equals(home.category)) {
                PlaybackState.queue.clear();
                PlaybackState.queue.addAll(home.recentSongs);
                PlaybackState.currentCategory = home.category;
                PlaybackState.queueChanged = true;
            }

            PlaybackState.position = i;
            Intent playerServiceIntent = new Intent(home.f(), PlayerService.class);
            playerServiceIntent.setAction("action.ACTION_PLAY");
            home.f().startService(playerServiceIntent);
        }
        else if(type.equals(home.a(R.string.artist))) {
            Fragment fragment = new AlbumsByArtistFragment();
            Bundle args = new Bundle();
            args.putSerializable("item", home.artists.get(i));
            fragment.m(args);
            FragmentTransaction transaction = home.r().a();
            // The same transition, hide, replace and back stack steps appear in every navigation
            // listener; the back stack name matches the tag.
            transaction.a(4097);
            transaction.c(home.r().d().get(home.r().b()));
            transaction.a(R.id.fragment, fragment, home.a(R.string.albums));
            transaction.a(home.a(R.string.albums));
            transaction.a();
            ((MainActivity) home.f()).l().a(home.a(R.string.albums));
        }
        else if(type.equals(home.a(R.string.albums))) {
            Intent songsIntent = new Intent(home.f(), SongByCatActivity.class);
            songsIntent.putExtra("type", home.a(R.string.albums));
            songsIntent.putExtra("id", home.albums.get(i).getId());
            songsIntent.putExtra("name", home.albums.get(i).getName());
            home.a(songsIntent);
        }
        else if(type.equals(home.a(R.string.banner))) {
            Intent songsIntent = new Intent(home.f(), SongByCatActivity.class);
            songsIntent.putExtra("type", home.a(R.string.banner));
            songsIntent.putExtra("id", home.banners.get(i).getId());
            songsIntent.putExtra("name", home.banners.get(i).getName());
            // A banner passes its own songs in the intent along with its id and name.
            songsIntent.putExtra("songs", home.banners.get(i).getSongs());
            home.a(songsIntent);
        }
    }
}
