/*
 * Builds the text-clock face from saved preferences. onCreateView inflates the layout and
 * publishes the fragment in amoledTextClockFrag_obj. It then runs initlization, which looks up the
 * views and applies text, placement, visibility and the gradient shader, and afterwards creates
 * the notification detector and the battery and date helper. The order matters: handleText,
 * handlePlacement and applyColorEffect read the view fields and sharedPreference that initlization
 * sets first, and handleBatteryDate needs batteryText and sharedPreference. onDestroy unregisters
 * the detector's notification receiver and calls the battery helper's onDestroy.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesForbatteryetc.MAnageBatteryStat;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.github.rongi.rotate_layout.layout.RotateLayout;

/**
 * Text clock face shown on the overlay: the text style that TextStyleActivity applied, with its
 * size, spacing, angle, placement and gradient, the time, date and battery beside it, and the
 * notifications and music buttons as on the other clocks.
 */
public class AmoledTextClockFrag extends Fragment {

    View rootView;
    TextView batteryText, dateText, styleText;
    RelativeLayout batteryLayout;
    MAnageBatteryStat batteryStat;
    ImageView batteryImage;
    Soft_ChronoView chronoView;
    RotateLayout rotateLayout;
    CustomizeSharedPreference sharedPreference;
    /**
     * Public so NotiListnerService can hand it the notification list. It is null until
     * onCreateView has finished constructing the detector.
     */
    public DetectNotificationAvailabe detectNotificationAvailabe_obj;
    /**
     * Set in onCreateView, and cleared in onDestroy only while it still points at this instance.
     */
    public static AmoledTextClockFrag amoledTextClockFrag_obj;

    /**
     * A single BitmapShader from the gradient resource is shared by all five paints. Horizontally,
     * CLAMP stretches the image's edge colours past its width; vertically, REPEAT tiles the image
     * downward.
     */
    public void applyColorEffect(int resid) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resid);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
        styleText.getPaint().setShader(shader);
        chronoView.getPaint().setShader(shader);
        dateText.getPaint().setShader(shader);
        batteryText.getPaint().setShader(shader);
        ((BitmapDrawable) batteryImage.getBackground()).getPaint().setShader(shader);
    }

    public void handleBatteryDate() {
        // The helper needs batteryText and sharedPreference from initlization. The instance kept
        // in batteryStat is the one onDestroy releases.
        batteryStat = new MAnageBatteryStat(getActivity(), batteryText, sharedPreference);
        dateText.setText(batteryStat.getDate());
    }

    /**
     * Styles "2" to "4" replace the layout's sample text and font as TextStyleActivity does.
     */
    public void handleText() {
        // textClockNum must not be null, since equals is called on it. Any other value, such as
        // "1", keeps the layout's own text and font.
        String textClockNum = sharedPreference.getTextClockNum();
        if (textClockNum.equals("2")) {
            styleText.setText(getString(R.string.str_dogood));
        } else if (textClockNum.equals("3")) {
            styleText.setText(getString(R.string.str_workhard));
        } else if (textClockNum.equals("4")) {
            styleText.setText(sharedPreference.getCustomText());
            styleText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.montserrat_bold));
        }
        // The one-argument setTextSize takes sp, so a saved 44 becomes 44 times scaledDensity in
        // pixels. Size and spacing apply to every style.
        styleText.setTextSize(sharedPreference.getSizeTextStyle());
        styleText.setLetterSpacing(sharedPreference.getCharSpaceTextStyle());
        styleText.setLineSpacing(0f, sharedPreference.getLineSpaceTextStyle());
    }

    /**
     * The placement buttons of TextStyleActivity: angle 0 places the text on the centre row and
     * angle 270 on the top row; alignment 1, 2 and 3 are left, centre and right.
     */
    public void handlePlacement() {
        int angle = sharedPreference.getAngleTextStyle();
        int alignment = sharedPreference.getAligmentTextStyle();
        rotateLayout.setAngle(angle);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rotateLayout.getLayoutParams();
        // Clears any centring set by the layout so the rules below start from a known state; the
        // layout's other rules stay. For example, angle 270 with alignment 1 ends with
        // ALIGN_PARENT_TOP and ALIGN_PARENT_LEFT and no CENTER_IN_PARENT.
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        // Any angle other than 0 takes the top-row branch, not only 270.
        if (angle == 0) {
            // Alignment 2 centres both ways; any other alignment centres only vertically, and left
            // or right is added below.
            layoutParams.addRule(alignment == 2 ? RelativeLayout.CENTER_IN_PARENT : RelativeLayout.CENTER_VERTICAL);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (alignment == 2) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        }
        if (alignment == 1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (alignment == 3) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // The params are assigned back so the layout takes the changed rules.
        rotateLayout.setLayoutParams(layoutParams);
    }

    public void initlization() {
        styleText = rootView.findViewById(R.id.tv_hellowordl);
        rotateLayout = rootView.findViewById(R.id.rotate_layout);
        chronoView = rootView.findViewById(R.id.DigitalClock0);
        dateText = rootView.findViewById(R.id.tv_date);
        batteryLayout = rootView.findViewById(R.id.rel_battery);
        batteryImage = rootView.findViewById(R.id.img_battery);
        batteryText = rootView.findViewById(R.id.txt_battery);
        sharedPreference = new CustomizeSharedPreference(getActivity());
        handleText();
        handlePlacement();
        // Views are only hidden here, never shown; when a setting is on, the visibility from the
        // layout applies.
        if (!sharedPreference.getShowBattery()) {
            batteryLayout.setVisibility(View.GONE);
        }
        if (!sharedPreference.getShowDate()) {
            dateText.setVisibility(View.GONE);
        }
        // The saved index picks a resource from ConstantsAll.listGraidents; an index past its end
        // throws.
        applyColorEffect(ConstantsAll.listGraidents[sharedPreference.getSelectedGraident()]);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aod_frag_amoled_textclock, container, false);
        // The static is set before the detector is built, but detectNotificationAvailabe_obj is
        // assigned only after the constructor returns. That is why NotiListnerService posts its
        // call to the main thread.
        amoledTextClockFrag_obj = this;
        initlization();
        detectNotificationAvailabe_obj = new DetectNotificationAvailabe(getActivity(), rootView);
        handleBatteryDate();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters, through the activity, the receiver that the detector holds.
        getActivity().unregisterReceiver(detectNotificationAvailabe_obj.notificationReceiver);
        batteryStat.onDestroy();
        // A newer screen's fragment may already have taken the static reference.
        if (amoledTextClockFrag_obj == this) {
            amoledTextClockFrag_obj = null;
        }
    }
}
