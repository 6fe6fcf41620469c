package zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesForbatteryetc.OnScreenDetectGesture;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The always-on screen: black, over the lock screen, with the screen kept on, showing the clock
 * that was applied. The gestures that the settings enable close it through finish_layout.
 */
public class Soft_Act_To_LounchClock extends AppCompatActivity {

    private static Soft_Act_To_LounchClock showWatchesActivity_obj;
    GestureDetector gestureDetector;

    public static Soft_Act_To_LounchClock getShowWatchesActivity_obj() {
        return showWatchesActivity_obj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared in onDestroy only while it still points to this instance, so an older screen
        // being destroyed cannot clear a newer one.
        showWatchesActivity_obj = this;
        // Shows the window over the lock screen, wakes the screen, keeps it on and hides the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aod_activity_lounch_clock);
        gestureDetector = new GestureDetector(this, new OnScreenDetectGesture(this));

        String applied = new CustomizeSharedPreference(this).getApplyClock();
        Fragment clock;
        // Any value other than "analog" or "text", "digital" included, gives the digital clock.
        // getApplyClock must not return null.
        if (applied.equals("analog")) {
            clock = new AmoledAnalogClockFrag();
        } else if (applied.equals("text")) {
            clock = new AmoledTextClockFrag();
        } else {
            clock = new AmoledDigitalFrag();
        }
        // replace, rather than add, keeps a single clock in fl_clock when the activity is
        // recreated with its old fragment restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_clock, clock).commit();
    }

    /**
     * Only the touches that no view takes reach here, so the gestures close the screen from the
     * black area, while a music button takes its clicks and leaves the screen open.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored; whether the touch counts as handled is left to super.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void finish_layout() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (showWatchesActivity_obj == this) {
            showWatchesActivity_obj = null;
        }
    }
}
