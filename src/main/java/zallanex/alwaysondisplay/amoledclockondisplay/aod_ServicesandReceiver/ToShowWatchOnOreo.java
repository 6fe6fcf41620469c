/*
 * Runs as a service that listens for screen and phone-state broadcasts and opens the always-on
 * clock activity when the screen turns off. onStartCommand creates the preference store and has an
 * AsyncTask register overlayReceiver, and onDestroy unregisters it. On screen off the receiver
 * checks battery, call state and lock state, may wait out the lock timeout, then calls
 * show_amoled. show_amoled applies the charging option, and showOverlayActivity then launches the
 * activity after two seconds. The screenOn field is shared by the receiver and its delayed
 * runnable, so a launch held by the lock-timeout wait is skipped if the screen comes back on
 * first.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesForbatteryetc.Soft_ScreenLockDetector;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.Soft_Act_To_LounchClock;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

public class ToShowWatchOnOreo extends JobIntentService{
    /**
     * Registered in the filter, but onReceive has no branch for this action, so such a broadcast
     * changes nothing.
     */
    private static final String ACTION_DEBUG
            = "daichan4649.lockoverlay.action.DEBUG";

    /**
     * JobIntentService needs the same job id every time work is enqueued for this service class.
     */
    public static final int JOB_ID = 1;
    public static final String TAG = "ToShowWatchOnOreo";
    CustomizeSharedPreference sharedPreference;
    /**
     * Set false on screen off and true on screen on; the runnable posted during the lock-timeout
     * wait reads it to skip the launch when the screen is already back on.
     */
    boolean screenOn = false;

    public static void enqueueWork(Context c, Intent intent) {
        enqueueWork(c, ToShowWatchOnOreo.class, JOB_ID, intent);
    }

    private void showOverlayActivity(final Context context) {

        // The Handler binds to the calling thread's looper, which is the main thread when reached
        // from onReceive. This two-second wait is added on top of any lock-timeout wait, and this
        // runnable launches without reading screenOn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sharedPreference.setScreen_status(true);
                Intent overlayIntent = new Intent(context, Soft_Act_To_LounchClock.class);
                // NEW_TASK is required to start an activity from a service context; CLEAR_TOP
                // brings an existing instance in the task forward instead of stacking another, and
                // EXCLUDE_FROM_RECENTS keeps it out of the recents list.
                overlayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                overlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                overlayIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivityIfNotNull(context, overlayIntent);
            }

            public void startActivityIfNotNull(Context context, Intent intent) {
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        }, 2000);
    }

    private void unregisterOverlayReceiver() {
        // Any exception is swallowed, including the one thrown when the receiver was never
        // registered, as when the service is destroyed before RegisterReceiverTask has run.
        try {
            if(null != overlayReceiver) {
                unregisterReceiver(overlayReceiver);
            }
        } catch(Exception ex) {

        }
    }

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED intent (a null receiver only returns it) and
     * converts it to percent, e.g. level 45 of scale 100 gives 45.0. With battery mode off, or
     * either extra missing, it returns 50, which passes the 30 threshold in onReceive, so the
     * threshold then never blocks the clock.
     */
    public float getBatteryLevel() {
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if(level == -1 || scale == -1) {
            return 50.0f;
        }
        if (sharedPreference.getBattery_mode())
            return ((float) level / (float) scale) * 100.0f;
        else
            return 50.0f;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    /**
     * From O on, the service runs in the foreground under this notification; creating a channel
     * that already exists does nothing.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder
                    .setContentTitle("Amoled")
                    .setContentText("")
                    .build();
            // startForeground needs a non-zero notification id.
            startForeground(1,notification);
        }
    }

    @Override
    public void onDestroy() {
        Log.i("iamigw", " onDestroy");

        unregisterOverlayReceiver();
        super.onDestroy();
    }

    @Override
    public void onHandleWork(Intent intent) {
        Log.i("iamigw", " onHandelWork");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("iamigw", " onStartCommand");
        // The preference must exist before RegisterReceiverTask registers the receiver, because
        // onReceive reads it at once.
        sharedPreference = new CustomizeSharedPreference(this);
        new RegisterReceiverTask().execute();
        // Below O, JobIntentService would queue the start as work and stop the service once it
        // is handled; there it stays a plain started service, with its receiver.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? super.onStartCommand(intent, flags, startId) : START_STICKY;
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread even though registration
     * happens on the AsyncTask's worker thread.
     */
    private BroadcastReceiver overlayReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();

            Log.d(TAG, "[onReceive]" + action);
            final Handler handler = new Handler();

            // Screen off only counts while the battery is above 30 and no call is active. For
            // example, at 25 percent with battery mode on nothing happens, and the else-if
            // branches are skipped too, since their actions don't match.
            if (action.equals(Intent.ACTION_SCREEN_OFF) && getBatteryLevel()>30 && !sharedPreference.getIscalling()) {
                Log.d("iamindo", "[onReceive]" + action+"  getIscalling = " + sharedPreference.getIscalling());
                screenOn = false;
                // With a secure lock set up and the lock option on, the timing depends on whether
                // the keyguard is already engaged.
                if(Soft_ScreenLockDetector.doesDeviceHaveSecuritySetup(context)&&sharedPreference.getIsScreenLocked())
                {
                    boolean isLocked = ((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
                    Log.i("iaminl"," locked or not = "+isLocked);
                    // The lock timeout is read in milliseconds with default 0; the 500 stays only
                    // if the read throws.
                    long lockDelay = 500;
                    try {
                        lockDelay = Settings.Secure.getInt(context.getContentResolver(), "lock_screen_lock_after_timeout", 0);
                        Log.i("iaminl","lock time = "+lockDelay);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if (isLocked)
                    {
                        Log.i("iaminl","locked if");

                        // screen locked
                        if(!screenOn)
                        {
                            show_amoled(context);
                        }
                    }
                    else
                    {
                        Log.i("iaminl","locked else");

                        // screen unlocked
                        final long finalLockDelay = lockDelay;
                        // Waits out the lock timeout before showing. A 5000 ms timeout reaches
                        // show_amoled at 5000 ms and the activity at 7000 ms, unless SCREEN_ON has
                        // set screenOn in between.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("iaminl","handler run");
                                if(!screenOn)
                                {
                                    show_amoled(context);
                                }
                            }
                        }, finalLockDelay);


                    }


                }
                else {

                    // No secure lock, or the lock option is off: show at once.
                    if (!screenOn) {
                        show_amoled(context);
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Log.i("iamind", "[onReceive]else" + "   battery level = "+getBatteryLevel());
                screenOn=true;
            } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                // Ringing and in a call count as calling; idle ends it.
                sharedPreference.setIscalling(!TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE)));
            }
        }
    };

    /**
     * Only moves receiver registration off the main thread; the progress and post-execute
     * overrides add nothing to the base class.
     */
    private class RegisterReceiverTask extends AsyncTask<Void,Void,Void>{

        @Override
        public Void doInBackground(Void... params) {
            Log.i("iamind", "[onReceive]Do in back");
            registerOverlayReceiver();
            return null;
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Screen on and off broadcasts reach only receivers registered in code like this one, not ones
     * declared in the manifest.
     */
    public void registerOverlayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(ACTION_DEBUG);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(overlayReceiver, filter);
    }
    /**
     * Records the charging state, then chooses by the charge option: 1 shows the clock always, 2
     * only while plugged in, and any other value only while unplugged. For example, option 2 with
     * EXTRA_PLUGGED 0 shows nothing.
     */
    public void show_amoled(Context context){


        Log.i("iamind", "[onReceive]Action OFF" + "  battery Level = "+getBatteryLevel());
        // The sticky battery broadcast tells whether the phone is charging now.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 on battery and non-zero for any charger type.
        sharedPreference.setCharge_noti_status(batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
        if(sharedPreference.getCharge_Options()==1)
        {
            Log.i("iamind", "[onReceive]sharedPreference_obj.getCharge_Options()==1");
            showOverlayActivity(context);
        }
        else if(sharedPreference.getCharge_Options()==2)
        {
            if(sharedPreference.getCharge_noti_status())
            {
                Log.i("iamind", "[onReceive]sharedPreference_obj.getCharge_Options()==2");
                showOverlayActivity(context);
            }

        }
        else
        {
            if(!sharedPreference.getCharge_noti_status())
            {
                Log.i("iamind", "[onReceive]sharedPreference_obj.getCharge_Options()==3");
                showOverlayActivity(context);
            }
        }
    }
}
