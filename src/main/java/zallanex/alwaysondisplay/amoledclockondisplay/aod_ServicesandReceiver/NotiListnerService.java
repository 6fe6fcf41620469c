/*
 * Relays notification changes to the always-on clocks. Each posting or removal broadcasts
 * ACTION_NOTIFICATIONS_CHANGED. Status() rebuilds the list of active notifications through
 * NotifyLogic_Soft and passes it to whichever clock fragments are live. The static
 * notiListnerService_obj holds the running instance from onCreate to onDestroy, so other code can
 * call Status() on it; outside that span it is null. isNotiGet is a shared flag: any posting sets
 * it, Status() recomputes it from the built list, and onDestroy clears it.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesForbatteryetc.NotifyLogic_Soft;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.AmoledAnalogClockFrag;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.AmoledDigitalFrag;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.AmoledTextClockFrag;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling.GetSetNotification;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

/**
 * Notification listener: tells the always-on screen, by broadcast, that the notifications changed,
 * and hands their list to the live clock fragment when asked through Status().
 */
public class NotiListnerService extends NotificationListenerService {
    /**
     * A receiver hears these change broadcasts only if it filters on this exact action string.
     */
    public static final String ACTION_NOTIFICATIONS_CHANGED = "com.noti.NOTIFICATION_LISTENER_SERVICE";

    public static NotiListnerService notiListnerService_obj;
    /**
     * A posting sets this to true, but a removal leaves it as it is; it falls back to false only
     * in Status() or onDestroy.
     */
    public static boolean isNotiGet = false;

    @Override
    public void onCreate() {
        super.onCreate();
        notiListnerService_obj = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notiListnerService_obj = null;
        isNotiGet = false;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        isNotiGet = true;
        sendBroadcast(new Intent(ACTION_NOTIFICATIONS_CHANGED));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // A removal does not clear isNotiGet, even when it was the last notification; Status() has
        // to run to recount.
        sendBroadcast(new Intent(ACTION_NOTIFICATIONS_CHANGED));
    }

    public void Status() {
        ArrayList<GetSetNotification> notifications = new ArrayList<>();
        NotifyLogic_Soft notifyLogic = new NotifyLogic_Soft();
        // The null check leaves the list empty when no array comes back, so isNotiGet then becomes
        // false.
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                // The same list is passed with every notification, and the call fills it; one
                // NotifyLogic_Soft serves the whole array.
                notifyLogic.handleStatusBarNotification(this, sbn, notifications);
            }
        }
        // The flag follows the built list, not the raw array. For example, three active
        // notifications that add nothing to the list still give false.
        isNotiGet = !notifications.isEmpty();
        // A detector's constructor asks for the list before its fragment has stored it, so the
        // list is handed on from the main thread's queue, once the fragment has.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Each of the three fragment statics is checked on its own. None, one or several
                // may be live, and each gets the same list object.
                if (AmoledAnalogClockFrag.amoledAnalogClockFrag_obj != null) {
                    AmoledAnalogClockFrag.amoledAnalogClockFrag_obj.detectNotificationAvailabe_obj.showNotifications(notifications);
                }
                if (AmoledDigitalFrag.amoledDigitalFrag_obj != null) {
                    AmoledDigitalFrag.amoledDigitalFrag_obj.detectNotificationAvailabe_obj.showNotifications(notifications);
                }
                if (AmoledTextClockFrag.amoledTextClockFrag_obj != null) {
                    AmoledTextClockFrag.amoledTextClockFrag_obj.detectNotificationAvailabe_obj.showNotifications(notifications);
                }
            }
        });
    }
}
