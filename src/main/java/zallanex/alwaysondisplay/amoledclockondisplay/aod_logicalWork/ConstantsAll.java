/*
 * Holds app-wide mutable static settings: text and digital clock style values, the chosen gradient
 * index and shader, clock image ids, and the battery, notification and date display flags. Static
 * fields last only as long as the process and return to these defaults when it restarts.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork;

import zallanex.alwaysondisplay.amoledclockondisplay.R;

import android.graphics.Shader;

public class ConstantsAll {

    public static String styleTextNum = "1";
    public static String styleTextData = "1";
    public static int styleTextSize = 30,styleTextAligment = 2,styleTextAngle = 0,digitalClockTypeface = 1,digiClockSize = 30;


    public static Shader bmpShaderDigital;

    /**
     * 25 entries at positions 0–24. grident_19 is not listed, so position 18 holds grident_20.
     */
    public  static Integer[] listGraidents = {
            R.drawable.grident_1,
            R.drawable.grident_2,
            R.drawable.grident_3,
            R.drawable.grident_4,
            R.drawable.grident_5,
            R.drawable.grident_6,
            R.drawable.grident_7,
            R.drawable.grident_8,
            R.drawable.grident_9,
            R.drawable.grident_10,
            R.drawable.grident_11,
            R.drawable.grident_12,
            R.drawable.grident_13,

            R.drawable.grident_14,
            R.drawable.grident_15,
            R.drawable.grident_16,
            R.drawable.grident_17,
            R.drawable.grident_18,

            R.drawable.grident_20,
            R.drawable.grident_21,
            R.drawable.grident_22,
            R.drawable.grident_23,
            R.drawable.grident_24,
            R.drawable.grident_25,
            R.drawable.grident_26,
    };

    /**
     * Starts at 0, the first gradient position.
     */
    public static int selectedGraident = 0;

    /**
     * These have no initializer, so each starts at 0 until assigned.
     */
    public static int clock_dial,clock_hour,clock_minute,clock_sec;
    public static String digiClockName = "no";

    public static boolean isShowBattery = true, isShowNotifi = false, isShowDate = true;

}
