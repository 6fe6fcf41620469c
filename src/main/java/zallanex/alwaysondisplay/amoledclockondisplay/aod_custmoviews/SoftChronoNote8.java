package zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews;

import zallanex.alwaysondisplay.amoledclockondisplay.R;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The "no8" clock: SoftChrononote9 with hour and minute side by side and no battery text. Its
 * set_newdigital_clock takes the clock's text size, in pixels, where SoftChrononote9 takes the
 * battery level.
 */
public class SoftChronoNote8 extends SoftChrononote9 {

    public SoftChronoNote8(Context context, AttributeSet attrs) {
        // Passes its own layout to SoftChrononote9 in place of that class's default.
        super(context, attrs, R.layout.aod_not8_clock_content);
    }

    @Override
    public void set_newdigital_clock(Typeface typeface, int textSize, int color) {
        for (int id : new int[]{R.id.digital_hour, R.id.txt_digital_min}) {
            TextView textView = findViewById(id);
            textView.setTypeface(typeface);
            // COMPLEX_UNIT_PX takes textSize as raw pixels, with no density scaling.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        ((TextView) findViewById(R.id.txt_digital_date)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_digital_min)).setTextColor(color);
    }
}
