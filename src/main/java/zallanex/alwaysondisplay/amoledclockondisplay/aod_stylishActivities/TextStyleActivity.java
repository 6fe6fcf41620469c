/*
 * Lets the user style a text-based clock preview and then saves the result. onCreate looks up the
 * views and wires every control, and each control changes the preview straight away. Settings live
 * partly in static ConstantsAll fields (gradient index, text size, angle, alignment, style number)
 * and partly in instance fields (spacing, visibility flags). initlization must run after
 * setContentView, and before anything touches a view or preferences. Nothing is written to
 * CustomizeSharedPreference until ApplyTextClock runs, so leaving the screen keeps only the static
 * values.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_custmoviews.Soft_ChronoView;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.ConstantsAll;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling.NotificationEnableDisable;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylisAdapters.GridentListAdapter;

import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.github.rongi.rotate_layout.layout.RotateLayout;

public class TextStyleActivity extends AppCompatActivity {
    Soft_ChronoView digitalClock;
    TextView dateText, helloText, lineSpaceText, characterSpaceText, batteryText, editLengthText;
    ImageView batteryImage;
    EditText helloEdit;
    ListView gradientList;
    SeekBar sizeSeekBar, weightSeekBar;
    RelativeLayout dateShowLayout, batteryShowLayout,
            centerLeftLayout, centerLayout, centerRightLayout,
            topLeftLayout, topCenterLayout, topRightLayout, batteryLayout,helloEditLayout;
    /**
     * Letter spacing in ems. It starts at zero and moves in steps of 0.1, where 0.1 adds a tenth
     * of the text size between characters.
     */
    float characterSpacing = 0.0f;
    /**
     * Each flag records the state that the next tap on its toggle flips from. The date starts
     * shown and the battery starts hidden.
     */
    boolean batteryVisible = false, dateVisible = true;
    /**
     * Line-height multiplier passed to setLineSpacing with zero extra pixels, so 1.0 means normal
     * spacing and 1.2 means 20% taller lines.
     */
    float lineSpacing = 1.0f;
    RotateLayout rotateLayout;
    /**
     * Stays null until removeAligmentRules first copies rotateLayout's params into it, so every
     * alignment handler must call that method before addRule.
     */
    RelativeLayout.LayoutParams layoutParams;
    NotificationEnableDisable notificationHandler;
    CustomizeSharedPreference preferences;

    /**
     * findViewById returns null before the layout is inflated, so this must follow setContentView.
     * preferences is created here because changeTextSize reads the custom text from it right
     * afterwards. alignText only registers click listeners and moves nothing yet.
     */
    private void initlization() {
        digitalClock = findViewById(R.id.DigitalClock0);
        dateText = findViewById(R.id.tv_date);
        helloText = findViewById(R.id.tv_hellowordl);
        lineSpaceText = findViewById(R.id.tv_line_space);
        characterSpaceText = findViewById(R.id.tv_character_space);
        batteryText = findViewById(R.id.txt_battery);
        batteryImage = findViewById(R.id.img_battery);
        helloEdit = findViewById(R.id.edt_hellowoeld_txt);
        editLengthText = findViewById(R.id.tv_edt_lnth);
        gradientList = findViewById(R.id.lv_gridents);

        sizeSeekBar = findViewById(R.id.seekBar_size);
        weightSeekBar = findViewById(R.id.seekBar_weight);
        dateShowLayout = findViewById(R.id.rel_dateshow);
        batteryShowLayout = findViewById(R.id.rel_batteryshow);

        centerLeftLayout = findViewById(R.id.rel_cen_left);
        centerLayout = findViewById(R.id.rel_center);
        centerRightLayout = findViewById(R.id.rel_cen_right);

        topLeftLayout = findViewById(R.id.rel_top_left);
        topCenterLayout = findViewById(R.id.rel_top_cent);
        topRightLayout = findViewById(R.id.rel_top_right);

        batteryLayout = findViewById(R.id.rel_battery);
        helloEditLayout = findViewById(R.id.rel_edthello);
        rotateLayout = findViewById(R.id.rotate_layout);

        preferences = new CustomizeSharedPreference(this);
        alignText();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aod_activity_text_style);
        initlization();
        // The gradient index is a static field, so a gradient chosen earlier in the same process
        // is reapplied when the screen reopens.
        applyColorEffect(ConstantsAll.listGraidents[ConstantsAll.selectedGraident]);
        changeTextSize();
        changeTextWeight();
        handleInfoClicks();
        // The watcher is registered after changeTextSize has already filled helloEdit, so that
        // preset text does not fire it. This is why changeTextSize updates the length counter
        // itself.
        edtTextChange();
        setGridient();
        // Created last and handed the date and battery views. onResume checks it for null before
        // forwarding the resume.
        notificationHandler = new NotificationEnableDisable(this,
                dateShowLayout, batteryShowLayout, batteryText, dateText, batteryLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (notificationHandler != null)
            notificationHandler.onResume();
    }

    /**
     * The argument is a drawable resource id, not a colour. It is decoded to a bitmap and used as
     * a shader, so the glyphs show the picture. CLAMP stretches the bitmap's edge pixels past its
     * width, and REPEAT tiles it downward. A single shader instance is shared by the clock, date,
     * battery text and greeting.
     */
    public void applyColorEffect(int color) {
        helloText.invalidate();
        dateText.invalidate();
        batteryText.invalidate();
        batteryImage.invalidate();


        Shader textShader = new BitmapShader(BitmapFactory.decodeResource(
                getResources(), color), Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
        helloText.getPaint().setShader(textShader);
        digitalClock.getPaint().setShader(textShader);
        dateText.getPaint().setShader(textShader);
        batteryText.getPaint().setShader(textShader);
        ((BitmapDrawable) batteryImage.getBackground()).getPaint().setShader(textShader);
    }

    /**
     * Picks the preset text from styleTextNum. Style "1" keeps the layout's defaults, and "2" also
     * rotates the text to 270. Only "4" shows the edit box and loads the saved custom text. The
     * counter shows 50 minus the text length, so a 12-character preset shows 38.
     */
    public void changeTextSize() {
        if (ConstantsAll.styleTextNum.equals("1")) {
        } else if (ConstantsAll.styleTextNum.equals("2")) {
            helloText.setText(getString(R.string.str_dogood));
            helloEdit.setText(getString(R.string.str_dogood));
            editLengthText.setText("" + (50 - helloEdit.length()));
            rotateLayout.setAngle(270);
            helloText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
            helloText.setTextSize(30.0f);

        } else if (ConstantsAll.styleTextNum.equals("3")) {
            helloText.setText(getString(R.string.str_workhard));
            helloEdit.setText(getString(R.string.str_workhard));
            editLengthText.setText("" + (50 - helloEdit.length()));
            helloText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
            helloText.setTextSize(30.0f);

        } else if (ConstantsAll.styleTextNum.equals("4")) {
            helloEditLayout.setVisibility(View.VISIBLE);
            helloText.setText(preferences.getCustomText());
            helloEdit.setText(preferences.getCustomText());
            editLengthText.setText("" + (50 - helloEdit.length()));
            helloText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_bold));
            helloText.setTextSize(30.0f);

        }

        // The text size follows the bar, but progress below 30 is raised to 30 sp: progress 12
        // gives 30, and 45 gives 45. The value is stored in ConstantsAll.styleTextSize only when
        // the bar moves. ApplyTextClock saves whatever that field already holds.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (i < 30) {
                    i = 30;
                }
                helloText.setTextSize(i);
                ConstantsAll.styleTextSize = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void changeTextWeight() {
        weightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void edtTextChange() {
        helloEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each edit is copied live into the preview, and the counter is recomputed from the
            // new length. For example, 20 characters show 30 remaining.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                helloText.setText(s);
                editLengthText.setText("" + (50 - s.length()));
                Log.i("iaminfg", " edt text = " + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Each tap flips its flag. A hidden item gets the shadow_new_sel background and a shown item
     * gets btn_seleected. The date toggle hides only dateText, while the battery toggle hides the
     * whole batteryLayout, icon included. ApplyTextClock does not save either flag.
     */
    public void handleInfoClicks() {
        dateShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dateVisible) {
                    dateShowLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                    dateVisible = false;
                    dateText.setVisibility(View.GONE);
                } else {
                    dateShowLayout.setBackgroundResource(R.drawable.btn_seleected);
                    dateVisible = true;
                    dateText.setVisibility(View.VISIBLE);
                }
            }
        });

        batteryShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (batteryVisible) {
                    batteryShowLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                    batteryVisible = false;
                    batteryLayout.setVisibility(View.GONE);
                } else {
                    batteryShowLayout.setBackgroundResource(R.drawable.btn_seleected);
                    batteryVisible = true;
                    batteryLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A tap stores the row index as the static gradient selection, repaints every text with that
     * gradient, and asks the list to redraw its rows.
     */
    public void setGridient() {
        final GridentListAdapter adapter = new GridentListAdapter(this);
        gradientList.setAdapter(adapter);
        gradientList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ConstantsAll.selectedGraident = i;
                applyColorEffect(ConstantsAll.listGraidents[i]);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * There are six tiles. The centre row sets angle 0 and the top row sets 270, and alignment
     * codes 1, 2 and 3 mean left, centre and right. Each handler follows the same order: set the
     * angle and the static fields, clear the old rules, add the new ones, and reapply the params
     * so RelativeLayout lays the text out again. Then it clears every tile's highlight and marks
     * its own.
     */
    public void alignText() {
        centerLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateLayout.setAngle(0);
                ConstantsAll.styleTextAngle = 0;
                ConstantsAll.styleTextAligment = 1;
                // Without this step, rules from the previous tile would stay. ALIGN_PARENT_LEFT
                // together with a later ALIGN_PARENT_RIGHT would stretch the view across the
                // parent.
                removeAligmentRules();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rotateLayout.setLayoutParams(layoutParams);
                unSelectAligmentBg();
                centerLeftLayout.setBackgroundResource(R.drawable.btn_seleected);
            }
        });

        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateLayout.setAngle(0);
                ConstantsAll.styleTextAngle = 0;
                ConstantsAll.styleTextAligment = 2;
                removeAligmentRules();
                // CENTER_IN_PARENT alone centres on both axes, so no second rule is added.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rotateLayout.setLayoutParams(layoutParams);
                unSelectAligmentBg();
                centerLayout.setBackgroundResource(R.drawable.btn_seleected);
            }
        });

        centerRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateLayout.setAngle(0);
                ConstantsAll.styleTextAngle = 0;
                ConstantsAll.styleTextAligment = 3;
                removeAligmentRules();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rotateLayout.setLayoutParams(layoutParams);
                unSelectAligmentBg();
                centerRightLayout.setBackgroundResource(R.drawable.btn_seleected);
            }
        });

        topLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top row keeps the text turned by 270 degrees and pins it to the top edge,
                // and only the horizontal anchor differs between its three tiles.
                rotateLayout.setAngle(270);
                ConstantsAll.styleTextAngle = 270;
                ConstantsAll.styleTextAligment = 1;
                removeAligmentRules();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rotateLayout.setLayoutParams(layoutParams);
                unSelectAligmentBg();
                topLeftLayout.setBackgroundResource(R.drawable.btn_seleected);
            }
        });

        topCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateLayout.setAngle(270);
                ConstantsAll.styleTextAngle = 270;
                ConstantsAll.styleTextAligment = 2;
                removeAligmentRules();
                // CENTER_HORIZONTAL centres across the width while ALIGN_PARENT_TOP keeps the text
                // on the top edge.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rotateLayout.setLayoutParams(layoutParams);
                unSelectAligmentBg();
                topCenterLayout.setBackgroundResource(R.drawable.btn_seleected);
            }
        });

        topRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateLayout.setAngle(270);
                ConstantsAll.styleTextAngle = 270;
                ConstantsAll.styleTextAligment = 3;
                removeAligmentRules();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rotateLayout.setLayoutParams(layoutParams);
                unSelectAligmentBg();
                topRightLayout.setBackgroundResource(R.drawable.btn_seleected);

            }
        });
    }

    /**
     * Re-reads the params on every call instead of trusting the field. It removes all six rule
     * verbs that any tile adds, so any tile can follow any other.
     */
    public void removeAligmentRules() {
        layoutParams = (RelativeLayout.LayoutParams) rotateLayout.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * Resets all six tiles to the unselected background. Callers then highlight their own tile, so
     * that call must come after this one.
     */
    public void unSelectAligmentBg() {
        topRightLayout.setBackgroundResource(R.drawable.shadow_new_sel);
        topLeftLayout.setBackgroundResource(R.drawable.shadow_new_sel);
        topCenterLayout.setBackgroundResource(R.drawable.shadow_new_sel);
        centerRightLayout.setBackgroundResource(R.drawable.shadow_new_sel);
        centerLayout.setBackgroundResource(R.drawable.shadow_new_sel);
        centerLeftLayout.setBackgroundResource(R.drawable.shadow_new_sel);

    }

    /**
     * There is no upper limit. The label prints the raw float, which can show drift such as 0.3
     * becoming 0.30000001.
     */
    public void PlusChracterSpacing(View view) {
        characterSpacing += .1f;
        helloText.setLetterSpacing(characterSpacing);
        characterSpaceText.setText("" + characterSpacing);
    }

    public void MinusChracterSpacing(View view) {
        // The threshold is half a step because repeated float steps of 0.1 drift. After three
        // presses the value is about 0.3000001, not exactly 0.3. This floor keeps spacing from
        // going below zero; a value near 0.1 still steps down to about 0.
        if (characterSpacing > 0.05f) {
            characterSpacing -= 0.1f;
        }
        helloText.setLetterSpacing(characterSpacing);
        characterSpaceText.setText("" + characterSpacing);
    }

    public void PlusLineSpacing(View view) {
        lineSpacing += .1f;
        helloText.setLineSpacing(0f, lineSpacing);
        lineSpaceText.setText("" + lineSpacing);
    }

    public void MinusLineSpacing(View view) {
        // The strict comparison means that at exactly 1.0 a press leaves the value at 1.0 and only
        // re-applies it and refreshes the label.
        if (lineSpacing > 1.0f) {
            lineSpacing -= 0.1f;
        }
        helloText.setLineSpacing(0f, lineSpacing);
        lineSpaceText.setText("" + lineSpacing);
    }

    /**
     * The View parameter is not read. This hands the "text" clock type to the notification handler
     * and then writes the current settings to preferences. Text size, angle and alignment come
     * from the static fields, and the spacing values come from this instance. Only style "4" saves
     * the preview text as custom text, because the preset styles always take their text from
     * string resources.
     */
    public void ApplyTextClock(View view) {
        notificationHandler.ApplyClock("text");
        preferences.setSizeTextStyle(ConstantsAll.styleTextSize);
        preferences.setCharSpaceTextStyle(characterSpacing);
        preferences.setLineSpaceTextStyle(lineSpacing);
        preferences.setTextClockNum(ConstantsAll.styleTextNum);
        preferences.setAngleTextStyle(ConstantsAll.styleTextAngle);
        preferences.setAligmentTextStyle(ConstantsAll.styleTextAligment);
        if (ConstantsAll.styleTextNum.equals("4")) {
            preferences.setCustomText(helloText.getText().toString());
        }
    }


}
