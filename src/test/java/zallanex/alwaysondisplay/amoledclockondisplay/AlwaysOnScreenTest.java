/*
 * Drives the always-on flow under Robolectric. A test starts the service, sends a screen-off
 * broadcast and advances Robolectric's clock with idle; the next started activity then shows
 * whether the always-on screen opened. The tests build that activity and check its clock fragment,
 * its views and its gesture handling. Preferences are set through prefs() before the service or
 * screen is started. battery, idle, click, next, backgroundOf and nextStartedActivity are
 * inherited from AppTestBase. Some tests change process-wide state, namely SDK_INT and the default
 * time zone, and restore it in finally blocks.
 */
package zallanex.alwaysondisplay.amoledclockondisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import com.github.rongi.rotate_layout.layout.RotateLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver.Service_Toshow_Watch;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver.ToShowWatchOnOreo;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.AmoledAnalogClockFrag;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.AmoledDigitalFrag;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.AmoledTextClockFrag;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.Soft_Act_To_LounchClock;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.NewStyleMainActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.StylishClockActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.StylishDigitalActivity;

/** Jobs 9 and 10: the always-on service opens the always-on screen by its rules; gestures close it. */
public class AlwaysOnScreenTest extends AppTestBase {

    /** Starts the service that the Intent names, as the style gallery does, and waits for its receiver. */
    static ToShowWatchOnOreo startService(Intent intent) throws Exception {
        // The class is read from the Intent, so one helper can run ToShowWatchOnOreo or its
        // subclass Service_Toshow_Watch. startCommand(0, 1) delivers a single start with flags 0
        // and start id 1.
        ToShowWatchOnOreo service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                .asSubclass(ToShowWatchOnOreo.class), intent).create().startCommand(0, 1).get();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Polls up to 100 times at 50 ms intervals, about 5 s of real time, and stops as soon as a
        // screen-off receiver is registered.
        for (int i = 0; i < 100 && shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse("the service registered no receiver",
                shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
        return service;
    }

    private void startService() throws Exception {
        // Sets a battery state of 80%, unplugged, before the service starts.
        battery(80, 0);
        startService(new Intent(app, ToShowWatchOnOreo.class));
        idle(0);
    }

    /**
     * The screen goes off; returns the always-on screen if one was opened 2 s later. Each frame
     * that a clock on screen draws moves Robolectric's time on by 15 ms, hence the 0.1 s margins.
     */
    private Soft_Act_To_LounchClock screenOff() {
        // Drains any earlier start, so the checks below see only what this screen-off causes.
        nextStartedActivity();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // At 1.9 s nothing may have started yet; the further 0.2 s crosses the 2 s mark, so the
        // screen must open between the two checks.
        idle(1900);
        assertNull(nextStartedActivity());
        idle(200);
        Intent intent = nextStartedActivity();
        if (intent == null) return null;
        assertEquals(Soft_Act_To_LounchClock.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a service, not from an
        // activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Kept in shown so a test can later destroy the same controller.
        shown = Robolectric.buildActivity(Soft_Act_To_LounchClock.class, intent).setup();
        return shown.get();
    }

    private ActivityController<Soft_Act_To_LounchClock> shown;

    private static Fragment clockOf(Soft_Act_To_LounchClock screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fl_clock);
    }

    @Test
    public void appliedAnalogClockShowsOnTheAlwaysOnScreenAfterScreenOff() throws Exception {
        prefs().setClock_mainservice(true);
        NewStyleMainActivity gallery = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        // The gallery started the service because setClock_mainservice is on. Its Intent is taken
        // here, before the clicks, and started again later.
        Intent service = shadowOf(app).getNextStartedService();
        click(gallery, "Analog 3");
        StylishClockActivity analog = next(StylishClockActivity.class);
        ((android.widget.ListView) analog.findViewById(R.id.lv_gridents_ana)).performItemClick(null, 2, 2);
        click(analog, analog.getString(R.string.apply));
        idle(2000);

        battery(80, 0);
        startService(service);
        Soft_Act_To_LounchClock screen = screenOff();
        assertNotNull(screen);
        assertSame(screen, Soft_Act_To_LounchClock.getShowWatchesActivity_obj());
        int flags = screen.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(clockOf(screen) instanceof AmoledAnalogClockFrag);
        // The 80% comes from battery(80, 0), set just before the service starts.
        assertEquals("80%", ((TextView) screen.findViewById(R.id.txt_battery_ana)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_date)).getPaint().getShader() instanceof BitmapShader);

        // finish_layout only marks the activity as finishing; the controller's destroy clears the
        // static, which is checked afterwards.
        screen.finish_layout();
        assertTrue(screen.isFinishing());
        shown.destroy();
        assertNull(Soft_Act_To_LounchClock.getShowWatchesActivity_obj());
    }

    @Test
    public void digitalAndTextClocksShowAsApplied() throws Exception {
        CustomizeSharedPreference prefs = prefs();
        // With clock name no7, the test expects new_digital_s7clock visible and rel_battery gone.
        prefs.setApplyClock("digital");
        prefs.setDigiClockName("no7");
        startService();
        Soft_Act_To_LounchClock screen = screenOff();
        assertTrue(clockOf(screen) instanceof AmoledDigitalFrag);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.new_digital_s7clock).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rel_battery).getVisibility());

        // The preferences change while the service keeps running; the next screen-off builds a
        // fresh screen that reads them.
        prefs.setApplyClock("text");
        prefs.setTextClockNum("3");
        prefs.setSizeTextStyle(44);
        prefs.setCharSpaceTextStyle(0.3f);
        // Angle 270 with alignment 1 must give ALIGN_PARENT_TOP and ALIGN_PARENT_LEFT with no
        // CENTER_IN_PARENT, as the asserts below check.
        prefs.setAngleTextStyle(270);
        prefs.setAligmentTextStyle(1);
        prefs.setShowDate(false);
        screen = screenOff();
        assertTrue(clockOf(screen) instanceof AmoledTextClockFrag);
        TextView text = screen.findViewById(R.id.tv_hellowordl);
        assertEquals(app.getString(R.string.str_workhard), text.getText().toString());
        // setTextSize takes sp, so the expected pixel size is 44 times scaledDensity, within half
        // a pixel.
        assertEquals(44 * app.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.5f);
        assertEquals(0.3f, text.getLetterSpacing(), 0.001f);
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
        RotateLayout rotate = screen.findViewById(R.id.rotate_layout);
        assertEquals(270, rotate.getAngle());
        int[] rules = ((android.widget.RelativeLayout.LayoutParams) rotate.getLayoutParams()).getRules();
        assertTrue(rules[android.widget.RelativeLayout.ALIGN_PARENT_TOP] != 0);
        assertTrue(rules[android.widget.RelativeLayout.ALIGN_PARENT_LEFT] != 0);
        assertEquals(0, rules[android.widget.RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_date).getVisibility());
    }

    @Test
    public void textClockShowsOwnTextInTheCentre() throws Exception {
        prefs().setApplyClock("text");
        // Style 4 shows the custom text. Angle and alignment are not set here, so the centring
        // asserted below comes from their stored values.
        prefs().setTextClockNum("4");
        prefs().setCustomText("Be kind");
        startService();
        Soft_Act_To_LounchClock screen = screenOff();
        assertEquals("Be kind", ((TextView) screen.findViewById(R.id.tv_hellowordl)).getText().toString());
        int[] rules = ((android.widget.RelativeLayout.LayoutParams) screen.findViewById(R.id.rotate_layout).getLayoutParams()).getRules();
        assertTrue(rules[android.widget.RelativeLayout.CENTER_IN_PARENT] != 0);
    }

    @Test
    public void appliedAnimatedClockShowsAfterTheGalleryOpenedAnotherStyle() {
        NewStyleMainActivity gallery = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        click(gallery, "Animated 1");
        click(next(StylishDigitalActivity.class), app.getString(R.string.apply));
        idle(2000);
        click(gallery, "Horizontal 2");
        Soft_Act_To_LounchClock screen = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_animated_clock).getVisibility());
    }

    @Test
    public void verticalClockShowsTheNewMinuteOnTheSystemsMinuteTick() {
        prefs().setApplyClock("digital");
        prefs().setDigiClockName("no7");
        TimeZone zone = TimeZone.getDefault();
        try {
            // Switching from GMT to GMT+00:01 moves local time on by one minute, so the tick
            // should update the shown minute. The real minute can roll over between the two reads,
            // so either value is accepted.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            Soft_Act_To_LounchClock screen = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
            TextView minute = screen.findViewById(R.id.new_digital_s7clock).findViewById(R.id.txt_digital_min);
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+00:01"));
            String before = new SimpleDateFormat("mm").format(new Date());
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            idle(0);
            String after = new SimpleDateFormat("mm").format(new Date());
            String shown = minute.getText().toString();
            assertTrue(shown, shown.equals(before) || shown.equals(after));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void belowOreoTheServiceThatTheGalleryStartsStaysAndOpensTheScreen() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK_INT to N_MR1 so the gallery takes the below-Oreo path and names
        // Service_Toshow_Watch in its Intent.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            battery(80, 0);
            prefs().setClock_mainservice(true);
            Robolectric.buildActivity(NewStyleMainActivity.class).setup();
            Intent intent = shadowOf(app).getNextStartedService();
            assertEquals(Service_Toshow_Watch.class.getName(), intent.getComponent().getClassName());
            ToShowWatchOnOreo service = startService(intent);
            // Waits up to 1 s of real time for a stopSelf; the assert below requires that none
            // happened.
            for (int i = 0; i < 20 && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(50);
            }
            idle(0);
            assertFalse(shadowOf(service).isStoppedBySelf());
            assertNotNull(screenOff());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void lowBatteryStopsTheScreenOnlyInBatteryMode() throws Exception {
        startService();
        // With battery mode off, 20% still opens the screen. With battery mode on, 20% blocks it
        // and 31% opens it again.
        battery(20, 0);
        assertNotNull(screenOff());
        prefs().setBattery_mode(true);
        assertNull(screenOff());
        battery(31, 0);
        assertNotNull(screenOff());
    }

    @Test
    public void aCallStopsTheScreen() throws Exception {
        startService();
        // Ringing and off-hook both keep the screen from opening; only the idle state lets it open
        // again.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle(0);
        assertNull(screenOff());
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        idle(0);
        assertNull(screenOff());
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        idle(0);
        assertNotNull(screenOff());
    }

    @Test
    public void chargingOptionsFollowTheChargingState() throws Exception {
        startService();
        // Option 2 opens the screen only while plugged in and option 3 only while unplugged, as
        // the AC and 0 plug values below show.
        prefs().setCharge_Options(2);
        assertNull(screenOff());
        battery(80, BatteryManager.BATTERY_PLUGGED_AC);
        assertNotNull(screenOff());

        prefs().setCharge_Options(3);
        assertNull(screenOff());
        battery(80, 0);
        assertNotNull(screenOff());
    }

    @Test
    public void securedUnlockedPhoneWaitsForTheLockAndScreenOnCancels() throws Exception {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // A secure lock with a 5000 ms lock-after timeout. A screen-on 4 s after screen-off
        // cancels, so nothing starts. Off again, the screen opens by 7 s, that is the 5 s wait
        // plus the 2 s screen-off delay.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_lock_after_timeout", 5000);
        startService();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(4000);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(4000);
        assertNull(nextStartedActivity());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(5000 + 2000);
        assertNotNull(nextStartedActivity());

        // With restricted input mode set, the usual 2 s screen-off path opens the screen.
        shadowOf(keyguard).setinRestrictedInputMode(true);
        assertNotNull(screenOff());
    }

    // Gestures, through the screen's own touch handling.

    private long now;

    /**
     * now is the gesture's down time. It is reset before each new gesture so that GestureDetector
     * sees separate presses.
     */
    private void touch(Soft_Act_To_LounchClock screen, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y, 0);
        screen.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(Soft_Act_To_LounchClock screen) {
        tap(screen, 300, 300);
    }

    /**
     * The 50 ms between down and up keeps the press short, so it reads as a tap rather than a long
     * press.
     */
    private void tap(Soft_Act_To_LounchClock screen, float x, float y) {
        touch(screen, MotionEvent.ACTION_DOWN, x, y);
        idle(50);
        touch(screen, MotionEvent.ACTION_UP, x, y);
    }

    private Soft_Act_To_LounchClock openScreen() {
        now = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
    }

    @Test
    public void singleTapClosesOnlyWhenItsSettingIsOn() {
        prefs().setSingle_tap(false);
        Soft_Act_To_LounchClock screen = openScreen();
        tap(screen);
        // 500 ms passes before the check, far longer than the 100 ms gap the double-tap test
        // leaves between its taps.
        idle(500);
        assertFalse(screen.isFinishing());

        prefs().setSingle_tap(true);
        screen = openScreen();
        tap(screen);
        idle(500);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMusicButtonTakesItsTapWhileATapOnTheBlackAreaClosesTheScreen() {
        prefs().setSingle_tap(true);
        prefs().setMusic_control(true);
        Soft_Act_To_LounchClock screen = openScreen();
        View playPause = screen.findViewById(R.id.btn_play_pause);
        int[] at = new int[2];
        playPause.getLocationInWindow(at);
        // Taps the button's centre in window coordinates. The button takes the touch, so it never
        // reaches the activity's onTouchEvent and the screen stays open.
        tap(screen, at[0] + playPause.getWidth() / 2f, at[1] + playPause.getHeight() / 2f);
        idle(500);
        assertEquals(R.drawable.ic_pause, backgroundOf(playPause));
        assertFalse(screen.isFinishing());

        // A fresh down time starts a separate gesture, this time on the black area.
        now = SystemClock.uptimeMillis();
        tap(screen);
        idle(500);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void doubleTapClosesOnlyWhenItsSettingIsOn() {
        prefs().setSingle_tap(false);
        prefs().setDouble_tap(false);
        Soft_Act_To_LounchClock screen = openScreen();
        tap(screen);
        idle(100);
        // The second tap follows 100 ms after the first; with both settings off, nothing closes.
        tap(screen);
        assertFalse(screen.isFinishing());

        prefs().setDouble_tap(true);
        screen = openScreen();
        tap(screen);
        idle(100);
        // The down time is refreshed for the second press, so the detector sees two distinct taps
        // within its double-tap window.
        now = SystemClock.uptimeMillis();
        tap(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void flingClosesOnlyWhenItsSettingIsOn() {
        prefs().setSingle_tap(false);
        for (boolean on : new boolean[]{false, true}) {
            prefs().setFling_tap(on);
            Soft_Act_To_LounchClock screen = openScreen();
            // A 500-pixel horizontal drag over about 20 ms. Single tap is off, so only the fling
            // setting can close the screen.
            touch(screen, MotionEvent.ACTION_DOWN, 100, 400);
            idle(10);
            touch(screen, MotionEvent.ACTION_MOVE, 300, 400);
            idle(10);
            touch(screen, MotionEvent.ACTION_UP, 600, 400);
            assertEquals(on, screen.isFinishing());
        }
    }
}
