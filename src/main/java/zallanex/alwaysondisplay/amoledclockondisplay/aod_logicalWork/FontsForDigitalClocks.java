/*
 * Turns a numeric font choice into a bundled Typeface by loading it from the app's font resources,
 * and falls back to the platform monospace face for unknown numbers.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork;

import zallanex.alwaysondisplay.amoledclockondisplay.R;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public class FontsForDigitalClocks {


    /**
     * Choices 6, 7 and 8 load the same resources as 1, 2 and 3, so 7 and 2, for example, give the
     * same face.
     */
    public Typeface getFont(Context mContext, int mfont)
    {
        if (mfont == 1)
        {
            return ResourcesCompat.getFont(mContext, R.font.cube_rxal);
        }
        else if (mfont == 2)
        {
            return ResourcesCompat.getFont(mContext, R.font.blox2);
        }
        else if (mfont == 3)
        {
            return ResourcesCompat.getFont(mContext, R.font.bugfast);
        }

        else if (mfont == 4)
        {
            return ResourcesCompat.getFont(mContext, R.font.coffee);
        }
        else if (mfont == 5)
        {
            return ResourcesCompat.getFont(mContext, R.font.mexcellent_digi);
        }
        else if (mfont == 6)
        {
            return ResourcesCompat.getFont(mContext, R.font.cube_rxal);
        }
        else if (mfont == 7)
        {
            return ResourcesCompat.getFont(mContext, R.font.blox2);
        }
        else if (mfont == 8)
        {
            return ResourcesCompat.getFont(mContext, R.font.bugfast);
        }

        else
            {
                // Reached for 0, for negative numbers and for anything above 8.
                return Typeface.MONOSPACE;
            }

    }
}
