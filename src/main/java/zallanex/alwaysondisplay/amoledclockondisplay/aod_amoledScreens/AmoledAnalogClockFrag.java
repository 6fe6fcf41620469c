/*
 * Shows the analog always-on clock screen, set up entirely from CustomizeSharedPreference.
 * onCreateView inflates the layout and publishes the fragment in the static
 * amoledAnalogClockFrag_obj. initlization then looks up the views, picks hand drawables and
 * visibilities, and paints text and battery icon with the chosen gradient. After that, a
 * DetectNotificationAvailabe and a MAnageBatteryStat are built on the same root view and battery
 * text. onDestroy releases both and clears the static field only if it still points here.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesForbatteryetc.MAnageBatteryStat;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.ClockViewPocket_Soft;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.Soft_ChronoView;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.ConstantsAll;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling.DetectNotificationAvailabe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class AmoledAnalogClockFrag extends Fragment {

    View rootView;
    TextView batteryText, dateText;
    RelativeLayout batteryLayout;
    MAnageBatteryStat batteryStat;
    ImageView batteryImage;
    ClockViewPocket_Soft analogClock;
    Soft_ChronoView chronoView;
    CustomizeSharedPreference sharedPreference;
    public  DetectNotificationAvailabe detectNotificationAvailabe_obj;
    /**
     * Set in onCreateView; null once this fragment is destroyed, unless a newer one has replaced
     * it.
     */
    public static  AmoledAnalogClockFrag amoledAnalogClockFrag_obj;

    /**
     * Replaces paint colour with a bitmap shader from the drawable resource, clamped across and
     * repeated down, on the digital clock, date, battery text and battery icon. The battery image
     * background must be a BitmapDrawable, or the cast throws.
     */
    public  void applyColorEffect(int resid)
    {
        dateText.invalidate();
        batteryText.invalidate();
        batteryImage.invalidate();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resid);
        BitmapShader shader = new BitmapShader(bitmap , Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
        chronoView.getPaint().setShader(shader);
        dateText.getPaint().setShader(shader);
        batteryText.getPaint().setShader(shader);
        ((BitmapDrawable) batteryImage.getBackground()).getPaint().setShader(shader);
    }

    /**
     * Must run after initlization, which supplies sharedPreference and batteryText; the helper is
     * kept in a field so onDestroy can stop it.
     */
    public void handleBatteryDate()
    {
        batteryStat = new MAnageBatteryStat(getActivity(),batteryText,sharedPreference);
        dateText.setText(batteryStat.getDate());

    }

    public void initlization(){
        dateText = rootView.findViewById(R.id.tv_date);
        ImageView img_notification = rootView.findViewById(R.id.iv_notifi);
        batteryImage = rootView.findViewById(R.id.img_battery_ana);
        batteryLayout = rootView.findViewById(R.id.rel_battery);
        chronoView= rootView.findViewById(R.id.DigitalClock_ana);
        batteryText = rootView.findViewById(R.id.txt_battery_ana);
        sharedPreference = new CustomizeSharedPreference(getActivity());
        analogClock= rootView.findViewById(R.id.clock);
        // With hands turned off, the dial stays but every hand is drawn with empty_hand.
        if(sharedPreference.getShowNeddleAnalog())
        {
            Log.e("AmoledAnalogClockFrag","www");
            analogClock.setClock_drawables(sharedPreference.getDialAnlogClock(),sharedPreference.getHourAnlogClock(),sharedPreference.getMinuteAnlogClock(),sharedPreference.getSecAnlogClock());
        }
        else {
            analogClock.setClock_drawables(sharedPreference.getDialAnlogClock(),R.drawable.empty_hand,R.drawable.empty_hand,R.drawable.empty_hand);
        }
        analogClock.setVisibility(View.VISIBLE);
        if(!sharedPreference.getShowNeddleDigi()){
            chronoView.setVisibility(View.GONE);
        }
        if(!sharedPreference.getShowBattery()){
            batteryLayout.setVisibility(View.GONE);
        }

        if(!sharedPreference.getShowDate()){
            dateText.setVisibility(View.GONE);
        }
        // The stored gradient index must lie within ConstantsAll.listGraidents, or this throws
        // ArrayIndexOutOfBoundsException.
        applyColorEffect(ConstantsAll.listGraidents[sharedPreference.getSelectedGraident()]);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aod_frag_amoled_analogclock,container,false);
        amoledAnalogClockFrag_obj =this;
        initlization();
        detectNotificationAvailabe_obj = new DetectNotificationAvailabe(getActivity(), rootView);
        handleBatteryDate();
        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Depends on onCreateView having created the detector and on the fragment still having its
        // activity.
        getActivity().unregisterReceiver(detectNotificationAvailabe_obj.notificationReceiver);
        batteryStat.onDestroy();
        // A newer screen's fragment may already have taken the static reference.
        if (amoledAnalogClockFrag_obj == this) {
            amoledAnalogClockFrag_obj = null;
        }

    }
}
