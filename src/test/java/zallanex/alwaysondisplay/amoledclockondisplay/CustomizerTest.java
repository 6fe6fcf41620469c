/*
 * Opens each of the three clock customizers the way a user would, by clicking a label in
 * NewStyleMainActivity. Each test checks the live preview and then, after the apply button, the
 * settings saved to preferences. openFromGallery builds a fresh gallery and the customizer it
 * starts. applyAndWait taps apply and waits before checking that the screen finishes. Several
 * checks read ConstantsAll statics directly, which the base class resets before each test.
 */
package zallanex.alwaysondisplay.amoledclockondisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.github.rongi.rotate_layout.layout.RotateLayout;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.SoftChronoNote8;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.AnimatedGradientTextView;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.ConstantsAll;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomTextView;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.FontsForDigitalClocks;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.NewStyleMainActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.StylishClockActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.StylishDigitalActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.TextStyleActivity;

/** Jobs 5 to 7 and 12: the three customizers, opened from the style gallery, with battery and date. */
public class CustomizerTest extends AppTestBase {

    /**
     * Builds a new gallery on every call, and next consumes the Intent its click started, so
     * repeated calls in one test each reach their own customizer.
     */
    private <T extends Activity> T openFromGallery(String style, Class<T> customizer) {
        click(Robolectric.buildActivity(NewStyleMainActivity.class).setup().get(), style);
        return next(customizer);
    }

    private void applyAndWait(Activity customizer) {
        // Matches the apply button by its string resource rather than by a fixed word.
        click(customizer, customizer.getString(R.string.apply));
        // Two seconds lets work that the apply click posts to the main looper run before
        // isFinishing is checked.
        idle(2000);
        assertTrue(customizer.isFinishing());
    }

    @Test
    public void analogCustomizerTogglesPicksAGradientShowsBatteryAndDateAndApplies() {
        StylishClockActivity analog = openFromGallery("Stylish 3", StylishClockActivity.class);
        // Level 64 of scale 100, unplugged: the preview shows '64%' and the level is also stored.
        battery(64, 0);
        assertEquals("64%", ((TextView) analog.findViewById(R.id.txt_battery_ana)).getText().toString());
        assertEquals(64, prefs().getBatteryLevel());
        Date now = new Date();
        // The expected form is weekday, comma, then day and month in the default locale, for
        // example 'Mon,05 March'.
        assertEquals(new SimpleDateFormat("EE").format(now) + "," + new SimpleDateFormat("dd MMMM").format(now),
                ((TextView) analog.findViewById(R.id.tv_date)).getText().toString());

        // Each row click turns its part off, because the base class starts battery and date as
        // shown; the needle row also saves its state.
        analog.findViewById(R.id.rel_analogshow).performClick();
        assertFalse(prefs().getShowNeddleAnalog());
        // Turning the needle off shows the plain dial image and hides the analog clock as
        // INVISIBLE rather than GONE, so the clock keeps its space.
        assertEquals(View.VISIBLE, analog.findViewById(R.id.iv_justdial).getVisibility());
        assertEquals(View.INVISIBLE, analog.findViewById(R.id.clock).getVisibility());
        analog.findViewById(R.id.rel_digit_clockshow).performClick();
        assertEquals(View.GONE, analog.findViewById(R.id.DigitalClock_ana).getVisibility());
        analog.findViewById(R.id.rel_dateshow_ana).performClick();
        assertEquals(View.GONE, analog.findViewById(R.id.tv_date).getVisibility());
        analog.findViewById(R.id.rel_batteryshow_ana).performClick();
        assertEquals(View.GONE, analog.findViewById(R.id.rel_battery).getVisibility());
        // shadow_new_sel is the same drawable the text customizer uses for an unselected position.
        assertEquals(R.drawable.shadow_new_sel, backgroundOf(analog.findViewById(R.id.rel_batteryshow_ana)));

        TextView date = analog.findViewById(R.id.tv_date);
        Shader before = date.getPaint().getShader();
        ListView gradients = analog.findViewById(R.id.lv_gridents_ana);
        // There are 25 gradient rows. performItemClick passes a null view, so the click handler
        // must work from the position alone. Position 7 lands in the static selectedGraident and
        // gives the date text a new Shader object.
        assertEquals(25, gradients.getAdapter().getCount());
        gradients.performItemClick(null, 7, 7);
        assertEquals(7, ConstantsAll.selectedGraident);
        assertNotSame(before, date.getPaint().getShader());
        // A row built fresh for position 7 shows btn_seleected, the drawable that marks the chosen
        // entry.
        View selected = gradients.getAdapter().getView(7, null, gradients);
        assertEquals(R.drawable.btn_seleected, backgroundOf(selected.findViewById(R.id.rel_grident_sel)));

        applyAndWait(analog);
        // After apply, 'Stylish 3' has saved the analog clock with its dial and hour hand,
        // gradient 7, and date and battery hidden by the toggles above.
        CustomizeSharedPreference saved = prefs();
        assertEquals("analog", saved.getApplyClock());
        assertEquals(R.drawable.stylishbg_6, saved.getDialAnlogClock());
        assertEquals(R.drawable.flat_hour_hand, saved.getHourAnlogClock());
        assertEquals(7, saved.getSelectedGraident());
        assertFalse(saved.getShowDate());
        assertFalse(saved.getShowBattery());
    }

    @Test
    public void digitalCustomizerShowsEachChosenStyle() {
        // Each gallery label is paired with the digiClockName it sets. views lists each style's
        // clock view in the same order, so pass i must show view i and hide the other four.
        String[][] styles = {{"Horizontal 1", "no"}, {"Vertical 2", "no7"}, {"Vertical 1", "no8"},
                {"Animated 1", "anim"}, {"Animated 2", "anim2"}};
        int[] views = {R.id.DigitalClock_digi, R.id.new_digital_s7clock, R.id.new_digital_S8clock,
                R.id.tv_animated_clock, R.id.tv_animated_clock2};
        for (int i = 0; i < styles.length; i++) {
            // Each pass opens a new customizer and overwrites the static digiClockName; nothing is
            // reset between passes.
            StylishDigitalActivity digital = openFromGallery(styles[i][0], StylishDigitalActivity.class);
            assertEquals(styles[i][1], ConstantsAll.digiClockName);
            for (int j = 0; j < views.length; j++) {
                assertEquals(styles[i][1] + " view " + j, i == j ? View.VISIBLE : View.GONE,
                        digital.findViewById(views[j]).getVisibility());
            }
        }
    }

    @Test
    public void digitalCustomizerAppliesTheVerticalClockWithItsFontSizeAndGradient() {
        // 'Vertical 3' gives the no8 clock with font index 3 at the _25sdp size, as the saved
        // values below confirm.
        StylishDigitalActivity digital = openFromGallery("Vertical 3", StylishDigitalActivity.class);
        SoftChronoNote8 clock = digital.findViewById(R.id.new_digital_S8clock);
        TextView hour = clock.findViewById(R.id.digital_hour);
        int size = digital.getResources().getDimensionPixelSize(R.dimen._25sdp);
        // The check allows half a pixel, since getTextSize returns a float and the dimension is a
        // whole number of pixels.
        assertEquals(size, hour.getTextSize(), 0.5f);
        // assertSame needs FontsForDigitalClocks to return the identical Typeface object for index
        // 3 on each call, not just an equal one.
        assertSame(new FontsForDigitalClocks().getFont(digital, 3), hour.getTypeface());
        assertTrue(hour.getText().length() > 0);
        assertTrue(((TextView) clock.findViewById(R.id.txt_digital_date)).getText().toString().contains(","));
        // The hour digits and the date hold the same Shader instance.
        assertSame(hour.getPaint().getShader(), ((TextView) digital.findViewById(R.id.tv_date)).getPaint().getShader());

        ((ListView) digital.findViewById(R.id.lv_gridents_ana)).performItemClick(null, 4, 4);
        // Position 4, picked on the line above, is what getSelectedGraident reads back below.
        applyAndWait(digital);
        CustomizeSharedPreference saved = prefs();
        assertEquals("digital", saved.getApplyClock());
        assertEquals("no8", saved.getDigiClockName());
        assertEquals(3, saved.getFontDigiClock());
        // The size is stored in pixels, equal to the _25sdp dimension read earlier.
        assertEquals(size, saved.getDigiClockSize());
        assertEquals(4, saved.getSelectedGraident());
    }

    @Test
    public void clockTextViewsShowTheTimeFromAnyConstructorAndStopTickingWhenDetached() {
        StylishDigitalActivity digital = openFromGallery("Animated 1", StylishDigitalActivity.class);
        ViewGroup parent = (ViewGroup) digital.findViewById(R.id.tv_animated_clock).getParent();
        AnimatedGradientTextView animated = new AnimatedGradientTextView(digital, null, 0);
        CustomTextView custom = new CustomTextView(digital);
        parent.addView(animated);
        parent.addView(custom);
        // Attaching them to a shown layout is enough for each to display the time as two digits, a
        // colon and two digits, for example '09:41'.
        assertTrue(animated.getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(custom.getText().toString().matches("\\d\\d:\\d\\d"));

        // After removal, text set by hand is still there two seconds later, so no tick replaced it
        // once the view was detached.
        parent.removeView(animated);
        animated.setText("left");
        idle(2000);
        assertEquals("left", animated.getText().toString());
    }

    @Test
    public void textCustomizerEditsOwnTextSizeSpacingAndPlacementAndApplies() {
        // The own_text label opens text style 4 with an editable sample.
        TextStyleActivity text = openFromGallery(app.getString(R.string.own_text), TextStyleActivity.class);
        TextView sample = text.findViewById(R.id.tv_hellowordl);
        TextView counter = text.findViewById(R.id.tv_edt_lnth);
        assertEquals(View.VISIBLE, text.findViewById(R.id.rel_edthello).getVisibility());
        assertEquals("Write Your Text", sample.getText().toString());
        // The counter fits a 50-character limit: 50 - 15 for 'Write Your Text' gives 35, and after
        // typing 'Shine', 50 - 5 gives 45.
        assertEquals("35", counter.getText().toString());

        ((EditText) text.findViewById(R.id.edt_hellowoeld_txt)).setText("Shine");
        assertEquals("Shine", sample.getText().toString());
        assertEquals("45", counter.getText().toString());

        SeekBar size = text.findViewById(R.id.seekBar_size);
        // Progress 10 leaves the size at its reset value of 30, while progress 60 sets it to 60.
        size.setProgress(10);
        assertEquals(30, ConstantsAll.styleTextSize);
        size.setProgress(60);
        assertEquals(60, ConstantsAll.styleTextSize);

        // Both clicks hit the first view showing '+' in tree order. Two steps of 0.1 give a letter
        // spacing of 0.2, while the line spacing label still reads 1.0.
        click(text, "+");
        click(text, "+");
        assertEquals(0.2f, sample.getLetterSpacing(), 0.001f);
        assertTrue(((TextView) text.findViewById(R.id.tv_line_space)).getText().toString().startsWith("1.0"));

        RotateLayout rotate = text.findViewById(R.id.rotate_layout);
        // Top-right turns the text to 270 degrees and swaps its centered layout rule for the top
        // and right edges. The selected background moves from the center cell to this one.
        text.findViewById(R.id.rel_top_right).performClick();
        assertEquals(270, rotate.getAngle());
        int[] rules = ((RelativeLayout.LayoutParams) rotate.getLayoutParams()).getRules();
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 && rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
        assertEquals(0, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(R.drawable.btn_seleected, backgroundOf(text.findViewById(R.id.rel_top_right)));
        assertEquals(R.drawable.shadow_new_sel, backgroundOf(text.findViewById(R.id.rel_center)));

        applyAndWait(text);
        CustomizeSharedPreference saved = prefs();
        assertEquals("text", saved.getApplyClock());
        // The saved values are style 4, the typed text, the size, spacing and angle from above,
        // and alignment 3 for top-right in place of the reset value 2.
        assertEquals("4", saved.getTextClockNum());
        assertEquals("Shine", saved.getCustomText());
        assertEquals(60, saved.getSizeTextStyle());
        assertEquals(0.2f, saved.getCharSpaceTextStyle(), 0.001f);
        assertEquals(270, saved.getAngleTextStyle());
        assertEquals(3, saved.getAligmentTextStyle());
    }

    @Test
    public void textStylesTwoAndThreeUseTheirOwnTextAndDoGoodStartsTurned() {
        // Do good shows its fixed text, opens rotated to 270 and hides the edit row; work hard,
        // below, opens at 0.
        TextStyleActivity doGood = openFromGallery(app.getString(R.string.str_dogood), TextStyleActivity.class);
        assertEquals(app.getString(R.string.str_dogood), ((TextView) doGood.findViewById(R.id.tv_hellowordl)).getText().toString());
        assertEquals(270, ((RotateLayout) doGood.findViewById(R.id.rotate_layout)).getAngle());
        assertEquals(View.GONE, doGood.findViewById(R.id.rel_edthello).getVisibility());

        TextStyleActivity workHard = openFromGallery(app.getString(R.string.str_workhard), TextStyleActivity.class);
        assertEquals(app.getString(R.string.str_workhard), ((TextView) workHard.findViewById(R.id.tv_hellowordl)).getText().toString());
        assertEquals(0, ((RotateLayout) workHard.findViewById(R.id.rotate_layout)).getAngle());
    }

    @Test
    public void spacingNeverGoesBelowItsFloor() {
        TextStyleActivity text = openFromGallery(app.getString(R.string.str_helloworld), TextStyleActivity.class);
        TextView sample = text.findViewById(R.id.tv_hellowordl);
        // The spacing handlers are called directly with a null view. Minus at the floor leaves
        // letter spacing at 0 and the line multiplier at 1.0, and one step up then down returns to
        // that same floor.
        text.MinusChracterSpacing(null);
        assertEquals(0f, sample.getLetterSpacing(), 0.001f);
        text.PlusChracterSpacing(null);
        text.MinusChracterSpacing(null);
        assertEquals("one step up and back", 0f, sample.getLetterSpacing(), 0.001f);
        text.MinusLineSpacing(null);
        assertEquals(1.0f, sample.getLineSpacingMultiplier(), 0.001f);
        text.PlusLineSpacing(null);
        text.MinusLineSpacing(null);
        assertEquals(1.0f, sample.getLineSpacingMultiplier(), 0.001f);
    }
}
