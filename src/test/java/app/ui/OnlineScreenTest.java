/*
 * Shared setup for the online screen tests. reset runs after AppTestBase's @Before, registers
 * Picasso's provider and clears the static search query. A test then calls start() to build a
 * resumed MainActivity. fragment and home poll through waitFor until the tagged fragment exists
 * and, for home, until its content shows. layout and tap make a RecyclerView bind its rows and
 * send it a tap, and started reads the next screen launched.
 */
package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.AppTestBase;
import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.PlaybackState;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Helpers of the online screens' tests: MainActivity, its fragments by tag, list layout and taps.
 */
public abstract class OnlineScreenTest extends AppTestBase {
    Application app;
    /**
     * Null until start() runs, so fragment and home need start() first.
     */
    MainActivity main;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // Android creates the image loader's provider at start; Robolectric only when asked.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Static, so a filter left by an earlier test in the same JVM would otherwise reach the
        // new screens.
        PlaybackState.searchQuery = "";
    }

    void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Fragment fragment(int tag) {
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(main.getString(tag)) != null);
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(tag));
    }

    HomeFragment home() {
        HomeFragment home = (HomeFragment) fragment(R.string.home);
        waitFor(() -> home.contentLayout.getVisibility() == View.VISIBLE);
        return home;
    }

    static RecyclerView layout(RecyclerView list) {
        // An unmeasured RecyclerView binds no rows; a fixed 1000 by 2000 px size makes holders
        // exist for the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static void tap(RecyclerView list, int position) {
        // The position must lie within those 2000 px, or no view holder exists and this throws.
        View row = layout(list).findViewHolderForAdapterPosition(position).itemView;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + 5, row.getTop() + 5, 0));
        }
    }

    static String message(View errorFrame) {
        return ((TextView) errorFrame.findViewById(R.id.tv_empty_msg)).getText().toString();
    }

    /** The next screen started, past the interstitial that every third tap shows. */
    Intent started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Recurses past every interstitial; a real screen start must have been recorded.
        return intent.getComponent().getClassName().endsWith("InterstitialActivity") ? started() : intent;
    }
}
