/*
 * Draws the checked state at once with a fixed blue fill and white tick, unlike the library's
 * SmoothCheckBox, which animates the change and takes its colours from attributes.
 */
package cn.refactor.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Stand-in for SmoothCheckBox (not served here): a round-cornered box, filled and ticked when
 * checked, outlined when not; a tap toggles it.
 */
public class SmoothCheckBox extends View implements Checkable, View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private boolean checked;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onClick(View view) {
        toggle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        box.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(checked ? Color.rgb(25, 118, 210) : Color.GRAY);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawRoundRect(box, inset * 2, inset * 2, paint);
        if (checked) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            float w = getWidth();
            float h = getHeight();
            canvas.drawLine(w * 0.25f, h * 0.5f, w * 0.43f, h * 0.68f, paint);
            canvas.drawLine(w * 0.43f, h * 0.68f, w * 0.75f, h * 0.32f, paint);
        }
    }
}
