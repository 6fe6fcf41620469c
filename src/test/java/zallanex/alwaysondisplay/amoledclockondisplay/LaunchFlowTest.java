/*
 * Follows the app's start from the manifest's launcher entry through three screens. First comes
 * the consent screen, then the permission gate for phone state and overlay, then the splash that
 * opens the style gallery after five seconds. Each test reads navigation from the shadow's
 * started-activity queue. The stored consent flag decides whether a later launch skips consent.
 */
package zallanex.alwaysondisplay.amoledclockondisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_launchingapp.Soft_SplashActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_launchingapp.TakePermitActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.NewStyleMainActivity;

/** Jobs 1 to 3: consent, the permission gate and the splash, from the launcher on. */
public class LaunchFlowTest extends AppTestBase {

    private aod_MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails here if the manifest's launcher entry stops pointing at aod_MainActivity.
        assertEquals(aod_MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(aod_MainActivity.class, launcher).setup().get();
    }

    @Test
    public void consentOpensThePolicyAndThenThePermissionScreen() {
        aod_MainActivity consent = launch();
        click(consent, "Read the privacy policy");
        Intent policy = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The policy link opens the PrivacyPolicy address through ACTION_VIEW.
        assertEquals(aod_APPUtility.PrivacyPolicy, policy.getDataString());

        consent.findViewById(R.id.btn_start).performClick();
        assertTrue(consent.isFinishing());
        next(TakePermitActivity.class);
        // PrivacyShared is an inner class, so it is built through the activity instance. The start
        // tap has stored the first-term consent that it reads.
        assertTrue(consent.new PrivacyShared(app).getFirstTerm());
    }

    @Test
    public void returningUserGoesToTheSplashOnlyWithBothPermissions() {
        launch().findViewById(R.id.btn_start).performClick();
        // Drains the gate Intent from the first launch so the next read belongs to the second
        // launch.
        nextStartedActivity();

        aod_MainActivity again = launch();
        // With consent stored but no permissions, launch finishes at once and sends the user to
        // the gate.
        assertTrue(again.isFinishing());
        assertEquals(TakePermitActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        grantBothPermissions();
        launch();
        assertEquals(Soft_SplashActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionGateAsksPhoneStateThenOverlayThenOpensTheSplash() {
        launch().findViewById(R.id.btn_start).performClick();
        TakePermitActivity gate = next(TakePermitActivity.class);
        assertEquals(android.view.View.VISIBLE, gate.findViewById(R.id.ll_drawover).getVisibility());

        gate.findViewById(R.id.btn_givePermission).performClick();
        // Robolectric only records the request, so the test grants the permission and delivers the
        // result itself with request code 1.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(gate).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        gate.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Drained so that the next read returns the Intent started by the dialog's positive
        // button.
        shadowOf(gate).getNextStartedActivityForResult();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent overlaySettings = shadowOf(gate).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlaySettings.getAction());
        // Opens the overlay settings for this app alone, addressed by a package: URI.
        assertEquals("package:" + app.getPackageName(), overlaySettings.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        // Result code 0 still leads on: with the overlay now allowed, the gate finishes and opens
        // the splash. It therefore goes by canDrawOverlays, not by the result code.
        shadowOf(gate).receiveResult(overlaySettings, 0, null);
        assertTrue(gate.isFinishing());
        next(Soft_SplashActivity.class);
    }

    @Test
    public void refusedPhoneStateShowsWhyAndStays() {
        TakePermitActivity gate = Robolectric.buildActivity(TakePermitActivity.class).setup().get();
        gate.findViewById(R.id.btn_givePermission).performClick();
        gate.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result shows a toast and keeps the user on the gate.
        assertEquals("permission is needed.", ShadowToast.getTextOfLatestToast());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void overlayRefusedInSettingsAsksAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TakePermitActivity gate = Robolectric.buildActivity(TakePermitActivity.class).setup().get();
        gate.findViewById(R.id.btn_givePermission).performClick();
        gate.findViewById(R.id.btn_givePermission).performClick();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Coming back from settings without the overlay grant shows a new dialog instance, and the
        // gate stays open.
        shadowOf(gate).receiveResult(shadowOf(gate).getNextStartedActivityForResult().intent, 0, null);
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void splashOpensTheStyleGalleryAfterFiveSeconds() {
        grantBothPermissions();
        // With both permissions already granted, the gate starts the splash during setup, without
        // any click.
        Robolectric.buildActivity(TakePermitActivity.class).setup();
        Soft_SplashActivity splash = next(Soft_SplashActivity.class);
        // Nothing has started at 4900 ms; the extra 100 ms reaches the five-second mark that opens
        // the gallery.
        idle(4900);
        assertNull(nextStartedActivity());
        idle(100);
        assertTrue(splash.isFinishing());
        next(NewStyleMainActivity.class);
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        // When it is destroyed before five seconds pass, the splash starts nothing, even after the
        // full delay.
        Robolectric.buildActivity(Soft_SplashActivity.class).setup().pause().stop().destroy();
        idle(5000);
        assertNull(nextStartedActivity());
    }
}
