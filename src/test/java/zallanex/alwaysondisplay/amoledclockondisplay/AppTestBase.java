/*
 * Resets the app's static settings and singleton references before each test, then gives
 * subclasses helpers that play the phone's part. Tests read stored settings through prefs(), grant
 * permissions, send battery broadcasts and advance the main looper with idle. Navigation is
 * followed by taking the next started Intent from the shadow application's queue and building that
 * activity from it. Buttons are found by their shown text, so tests can click them by label.
 */
package zallanex.alwaysondisplay.amoledclockondisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver.NotiListnerService;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.AmoledAnalogClockFrag;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.AmoledDigitalFrag;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.AmoledTextClockFrag;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.Soft_Act_To_LounchClock;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.ConstantsAll;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;

/**
 * What the tests share: the app's statics back at their defaults, and the phone's part of going
 * from one screen to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void resetAppStatics() {
        app = RuntimeEnvironment.getApplication();
        ConstantsAll.styleTextNum = "1";
        ConstantsAll.styleTextSize = 30;
        ConstantsAll.styleTextAligment = 2;
        ConstantsAll.styleTextAngle = 0;
        ConstantsAll.digitalClockTypeface = 1;
        ConstantsAll.digiClockSize = 30;
        ConstantsAll.selectedGraident = 0;
        ConstantsAll.digiClockName = "no";
        ConstantsAll.isShowBattery = true;
        ConstantsAll.isShowNotifi = false;
        ConstantsAll.isShowDate = true;
        // Cleared so code reading these references does not reach a service or fragment left from
        // an earlier test.
        NotiListnerService.notiListnerService_obj = null;
        NotiListnerService.isNotiGet = false;
        AmoledAnalogClockFrag.amoledAnalogClockFrag_obj = null;
        AmoledDigitalFrag.amoledDigitalFrag_obj = null;
        AmoledTextClockFrag.amoledTextClockFrag_obj = null;
        // Set by reflection through the field's name as a string, so renaming that field fails
        // here when the tests run, not when they compile.
        ReflectionHelpers.setStaticField(Soft_Act_To_LounchClock.class, "showWatchesActivity_obj", null);
    }

    protected CustomizeSharedPreference prefs() {
        return new CustomizeSharedPreference(app);
    }

    /**
     * These are the two grants the permission gate checks: READ_PHONE_STATE, and the overlay
     * permission that Settings.canDrawOverlays reports.
     */
    protected void grantBothPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Runs the main-looper tasks that fall due within the span while moving its clock forward;
     * idle(0) runs only tasks that are already due.
     */
    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The sticky battery broadcast, as the phone sends it. */
    protected void battery(int level, int plugged) {
        // Scale 100 makes the level a percentage, so battery(64, 0) reads as 64% with no charger
        // plugged in. The idle(0) call then delivers the broadcast to receivers that are already
        // registered.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        idle(0);
    }

    /**
     * Takes the next queued Intent off the queue, or returns null if none is left; each call
     * consumes one.
     */
    protected Intent nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Builds the activity that the last screen started, from the Intent it started it with. */
    protected <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity from create through resume, with the started Intent
        // available to it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Replaces the running-service list with a single NotiListnerService entry, for code that
     * checks whether the listener is running.
     */
    protected static void listNotificationServiceRunning(Context context) {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, NotiListnerService.class);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(running));
    }

    /**
     * Searches depth-first, checking a view before its children, so the first match in that order
     * wins. Returns null when no view shows the text.
     */
    protected static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void click(Activity activity, String text) {
        View view = findByText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }
}
