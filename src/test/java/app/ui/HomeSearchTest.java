package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zaldarel.tutucamilomusic.AppTestBase;
import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.PlaybackState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The home tab and search of the online screens, run in MainActivity against the stand-in server.
 */
public class HomeSearchTest extends AppTestBase {
    MainActivity main;

    @Before
    public void start() {
        PlaybackState.searchQuery = "";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Fragment fragment(int tag) {
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(tag));
    }

    HomeFragment home() {
        final HomeFragment home = (HomeFragment) fragment(R.string.home);
        waitFor(() -> home.contentLayout.getVisibility() == View.VISIBLE);
        return home;
    }

    static RecyclerView list(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
        return view;
    }

    @Test
    public void homeShowsBannersTrendingAlbumsAndArtists() {
        HomeFragment home = home();
        assertEquals(2, home.viewPager.getAdapter().getCount());
        assertEquals(10, list(home.songsRecyclerView).getAdapter().getItemCount());
        assertEquals(5, home.albumsRecyclerView.getAdapter().getItemCount());
        assertEquals(4, home.artistsRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, home.getView().findViewById(R.id.ll_home_recent).getVisibility());
    }
}
