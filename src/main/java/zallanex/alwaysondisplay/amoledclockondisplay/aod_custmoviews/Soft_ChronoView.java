/*
 * Text view that shows the wall-clock time in mFormat and rewrites it about once a second while
 * attached to a window. Attaching creates a Handler and a self-reposting Runnable that formats the
 * time and schedules its next run near the next whole second. Detaching sets the stop flag and
 * drops the queued run, and setFormat takes effect from the next tick.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Calendar;

public class Soft_ChronoView extends TextView {
    private static final String TAG = "DigitalClock";

    public Calendar mCalendar;

    /**
     * Pattern for android.text.format.DateFormat, where "hh" is a zero-padded 12-hour hour, so
     * 14:05 shows as "02:05".
     */
    public String mFormat = "hh:mm";

    public Handler mHandler;

    public Runnable mTicker;

    public boolean mTickerStopped = false;

    public Soft_ChronoView(Context context) {
        super(context);
        initClock(context);
    }

    public Soft_ChronoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    private void initClock(Context context) {
        if (this.mCalendar == null) {
            this.mCalendar = Calendar.getInstance();
        }
    }

    @Override
    public void onAttachedToWindow() {
        this.mTickerStopped = false;
        super.onAttachedToWindow();
        this.mHandler = new Handler();
        this.mTicker = new Runnable() {
            @Override
            public void run() {

                if (mTickerStopped)
                    return;
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(mFormat, mCalendar));
                invalidate();
                long now = SystemClock.uptimeMillis();
                // Adds the milliseconds left in the current wall-clock second to uptime. If
                // currentTimeMillis ends in 300, the next run comes 700 ms later, close to the
                // next whole second.
                long next = now + (1000 - System.currentTimeMillis() % 1000);
                Log.d(TAG, "" + now);
                Log.d(TAG, "" + next);
                Log.d(TAG, "" + mCalendar.getTimeInMillis());
                mHandler.postAtTime(mTicker, next);
            }
        };
        // The first run happens at once on the attaching thread, so the text is filled before any
        // tick; later runs come from the handler's queue.
        mTicker.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both steps end the loop: a queued run is removed, and any run that still starts returns
        // without reposting.
        mTickerStopped = true;
        mHandler.removeCallbacks(mTicker);
    }

    public void setFormat(String format) {
        mFormat = format;
    }
}
