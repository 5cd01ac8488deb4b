/*
 * Acts on a tap in any home screen section and picks the action by comparing the type string with
 * localized labels. The two song sections rebuild or reuse the shared PlaybackState queue, set the
 * position and start PlayerService with the play action. Artists open AlbumsByArtistFragment over
 * the current screen, and albums and banners open SongByCatActivity with the item's id and name. A
 * type that matches no label does nothing.
 */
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

class HomeItemClickListener implements SongPlayListener {
    final HomeFragment home;

    HomeItemClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onItemClick(int i, String type) {

        if(type.equals(home.getString(R.string.songs))) {
            // The queue is marked as a server queue whether or not it is rebuilt below.
            PlaybackState.isServerQueue = true;
            // category names the source of the queue and is compared with
            // PlaybackState.queueSource to decide whether the queue must be rebuilt.
            home.category = "trend";

            // The queue is rebuilt when the category changes or the list was loaded anew with other
            // songs, so a tap within the same list keeps the queue and only moves the position.
            if(!PlaybackState.queueSource.equals(home.category) || !PlaybackState.queueStartsWith(home.songs)) {
                PlaybackState.playQueue.clear();
                PlaybackState.playQueue.addAll(home.songs);
                PlaybackState.queueSource = home.category;
                // queueChanged flags that the queue contents were replaced, not just the position.
                PlaybackState.queueChanged = true;
            }
            // The position is set either way; for example, tapping row 3 of the trending list that
            // is already queued only moves currentPosition to 3.
            PlaybackState.currentPosition = i;
            Intent playerServiceIntent = new Intent(home.getActivity(), PlayerService.class);
            playerServiceIntent.setAction("action.ACTION_PLAY");
            // startService delivers the play action and starts the service if it is not running
            // yet.
            home.getActivity().startService(playerServiceIntent);
        }
        else if(type.equals(home.getString(R.string.recent))) {
            home.category = "recent";
            PlaybackState.isServerQueue = true;

            // This is the same check as the trending branch but with the "recent" source, so
            // moving between the two sections always rebuilds the queue.
            if(!PlaybackState.queueSource.equals(home.category) || !PlaybackState.queueStartsWith(home.recentSongs)) {
                PlaybackState.playQueue.clear();
                PlaybackState.playQueue.addAll(home.recentSongs);
                PlaybackState.queueSource = home.category;
                PlaybackState.queueChanged = true;
            }

            PlaybackState.currentPosition = i;
            Intent playerServiceIntent = new Intent(home.getActivity(), PlayerService.class);
            playerServiceIntent.setAction("action.ACTION_PLAY");
            home.getActivity().startService(playerServiceIntent);
        }
        else if(type.equals(home.getString(R.string.artist))) {
            Fragment fragment = new AlbumsByArtistFragment();
            Bundle args = new Bundle();
            // The tapped artist is passed as a Serializable argument under "item".
            args.putSerializable("item", home.artists.get(i));
            fragment.setArguments(args);
            FragmentTransaction transaction = home.getFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Hiding the home screen keeps its state for when this back-stack entry is popped.
            transaction.hide(home.getFragmentManager().findFragmentById(R.id.fragment));
            transaction.add(R.id.fragment, fragment, home.getString(R.string.albums));
            transaction.addToBackStack(home.getString(R.string.albums));
            transaction.commit();
            ((MainActivity) home.getActivity()).getSupportActionBar().setTitle(home.getString(R.string.albums));
        }
        else if(type.equals(home.getString(R.string.albums))) {
            Intent songsIntent = new Intent(home.getActivity(), SongByCatActivity.class);
            songsIntent.putExtra("type", home.getString(R.string.albums));
            // The position indexes home.albums directly, which is the same list HomeLoadListener
            // gives to the album adapter, so rows and items line up.
            songsIntent.putExtra("id", home.albums.get(i).getId());
            songsIntent.putExtra("name", home.albums.get(i).getName());
            home.startActivity(songsIntent);
        }
        else if(type.equals(home.getString(R.string.banner))) {
            Intent songsIntent = new Intent(home.getActivity(), SongByCatActivity.class);
            songsIntent.putExtra("type", home.getString(R.string.banner));
            songsIntent.putExtra("id", home.banners.get(i).getId());
            songsIntent.putExtra("name", home.banners.get(i).getName());
            // Unlike albums, banners also send their song list with the id and name.
            songsIntent.putExtra("songs", home.banners.get(i).getSongs());
            home.startActivity(songsIntent);
        }
    }
}
