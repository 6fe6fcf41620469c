/*
 * Robolectric tests of the style gallery. They cover the gradient on the sample texts and each
 * style entry's launch of its customizer, with the static fields of ConstantsAll it writes first.
 * They also cover the toggle that starts and stops ToShowWatchOnOreo, the restart when the stored
 * flag is on, the drawer's launches, and the hint shown only on Xiaomi. ConstantsAll and the
 * preferences persist across clicks within a test, so later assertions see overwritten values.
 * Build.MANUFACTURER is static and is swapped only inside a try/finally.
 */
package zallanex.alwaysondisplay.amoledclockondisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver.ToShowWatchOnOreo;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.Soft_Act_To_LounchClock;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_launchingapp.CustomizeSettingsClockActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.ConstantsAll;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.NewStyleMainActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.StylishClockActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.StylishDigitalActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.TextStyleActivity;

/** Job 4: the style gallery. */
public class StyleGalleryTest extends AppTestBase {

    /**
     * Each call builds and sets up a fresh activity, so creation-time work runs again; the service
     * tests rely on this.
     */
    private NewStyleMainActivity gallery() {
        return Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
    }

    @Test
    public void sampleTextsShowTheFirstGradient() {
        NewStyleMainActivity gallery = gallery();
        for (int id : new int[]{R.id.tv_hellowordl, R.id.tv_passion, R.id.tv_workhard}) {
            // Only the shader's type is checked: a gradient drawn by any other shader, such as a
            // LinearGradient, fails this.
            assertTrue(((TextView) gallery.findViewById(id)).getPaint().getShader() instanceof BitmapShader);
        }
    }

    /**
     * Each click writes ConstantsAll before starting the customizer. Each nextStartedActivity()
     * takes that click's launch off the queue, so every assertion reads the launch from its own
     * click.
     */
    @Test
    public void eachStyleOpensItsCustomizerWithThatStyle() {
        NewStyleMainActivity gallery = gallery();
        click(gallery, "Analog 2");
        assertEquals(StylishClockActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.c5, ConstantsAll.clock_dial);
        assertEquals(R.drawable.custom_hour, ConstantsAll.clock_hour);

        click(gallery, "Vertical 2");
        assertEquals(StylishDigitalActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("no7", ConstantsAll.digiClockName);
        assertEquals(2, ConstantsAll.digitalClockTypeface);
        assertEquals(gallery.getResources().getDimensionPixelSize(R.dimen._14sdp), ConstantsAll.digiClockSize);

        click(gallery, "Horizontal 1");
        // Called only to take this launch off the queue, so the later reads see the next click's
        // launch.
        nextStartedActivity();
        assertEquals(5, ConstantsAll.selectedGraident);

        click(gallery, gallery.getString(R.string.str_dogood));
        assertEquals(TextStyleActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("2", ConstantsAll.styleTextNum);
        assertEquals(270, ConstantsAll.styleTextAngle);
        // The same static fields are overwritten, so "4" and 0 replace the earlier "2" and 270.
        click(gallery, gallery.getString(R.string.own_text));
        nextStartedActivity();
        assertEquals("4", ConstantsAll.styleTextNum);
        assertEquals(0, ConstantsAll.styleTextAngle);
    }

    @Test
    public void serviceToggleStartsAndStopsTheAlwaysOnService() {
        NewStyleMainActivity gallery = gallery();
        // With the flag stored off, creating the gallery starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        View toggle = gallery.findViewById(R.id.btn_Firstservice);
        toggle.performClick();
        assertEquals(ToShowWatchOnOreo.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs().getClock_mainservice());
        assertEquals(R.drawable.toggle_on, backgroundOf(toggle));

        // Started services are cleared so that the final null check sees only what the rebuilt
        // gallery starts.
        shadowOf(app).clearStartedServices();
        toggle.performClick();
        assertEquals(ToShowWatchOnOreo.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs().getClock_mainservice());
        assertEquals(R.drawable.toggle_off, backgroundOf(toggle));
        // A second gallery with the flag stored off must not start the service again.
        gallery();
        assertNull("turned off, it stays off", shadowOf(app).getNextStartedService());
    }

    @Test
    public void aServiceLeftOnIsRestartedWhenTheGalleryOpens() {
        // With the flag already on, opening the gallery both stops and then starts the service,
        // restarting it, and shows toggle_on.
        prefs().setClock_mainservice(true);
        NewStyleMainActivity gallery = gallery();
        assertEquals(ToShowWatchOnOreo.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(ToShowWatchOnOreo.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.toggle_on, backgroundOf(gallery.findViewById(R.id.btn_Firstservice)));
    }

    /**
     * Each drawer tap is idled 1000 ms before the launch is read.
     */
    @Test
    public void drawerEntriesOpenPreviewSettingsRatingAndPrivacy() {
        NewStyleMainActivity gallery = gallery();
        gallery.findViewById(R.id.ll_preview).performClick();
        idle(1000);
        next(Soft_Act_To_LounchClock.class);

        gallery.findViewById(R.id.ll_settings).performClick();
        idle(1000);
        assertEquals(CustomizeSettingsClockActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        gallery.findViewById(R.id.ll_rateus).performClick();
        idle(1000);
        // Rate-us opens the Play Store details page for this app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), nextStartedActivity().getDataString());

        gallery.findViewById(R.id.ll_privacy).performClick();
        idle(1000);
        // For privacy only the VIEW action is checked, not the address.
        assertEquals(Intent.ACTION_VIEW, nextStartedActivity().getAction());
    }

    @Test
    public void xiaomiPermissionHintShowsOnlyOnXiaomi() {
        // The test expects the device maker under Robolectric not to be Xiaomi, so the hint is
        // hidden.
        assertEquals(View.GONE, gallery().findViewById(R.id.iv_setting_per).getVisibility());

        // The maker is saved and restored in finally because Build.MANUFACTURER is a static field,
        // and a leaked value would change later tests in the same run.
        String manufacturer = Build.MANUFACTURER;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        try {
            xiaomiHintOpensThePermissionEditor();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
    }

    /**
     * Runs while the maker reads "Xiaomi". Tapping the hint shows a dialog, and its positive
     * button must open the MIUI permission editor with this package in the extra_pkgname extra.
     */
    private void xiaomiHintOpensThePermissionEditor() {
        NewStyleMainActivity gallery = gallery();
        View hint = gallery.findViewById(R.id.iv_setting_per);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent editor = nextStartedActivity();
        assertNotNull(editor);
        assertEquals("com.miui.permcenter.permissions.PermissionsEditorActivity", editor.getComponent().getClassName());
        assertEquals(app.getPackageName(), editor.getStringExtra("extra_pkgname"));
    }
}
