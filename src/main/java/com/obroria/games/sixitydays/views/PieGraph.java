package com.obroria.games.sixitydays.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Pie chart filling the view's square. Slices are drawn clockwise from the top, each sweeping its
 * share of the sum of all values; with a sum of 0 nothing is drawn.
 */
public class PieGraph extends View {
    private ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlice(PieSlice slice) {
        slices.add(slice);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (PieSlice slice : slices) {
            total += slice.getValue();
        }
        if (total == 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        oval.set(0, 0, size, size);
        float start = -90;
        for (PieSlice slice : slices) {
            float sweep = 360 * slice.getValue() / total;
            paint.setColor(slice.getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
