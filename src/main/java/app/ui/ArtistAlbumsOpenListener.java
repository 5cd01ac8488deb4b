/*
 * Opens the albums screen for the artist tapped in the artist search list, passing the artist item
 * as a serialized argument and setting the action bar title.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.SongPlayListener;

import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;

import java.io.Serializable;

class ArtistAlbumsOpenListener implements SongPlayListener {

    final SearchArtistFragment outer;

    ArtistAlbumsOpenListener(SearchArtistFragment artistFragment) {
        this.outer = artistFragment;
    }

    @Override
    public void onItemClick(int position, String action) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        fragment = new AlbumsByArtistFragment();
        // The position indexes outer.items directly, so it must match the list the adapter shows,
        // and the item must be Serializable for the cast to succeed.
        bundle.putSerializable("item", (Serializable) outer.items.get(position));
        fragment.setArguments(bundle);
        FragmentTransaction transaction = outer.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The screen on top of R.id.fragment is hidden, with the same pattern as the song search
        // submit.
        transaction.hide(outer.getFragmentManager().findFragmentById(R.id.fragment));
        // The albums screen is added over the hidden one and put on the back stack under the
        // localized albums title, so back returns to the artist list with its state.
        transaction.add(R.id.fragment, fragment, outer.getString(R.string.albums));
        transaction.addToBackStack(outer.getString(R.string.albums));
        transaction.commit();
        ((MainActivity) outer.getActivity()).getSupportActionBar().setTitle(outer.getString(R.string.albums));
    }
}
