package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.zaldarel.tutucamilomusic.R;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZzShotTest extends OnlineScreenTest {
    void shot(String name) throws Exception {
        for (int i = 0; i < 20; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        View decor = main.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/" + name + ".png"));
    }
    @Test
    public void shots() throws Exception {
        start();
        HomeFragment home = home();
        shot("home");
        home.getView().findViewById(R.id.tv_home_search).performClick();
        SearchFragment search = (SearchFragment) fragment(R.string.search);
        waitFor(() -> search.resultsView.getVisibility() == View.VISIBLE);
        shot("search");
    }
}
