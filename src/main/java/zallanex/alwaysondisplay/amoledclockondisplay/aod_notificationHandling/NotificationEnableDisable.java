/*
 * Manages the show-notifications, show-date and show-battery toggles on a clock customisation
 * screen and saves the chosen clock. Toggle clicks flip the static ConstantsAll flags and at once
 * update each toggle's background and its matching preview view. Preferences are written only by
 * ApplyClock, apart from check_conditions switching the notification preference off when the
 * listener service is not running. The notification toggle opens the system listener settings when
 * the service isn't running. onResume, if called from the activity's own onResume, then turns
 * notifications on once the user comes back with the service running.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver.NotiListnerService;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.ConstantsAll;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NotificationEnableDisable {
    CustomizeSharedPreference preferences;
    Activity activity;
    ImageView notiIcon;
    /**
     * Set when the notification toggle sends the user to the listener settings; onResume consumes
     * and clears it.
     */
    boolean settingsOpened = false;

    RelativeLayout batteryToggleLayout, dateToggleLayout;
    RelativeLayout batteryView, notiToggleLayout;
    TextView dateText;

    /**
     * Light constructor: it finds only the notification toggle and icon and wires no clicks, so
     * handleClicks and check_conditions need the other constructor, which supplies the date and
     * battery views they use.
     */
    public NotificationEnableDisable(Activity activity) {
        this.activity = activity;
        notiToggleLayout = activity.findViewById(R.id.rel_notifiyshow_ana);
        notiIcon = this.activity.findViewById(R.id.iv_notifi);
        preferences = new CustomizeSharedPreference(this.activity);
    }

    /**
     * Stores the given date and battery views first, then wires the clicks and syncs every toggle
     * with the current ConstantsAll flags; both of those steps use the stored views.
     */
    public NotificationEnableDisable(Activity activity, RelativeLayout dateToggleLayout, RelativeLayout batteryToggleLayout, TextView batteryText, TextView dateText, RelativeLayout batteryView) {
        this.activity = activity;
        notiToggleLayout = activity.findViewById(R.id.rel_notifiyshow_ana);
        notiIcon = this.activity.findViewById(R.id.iv_notifi);
        preferences = new CustomizeSharedPreference(this.activity);

        this.batteryToggleLayout = batteryToggleLayout;
        this.dateToggleLayout = dateToggleLayout;
        this.dateText = dateText;
        this.batteryView = batteryView;

        handleClicks();
        check_conditions();
    }

    /**
     * Copies the in-memory choices into preferences; typeOfClock must be non-null. "analog" also
     * saves the dial, hour, minute and second parts, "digital" saves the name, font and size, and
     * any other value saves only the shared settings.
     */
    public void ApplyClock(String typeOfClock) {
        preferences.setApplyClock(typeOfClock);

        preferences.setShowDate(ConstantsAll.isShowDate);
        preferences.setShowBattery(ConstantsAll.isShowBattery);
        preferences.setNoti_service(ConstantsAll.isShowNotifi);

        preferences.setSelectedGraident(ConstantsAll.selectedGraident);

        if (typeOfClock.equals("analog")) {
            preferences.setDialAnlogClock(ConstantsAll.clock_dial);
            preferences.setHourAnlogClock(ConstantsAll.clock_hour);
            preferences.setMinuteAnlogClock(ConstantsAll.clock_minute);
            preferences.setSecAnlogClock(ConstantsAll.clock_sec);

        } else if (typeOfClock.equals("digital")) {

            preferences.setDigiClockName(ConstantsAll.digiClockName);
            preferences.setFontDigiClock(ConstantsAll.digitalClockTypeface);
            preferences.setDigiClockSize(ConstantsAll.digiClockSize);
        }

        // A progress dialog shows for 2000 ms and then the activity finishes; the no-argument
        // Handler uses the calling thread's looper, so this must run on the UI thread.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Applying...");
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                activity.finish();
            }
        }, 2000);

    }

    public void check_conditions() {
        // When the service is not running, both the notification flag and its saved preference are
        // forced off, so a stale saved true is cleared here.
        if (!isNLServiceRunning()) {
            //Not activated
            notiToggleLayout.setBackgroundResource(R.drawable.shadow_new_sel);
            preferences.setNoti_service(false);
            ConstantsAll.isShowNotifi = false;
            notiIcon.setVisibility(View.GONE);
        } else {
            //Activated
            if (ConstantsAll.isShowNotifi) {
                notiToggleLayout.setBackgroundResource(R.drawable.btn_seleected);
                notiIcon.setVisibility(View.VISIBLE);
            } else {
                notiToggleLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                notiIcon.setVisibility(View.GONE);
            }
        }

        // Date and battery follow their flags directly: a true flag gives the selected background
        // and a visible preview view.
        if (!ConstantsAll.isShowDate) {
            dateToggleLayout.setBackgroundResource(R.drawable.shadow_new_sel);
            dateText.setVisibility(View.GONE);
        } else {
            dateToggleLayout.setBackgroundResource(R.drawable.btn_seleected);
            dateText.setVisibility(View.VISIBLE);
        }

        if (!ConstantsAll.isShowBattery) {
            batteryToggleLayout.setBackgroundResource(R.drawable.shadow_new_sel);
            batteryView.setVisibility(View.GONE);
        } else {
            batteryToggleLayout.setBackgroundResource(R.drawable.btn_seleected);
            batteryView.setVisibility(View.VISIBLE);
        }

    }

    public void handleClicks() {
        notiToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the running service the click goes to the listener settings instead of
                // toggling; the flag is then turned on by onResume after the user returns.
                if (!isNLServiceRunning()) {
                    activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    settingsOpened = true;
                } else {
                    if (ConstantsAll.isShowNotifi) {
                        ConstantsAll.isShowNotifi = false;
                        notiToggleLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                        notiIcon.setVisibility(View.GONE);
                    } else {
                        ConstantsAll.isShowNotifi = true;
                        notiToggleLayout.setBackgroundResource(R.drawable.btn_seleected);
                        notiIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        batteryToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstantsAll.isShowBattery) {
                    ConstantsAll.isShowBattery = false;
                    batteryToggleLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                    batteryView.setVisibility(View.GONE);
                } else {
                    ConstantsAll.isShowBattery = true;
                    batteryToggleLayout.setBackgroundResource(R.drawable.btn_seleected);
                    batteryView.setVisibility(View.VISIBLE);
                }
            }
        });

        dateToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstantsAll.isShowDate) {
                    ConstantsAll.isShowDate = false;
                    dateToggleLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                    dateText.setVisibility(View.GONE);
                } else {
                    ConstantsAll.isShowDate = true;
                    dateToggleLayout.setBackgroundResource(R.drawable.btn_seleected);
                    dateText.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public boolean isNLServiceRunning() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Same running-services scan as in DetectNotificationAvailabe, with the activity as
        // context.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotiListnerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void onResume() {
        // Acts only if the settings were opened from this toggle; if the service is still not
        // running, settingsOpened stays true so a later resume can still turn notifications on.
        if (settingsOpened && isNLServiceRunning()) {
            ConstantsAll.isShowNotifi = true;
            notiToggleLayout.setBackgroundResource(R.drawable.btn_seleected);
            notiIcon.setVisibility(View.VISIBLE);
            settingsOpened = false;
        }
    }

}
