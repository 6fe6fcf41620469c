package zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Clock text view that shows the time in its format, refreshed once per second.
 */
public class CustomTextView extends TextView {

    private static final String TAG = "DigitalClock";
    private Calendar mCalendar;
    private String mFormat = "hh:mm";
    public Handler mHandler;
    public Runnable mTicker;
    public boolean mTickerStopped = false;

    public CustomTextView(Context context) {
        super(context);
        initClock(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    private void initClock(Context context) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
    }
    @Override
    public void onAttachedToWindow() {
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
                // Delay runs to the next whole wall-clock second, e.g. 120 ms past a second gives
                // 880 ms.
                long next = now + (1000 - System.currentTimeMillis() % 1000);
                mHandler.postAtTime(mTicker, next);
            }
        };
        mTicker.run();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain and drops the post already queued, so a later attach starts the only
        // one.
        mTickerStopped = true;
        mHandler.removeCallbacks(mTicker);
    }
    
    /**
     * Set the format of the time
     */
    public void setFormat(String format) {
        this.mFormat = format;
    }

}
