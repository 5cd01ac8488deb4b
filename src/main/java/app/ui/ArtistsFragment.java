package app.ui;

import com.zaldarel.tutucamilomusic.R;

/**
 * The full, paged artist list (drawer and the home "view all" link).
 */
public class ArtistsFragment extends SearchArtistFragment {

    public ArtistsFragment() {
        // Only the request action and the title differ from artist search.
        action = "artist_list";
        title = R.string.artist;
    }
}
