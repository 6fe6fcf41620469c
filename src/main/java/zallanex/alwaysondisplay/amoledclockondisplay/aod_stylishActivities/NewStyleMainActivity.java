/*
 * Drives a clock-style picker screen in which each style method writes its choices into static
 * ConstantsAll fields and then starts the activity that shows them, so the fields must be set
 * before startActivity. Analog styles go through goToStylishAnalogClock with four drawable ids.
 * Digital styles go through handleDigitalClocks with a name, a typeface number, a pixel size and a
 * gradient index, and text styles set styleTextNum and styleTextAngle directly. A toggle button
 * starts or stops the clock service, choosing the class by SDK level, and keeps its state in
 * CustomizeSharedPreference so that onCreate can restore it. A navigation drawer opens preview,
 * settings, a store page and a policy page, each one second after the drawer closes.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver.Service_Toshow_Watch;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver.ToShowWatchOnOreo;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.Soft_Act_To_LounchClock;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.ClockViewPocket_Soft;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_launchingapp.CustomizeSettingsClockActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.ConstantsAll;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.Locale;

public class NewStyleMainActivity extends AppCompatActivity {

    TextView helloWorldText,passionText,workHardText;
    ImageView serviceToggleButton;
    CustomizeSharedPreference preferences;

    /**
     * The digital variants differ only in the four values they forward to handleDigitalClocks. The
     * size is resolved here from a dimen resource to pixels, so StylishDigitalActivity receives an
     * int pixel count, not an sdp value. The View parameter is ignored.
     */
    public void AnimatedClockOne(View view) {
        handleDigitalClocks("anim",3,getResources().getDimensionPixelSize(R.dimen._30sdp),0);
    }

    public void AnimatedClockTwo(View view) {
        handleDigitalClocks("anim2",3,getResources().getDimensionPixelSize(R.dimen._30sdp),0);
    }

    /**
     * Each analog variant passes dial, hour, minute and second drawable ids, in that order, to
     * goToStylishAnalogClock, and all of them use flat_red_scnd for the second hand.
     */
    public void AnlogClockFour(View view) {
        goToStylishAnalogClock(R.drawable.analog_clock_1,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);
    }

    public void AnlogClockOne(View view) {
        goToStylishAnalogClock(R.drawable.c_8,R.drawable.custom_hour,R.drawable.custom_minute,R.drawable.flat_red_scnd);
    }

    public void AnlogClockThree(View view) {
        goToStylishAnalogClock(R.drawable.analog_clock_3,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);
    }

    public void AnlogClockTwo(View view) {
        goToStylishAnalogClock(R.drawable.c5,R.drawable.custom_hour,R.drawable.custom_minute,R.drawable.flat_red_scnd);
    }

    /**
     * The text variants set the two ConstantsAll text fields and open TextStyleActivity. The four
     * callers use the ids "1" to "4", and only GoToDoGood uses an angle other than 0, namely 270.
     */
    public void CustomizeText(View view) {
        ConstantsAll.styleTextNum = "4";
        ConstantsAll.styleTextAngle = 0;
        startActivity(new Intent(this, TextStyleActivity.class));
    }

    /**
     * Gradient index 7 becomes ConstantsAll.selectedGraident, which GridentListAdapter compares
     * with each row position, so swatch 7 is shown as selected.
     */
    public void DigitalHorizontalClockFour(View view) {
        handleDigitalClocks("no",8,getResources().getDimensionPixelSize(R.dimen._20sdp),7);
    }

    public void DigitalHorizontalClockOne(View view) {
        handleDigitalClocks("no",5,getResources().getDimensionPixelSize(R.dimen._30sdp),5);

    }

    public void DigitalHorizontalClockThree(View view) {
        handleDigitalClocks("no",7,getResources().getDimensionPixelSize(R.dimen._20sdp),0);
    }

    public void DigitalHorizontalClockTwo(View view) {
        handleDigitalClocks("no",6,getResources().getDimensionPixelSize(R.dimen._20sdp),6);
    }

    public void DigitalVerticalClockFour(View view) {
        handleDigitalClocks("no8",4,getResources().getDimensionPixelSize(R.dimen._20sdp),0);
    }

    public void DigitalVerticalClockOne(View view) {
        handleDigitalClocks("no8",1,getResources().getDimensionPixelSize(R.dimen._20sdp),0);
    }

    public void DigitalVerticalClockThree(View view) {
        handleDigitalClocks("no8",3,getResources().getDimensionPixelSize(R.dimen._25sdp),0);
    }

    /**
     * This is the only variant that uses the name "no7" and the smaller _14sdp size.
     */
    public void DigitalVerticalClockTwo(View view) {
        handleDigitalClocks("no7",2,getResources().getDimensionPixelSize(R.dimen._14sdp),0);
    }

    public void GoToDoGood(View view) {
        ConstantsAll.styleTextNum = "2";
        ConstantsAll.styleTextAngle = 270;
        startActivity(new Intent(this, TextStyleActivity.class));
    }

    public void GoToHardWork(View view) {
        ConstantsAll.styleTextNum = "3";
        ConstantsAll.styleTextAngle = 0;
        startActivity(new Intent(this, TextStyleActivity.class));
    }

    public void GoToHollowWorld(View view) {
        ConstantsAll.styleTextNum = "1";
        ConstantsAll.styleTextAngle = 0;
        startActivity(new Intent(this, TextStyleActivity.class));
    }

    public void GoToStylishClock(View view) {
        goToStylishAnalogClock(R.drawable.stylishbg_1,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);
    }

    public void GoToStylishClockFive(View view) {
        goToStylishAnalogClock(R.drawable.stylishbg_7,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);
    }

    public void GoToStylishClockFour(View view) {
        goToStylishAnalogClock(R.drawable.stylishbg_4,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);
    }

    public void GoToStylishClockThree(View view) {
        goToStylishAnalogClock(R.drawable.stylishbg_6,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);
    }

    public void GoToStylishClockTwo(View view) {
        goToStylishAnalogClock(R.drawable.stylishbg_2,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);
    }

    public void InfoSettingPermission(View view) {
        launchSettingPermi();
    }

    public void PreviewLayout() {
        startActivity(new Intent(this, Soft_Act_To_LounchClock.class));
    }

    public void SettingsLayout() {
        startActivity(new Intent(this, CustomizeSettingsClockActivity.class));
    }

    /**
     * The service class is chosen by the same SDK check that launchOverlayService uses, so the
     * stopped class is the one that was started. The flag is cleared so that the next onCreate
     * does not restart the service.
     */
    public void StopService() {
        serviceToggleButton.setBackgroundResource(R.drawable.toggle_off);
        Intent stopServiceIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopServiceIntent = new Intent(this, ToShowWatchOnOreo.class);
        } else {
            stopServiceIntent = new Intent(this, Service_Toshow_Watch.class);
        }
        stopService(stopServiceIntent);
        preferences.setClock_mainservice(false);
    }

    /**
     * Decodes grident_1 once and shares one shader across the three TextViews. REPEAT tiling
     * covers text that is wider or taller than the bitmap. It must run after initlization, which
     * assigns these fields, or getPaint is called on null.
     */
    public void applyColorEffect(){
        BitmapShader shader = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.grident_1),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        helloWorldText.getPaint().setShader(shader);
        passionText.getPaint().setShader(shader);
        workHardText.getPaint().setShader(shader);
    }

    /**
     * Each drawer item closes the drawer first and defers its action by 1000 ms through a Handler
     * on the main looper, so the next screen opens only after the drawer has had time to close.
     */
    public void drawerClicks(){

        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

        final NavigationView navigationView = findViewById(R.id.navi_view);

        findViewById(R.id.iv_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        navigationView.findViewById(R.id.ll_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreviewLayout();
                    }
                }, 1000);
            }
        });

        // The drawer's clock view gets fixed drawables, and its second hand is
        // flat_analog_simple_sec rather than the red hand used by the analog styles.
        ClockViewPocket_Soft clockViewPocketSoft = navigationView.findViewById(R.id.clock);
        clockViewPocketSoft.setClock_drawables(R.drawable.stylishbg_6,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_analog_simple_sec);

        navigationView.findViewById(R.id.ll_rateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The listing address is built from getPackageName(), so it follows
                        // whatever package id is installed.
                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()))
                        );
                    }
                }, 1000);
            }
        });

        navigationView.findViewById(R.id.ll_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        SettingsLayout();
                    }
                }, 1000);
            }
        });

        navigationView.findViewById(R.id.ll_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps-policy.example/"))
                        );
                    }
                }, 1000);
            }
        });
    }

    /**
     * The Intent carries no extras, so the chosen drawables reach StylishClockActivity only
     * through these static fields. They keep their values until another picker overwrites them.
     */
    public void goToStylishAnalogClock(int clock_dial,int clock_hour,int clock_minute, int clock_sec){

        ConstantsAll.clock_dial = clock_dial;
        ConstantsAll.clock_hour = clock_hour;
        ConstantsAll.clock_minute = clock_minute;
        ConstantsAll.clock_sec = clock_sec;

        startActivity(new Intent(this, StylishClockActivity.class));

    }

    /**
     * This uses the same static hand-off as goToStylishAnalogClock. Because selectedGraident is
     * also what GridentListAdapter highlights, choosing a clock here also marks its gradient
     * swatch, for example index 5 for DigitalHorizontalClockOne.
     */
    public void handleDigitalClocks(String digiClockName, int digitalClockTypeface, int digiClockSize, int selectedGraident){
        ConstantsAll.digiClockName = digiClockName;
        ConstantsAll.digitalClockTypeface = digitalClockTypeface;
        ConstantsAll.digiClockSize = digiClockSize;
        ConstantsAll.selectedGraident = selectedGraident;

        startActivity(new Intent(this, StylishDigitalActivity.class));
    }

    /**
     * Must run before anything touches preferences or serviceToggleButton, because onCreate,
     * StopService and launchOverlayService all dereference them.
     */
    public void initlization(){
        helloWorldText = findViewById(R.id.tv_hellowordl);
        passionText = findViewById(R.id.tv_passion);
        workHardText = findViewById(R.id.tv_workhard);
        preferences = new CustomizeSharedPreference(this);
        serviceToggleButton = findViewById(R.id.btn_Firstservice);
        serviceToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved flag decides whether a tap stops or starts the service; the running
                // service itself is never queried.
                if (preferences.getClock_mainservice()) {
                    StopService();
                } else {
                    launchOverlayService();
                }
            }
        });

        // The permission info button appears only on API 23 and above when the lower-cased
        // manufacturer matches the name that launchSettingPermi checks, so the button and its
        // dialog share one condition. Locale.ROOT keeps the lowercasing independent of the device
        // language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT))){
                findViewById(R.id.iv_setting_per).setVisibility(View.VISIBLE);
            }
        }
    }

    public void launchOverlayService() {

        // From API 26 the Oreo class is started with startForegroundService; older versions start
        // the other class with plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, ToShowWatchOnOreo.class));
        } else {
            startService(new Intent(this, Service_Toshow_Watch.class));
        }
        serviceToggleButton.setBackgroundResource(R.drawable.toggle_on);

        preferences.setClock_mainservice(true);
    }

    /**
     * Does nothing unless the same API and manufacturer check as initlization passes. The intent
     * targets a vendor permission editor activity, passes this package name as the extra_pkgname
     * extra, and fires only from the dialog button.
     */
    public void launchSettingPermi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
                final Intent intent = new Intent( "miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter","com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", getPackageName());

                // Because the dialog is not cancelable, back and outside taps do not close it, and
                // its single positive button always launches the editor intent.
                new AlertDialog.Builder(this)
                        .setTitle("Need More Permissions !")
                        .setMessage("If Amoled Screen not shown please grant permission in settings.")
                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        .setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(intent);
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setCancelable(false)
                        .show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aod_activity_main);

        initlization();
        // applyColorEffect needs the three TextViews assigned by initlization, so these two calls
        // cannot swap.
        applyColorEffect();
        // Runs after initlization so the toggle and preferences exist; only a service the user
        // left on is restarted, and the toggle shows it.
        if (preferences.getClock_mainservice()) {
            serviceToggleButton.setBackgroundResource(R.drawable.toggle_on);
            // This resolves to this class's no-argument overload, not
            // Context.startService(Intent).
            startService();
        }
        drawerClicks();
        requestNewInterstitial();
    }

    public void requestNewInterstitial() {
    }

    /**
     * Stops and then restarts the clock service, so a running instance is restarted instead of
     * left in place; onCreate calls it only while the saved clock_mainservice flag is on.
     */
    public void startService(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent serviceIntent = new Intent(this, ToShowWatchOnOreo.class);
            stopService(serviceIntent);
            startForegroundService(serviceIntent);
        } else {
            Intent serviceIntent = new Intent(this, Service_Toshow_Watch.class);
            stopService(serviceIntent);
            // Here startService takes an Intent, so it resolves to the Context method and does not
            // recurse into the no-argument overload.
            startService(serviceIntent);
        }
    }
}
