// Stand-in for the cardiomood speedometer gauge (not served): a half dial with the coloured ranges as
// arcs, a tick per minor step, a label per major tick and a needle at the speed.
package com.cardiomood.android.controls.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a half dial centred at 90% of the view's height: angle() maps 0 to maxSpeed onto 180 to
 * 360 degrees across the top, so with maxSpeed 100 a value of 50 gives 270, straight up. Coloured
 * ranges are drawn as arcs, with a tick at each minor step, a converter label at each major step,
 * and a needle at the clamped speed.
 */
public class SpeedometerGauge extends View {
    public interface LabelConverter {
        String getLabelFor(double value, double maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<double[]> ranges = new ArrayList<double[]>();
    private LabelConverter labelConverter;
    private double maxSpeed = 100, majorTickStep = 20, speed;
    private int minorTicks;
    private float labelTextSize = 12;

    public SpeedometerGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelConverter(LabelConverter labelConverter) {
        this.labelConverter = labelConverter;
        invalidate();
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public void setMajorTickStep(double majorTickStep) {
        this.majorTickStep = majorTickStep;
        invalidate();
    }

    public void setMinorTicks(int minorTicks) {
        this.minorTicks = minorTicks;
        invalidate();
    }

    public void setLabelTextSize(int labelTextSize) {
        this.labelTextSize = labelTextSize;
        invalidate();
    }

    public void addColoredRange(double begin, double end, int color) {
        ranges.add(new double[]{begin, end, color});
        invalidate();
    }

    /** The needle stays within the scale. */
    public void setSpeed(double speed) {
        this.speed = Math.max(0, Math.min(maxSpeed, speed));
        invalidate();
    }

    // From 180 degrees (left) for 0 to 360 (right) for maxSpeed, over the top.
    private float angle(double value) {
        return (float) (180 + 180 * value / maxSpeed);
    }

    private float x(double value, float radius) {
        return getWidth() / 2f + radius * (float) Math.cos(Math.toRadians(angle(value)));
    }

    private float y(double value, float radius) {
        return getHeight() * 0.9f + radius * (float) Math.sin(Math.toRadians(angle(value)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth() / 2f, getHeight() * 0.9f) - labelTextSize * 2;
        float cx = getWidth() / 2f, cy = getHeight() * 0.9f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 10);
        for (double[] range : ranges) {
            paint.setColor((int) range[2]);
            canvas.drawArc(oval, angle(range[0]), angle(range[1]) - angle(range[0]), false, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2);
        double minorStep = majorTickStep / (minorTicks + 1);
        for (double v = 0; v <= maxSpeed + minorStep / 2; v += minorStep) {
            canvas.drawLine(x(v, r * 0.85f), y(v, r * 0.85f), x(v, r * 0.95f), y(v, r * 0.95f), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (double v = 0; v <= maxSpeed; v += majorTickStep) {
            canvas.drawText(labelConverter.getLabelFor(v, maxSpeed), x(v, r + labelTextSize), y(v, r + labelTextSize), paint);
        }
        paint.setStrokeWidth(r / 30);
        canvas.drawLine(cx, cy, x(speed, r * 0.8f), y(speed, r * 0.8f), paint);
    }
}
