/*
 * Settings screen that shows each option as a button backed by CustomizeSharedPreference, plus a
 * collapsible panel for picking one of three charging options. onCreate binds the views, creates
 * the preferences and draws every toggle from stored values, then installs listeners that flip a
 * preference and its image together. The notification and music toggles need the app's listener
 * service running. When it is not, a tap opens the system notification-listener settings and sets
 * an awaiting flag, and onResume switches the option on once the service is found. A charging
 * choice stays pending until OK stores it.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_launchingapp;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver.NotiListnerService;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomizeSettingsClockActivity extends Activity {
    /**
     * Most of these buttons show toggle_on or toggle_off to match a stored flag. The brightness
     * and charging buttons show a down or up arrow for their panel instead.
     */
    Button notificationButton;
    Button singleTapButton;
    Button doubleTapButton;
    Button flingTapButton;
    Button batteryStatusButton;
    Button musicControlButton;
    Button batteryModeButton;
    Button screenLockButton;
    Button brightnessButton;
    Button chargingOptionButton;

    RelativeLayout brightnessPanel;
    RelativeLayout chargingOptionPanel;
    RelativeLayout chargingContentPanel;

    private int brightness;
    private ContentResolver cResolver;
    private Window window;
    CustomizeSharedPreference preferences;

    /**
     * Track whether the brightness and charging panels are open, so their handlers know whether to
     * expand or collapse.
     */
    boolean brightnessExpanded = false;
    boolean chargingExpanded = false;
    /**
     * Set when a notification or music tap sent the user to grant listener access. onResume clears
     * each one once the service is running.
     */
    boolean awaitingNotificationAccess = false;
    boolean awaitingMusicAccess = false;

    /**
     * Charging choice from 1 to 3 picked in the open panel. It reaches preferences only when OK is
     * tapped.
     */
    int chargingOptionChoice = 1;

    public CustomizeSettingsClockActivity() {
    }

    /**
     * Collapses the brightness panel and resets its arrow when the panel is open; otherwise it
     * does nothing.
     */
    public void AdjustBrightness() {
        if (this.brightnessExpanded) {
            this.brightnessPanel.setVisibility(View.GONE);
            this.brightnessButton.setBackgroundResource(R.drawable.ic_down);
            this.brightnessExpanded = false;
        }
    }

    /**
     * Builds the charging panel on each opening: it finds the rows, draws the stored choice and
     * sets the row, OK and Cancel listeners. Each set call replaces the listener from the previous
     * opening.
     */
    public void ChargingOption() {

        final Button charge1Button;
        final Button charge2Button;
        final Button charge3Button;

        Button cancelButton;
        Button okButton;

        final TextView text1;
        final TextView text2;
        final TextView text3;

        RelativeLayout row1;
        RelativeLayout row2;
        RelativeLayout row3;



        row1 = this.findViewById(R.id.rel_charge1);
        row2 = this.findViewById(R.id.rel_charge2);
        row3 = this.findViewById(R.id.rel_charge3);

        charge1Button = this.findViewById(R.id.btn_charge1);
        charge2Button = this.findViewById(R.id.btn_charge2);
        charge3Button = this.findViewById(R.id.btn_charge3);
        cancelButton = this.findViewById(R.id.btn_charg_cancel);
        okButton = this.findViewById(R.id.btn_charg_ok);

        text1 = this.findViewById(R.id.txt_charg1);
        text2 = this.findViewById(R.id.txt_charg2);
        text3 = this.findViewById(R.id.txt_charg3);


        // Shows the stored option and starts the pending choice from it, so OK without a tap
        // keeps it; a stored value outside 1-3 leaves the rows in their layout state.
        chargingOptionChoice = preferences.getCharge_Options();
        if (preferences.getCharge_Options() == 1) {
            charge1Button.setBackgroundResource(R.drawable.btncb_on);
            charge2Button.setBackgroundResource(R.drawable.btncb_off);
            charge3Button.setBackgroundResource(R.drawable.btncb_off);
            text1.setTextColor(getResources().getColor(R.color.linecolor));
            text2.setTextColor(getResources().getColor(R.color.txtblack));
            text3.setTextColor(getResources().getColor(R.color.txtblack));
        } else if (preferences.getCharge_Options() == 2) {
            charge1Button.setBackgroundResource(R.drawable.btncb_off);
            charge2Button.setBackgroundResource(R.drawable.btncb_on);
            charge3Button.setBackgroundResource(R.drawable.btncb_off);
            text1.setTextColor(getResources().getColor(R.color.txtblack));
            text2.setTextColor(getResources().getColor(R.color.linecolor));
            text3.setTextColor(getResources().getColor(R.color.txtblack));
        } else if (preferences.getCharge_Options() == 3) {
            charge1Button.setBackgroundResource(R.drawable.btncb_off);
            charge2Button.setBackgroundResource(R.drawable.btncb_off);
            charge3Button.setBackgroundResource(R.drawable.btncb_on);
            text1.setTextColor(getResources().getColor(R.color.txtblack));
            text2.setTextColor(getResources().getColor(R.color.txtblack));
            text3.setTextColor(getResources().getColor(R.color.linecolor));
        }


        // A row tap only moves the pending choice and the highlight; nothing is stored until OK.
        row1.setOnClickListener(new RelativeLayout.OnClickListener() {
        	
        	public void onClick(View v) {
        		chargingOptionChoice = 1;
        		charge1Button.setBackgroundResource(R.drawable.btncb_on);
        		charge2Button.setBackgroundResource(R.drawable.btncb_off);
				charge3Button.setBackgroundResource(R.drawable.btncb_off);
				text1.setTextColor(getResources().getColor(R.color.linecolor));
				text2.setTextColor(getResources().getColor(R.color.txtblack));
				text3.setTextColor(getResources().getColor(R.color.txtblack));
        	}
        });

        row2.setOnClickListener(new RelativeLayout.OnClickListener() {
        	
        	public void onClick(View v) {
        		chargingOptionChoice = 2;
        		charge1Button.setBackgroundResource(R.drawable.btncb_off);
                charge2Button.setBackgroundResource(R.drawable.btncb_on);
                charge3Button.setBackgroundResource(R.drawable.btncb_off);
                text1.setTextColor(getResources().getColor(R.color.txtblack));
                text2.setTextColor(getResources().getColor(R.color.linecolor));
                text3.setTextColor(getResources().getColor(R.color.txtblack));
        	}
        });

        row3.setOnClickListener(new RelativeLayout.OnClickListener() {
        	
        	public void onClick(View v) {
        		chargingOptionChoice = 3;
        		charge1Button.setBackgroundResource(R.drawable.btncb_off);
				charge2Button.setBackgroundResource(R.drawable.btncb_off);
				charge3Button.setBackgroundResource(R.drawable.btncb_on);
				text1.setTextColor(getResources().getColor(R.color.txtblack));
                text2.setTextColor(getResources().getColor(R.color.txtblack));
                text3.setTextColor(getResources().getColor(R.color.linecolor));
        	}
        });

        // Stores the pending choice, then collapses the panel the same way SelChargOpt does.
        okButton.setOnClickListener(new RelativeLayout.OnClickListener() {

            public void onClick(View v) {
                preferences.setCharge_Options(chargingOptionChoice);
                chargingOptionPanel.setVisibility(View.GONE);
                chargingOptionButton.setBackgroundResource(R.drawable.ic_down);
                chargingExpanded = false;
            }
        });

        // Closes without storing. A choice that was tapped but not saved is discarded when the
        // next opening reloads the stored value.
        cancelButton.setOnClickListener(new RelativeLayout.OnClickListener() {

            public void onClick(View v) {
                chargingOptionPanel.setVisibility(View.GONE);
                chargingOptionButton.setBackgroundResource(R.drawable.ic_down);
                chargingExpanded = false;
            }
        });
    }

    /**
     * Toggles the charging panel. ChargingOption runs only on opening, so each opening starts from
     * the stored choice.
     */
    public void SelChargOpt() {
        if (this.chargingExpanded) {
            this.chargingOptionPanel.setVisibility(View.GONE);
            this.chargingOptionButton.setBackgroundResource(R.drawable.ic_down);
            this.chargingExpanded = false;
        } else {
            this.chargingOptionPanel.setVisibility(View.VISIBLE);
            this.chargingOptionButton.setBackgroundResource(R.drawable.up);
            this.chargingExpanded = true;
            this.ChargingOption();
        }
    }

    /**
     * Sets the toggle buttons to reflect the user's current settings.
     */
	
	public void check_conditions(){
        // When the listener service is not running, notification and music control are drawn off
        // and saved as off, so neither stays enabled without access.
        if (isNLServiceRunning()) {
            if (preferences.getNoti_service()) {
                notificationButton.setBackgroundResource(R.drawable.toggle_on);
            } else {
                notificationButton.setBackgroundResource(R.drawable.toggle_off);
            }

            if (preferences.getMusic_control()) {
                musicControlButton.setBackgroundResource(R.drawable.toggle_on);
            } else {
                musicControlButton.setBackgroundResource(R.drawable.toggle_off);
            }
        } else {
            notificationButton.setBackgroundResource(R.drawable.toggle_off);
            preferences.setNoti_service(false);

            musicControlButton.setBackgroundResource(R.drawable.toggle_off);
            preferences.setMusic_control(false);
        }

        // The remaining toggles depend only on their stored flags, whether or not the service
        // runs.
        if (preferences.getSingle_tap()) {
			singleTapButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            singleTapButton.setBackgroundResource(R.drawable.toggle_off);
        }

        if (preferences.getDouble_tap()) {
            doubleTapButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            doubleTapButton.setBackgroundResource(R.drawable.toggle_off);
        }

        if (preferences.getFling_tap()) {
            flingTapButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            flingTapButton.setBackgroundResource(R.drawable.toggle_off);
        }

        if (preferences.getBattery_status()) {
            batteryStatusButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            batteryStatusButton.setBackgroundResource(R.drawable.toggle_off);
        }

        if (preferences.getBattery_mode()) {
            batteryModeButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            batteryModeButton.setBackgroundResource(R.drawable.toggle_off);
        }
        if (preferences.getIsScreenLocked()) {
            screenLockButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            screenLockButton.setBackgroundResource(R.drawable.toggle_off);
        }

    }
    /**
     * Each handler reads the stored flag at tap time, not the button image, then writes the
     * opposite flag and image together, so the two stay in step.
     */
    public void clicks_buttons() {
        singleTapButton.setOnClickListener(new RelativeLayout.OnClickListener() {

            public void onClick(View v) {
                if (preferences.getSingle_tap()) {
					singleTapButton.setBackgroundResource(R.drawable.toggle_off);
					preferences.setSingle_tap(false);
				} else {
					singleTapButton.setBackgroundResource(R.drawable.toggle_on);
					preferences.setSingle_tap(true);
				}
            }
        });

        doubleTapButton.setOnClickListener(new RelativeLayout.OnClickListener() {

            public void onClick(View v) {
				if (preferences.getDouble_tap()) {
					doubleTapButton.setBackgroundResource(R.drawable.toggle_off);
					preferences.setDouble_tap(false);
				} else {
					doubleTapButton.setBackgroundResource(R.drawable.toggle_on);
					preferences.setDouble_tap(true);
				}
            }
        });

        flingTapButton.setOnClickListener(new RelativeLayout.OnClickListener() {

            public void onClick(View v) {
                if (preferences.getFling_tap()) {
					flingTapButton.setBackgroundResource(R.drawable.toggle_off);
					preferences.setFling_tap(false);
				} else {
					flingTapButton.setBackgroundResource(R.drawable.toggle_on);
					preferences.setFling_tap(true);
				}
            }
        });

        batteryStatusButton.setOnClickListener(new RelativeLayout.OnClickListener() {

            public void onClick(View v) {
				if (preferences.getBattery_status()) {
					batteryStatusButton.setBackgroundResource(R.drawable.toggle_off);
					preferences.setBattery_status(false);
				} else {
					batteryStatusButton.setBackgroundResource(R.drawable.toggle_on);
					preferences.setBattery_status(true);
				}
            }
        });

        batteryModeButton.setOnClickListener(new RelativeLayout.OnClickListener() {

            public void onClick(View v) {
				if (preferences.getBattery_mode()) {
					batteryModeButton.setBackgroundResource(R.drawable.toggle_off);
					preferences.setBattery_mode(false);
				} else {
					batteryModeButton.setBackgroundResource(R.drawable.toggle_on);
					preferences.setBattery_mode(true);
				}
            }
        });

        screenLockButton.setOnClickListener(new RelativeLayout.OnClickListener() {

            public void onClick(View v) {
				if (preferences.getIsScreenLocked()) {
					screenLockButton.setBackgroundResource(R.drawable.toggle_off);
					preferences.setIsScreenLocked(false);
				} else {
					screenLockButton.setBackgroundResource(R.drawable.toggle_on);
					preferences.setIsScreenLocked(true);
				}

            }
        });

        musicControlButton.setOnClickListener(new RelativeLayout.OnClickListener() {

            public void onClick(View v) {
                // Without the service, the tap leaves the toggle unchanged, opens the system
                // listener settings and marks the request; onResume finishes switching it on. With
                // the service, it flips like the other toggles.
                if (!isNLServiceRunning()) {
                    Intent intent = new Intent(
                            Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    startActivity(intent);
                    awaitingMusicAccess = true;
                } else {
                    if (preferences.getMusic_control()) {
                        preferences.setMusic_control(false);
                        musicControlButton.setBackgroundResource(R.drawable.toggle_off);
                    } else {
                        preferences.setMusic_control(true);
                        musicControlButton.setBackgroundResource(R.drawable.toggle_on);
                    }
                }

            }
        });
    }

    /**
     * Scans the running services for one whose class name equals NotiListnerService's, and returns
     * false on an empty list. Integer.MAX_VALUE removes the cap on how many entries come back. It
     * is called from check_conditions, from the two access taps, and from onResume while a request
     * is pending.
     */
    public boolean isNLServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (NotiListnerService.class.getName().equals(
                    service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aod_content_allsettings);
        notificationButton = findViewById(R.id.btn_noti);
        singleTapButton = findViewById(R.id.btn_single_tap);
        doubleTapButton = findViewById(R.id.btn_double_tap);
        flingTapButton = findViewById(R.id.btn_filing);
        batteryStatusButton = findViewById(R.id.btn_battery);
		musicControlButton = findViewById(R.id.btn_music_controll);
		batteryModeButton = findViewById(R.id.btn_batterymod);
		screenLockButton = findViewById(R.id.btn_locked);
		brightnessButton = findViewById(R.id.btn_brightness);
		chargingOptionButton = findViewById(R.id.btn_charg_opt);
		chargingOptionPanel = findViewById(R.id.rel_charg_opt);
		chargingContentPanel = findViewById(R.id.rel_charg_cont);


        // Created before check_conditions and before any listener, since all of them read or write
        // it.
        preferences = new CustomizeSharedPreference(this);
		check_conditions();

        // Same pattern as music control: without the service, it opens the listener settings and
        // waits for onResume; with it, it flips the stored flag and image.
        this.notificationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isNLServiceRunning()) {
                    Intent intent = new Intent(
                            Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    startActivity(intent);
                    awaitingNotificationAccess = true;
                } else {
                    if (preferences.getNoti_service()) {
                        preferences.setNoti_service(false);
                        notificationButton.setBackgroundResource(R.drawable.toggle_off);
                    } else {
                        preferences.setNoti_service(true);
                        notificationButton.setBackgroundResource(R.drawable.toggle_on);
                    }
                }
            }
        });
           // The panel row and its arrow button both toggle the charging panel.
           this.chargingContentPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelChargOpt();
            }
        });
        this.chargingOptionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelChargOpt();
            }
        });
        // The remaining toggle listeners are attached after the initial state is drawn.
        clicks_buttons();

    }

	@Override
	public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on return from the listener settings screen. If access was granted, the
        // pending option is switched on and its flag cleared; if not, the flag stays set so a
        // later resume can still finish it.
        if (this.awaitingNotificationAccess) {
            if (isNLServiceRunning()) {
                preferences.setNoti_service(true);
                notificationButton.setBackgroundResource(R.drawable.toggle_on);
                awaitingNotificationAccess = false;
            }
        }
        // The same for music control, when its tap asked for the access.
        if (this.awaitingMusicAccess) {
            if (isNLServiceRunning()) {
                preferences.setMusic_control(true);
                musicControlButton.setBackgroundResource(R.drawable.toggle_on);
                awaitingMusicAccess = false;
            }
        }
    }
}
