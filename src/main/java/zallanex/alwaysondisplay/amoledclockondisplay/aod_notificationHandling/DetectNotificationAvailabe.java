/*
 * Drives the notification list and the music buttons on the display screen. The constructor finds
 * the list and button views, and shows and wires the music buttons when music control is on in
 * preferences. It then asks the running listener service for its current state and registers a
 * receiver for the service's change broadcast. Each such broadcast triggers another Status call on
 * the service's static instance one second later, while the list itself is filled only when
 * showNotifications is handed a list. Music buttons either broadcast a command intent to the music
 * service action or, from API 20 on, take or release audio focus.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver.NotiListnerService;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class DetectNotificationAvailabe {

    public static final String SERVICECMD = "com.android.music.musicservicecommand";
    public static final String CMDNAME = "command";
    public static final String CMDPAUSE = "pause";
    public static final String CMDPREVIOUS = "previous";
    public static final String CMDNEXT = "next";
    Button pauseButton;
    Button nextButton;
    Button previousButton;
    /**
     * Static flag set to true on each handled change broadcast and never reset in this class.
     */
    public static boolean NotiForImage = false;

    /**
     * The list from the last non-null showNotifications call; the click listener reads this field
     * at click time rather than capturing the list.
     */
    ArrayList<GetSetNotification> notifications;
    Context context;
    ListView notificationList;
    CustomizeSharedPreference preferences;

    public DetectNotificationAvailabe(Context context, View view) {
        this.context = context;
        preferences = new CustomizeSharedPreference(context);
        notificationList = view.findViewById(R.id.grv_noti);
        pauseButton = view.findViewById(R.id.btn_play_pause);
        nextButton = view.findViewById(R.id.btn_next);
        previousButton = view.findViewById(R.id.btn_previous);
        // The music buttons, hidden by the layout, show and act only while music control is on.
        if (preferences.getMusic_control()) {
            view.findViewById(R.id.ll_music).setVisibility(View.VISIBLE);
            handleMusicButtons(view);
        }

        // Runs before the receiver is registered, so the first state request goes straight to the
        // service instead of waiting for a broadcast.
        showNotificationFirst();
        context.registerReceiver(notificationReceiver,
                new IntentFilter(NotiListnerService.ACTION_NOTIFICATIONS_CHANGED));

    }

    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("iaminq", "DetectNotificationAvailabe onBroadcast getParceableLIst");
            // The no-argument Handler binds to the looper of the thread running onReceive, so the
            // Status call runs there 1000 ms after the broadcast arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("iaminnp", "Overlay BroadCast Handler");
                        NotiForImage = true;
                        // isNotiGet guards the call on the service's static instance; any
                        // exception, such as a null instance, is only logged.
                        if (NotiListnerService.isNotiGet) {
                            NotiListnerService.notiListnerService_obj.Status();
                        }
                    } catch (Exception e) {
                        Log.i("iamine", "ShowWatchesFragment onBroadcast notificationReceiver error = " + e);
                    }
                }
            }, 1000);
        }
    };

    // Is Notification Service Enable/Disable ---------------------------------------------------------------------
    private boolean isNLServiceRunning() {
        Log.i("iaminu", "isNLServiceRunning Off");
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running service, with Integer.MAX_VALUE lifting the result limit, and
        // matches by fully qualified class name; it reports only whether the listener service is
        // running, not whether notification access is granted.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotiListnerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void showNotifications(ArrayList<GetSetNotification> notifications) {
        // With the notification preference off, the list view and its adapter are left as they
        // are.
        if (preferences.getNoti_service()) {
            notificationList.setVisibility(View.VISIBLE);
            this.notifications = notifications;
            Log.i("iaminf", " modellist  = " + this.notifications);
            // A null list only logs, leaving any adapter from an earlier call in place even though
            // the list view was made visible above.
            if (this.notifications != null) {
                ListNotifiAdapter adapter = new ListNotifiAdapter(this.notifications, context);
                notificationList.setAdapter(adapter);
                // Each non-null call replaces both the adapter and the click listener.
                notificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, final int index, long id) {
                        try {
                            String packageName = DetectNotificationAvailabe.this.notifications.get(index).getPackageName();
                            // Clicks on this app's own entries do nothing and others only log the
                            // package; a bad index or a null package name lands in the catch.
                            if (!packageName.equals(context.getPackageName())) {
                                Log.i("iamind", " installed app list =  " + packageName);
                            }
                        } catch (Exception e) {
                            Log.i("iamino", "main broadReceiver model list = null error = " + e);
                        }
                    }
                });
            } else {
                Log.i("iaminu", "main broadReceiver model list = null");
            }
        } else {
            Log.i("iaminu", "main broadReceiver Notification Off");
        }
    }

    public void handleMusicButtons(View rootView) {

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next_music();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous_music();
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause_music();
            }
        });

        // play_music only sets the starting icon: pause while music is already playing, play
        // otherwise.
        try {
            play_music();
        } catch (Exception e) {
            Log.i("iamind", " play_music exception = " + e);
        }

    }

    public void next_music() {
        AudioManager audManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Next and previous are sent only while music is playing, and always as broadcast command
        // intents.
        if (audManager.isMusicActive()) {
            Intent i = new Intent(SERVICECMD);
            i.putExtra(CMDNAME, CMDNEXT);
            context.sendBroadcast(i);
        }
    }

    public void pause_music() {

        AudioManager audManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Acts as a toggle: while music plays it pauses it and shows the play icon, otherwise it
        // resumes it and shows the pause icon.
        if (audManager.isMusicActive()) {

            // Below API 20 a pause command is broadcast; from API 20 on, requesting transient
            // focus with no listener makes players that follow audio focus pause.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent(SERVICECMD);
                i.putExtra(CMDNAME, CMDPAUSE);
                context.sendBroadcast(i);
            } else {
                audManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }

            pauseButton.setBackgroundResource(R.drawable.ic_play);

        } else {

            // Abandoning focus with the same null listener releases the focus requested above so
            // the player can resume; older APIs broadcast a play command.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent(SERVICECMD);
                i.putExtra(CMDNAME, "play");
                context.sendBroadcast(i);
            } else {
                audManager.abandonAudioFocus(null);
            }

            pauseButton.setBackgroundResource(R.drawable.ic_pause);

        }

    }

    public void play_music() {

        AudioManager audManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audManager.isMusicActive()) {
            pauseButton.setBackgroundResource(R.drawable.ic_pause);
        } else {
            pauseButton.setBackgroundResource(R.drawable.ic_play);
        }
    }

    public void previous_music() {
        AudioManager audManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audManager.isMusicActive()) {
            Intent i = new Intent(SERVICECMD);
            i.putExtra(CMDNAME, CMDPREVIOUS);
            context.sendBroadcast(i);
        }
    }

    public void showNotificationFirst() {
        try {
            // Status is called only when the service is running and notifications or music control
            // are enabled; any exception, such as an unset static instance, is logged and
            // swallowed.
            if (!isNLServiceRunning()) {
                Log.i("iaminu", "FragmentClocksDisplay Notification Not Activated");
            } else {
                if (preferences.getNoti_service() || preferences.getMusic_control()) {
                    Log.i("iaminnp", "FragmentClocksDisplay notification list size = ");
                    NotiListnerService.notiListnerService_obj.Status();
                }
            }
        } catch (Exception e) {
            Log.i("iaminq", "FragmentClocksDisplay onBroadcast error = " + e);
        }
    }
}
