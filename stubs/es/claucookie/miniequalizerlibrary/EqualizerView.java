package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for mini-equalizer-library's EqualizerView (not served here): three bars that rise and
 * fall while animating and rest low when stopped.
 */
public class EqualizerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable frame = new EqualizerFrameRunnable(this);
    boolean animating;
    int step;

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(25, 118, 210));
    }

    public void animateBars() {
        if (!animating) {
            animating = true;
            postDelayed(frame, 120);
        }
    }

    public void stopBars() {
        animating = false;
        removeCallbacks(frame);
        step = 0;
        invalidate();
    }

    boolean isAnimating() {
        return animating;
    }

    void nextFrame() {
        step++;
        invalidate();
        postDelayed(frame, 120);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / 5f;
        for (int i = 0; i < 3; i++) {
            // Each bar runs its own phase, so the three never move together.
            float level = animating ? 0.3f + 0.7f * Math.abs((float) Math.sin((step + i * 2) * 0.6)) : 0.25f;
            float left = barWidth * (i * 2);
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
        }
    }
}
