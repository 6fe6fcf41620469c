package com.github.rongi.rotate_layout.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for RotateLayout of the rotate-layout library, which no registry here serves: a layout
 * that turns its one child clockwise by setAngle's degrees and takes the size of the turned child.
 */
public class RotateLayout extends ViewGroup {
    private int angle;

    /**
     * Unlike the library, this stub reads no angle attribute from the layout and does not turn
     * touch coordinates; only setAngle turns the child.
     */
    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setAngle(int degrees) {
        int normalized = ((degrees % 360) + 360) % 360;
        if (normalized != angle) {
            angle = normalized;
            requestLayout();
            invalidate();
        }
    }

    public int getAngle() {
        return angle;
    }

    private boolean isSideways() {
        return angle == 90 || angle == 270;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        if (child == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        if (isSideways()) {
            measureChild(child, heightMeasureSpec, widthMeasureSpec);
        } else {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        double radians = Math.toRadians(angle);
        double cos = Math.abs(Math.cos(radians));
        double sin = Math.abs(Math.sin(radians));
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        int turnedWidth = (int) Math.round(w * cos + h * sin);
        int turnedHeight = (int) Math.round(w * sin + h * cos);
        setMeasuredDimension(resolveSize(turnedWidth, widthMeasureSpec), resolveSize(turnedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child == null) return;
        int left = (getWidth() - child.getMeasuredWidth()) / 2;
        int top = (getHeight() - child.getMeasuredHeight()) / 2;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
