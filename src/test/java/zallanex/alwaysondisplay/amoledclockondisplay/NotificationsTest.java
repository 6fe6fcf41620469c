/*
 * Drives notifications from a created NotiListnerService to the always-on screen,
 * Soft_Act_To_LounchClock. Other tests check how NotifyLogic_Soft turns each StatusBarNotification
 * into a GetSetNotification row. listener() installs a fake chat app and marks the service
 * running. post() adds a notification to the shadow's active list and hands it to
 * onNotificationPosted. The screen's notification list and music buttons follow their preference
 * settings.
 */
package zallanex.alwaysondisplay.amoledclockondisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesForbatteryetc.NotifyLogic_Soft;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver.NotiListnerService;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.Soft_Act_To_LounchClock;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling.DetectNotificationAvailabe;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling.GetSetNotification;

/** Job 11: notifications and music buttons on the always-on screen. */
public class NotificationsTest extends AppTestBase {
    /**
     * Package of the fake app installed in the shadow package manager, so its app info can be
     * looked up.
     */
    private static final String CHAT = "com.example.chat";

    private NotiListnerService listener() {
        PackageInfo chat = new PackageInfo();
        chat.packageName = CHAT;
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = CHAT;
        shadowOf(app.getPackageManager()).installPackage(chat);
        // Makes the ActivityManager report the listener as running before the service is created.
        listNotificationServiceRunning(app);
        return Robolectric.buildService(NotiListnerService.class).create().get();
    }

    private StatusBarNotification post(NotiListnerService listener, String pkg, int id, String text) {
        Notification notification = new Notification.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_email).setContentText(text).build();
        // Robolectric does not call the listener's callbacks itself, so the notification is added
        // to the active list and onNotificationPosted is called by hand.
        shadowOf(listener).addActiveNotification(pkg, id, notification);
        StatusBarNotification[] active = listener.getActiveNotifications();
        // Takes the last active entry as the one just added.
        StatusBarNotification posted = active[active.length - 1];
        listener.onNotificationPosted(posted);
        // One second lets work the listener posts to the main looper reach the screen.
        idle(1000);
        return posted;
    }

    @Test
    public void postedNotificationShowsItsIconOnTheAlwaysOnScreen() {
        // Notification display is switched on in preferences before the screen is built.
        prefs().setNoti_service(true);
        NotiListnerService listener = listener();
        Soft_Act_To_LounchClock screen = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
        ListView list = screen.findViewById(R.id.grv_noti);

        post(listener, CHAT, 1, "Hi");
        assertTrue(NotiListnerService.isNotiGet);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        ImageView icon = list.getAdapter().getView(0, null, list).findViewById(R.id.img_noti);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The row's icon comes out as a BitmapDrawable.
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aNotificationPostedBeforeTheScreenOpensIsListedOnTheAnalogAndTheTextClock() {
        prefs().setNoti_service(true);
        post(listener(), CHAT, 1, "Hi");
        // Each pass stores a clock type and builds a new screen, which lists the notification
        // posted earlier.
        for (String clock : new String[]{"analog", "text"}) {
            prefs().setApplyClock(clock);
            Soft_Act_To_LounchClock screen = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
            idle(0);
            ListView list = screen.findViewById(R.id.grv_noti);
            assertEquals(clock, View.VISIBLE, list.getVisibility());
            assertEquals(clock, 1, list.getAdapter().getCount());
        }
    }

    @Test
    public void nothingShowsWithNotificationsOff() {
        // There is no setNoti_service call here. With the setting off, the list stays hidden and
        // no adapter is ever set.
        NotiListnerService listener = listener();
        Soft_Act_To_LounchClock screen = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
        post(listener, CHAT, 1, "Hi");
        ListView list = screen.findViewById(R.id.grv_noti);
        assertEquals(View.GONE, list.getVisibility());
        assertNull(list.getAdapter());
    }

    @Test
    public void newestNotificationComesFirstWithItsTextAndTheAppsOwnShowsNoIcon() {
        NotiListnerService listener = listener();
        StatusBarNotification older = post(listener, CHAT, 1, "first");
        StatusBarNotification own = post(listener, app.getPackageName(), 2, "second");
        ArrayList<GetSetNotification> list = new ArrayList<>();
        NotifyLogic_Soft logic = new NotifyLogic_Soft();
        // Each call puts its row at index 0, so after two calls the newer row comes first. The
        // title is taken from the content text.
        logic.handleStatusBarNotification(app, older, list);
        logic.handleStatusBarNotification(app, own, list);
        assertEquals("second", list.get(0).getTitle());
        assertEquals(CHAT, list.get(1).getPackageName());
        // The installed chat app's row carries icon bytes.
        assertTrue(list.get(1).getIconBytes().length > 0);

        ListView parent = new ListView(app);
        // The row for this app's own notification hides its icon.
        View row = new zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling.ListNotifiAdapter(list, app)
                .getView(0, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.img_noti).getVisibility());
    }

    @Test
    public void aNotificationFromAPackageThatCannotBeFoundIsListedWithoutItsIcon() {
        StatusBarNotification gone = post(listener(), "com.example.gone", 3, "Hi");
        ArrayList<GetSetNotification> list = new ArrayList<>();
        // A package missing from the package manager still gives a row with its text, but no icon
        // bytes.
        new NotifyLogic_Soft().handleStatusBarNotification(app, gone, list);
        assertEquals("Hi", list.get(0).getTitle());
        assertNull(list.get(0).getIconBytes());
    }

    @Test
    public void largeIconIsPreferredOverTheSmallIcon() {
        NotiListnerService listener = listener();
        Bitmap large = Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888);
        Notification notification = new Notification.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_email).build();
        // Set directly on the field. The 3 by 5 size makes it easy to tell apart from the small
        // icon after the round trip.
        notification.largeIcon = large;
        shadowOf(listener).addActiveNotification(CHAT, 7, notification);
        ArrayList<GetSetNotification> list = new ArrayList<>();
        new NotifyLogic_Soft().handleStatusBarNotification(app, listener.getActiveNotifications()[0], list);
        // Decodes the stored bytes back to a bitmap; the 3 by 5 size shows that the large icon was
        // kept.
        Bitmap stored = android.graphics.BitmapFactory.decodeByteArray(list.get(0).getIconBytes(), 0, list.get(0).getIconBytes().length);
        assertEquals(3, stored.getWidth());
        assertEquals(5, stored.getHeight());
    }

    @Test
    public void musicButtonsShowOnlyWithMusicControlAndDriveThePlayer() {
        Soft_Act_To_LounchClock screen = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
        // The music row starts hidden. The setting is read when the screen is built, so a second
        // screen is built after turning it on.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_music).getVisibility());

        prefs().setMusic_control(true);
        screen = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_music).getVisibility());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // With music reported as playing, next and previous each send a broadcast with the
        // SERVICECMD action and the command name as an extra.
        shadowOf(audio).setIsMusicActive(true);

        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(DetectNotificationAvailabe.CMDNEXT, lastMusicCommand());
        screen.findViewById(R.id.btn_previous).performClick();
        assertEquals(DetectNotificationAvailabe.CMDPREVIOUS, lastMusicCommand());

        View playPause = screen.findViewById(R.id.btn_play_pause);
        playPause.performClick();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);
        // Play/pause asks for transient audio focus while music is active, then shows the play
        // icon.
        assertEquals(R.drawable.ic_play, backgroundOf(playPause));

        shadowOf(audio).setIsMusicActive(false);
        // With no music playing, a next click adds no broadcast, and play/pause then shows the
        // pause icon.
        int broadcasts = shadowOf(app).getBroadcastIntents().size();
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
        playPause.performClick();
        assertEquals(R.drawable.ic_pause, backgroundOf(playPause));
    }

    /**
     * Reads the latest broadcast, checks that it is a music command and returns its command name.
     */
    private String lastMusicCommand() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(DetectNotificationAvailabe.SERVICECMD, last.getAction());
        return last.getStringExtra(DetectNotificationAvailabe.CMDNAME);
    }
}
