/*
 * Shows the live battery percentage in a TextView and mirrors it into CustomizeSharedPreference.
 * The constructor registers a battery-change receiver on the given activity, and each broadcast
 * updates both the text and the stored level until onDestroy unregisters it. It also formats the
 * current date for display.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesForbatteryetc;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MAnageBatteryStat {
    TextView batteryText;
    Activity activity;
    CustomizeSharedPreference preferences;
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The raw level extra is used without dividing by EXTRA_SCALE; a missing extra gives
            // 0, shown as "0%".
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            Log.i("iaminf", " showwahtc batter  = " + level);
            batteryText.setText(String.valueOf(level) + "%");
            preferences.setBatteryLevel(level);

        }
    };

    public MAnageBatteryStat(Activity mActivity, TextView batteryText, CustomizeSharedPreference preferences) {
        this.batteryText = batteryText;
        activity = mActivity;
        this.preferences = preferences;
        // BATTERY_CHANGED is sticky, so registering delivers the current level at once. onDestroy
        // must be called to unregister the receiver.
        activity.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void onDestroy() {
        activity.unregisterReceiver(this.mBatInfoReceiver);
    }

    /**
     * Uses the default locale, so for example a Monday, 5 March gives "Mon,05 March" in English.
     */
    public String getDate() {

        String dayMonth = new SimpleDateFormat("dd MMMM").format(Calendar.getInstance().getTime());

        String weekday = new SimpleDateFormat("EE").format(new Date());


        return weekday + "," + dayMonth;
    }
}
