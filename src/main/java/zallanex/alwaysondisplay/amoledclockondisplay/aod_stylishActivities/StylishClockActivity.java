/*
 * Shows an analog clock preview with a gradient picker and two toggles, then passes the analog
 * style to the notification helper. onCreate binds the views, wires the toggles and the gradient
 * list, builds the battery and date helpers, and paints the stored gradient last. Every later step
 * depends on initlization having filled the fields. The two toggles write their state to
 * CustomizeSharedPreference, and initlization reads the same flags back, so the screen reopens as
 * it was left. The gradient choice lives in the static ConstantsAll.selectedGraident, which the
 * list updates and applyColorEffect consumes.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesForbatteryetc.MAnageBatteryStat;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.ClockViewPocket_Soft;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.Soft_ChronoView;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.ConstantsAll;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling.NotificationEnableDisable;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylisAdapters.GridentListAdapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class StylishClockActivity extends AppCompatActivity {
    CustomizeSharedPreference preferences;
    /**
     * analogClock draws the dial with real hands, and secondaryClock draws the same dial with
     * empty_hand drawables. Swapping their visibility shows or hides the hands.
     */
    ClockViewPocket_Soft analogClock, secondaryClock;
    TextView batteryText, dateText;
    MAnageBatteryStat batteryStat;
    NotificationEnableDisable notificationHelper;
    Soft_ChronoView digitalClockView;
    ImageView batteryImage;
    RelativeLayout dateShowLayout, batteryShowLayout, batteryLayout, digitalLayout, analogLayout;
    ListView gradientList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aod_activity_stylish_clock);
        // initlization must run first, because every other setup call uses the view fields it
        // assigns.
        initlization();
        handleInfoClicks();
        gridentHandling();
        handleBatteryDate();
        // Paints the last gradient picked in this process. selectedGraident must be a valid index
        // into listGraidents.
        applyColorEffect(ConstantsAll.listGraidents[ConstantsAll.selectedGraident]);
    }

    public void initlization() {
        dateShowLayout = findViewById(R.id.rel_dateshow_ana);
        batteryShowLayout = findViewById(R.id.rel_batteryshow_ana);
        dateText = findViewById(R.id.tv_date);
        batteryLayout = findViewById(R.id.rel_battery);
        batteryImage = findViewById(R.id.img_battery_ana);
        gradientList = findViewById(R.id.lv_gridents_ana);
        digitalClockView = findViewById(R.id.DigitalClock_ana);
        batteryText = findViewById(R.id.txt_battery_ana);
        digitalLayout = findViewById(R.id.rel_digit_clockshow);
        analogLayout = findViewById(R.id.rel_analogshow);
        secondaryClock = findViewById(R.id.iv_justdial);
        preferences = new CustomizeSharedPreference(this);
        analogClock = findViewById(R.id.clock);
        analogClock.setClock_drawables(ConstantsAll.clock_dial, ConstantsAll.clock_hour, ConstantsAll.clock_minute, R.drawable.flat_red_scnd);
        analogClock.setVisibility(View.VISIBLE);
        secondaryClock.setClock_drawables(ConstantsAll.clock_dial, R.drawable.empty_hand, R.drawable.empty_hand, R.drawable.empty_hand);
        // INVISIBLE rather than GONE keeps each clock's layout space, so the two dials stay in
        // place when they swap.
        secondaryClock.setVisibility(View.INVISIBLE);
        // The screen opens as stored: hidden hands or digital time show unselected.
        if (!preferences.getShowNeddleAnalog()) {
            analogLayout.setBackgroundResource(R.drawable.shadow_new_sel);
            secondaryClock.setVisibility(View.VISIBLE);
            analogClock.setVisibility(View.INVISIBLE);
        }
        if (!preferences.getShowNeddleDigi()) {
            digitalLayout.setBackgroundResource(R.drawable.shadow_new_sel);
            digitalClockView.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one BitmapShader from the gradient drawable and sets it on each text paint and on the
     * battery icon, so they all show the same image. CLAMP stretches the bitmap's edge pixels past
     * its width, and REPEAT tiles it vertically. The battery icon's background must be a
     * BitmapDrawable, or the cast throws ClassCastException.
     */
    public void applyColorEffect(int imgGradient) {

        // invalidate only queues a redraw, which runs on the UI thread after this method returns,
        // so the redraw uses the shaders set below.
        dateText.invalidate();
        batteryText.invalidate();
        batteryImage.invalidate();
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), imgGradient);
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
        digitalClockView.getPaint().setShader(shader);
        dateText.getPaint().setShader(shader);
        batteryText.getPaint().setShader(shader);
        ((BitmapDrawable) batteryImage.getBackground()).getPaint().setShader(shader);
    }

    public void handleInfoClicks() {
        analogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the stored flag and applies the same view changes that
                // initlization makes for that flag, keeping the screen and the preference in step.
                if (preferences.getShowNeddleAnalog()) {
                    preferences.setShowNeddleAnalog(false);
                    analogLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                    secondaryClock.setVisibility(View.VISIBLE);
                    analogClock.setVisibility(View.INVISIBLE);
                } else {
                    preferences.setShowNeddleAnalog(true);
                    analogLayout.setBackgroundResource(R.drawable.btn_seleected);
                    analogClock.setVisibility(View.VISIBLE);
                    secondaryClock.setVisibility(View.INVISIBLE);
                }
            }
        });
        digitalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getShowNeddleDigi()) {
                    preferences.setShowNeddleDigi(false);
                    digitalLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                    // GONE removes the digital clock from the layout instead of reserving its
                    // space.
                    digitalClockView.setVisibility(View.GONE);
                } else {
                    preferences.setShowNeddleDigi(true);
                    digitalLayout.setBackgroundResource(R.drawable.btn_seleected);
                    digitalClockView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public void gridentHandling() {

        final GridentListAdapter adapter = new GridentListAdapter(this);
        gradientList.setAdapter(adapter);
        gradientList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position is used directly as an index into listGraidents, so the
                // adapter's rows must follow that array's order. Because the index is static, the
                // choice also carries to later screens in this process.
                ConstantsAll.selectedGraident = position;
                applyColorEffect(ConstantsAll.listGraidents[position]);
                // Rebuilds the rows after the shared index changes.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void handleBatteryDate() {
        // The helper receives the date and battery rows and texts. It must exist before ApplyClock
        // or onResume use it.
        notificationHelper = new NotificationEnableDisable(this, dateShowLayout, batteryShowLayout, batteryText, dateText, batteryLayout);
        batteryStat = new MAnageBatteryStat(this, batteryText, preferences);
        // The date text is set once here, and nothing in this activity refreshes it while the
        // screen is open.
        dateText.setText(batteryStat.getDate());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // batteryStat is assigned in onCreate through handleBatteryDate, and its own teardown is
        // called here.
        batteryStat.onDestroy();
    }

    /**
     * The unused View parameter gives this the signature Android requires for a layout onClick
     * handler. It passes the "analog" style to the helper.
     */
    public void ApplyClock(View view) {
        notificationHelper.ApplyClock("analog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // notificationHelper is set in onCreate, which runs before onResume. The null check covers
        // the case where it was not assigned.
        if (notificationHelper != null)
            notificationHelper.onResume();
    }


}
