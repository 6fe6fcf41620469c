package com.mursaat.extendedtextview;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for GradientManager of the ExtendedTextView library, which no registry here serves.
 * It moves a colour gradient across a TextView's text, one step a frame, from startGradient until
 * stopGradient.
 */
public class GradientManager {
    /**
     * Unlike the library, whose colours and speed come from app: attributes, this stub uses a
     * fixed palette and pace.
     */
    private static final int[] COLORS = {0xFFEF4444, 0xFFF59E0B, 0xFF22C55E, 0xFF3B82F6, 0xFFA855F7};
    private static final long FRAME_MS = 40;
    private static final int FRAMES_PER_SWEEP = 50;

    private final TextView textView;
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private int width;
    private float offset;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            offset = (offset + (float) width / FRAMES_PER_SWEEP) % (2 * width);
            matrix.setTranslate(offset, 0);
            gradient.setLocalMatrix(matrix);
            textView.invalidate();
            textView.postDelayed(this, FRAME_MS);
        }
    };

    public GradientManager(TextView textView) {
        this.textView = textView;
    }

    /** The layout gives the gradient no settings of its own, so the attributes are not read. */
    public GradientManager(TextView textView, AttributeSet attrs) {
        this(textView);
    }

    public void startGradient() {
        if (running) return;
        width = Math.max(textView.getWidth(), 1);
        gradient = new LinearGradient(0, 0, width, 0, COLORS, null, Shader.TileMode.MIRROR);
        textView.getPaint().setShader(gradient);
        running = true;
        textView.post(frame);
    }

    public void stopGradient() {
        running = false;
        textView.removeCallbacks(frame);
    }
}
