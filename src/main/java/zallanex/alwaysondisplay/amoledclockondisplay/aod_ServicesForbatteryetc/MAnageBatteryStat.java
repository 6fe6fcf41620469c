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
            // The level extra defaults to 0 if it is absent. It is shown as a raw percent, without
            // dividing by the scale extra.
            int intExtra = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            Log.i("iaminf", " showwahtc batter  = " + intExtra);
            batteryText.setText(String.valueOf(intExtra) + "%");
            preferences.setBatteryLevel(intExtra);

        }
    };

    public MAnageBatteryStat(Activity mActivity, TextView batteryText, CustomizeSharedPreference preferences) {
        this.batteryText = batteryText;
        activity = mActivity;
        this.preferences = preferences;
        // BATTERY_CHANGED is sticky, so registering delivers the current level at once. onDestory
        // must be called to unregister the receiver.
        activity.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void onDestory() {
        activity.unregisterReceiver(this.mBatInfoReceiver);
    }

    /**
     * Produces the short weekday, then the day and full month name in the default locale, for
     * example "Mon,05 March".
     */
    public String set_date() {

        String format = new SimpleDateFormat("dd MMMM").format(Calendar.getInstance().getTime());

        String format2 = new SimpleDateFormat("EE").format(new Date());


        return format2 + "," + format;
    }
}
