/*
 * Composite clock view that inflates a layout with hour, minute, date and battery text fields and
 * fills them on request. While attached, it listens for the system's per-minute tick and rewrites
 * the hour and minute from the current time, following the device's 24-hour setting. The receiver
 * only fires on ticks, so a caller must run new_digital_refresh for the time to appear before the
 * first tick. Callers style the view through set_newdigital_clock and applyShader, and supply the
 * date text through new_digital_date, which the view never sets itself.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews;

import zallanex.alwaysondisplay.amoledclockondisplay.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SoftChrononote9 extends RelativeLayout
{
    private Context context;
    public SoftChrononote9(Context context, AttributeSet attrs)
    {
        // The public path uses the default clock layout. The protected constructor lets a subclass
        // supply another layout, which must still contain the same text ids because every method
        // looks them up by id.
        this(context, attrs, R.layout.aod_not7_clock_content);
    }

    protected SoftChrononote9(Context context, AttributeSet attrs, int layout)
    {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's XML layout parameters are not applied; addView
        // then attaches it with this layout's default parameters.
        View v = inflater.inflate(layout, null);
        addView(v);
    }
    
    public void applyShader(Shader shader) {
        TextView hourText = findViewById(R.id.digital_hour);
        // invalidate only schedules a redraw, so the shader set just below is in place when the
        // text is next drawn. The date and battery text keep their plain paint.
        hourText.invalidate();
        TextView minuteText = findViewById(R.id.txt_digital_min);
        minuteText.invalidate();
        hourText.getPaint().setShader(shader);
        minuteText.getPaint().setShader(shader);
    }

    /** The system's tick at each new minute refreshes the time while the view is attached. */
    private final BroadcastReceiver minuteTicker = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new_digital_refresh();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered in code on attach and removed on detach, so ticks arrive only while the view
        // is in a window and each unregister matches one register.
        context.registerReceiver(minuteTicker, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(minuteTicker);
    }

    public void new_digital_date(String str) {
        ((TextView)findViewById(R.id.txt_digital_date)).setText(str);
    }

    public void new_digital_refresh() {
        String hour;
        String minute;
        // At 14:05 this gives hour "14" in 24-hour mode and "2" otherwise, since "h" is not
        // zero-padded. The minute is "05" either way.
        if (DateFormat.is24HourFormat(context)) {
            hour = new SimpleDateFormat("HH", Locale.getDefault()).format(new Date());
        } else {
            hour = new SimpleDateFormat("h", Locale.getDefault()).format(new Date());
        }

        // Minutes are always two digits, whatever the 24-hour setting.
        minute = new SimpleDateFormat("mm", Locale.getDefault()).format(new Date());

        ((TextView)findViewById(R.id.digital_hour)).setText(hour);
        ((TextView)findViewById(R.id.txt_digital_min)).setText(minute);
    }

    /**
     * Applies the typeface to all four text fields. The battery level is shown as given, so 57
     * becomes "57%", and the color goes only to the minute text.
     */
    public void set_newdigital_clock(Typeface typeface, int batteryLevel, int color) {
        ((TextView)findViewById(R.id.digital_hour)).setTypeface(typeface);
        ((TextView)findViewById(R.id.txt_digital_date)).setTypeface(typeface);
        ((TextView)findViewById(R.id.txt_digital_min)).setTypeface(typeface);
        ((TextView)findViewById(R.id.txt_batterys7)).setText(batteryLevel + "%");
        ((TextView)findViewById(R.id.txt_batterys7)).setTypeface(typeface);
        ((TextView)findViewById(R.id.txt_digital_min)).setTextColor(color);
    }
}
