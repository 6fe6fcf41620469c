/*
 * Listens for touch gestures on the clock screen and closes it when the matching gesture is
 * switched on in CustomizeSharedPreference. Single tap, double tap and fling each look up the
 * running Soft_Act_To_LounchClock instance through its static getter, do nothing when it is null,
 * and call finish_layout when their preference flag is set. The other callbacks only log and
 * report the event as handled.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesForbatteryetc;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.Soft_Act_To_LounchClock;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class OnScreenDetectGesture implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    CustomizeSharedPreference prefs;

    /**
     * Builds its own preferences wrapper, so every gesture reads the current settings.
     */
    public OnScreenDetectGesture(Context context) {
        prefs = new CustomizeSharedPreference(context);
    }

    /**
     * GestureDetector calls this only once a double tap has been ruled out, so one tap never
     * triggers both single and double actions.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        if (Soft_Act_To_LounchClock.getShowWatchesActivity_obj() == null) {
            Log.i("iaming", "  onSingleTapConfirmed nullllllll");
            return true;
        }

        if (prefs.getSingle_tap()) {
            Soft_Act_To_LounchClock.getShowWatchesActivity_obj().finish_layout();

        }

        return true;
    }

    /**
     * Fires on the second tap's down event, before onDoubleTapEvent sees the rest of that tap.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {


        Log.i("iaming", "  onDoubleTap");
        if (Soft_Act_To_LounchClock.getShowWatchesActivity_obj() != null) {

            if (prefs.getDouble_tap()) {
                Soft_Act_To_LounchClock.getShowWatchesActivity_obj().finish_layout();


            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {

        Log.i("iaming", "  onDoubleTapEvent");

        return true;
    }

    /**
     * Returning true marks the initial down event as consumed so later callbacks for the gesture
     * can follow.
     */
    @Override
    public boolean onDown(MotionEvent e) {

        Log.i("iaming", "  onDown");
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

        Log.i("iaming", "  onShowPress");

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        Log.i("iaming", "  onSingleTapUp");
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.i("iaming", "  onScroll");

        return true;
    }

    /**
     * Long press is left without an action.
     */
    @Override
    public void onLongPress(MotionEvent e) {


    }

    /**
     * Any fling counts, whatever its direction or velocity.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        if (Soft_Act_To_LounchClock.getShowWatchesActivity_obj() != null)

        {
            if (prefs.getFling_tap()) {
                Soft_Act_To_LounchClock.getShowWatchesActivity_obj().finish_layout();

            }
        }
        Log.i("iaming", "  onFilling");


        return true;
    }


}
