/*
 * A text view that shows the current time in mFormat and redraws it on each wall-clock second
 * while a GradientManager animates its gradient. Ticking starts in onAttachedToWindow and stops in
 * onDetachedFromWindow through mTickerStopped and the handler. The gradient is stopped when the
 * screen turns off or the view or its window stops being VISIBLE. It is started again when the
 * screen turns on, or when it becomes visible and both scales are nonzero. A size change always
 * restarts it.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.mursaat.extendedtextview.CustomFontManager;
import com.mursaat.extendedtextview.GradientManager;

import java.util.Calendar;

public class AnimatedGradientTextView extends AppCompatTextView {
    /**
     * Set in every constructor, from attrs when the view is inflated from XML. onSizeChanged uses
     * it without a null check.
     */
    GradientManager gradientManager;

    public AnimatedGradientTextView(Context context) {
        super(context);
        gradientManager = new GradientManager(this);
        initClock(context);
    }

    public AnimatedGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientManager = new GradientManager(this, attrs);
        CustomFontManager.applyFontFromAttrs(this, attrs);
        initClock(context);
    }

    public AnimatedGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gradientManager = new GradientManager(this, attrs);
        CustomFontManager.applyFontFromAttrs(this, attrs);
        initClock(context);
    }

    private void initClock(Context context) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
    }
    public Calendar mCalendar;
    /**
     * In the hh:mm pattern hh is the 12-hour field with no AM/PM marker, so 14:05 shows as 02:05.
     */
    public String mFormat = "hh:mm";
    public Handler mHandler;
    public Runnable mTicker;
    public boolean mTickerStopped = false;
    @Override
    public void onAttachedToWindow() {
        // Cleared before the first run so a view attached again after a detach ticks again.
        mTickerStopped = false;
        super.onAttachedToWindow();
        mHandler = new Handler();


        /**
         * requests a tick on the next hard-second boundary
         */
        mTicker = new Runnable() {
            @Override
            public void run() {
                if (mTickerStopped) return;
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(mFormat, mCalendar));
                invalidate();
                long now = SystemClock.uptimeMillis();
                // postAtTime works on the uptime clock, but the offset comes from the wall clock
                // so ticks fall on whole seconds. At wall time …12.340 s this adds 1000 − 340 =
                // 660 ms, and the next tick lands at …13.000 s.
                long next = now + (1000 - System.currentTimeMillis() % 1000);
                mHandler.postAtTime(mTicker, next);
            }
        };
        // The first run sets the text at once instead of after a second and starts the
        // self-posting chain.
        mTicker.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the chain and drops the queued tick, so a later attach starts the only one.
        mTickerStopped = true;
        mHandler.removeCallbacks(mTicker);
    }


    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen states other than on and off leave the gradient unchanged.
        if (screenState == SCREEN_STATE_OFF) {
            if (gradientManager != null) {
                gradientManager.stopGradient();
            }
        } else if (screenState == SCREEN_STATE_ON) {
            if (gradientManager != null) {
                gradientManager.startGradient();
            }
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            if (gradientManager != null) {
                gradientManager.stopGradient();
            }
        } else {
            // With a zero scale on either axis the view draws nothing, so the gradient stays
            // stopped.
            if (getScaleX() != 0 && getScaleY() != 0) {
                if (gradientManager != null) {
                    gradientManager.startGradient();
                }
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            if (gradientManager != null) {
                gradientManager.stopGradient();
            }
        } else {
            if (getScaleX() != 0 && getScaleY() != 0) {
                if (gradientManager != null) {
                    gradientManager.startGradient();
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, including the first layout, where oldw and oldh are 0.
        gradientManager.stopGradient();
        gradientManager.startGradient();
    }

}
