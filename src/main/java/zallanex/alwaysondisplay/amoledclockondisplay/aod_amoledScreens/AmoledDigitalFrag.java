/*
 * Shows the digital always-on clock screen, choosing one of five clock views by the stored clock
 * name and styling it from CustomizeSharedPreference. onCreateView runs initlization to find the
 * views and apply visibility options. It then runs applyColorEffect, handleDigitalClocks, the
 * notification detector and the battery and date helper, each step using fields the earlier ones
 * set. The static amoledDigitalFrag_obj points at the live instance. onDestroy releases the
 * notification receiver and battery helper, then clears that field only if it still refers to this
 * one.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesForbatteryetc.MAnageBatteryStat;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.SoftChronoNote8;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.SoftChrononote9;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.Soft_ChronoView;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.AnimatedGradientTextView;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.ConstantsAll;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.FontsForDigitalClocks;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling.DetectNotificationAvailabe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

public class AmoledDigitalFrag extends Fragment {

    View rootView;
    TextView batteryText,dateText;
    RelativeLayout batteryLayout;
    Soft_ChronoView digitalClock;

    ImageView batteryImage;
    SoftChrononote9 s7Clock;
    SoftChronoNote8 s8Clock;
    CustomizeSharedPreference sharedPreference;

    FontsForDigitalClocks fonts;
    AnimatedGradientTextView animatedClock;
    AnimatedGradientTextView animatedClock2;


    MAnageBatteryStat batteryStat;
    public  DetectNotificationAvailabe detectNotificationAvailabe_obj;
    public static AmoledDigitalFrag amoledDigitalFrag_obj;


    /**
     * Builds one bitmap shader from the gradient resource, clamped across and repeated down, and
     * puts it on the date, battery text, battery icon and, through applyShaderOnClocks, the three
     * clock views. The two animated clocks do not get it. The battery background must be a
     * BitmapDrawable.
     */
    public  void applyColorEffect(int resid)
    {
        dateText.invalidate();
        batteryText.invalidate();
        batteryImage.invalidate();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resid);
        BitmapShader shader = new BitmapShader(bitmap , Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);

        digitalClock.getPaint().setShader(shader);
        dateText.getPaint().setShader(shader);
        batteryText.getPaint().setShader(shader);
        ((BitmapDrawable) batteryImage.getBackground()).getPaint().setShader(shader);
        applyShaderOnClocks(shader);

    }

    /**
     * Can be called alone to restyle only the clock views with any shader.
     */
    public void applyShaderOnClocks(Shader shader)
    {
        digitalClock.getPaint().setShader(shader);
        s7Clock.applyShader(shader);
        s8Clock.applyShader(shader);
    }

    /**
     * Runs after handleDigitalClocks, so the date text is filled even for no7, whose branch has
     * already hidden it.
     */
    public void handleBatteryDate()
    {
        batteryStat = new MAnageBatteryStat(getActivity(),batteryText,sharedPreference);
        dateText.setText(batteryStat.getDate());
    }

    /**
     * Every branch reads the clock name saved at Apply, so the always-on screen shows the applied
     * style whatever style the gallery opened last.
     */
    public void handleDigitalClocks()
    {
        // The names no7, no8, no, anim and anim2 each reveal one view. Any other name reveals
        // none, leaving every view as the layout and initlization left it.
        if(sharedPreference.getDigiClockName().equals("no7"))
        {
            Log.i("iaminf", " path digi=== "+sharedPreference.getImage_Path());
            s7Clock.setVisibility(View.VISIBLE);
            s7Clock.set_newdigital_clock(fonts.getFont(getActivity(),sharedPreference.getFontDigiClock()),sharedPreference.getBatteryLevel(),sharedPreference.getClock_color_value());
            // Abbreviated weekday, then a date with abbreviated month and no year, both for the
            // current moment in the device locale.
            String weekday = DateUtils.formatDateTime(getActivity(), Calendar.getInstance().getTime().getTime(),
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
            String date = DateUtils.formatDateTime(getActivity(),
                    Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
            // no7 puts weekday and date on two lines; no8 joins them with a comma.
            s7Clock.new_digital_date(weekday + "\n" + date);
            s7Clock.new_digital_refresh();
            // This style shows its own date, so the separate battery row and date text are hidden.
            batteryLayout.setVisibility(View.GONE);
            dateText.setVisibility(View.GONE);

        }
        else if(sharedPreference.getDigiClockName().equals("no8")) {
            s8Clock.setVisibility(View.VISIBLE);
            s8Clock.set_newdigital_clock(fonts.getFont(getActivity(),sharedPreference.getFontDigiClock()),sharedPreference.getDigiClockSize(), sharedPreference.getClock_color_value());
            String weekday = DateUtils.formatDateTime(getActivity(), Calendar.getInstance().getTime().getTime(),
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
            String date = DateUtils.formatDateTime(getActivity(), Calendar.getInstance().getTime().getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
            s8Clock.new_digital_date(weekday + "," + date);
            s8Clock.new_digital_refresh();

        }
        else if(sharedPreference.getDigiClockName().equals("no"))
        {
            // Made visible here even if initlization hid it because the digital option is off.
            digitalClock.setVisibility(View.VISIBLE);
            digitalClock.setTextSize(sharedPreference.getDigiClockSize());
            digitalClock.setTextColor(sharedPreference.getClock_color_value());
            digitalClock.setTypeface(fonts.getFont(getActivity(),sharedPreference.getFontDigiClock()));

        }
        else if(sharedPreference.getDigiClockName().equals("anim"))
        {
            // The animated styles take size and font but not the stored colour.
            animatedClock.setVisibility(View.VISIBLE);
            animatedClock.setTextSize(sharedPreference.getDigiClockSize());
            animatedClock.setTypeface(fonts.getFont(getActivity(),sharedPreference.getFontDigiClock()));


        }
        else if(sharedPreference.getDigiClockName().equals("anim2"))
        {
            animatedClock2.setVisibility(View.VISIBLE);
            animatedClock2.setTextSize(sharedPreference.getDigiClockSize());
            animatedClock2.setTypeface(fonts.getFont(getActivity(),sharedPreference.getFontDigiClock()));

        }
    }
    /**
     * Runs first in onCreateView; every later step relies on these views, sharedPreference and
     * fonts.
     */
    public void initlization(){
        dateText = rootView.findViewById(R.id.tv_date);
        batteryLayout= rootView.findViewById(R.id.rel_battery);
        batteryImage = rootView.findViewById(R.id.img_battery_ana);
        digitalClock= rootView.findViewById(R.id.DigitalClock_digi);
        batteryText = rootView.findViewById(R.id.txt_battery_ana);
        s7Clock= rootView.findViewById(R.id.new_digital_s7clock);
        s8Clock= rootView.findViewById(R.id.new_digital_S8clock);
        animatedClock =  rootView.findViewById(R.id.tv_animated_clock);
        animatedClock2 =  rootView.findViewById(R.id.tv_animated_clock2);

        sharedPreference = new CustomizeSharedPreference(getActivity());

        fonts = new FontsForDigitalClocks();

        if(!sharedPreference.getShowNeddleDigi()){
            digitalClock.setVisibility(View.GONE);
        }
        if(!sharedPreference.getShowBattery()){
            batteryLayout.setVisibility(View.GONE);
        }

        if(!sharedPreference.getShowDate()){
            dateText.setVisibility(View.GONE);
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aod_frag_amoled_digitalclcok,container,false);
        amoledDigitalFrag_obj =this;
        initlization();
        // The shader is set before handleDigitalClocks reveals the chosen view.
        applyColorEffect(ConstantsAll.listGraidents[sharedPreference.getSelectedGraident()]);
        handleDigitalClocks();
        detectNotificationAvailabe_obj = new DetectNotificationAvailabe(getActivity(), rootView);
        handleBatteryDate();
        return rootView;



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Depends on the detector created in onCreateView and on the fragment still having its
        // activity.
        getActivity().unregisterReceiver(detectNotificationAvailabe_obj.notificationReceiver);
        batteryStat.onDestroy();
        // A newer screen's fragment may already have taken the static reference.
        if (amoledDigitalFrag_obj == this) {
            amoledDigitalFrag_obj = null;
        }
    }
}
