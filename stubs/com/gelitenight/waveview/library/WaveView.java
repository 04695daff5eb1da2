// Stand-in for gelitenight's WaveView (not served): water up to the level inside a circle, its surface
// two waves (behind and front) of the set amplitude and shift, and a border around the circle.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    /**
     * Only CIRCLE exists here, and setShapeType ignores its argument; gelitenight's WaveView also
     * offers SQUARE and redraws in the chosen shape.
     */
    public enum ShapeType {
        CIRCLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int borderWidth, borderColor, behindColor = 0x28000000, frontColor = 0x3C000000;
    private boolean showWave;
    private float waveShiftRatio, waterLevelRatio = 0.5f, amplitudeRatio = 0.05f;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorder(int width, int color) {
        borderWidth = width;
        borderColor = color;
        invalidate();
    }

    public void setWaveColor(int behindColor, int frontColor) {
        this.behindColor = behindColor;
        this.frontColor = frontColor;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    /** CIRCLE is the one shape drawn. */
    public void setShapeType(ShapeType shapeType) {
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) - borderWidth;
        if (showWave) {
            canvas.save();
            path.reset();
            path.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.clipPath(path);
            drawWave(canvas, behindColor, waveShiftRatio + 0.25f);
            drawWave(canvas, frontColor, waveShiftRatio);
            canvas.restore();
        }
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawCircle(cx, cy, radius + borderWidth / 2f, paint);
        }
    }

    private void drawWave(Canvas canvas, int color, float shift) {
        float width = getWidth(), height = getHeight();
        float level = height * (1 - waterLevelRatio), amplitude = height * amplitudeRatio;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * (x / width - shift)));
        }
        path.lineTo(width, height);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
