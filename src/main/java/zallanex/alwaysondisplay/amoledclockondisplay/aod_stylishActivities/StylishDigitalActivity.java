/*
 * Shows a digital clock preview in one of several styles, with a gradient picker and date and
 * battery toggles, then passes the digital style to the notification helper. onCreate binds the
 * views, wires the toggles and the gradient list, creates the notification helper, reveals the
 * clock named by ConstantsAll.digiClockName, and paints the stored gradient last. Unlike a
 * preference-backed screen, the date and battery toggles keep their state only in two fields of
 * this instance, so they reset on every new onCreate. The gradient index is the static
 * ConstantsAll.selectedGraident, which is read at start and rewritten by the list.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.SoftChronoNote8;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.SoftChrononote9;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.Soft_ChronoView;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.AnimatedGradientTextView;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.ConstantsAll;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.FontsForDigitalClocks;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling.NotificationEnableDisable;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylisAdapters.GridentListAdapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class StylishDigitalActivity extends AppCompatActivity {
    CustomizeSharedPreference preferences;
    /**
     * handleDigitalClocks makes at most one of these clock views visible.
     */
    Soft_ChronoView digiClockView;
    AnimatedGradientTextView animatedClock, animatedClock2;
    TextView batteryText, dateText;
    ImageView batteryImage;
    /**
     * This toggle state lasts only for the session. The date starts as shown and the battery row
     * as hidden. The first tap acts on these values, not on the views' actual visibility.
     */
    boolean batteryVisible = false, dateVisible = true;
    RelativeLayout dateShowLayout, batteryShowLayout, batteryLayout;
    SoftChrononote9 s7Clock;
    FontsForDigitalClocks fontsHelper;
    NotificationEnableDisable notificationHelper;
    SoftChronoNote8 s8Clock;
    ListView gradientList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aod_activity_stylish_digital);
        initlization();
        handleInfoClicks();
        gridentHandling();
        // Created after handleInfoClicks and before handleDigitalClocks. ApplyDigitalClock and
        // onResume rely on it being set.
        notificationHelper = new NotificationEnableDisable(this, dateShowLayout, batteryShowLayout, batteryText, dateText, batteryLayout);
        handleDigitalClocks();
        // Paints the stored gradient. selectedGraident must be a valid index into listGraidents.
        applyColorEffect(ConstantsAll.listGraidents[ConstantsAll.selectedGraident]);

    }

    public void initlization() {
        dateShowLayout = findViewById(R.id.rel_dateshow_ana);
        batteryShowLayout = findViewById(R.id.rel_batteryshow_ana);
        dateText = findViewById(R.id.tv_date);
        batteryLayout = findViewById(R.id.rel_battery);
        batteryImage = findViewById(R.id.img_battery_ana);
        gradientList = findViewById(R.id.lv_gridents_ana);
        digiClockView = findViewById(R.id.DigitalClock_digi);
        batteryText = findViewById(R.id.txt_battery_ana);
        s7Clock = findViewById(R.id.new_digital_s7clock);
        s8Clock = findViewById(R.id.new_digital_S8clock);
        animatedClock = findViewById(R.id.tv_animated_clock);
        animatedClock2 = findViewById(R.id.tv_animated_clock2);
        preferences = new CustomizeSharedPreference(this);
        fontsHelper = new FontsForDigitalClocks();

    }

    /**
     * Builds one BitmapShader from the gradient drawable: CLAMP stretches its edge pixels
     * horizontally, and REPEAT tiles it vertically. The same shader goes to the date text, the
     * battery text and icon, and the clock views. The battery icon's background must be a
     * BitmapDrawable, or the cast throws ClassCastException.
     */
    public void applyColorEffect(int imgGradient) {
        // invalidate only queues a redraw, which runs on the UI thread after this method returns,
        // so the redraw picks up the shaders set below.
        dateText.invalidate();
        batteryText.invalidate();
        batteryImage.invalidate();
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), imgGradient);
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
        digiClockView.getPaint().setShader(shader);
        dateText.getPaint().setShader(shader);
        batteryText.getPaint().setShader(shader);
        ((BitmapDrawable) batteryImage.getBackground()).getPaint().setShader(shader);
        // Extends the same shader to the clock views, so a new gradient reaches the texts and the
        // clocks together.
        applyShaderOnClocks(shader);
    }

    /**
     * Sets the shader on digiClockView, s7Clock and s8Clock whether or not they are visible. The
     * two animated clocks get no shader here.
     */
    public void applyShaderOnClocks(final Shader shader) {
        digiClockView.getPaint().setShader(shader);
        s7Clock.applyShader(shader);
        s8Clock.applyShader(shader);
    }

    /**
     * Compares ConstantsAll.digiClockName against five fixed names and makes only the matching
     * clock visible, with the configured typeface. The comparison is case-sensitive, a name that
     * matches none leaves every clock as the layout set it, and a null name throws
     * NullPointerException at the first equals.
     */
    public void handleDigitalClocks() {
        if (ConstantsAll.digiClockName.equals("no7")) {
            Log.i("iaminf", " path digi=== " + preferences.getImage_Path());
            s7Clock.setVisibility(View.VISIBLE);
            s7Clock.set_newdigital_clock(fontsHelper.getFont(this, ConstantsAll.digitalClockTypeface), preferences.getBatteryLevel(), preferences.getClock_color_value());
            // The date string is the abbreviated weekday, then a line break, then the abbreviated
            // month and day with the year left out. Both parts follow the device locale.
            s7Clock.new_digital_date(DateUtils.formatDateTime(this, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY) + "\n" + (DateUtils.formatDateTime(this, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR)));
            s7Clock.new_digital_refresh();
            // This style receives its own date string, so the separate battery row, the date text
            // and both toggles are hidden.
            batteryLayout.setVisibility(View.GONE);
            dateText.setVisibility(View.GONE);
            batteryShowLayout.setVisibility(View.GONE);
            dateShowLayout.setVisibility(View.GONE);
        } else if (ConstantsAll.digiClockName.equals("no8")) {
            s8Clock.setVisibility(View.VISIBLE);
            s8Clock.set_newdigital_clock(fontsHelper.getFont(this, ConstantsAll.digitalClockTypeface), ConstantsAll.digiClockSize, preferences.getClock_color_value());
            // Uses the same two parts as the no7 date, but joins them with a comma on a single
            // line.
            s8Clock.new_digital_date(DateUtils.formatDateTime(this, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY) + "," + (DateUtils.formatDateTime(this, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR)));
            s8Clock.new_digital_refresh();
        } else if (ConstantsAll.digiClockName.equals("no")) {
            // The plain and animated styles set typeface and size directly on the view.
            // setTextSize with one argument uses scaled pixels.
            digiClockView.setVisibility(View.VISIBLE);
            digiClockView.setTypeface(fontsHelper.getFont(this, ConstantsAll.digitalClockTypeface));
            digiClockView.setTextSize(ConstantsAll.digiClockSize);
        } else if (ConstantsAll.digiClockName.equals("anim")) {
            animatedClock.setVisibility(View.VISIBLE);
            animatedClock.setTypeface(fontsHelper.getFont(this, ConstantsAll.digitalClockTypeface));
            animatedClock.setTextSize(ConstantsAll.digiClockSize);

        } else if (ConstantsAll.digiClockName.equals("anim2")) {
            animatedClock2.setVisibility(View.VISIBLE);
            animatedClock2.setTypeface(fontsHelper.getFont(this, ConstantsAll.digitalClockTypeface));
            animatedClock2.setTextSize(ConstantsAll.digiClockSize);

        }

    }

    public void gridentHandling() {

        final GridentListAdapter adapter = new GridentListAdapter(this);
        gradientList.setAdapter(adapter);
        gradientList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position indexes listGraidents directly, so the adapter's rows must
                // follow that array's order. The static index carries the choice beyond this
                // screen.
                ConstantsAll.selectedGraident = position;
                applyColorEffect(ConstantsAll.listGraidents[position]);
                // Rebuilds the rows after the shared index changes.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void handleInfoClicks() {
        dateShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle flips its flag, then sets the row background and the target's
                // visibility to match. The flag, not the view, decides which way the toggle goes.
                if (dateVisible) {
                    dateShowLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                    dateVisible = false;
                    dateText.setVisibility(View.GONE);
                } else {
                    dateShowLayout.setBackgroundResource(R.drawable.btn_seleected);
                    dateVisible = true;
                    dateText.setVisibility(View.VISIBLE);
                }
            }
        });

        batteryShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (batteryVisible) {
                    batteryShowLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                    batteryVisible = false;
                    // GONE removes the battery row from the layout instead of leaving an empty
                    // gap.
                    batteryLayout.setVisibility(View.GONE);
                } else {
                    batteryShowLayout.setBackgroundResource(R.drawable.btn_seleected);
                    batteryVisible = true;
                    batteryLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The unused View parameter gives this the form Android requires for a layout onClick handler.
     * It sends the "digital" style to the helper.
     */
    public void ApplyDigitalClock(View view) {
        notificationHelper.ApplyClock("digital");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper is created in onCreate, which runs before onResume. The null check covers the
        // case where it was not assigned.
        if (notificationHelper != null)
            notificationHelper.onResume();
    }
}
