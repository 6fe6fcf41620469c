/*
 * Robolectric tests of the settings screen, reached through the style gallery's drawer or built
 * directly. Each tap is checked against the stored preference read back through prefs() and, where
 * the test looks, the button's background drawable. The notification test shows that notification
 * access gates the notification and music options when the screen resumes. The charging test shows
 * that the option panel keeps its choice pending until OK is tapped.
 */
package zallanex.alwaysondisplay.amoledclockondisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_launchingapp.CustomizeSettingsClockActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.NewStyleMainActivity;

/** Job 8: the settings, opened from the style gallery's drawer. */
public class SettingsTest extends AppTestBase {

    /**
     * Opens the screen the way a user does, by tapping the gallery's settings entry. The test
     * idles 1000 ms before next(...) takes the launched activity, the same wait used before each
     * drawer entry in StyleGalleryTest.
     */
    private CustomizeSettingsClockActivity openSettings() {
        NewStyleMainActivity gallery = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        gallery.findViewById(R.id.ll_settings).performClick();
        idle(1000);
        return next(CustomizeSettingsClockActivity.class);
    }

    /**
     * Each tap flips one stored flag. The expected values after one tap show the defaults: single
     * tap, double tap, battery status and locked start on, and fling and battery mode start off.
     */
    @Test
    public void togglesFlipTheirSettingAndShowIt() {
        CustomizeSettingsClockActivity settings = openSettings();
        View singleTap = settings.findViewById(R.id.btn_single_tap);
        // toggle_on before any tap shows that the stored default for single tap is on.
        assertEquals(R.drawable.toggle_on, backgroundOf(singleTap));
        singleTap.performClick();
        assertFalse(prefs().getSingle_tap());
        assertEquals(R.drawable.toggle_off, backgroundOf(singleTap));

        // From here only the stored flags are checked; the drawable swap is checked only for
        // single tap above.
        settings.findViewById(R.id.btn_double_tap).performClick();
        assertFalse(prefs().getDouble_tap());
        settings.findViewById(R.id.btn_filing).performClick();
        assertTrue(prefs().getFling_tap());
        settings.findViewById(R.id.btn_battery).performClick();
        assertFalse(prefs().getBattery_status());
        settings.findViewById(R.id.btn_batterymod).performClick();
        assertTrue(prefs().getBattery_mode());
        settings.findViewById(R.id.btn_locked).performClick();
        assertFalse(prefs().getIsScreenLocked());
    }

    /**
     * Both flags are stored on before the screen is built. This shows that setup turns them off,
     * not just that they start off.
     */
    @Test
    public void notificationAccessIsAskedForAndThenTurnsNotificationsOn() {
        prefs().setNoti_service(true);
        prefs().setMusic_control(true);
        ActivityController<CustomizeSettingsClockActivity> controller =
                Robolectric.buildActivity(CustomizeSettingsClockActivity.class).setup();
        CustomizeSettingsClockActivity settings = controller.get();
        assertFalse("no access: forced off", prefs().getNoti_service());
        assertFalse(prefs().getMusic_control());

        // With no listener access, the tap sends the user to the system notification-listener
        // settings instead of flipping the flag.
        settings.findViewById(R.id.btn_noti).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStartedActivity().getAction());
        // Coming back without access granted leaves the flag off, so the resume check is what
        // decides it.
        controller.pause().resume();
        assertFalse(prefs().getNoti_service());

        // Once the listener is marked running, the next resume switches the option on and shows
        // toggle_on.
        listNotificationServiceRunning(app);
        controller.pause().resume();
        assertTrue(prefs().getNoti_service());
        assertEquals(R.drawable.toggle_on, backgroundOf(settings.findViewById(R.id.btn_noti)));

        settings.findViewById(R.id.btn_music_controll).performClick();
        assertTrue(prefs().getMusic_control());
        // With access held, the same button now flips the flag off instead of opening the system
        // settings.
        settings.findViewById(R.id.btn_noti).performClick();
        assertFalse(prefs().getNoti_service());
    }

    /**
     * The panel commits its pending choice only on OK. Example: tap 3 then OK stores 3; reopen,
     * tap 2 then cancel still leaves 3; reopen then OK alone still leaves 3, so the cancelled 2 is
     * not carried over.
     */
    @Test
    public void chargingOptionIsSavedOnOkOnly() {
        CustomizeSettingsClockActivity settings = openSettings();
        View panel = settings.findViewById(R.id.rel_charg_opt);
        settings.findViewById(R.id.btn_charg_opt).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // With nothing saved yet, the panel opens with option 1 checked.
        assertEquals(R.drawable.btncb_on, backgroundOf(settings.findViewById(R.id.btn_charge1)));

        settings.findViewById(R.id.rel_charge3).performClick();
        assertEquals(R.drawable.btncb_on, backgroundOf(settings.findViewById(R.id.btn_charge3)));
        assertEquals(R.drawable.btncb_off, backgroundOf(settings.findViewById(R.id.btn_charge1)));
        settings.findViewById(R.id.btn_charg_ok).performClick();
        assertEquals(3, prefs().getCharge_Options());
        assertEquals(View.GONE, panel.getVisibility());

        // rel_charg_cont reopens the panel after OK closed it.
        settings.findViewById(R.id.rel_charg_cont).performClick();
        settings.findViewById(R.id.rel_charge2).performClick();
        settings.findViewById(R.id.btn_charg_cancel).performClick();
        assertEquals(3, prefs().getCharge_Options());
        assertEquals(View.GONE, panel.getVisibility());

        settings.findViewById(R.id.rel_charg_cont).performClick();
        settings.findViewById(R.id.btn_charg_ok).performClick();
        assertEquals("OK without a tap keeps the stored option", 3, prefs().getCharge_Options());
    }
}
