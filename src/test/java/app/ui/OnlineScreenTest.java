package app.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.AppTestBase;
import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.PlaybackState;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Helpers of the online screens' tests: MainActivity started as the app does, its fragments by tag,
 * list layout and taps.
 */
public abstract class OnlineScreenTest extends AppTestBase {
    Application app;
    MainActivity main;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // Android creates the image loader's provider at start; Robolectric only when asked.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        PlaybackState.searchQuery = "";
        PlaybackState.queueSource = "";
        PlaybackState.playQueue.clear();
    }

    MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    Fragment fragment(int tag) {
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(main.getString(tag)) != null);
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(tag));
    }

    HomeFragment home() {
        HomeFragment home = (HomeFragment) fragment(R.string.home);
        waitFor(shown(home.contentLayout));
        return home;
    }

    static Callable<Boolean> shown(View view) {
        return () -> view.getVisibility() == View.VISIBLE;
    }

    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static void tap(RecyclerView list, int position) {
        View row = layout(list).findViewHolderForAdapterPosition(position).itemView;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + 5, row.getTop() + 5, 0));
        }
    }

    Intent started(Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        assertNotNull(type.getSimpleName() + " not started", intent);
        return intent;
    }
}
