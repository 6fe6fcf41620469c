/*
 * Draws an analog clock from up to four drawables and keeps it moving. onAttachedToWindow starts a
 * ticker that reposts itself and invalidates once per wall-clock second, and onDetachedFromWindow
 * stops it. onDraw reads the current time and rotates each drawable about the centre of the view.
 * Nothing is drawn until setClock_drawables runs, because all four drawables start null and
 * drawTurned skips null ones.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

/**
 * Analog clock view: draws the dial and the hour, minute and second hands turned to the current
 * time, and redraws each second while attached to a window. Each hand drawable is as large as the
 * dial and points to twelve from its centre.
 */
public class ClockViewPocket_Soft extends View {
    private Drawable dial, hourHand, minuteHand, secondHand;
    private final Calendar calendar = Calendar.getInstance();

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // Waits until the next whole second. For example, at a remainder of 730 ms the next
            // run comes 270 ms later, so the ticks stay on second boundaries instead of drifting.
            postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
        }
    };

    public ClockViewPocket_Soft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClock_drawables(int dialId, int hourId, int minuteId, int secondId) {
        dial = drawable(dialId);
        hourHand = drawable(hourId);
        minuteHand = drawable(minuteId);
        secondHand = drawable(secondId);
        invalidate();
    }

    private Drawable drawable(int id) {
        // Resource id 0 means no drawable, so a face can leave out a part such as the second hand.
        return id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(ticker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calendar.setTimeInMillis(System.currentTimeMillis());
        float seconds = calendar.get(Calendar.SECOND);
        float minutes = calendar.get(Calendar.MINUTE) + seconds / 60f;
        // HOUR runs from 0 to 11, so twelve o'clock is 0. For example, 3:30:00 gives minutes 30
        // and hours 3.5, which turns the hour hand 105° and the minute hand 180°.
        float hours = calendar.get(Calendar.HOUR) + minutes / 60f;
        drawTurned(canvas, dial, 0);
        drawTurned(canvas, hourHand, hours * 30f);
        drawTurned(canvas, minuteHand, minutes * 6f);
        drawTurned(canvas, secondHand, seconds * 6f);
    }

    private void drawTurned(Canvas canvas, Drawable drawable, float degrees) {
        if (drawable == null) return;
        // Each drawable fills the largest centred square. On a 400×600 view that square is 400
        // pixels wide and starts 100 pixels down.
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        canvas.save();
        // save and restore keep one hand's rotation from adding to the next.
        canvas.rotate(degrees, left + size / 2f, top + size / 2f);
        drawable.setBounds(left, top, left + size, top + size);
        drawable.draw(canvas);
        canvas.restore();
    }
}
