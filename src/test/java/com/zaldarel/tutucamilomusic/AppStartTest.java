package com.zaldarel.tutucamilomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app from its launcher entry as Android does,
 * follows the splash screen to the screen it opens, prints that screen's visible texts and
 * draws it to target/screen.png. As a test: the splash screen loads the server's settings (login
 * on) and, with nobody signed in, hands over to the login screen and closes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherOpensFirstScreen() throws Exception {
        // Android installs the manifest's content providers first; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Context context = ApplicationProvider.getApplicationContext();
        // Resolved from the manifest's launcher entry, as Android would resolve it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", launch);
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();

        Intent next = null;
        // Up to 300 rounds of 50 ms app time, about 15 s, each with 10 ms of real sleep.
        for (int i = 0; i < 300 && next == null; i++) {
            run(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen opened no screen", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen closes itself after handing over.
        assertTrue(splash.isFinishing());
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // 60 rounds, which lets the login screen's own loads finish before capture.
        run(3000);

        View decor = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("First screen: " + screen.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        File png = new File("target/screen.png");
        writePng(decor, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertTrue(texts.contains(screen.getString(R.string.login)));
        assertTrue(png.length() > 0);
    }

    /** Runs the main looper for about that many milliseconds of app time while tasks finish. */
    private static void run(long millis) throws InterruptedException {
        // Steps are 50 ms, so a value rounds up: 120 gives 3 steps, 150 ms. The sleep gives the
        // real background threads time to run.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view skips its whole subtree, children included.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out; the rest are kept trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(View decor, File file) throws Exception {
        // The decor must already be laid out; createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
