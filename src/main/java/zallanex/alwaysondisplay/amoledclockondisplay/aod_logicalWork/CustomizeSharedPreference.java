/*
 * Stores the app's display and behaviour settings in one private SharedPreferences file, named by
 * PREFER_NAME, through matching getter and setter methods. The constructor saves the Context in a
 * static field, and every method uses that field to reopen the file. An instance must therefore be
 * built before any other call, and the most recently built instance sets the context for all of
 * them. Each getter returns a fixed fallback when its key has never been written, and each setter
 * commits one key with its own Editor. Keys come either from the public static String fields or
 * from literals written inside the methods.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Instances keep no state of their own: pref, editor and _context are all static, so any two
 * instances read and write the same file through the same fields.
 */
public class CustomizeSharedPreference {

    /**
     * The stored key is the field's string value, not the field's name: amoled_screen_brightness,
     * for example, writes under "u_firstname". If a value is changed, settings already saved
     * become unreadable, and the getters fall back to their defaults. These fields are not final,
     * so an assignment anywhere changes the key for every later call.
     */
    public static String Charge_Options = "charg_optios";
    public static String amoled_screen_brightness = "u_firstname";
    public static String screen_status = "u_msgcode";
    public static String battery_status = "u_organid";
    public static String clock_color_value = "u_id";
    public static String clock_memo_text = "u_code";
    public static String music_control = "music_control";
    public static String battery_mode = "u_batt_mode";
    public static String noti_service = "tdsendsms";
    public static String sms_error_status = "errorstatus";
    public static String charg_service = "charg_service";
    public static String clock_mainservice = "tddownloadsms";
    public static String clock_font_number = "totalsendsms";
    public static String clock_font_size = "totalitems";
    public static String clock_memo_size = "asrtime";
    public static String clock_selected_number = "lastmsgid";
    public static String single_tap = "login";
    public static String memo_id = "memo_id";
    public static String double_tap = "duhuralarm";
    public static String fling_tap = "duhurtime";
    public static String image_path = "image_path";
    public static String picture_clock = "picture_clock";
    public static String mode_id = "mode_id";
    public static String battery_level = "battery_level";
    public static String charge_noti_status = "charging_status";
    public static String iscalling = "ishaalarm";
    public static String iscallpermission = "callpermission";
    public static String islocked = "islocked";


    /**
     * Every method opens this one name, so all keys share a single file. Renaming it starts from
     * an empty file, and every getter then returns its default.
     */
    public static final String PREFER_NAME = "BlockerPrefrences";
    /**
     * MODE_PRIVATE limits the file to the app's own user ID.
     */
    public static int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * Every getter and setter reassigns this field. getSharedPreferences returns the same cached
     * object for a given name within a process, so reassigning it does not change which data is
     * seen.
     */
    public static SharedPreferences pref;
    private static SharedPreferences.Editor editor;
    /**
     * The constructor is the only place this is assigned, and every accessor dereferences it.
     * Calling any getter or setter before an instance has been constructed throws
     * NullPointerException.
     */
    private static Context _context;

    /**
     * Stops lint from warning that the Editor obtained in this constructor is never committed or
     * applied.
     */
    @SuppressLint("CommitPrefEdits")
    public CustomizeSharedPreference(Context context) {
        // Assigns a static field through this, so each new instance replaces the context that all
        // existing instances use.
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();

    }

    public int getDigiClockSize() {
        // Each accessor reopens the file from _context rather than relying on the pref set in the
        // constructor, which keeps methods working after another instance has replaced the shared
        // fields.
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Falls back to 30 when unset, the same fallback used by getClock_memo_size and
        // getSizeTextStyle, although all three read different keys.
        return pref.getInt("digiClockSize", 30);
    }

    public void setDigiClockSize(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        // Nothing checks the range, so any int, including 0 or a negative number, is stored as
        // given.
        editor.putInt("digiClockSize", value);
        // commit writes synchronously on the calling thread and blocks until the file is written,
        // so the next getter sees the new value at once. Calling it from the main thread puts disk
        // I/O on that thread.
        editor.commit();
    }


    public boolean getIscalling() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns false until setIscalling has written the "ishaalarm" key.
        return pref.getBoolean(iscalling, false);
    }

    public void setIscalling(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(iscalling, value);
        editor.commit();
    }

    public Boolean getIsCallPermission() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(iscallpermission, false);
    }

    public void setIsCallPermission(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(iscallpermission, value);
        editor.commit();
    }

    public boolean getIsScreenLocked() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to true, so the screen counts as locked until a caller stores false.
        return pref.getBoolean(islocked, true);
    }

    public void setIsScreenLocked(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(islocked, value);
        editor.commit();
    }

    public int getHourAnlogClock() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // The clock_hour, clock_minute, clock_sec and clock_dial keys are literals written inside
        // these methods. They do not appear among the static key fields, so searching those fields
        // will not find them.
        return pref.getInt("clock_hour", 0);
    }

    public void setHourAnlogClock(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt("clock_hour", value);
        editor.commit();
    }

    public int getMinuteAnlogClock() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt("clock_minute", 0);
    }

    public void setMinuteAnlogClock(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt("clock_minute", value);
        editor.commit();
    }

    public int getSecAnlogClock() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt("clock_sec", 0);
    }

    public void setSecAnlogClock(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt("clock_sec", value);
        editor.commit();
    }

    public int getDialAnlogClock() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt("clock_dial", 0);
    }

    public void setDialAnlogClock(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt("clock_dial", value);
        editor.commit();
    }

    public String getDigiClockName() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // An unset value comes back as the string "no", not null or empty. A check for absence
        // must compare against "no", and getImage_Path works the same way.
        return pref.getString("digiClockName", "no");
    }

    public void setDigiClockName(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putString("digiClockName", value);
        editor.commit();
    }

    public Boolean getPictureClock() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // The primitive result is boxed, so this Boolean is never null even though the return type
        // allows it.
        return pref.getBoolean(picture_clock, false);
    }
    /**
     * Takes a boxed Boolean that putBoolean unboxes. Passing null throws NullPointerException
     * before anything is written, and the same holds for every setter that takes Boolean.
     */
    public void setPictureClock(Boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(picture_clock, value);
        editor.commit();
    }

    public int getSelectedGraident() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt("selectedGraident", 0);
    }

    public void setSelectedGraident(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt("selectedGraident", value);
        editor.commit();
    }

    public void setImage_Path(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        // Under Android's SharedPreferences, putString with a null value removes the key, so
        // setImage_Path(null) makes getImage_Path return "no" again.
        editor.putString(image_path, value);
        editor.commit();
    }

    public String getImage_Path() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(image_path, "no");
    }

    public String getCustomText() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Until the user saves text, the placeholder sentence itself is returned as the stored
        // value.
        return pref.getString("CustomText", "Write Your Text");
    }

    public void setCustomText(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putString("CustomText", value);
        editor.commit();
    }
    public String getTextClockNum() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // A number kept as a String, defaulting to "1". Callers must parse it, and setTextClockNum
        // accepts any text, such as "abc", without checking.
        return pref.getString("txtClockText", "1");
    }
    public void setTextClockNum(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putString("txtClockText", value);
        editor.commit();
    }


    public void setAmoled_screen_brightness(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(amoled_screen_brightness, value);
        editor.commit();
    }

    public int getAmoled_screen_brightness() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Falls back to 1, not 0, when no brightness has been stored.
        return pref.getInt(amoled_screen_brightness, 1);
    }


    public void setClock_font_number(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(clock_font_number, value);
        editor.commit();
    }

    public int getClock_font_number() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Reads the "totalsendsms" key with a default of 0. This value is separate from
        // getFontDigiClock, which reads "font_digiclock" with a default of 1.
        return pref.getInt(clock_font_number, 0);
    }


    public void setClock_memo_text(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putString(clock_memo_text, value);
        editor.commit();
    }

    public String getClock_memo_text() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns an empty string rather than null when no memo has been saved.
        return pref.getString(clock_memo_text, "");
    }


    public void setClock_memo_size(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(clock_memo_size, value);
        editor.commit();
    }

    public int getClock_memo_size() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(clock_memo_size, 30);
    }


    public void setClock_selected_number(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(clock_selected_number, value);
        editor.commit();
    }

    public int getClock_selected_number() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(clock_selected_number, 0);
    }


    public void setClock_color_value(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(clock_color_value, value);
        editor.commit();
    }

    public int getClock_color_value() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns -1 until setClock_color_value has been called.
        return pref.getInt(clock_color_value, -1);
    }

    public void setScreen_status(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(screen_status, value);
        editor.commit();
    }

    public Boolean getScreen_status() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(screen_status, false);
    }

    public void setClock_mainservice(Boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(clock_mainservice, value);
        editor.commit();
    }

    public Boolean getClock_mainservice() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to false, like most boolean flags here. getBattery_status, getIsScreenLocked
        // and the tap, memo, guide and Show... getters default to true.
        return pref.getBoolean(clock_mainservice, false);
    }

    public void setBattery_status(Boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(battery_status, value);
        editor.commit();
    }

    public boolean getBattery_status() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to true, while getBattery_mode, which reads a different key, defaults to false.
        return pref.getBoolean(battery_status, true);
    }

    public void setBattery_mode(Boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(battery_mode, value);
        editor.commit();
    }

    public boolean getBattery_mode() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(battery_mode, false);
    }

    public void setNoti_service(Boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(noti_service, value);
        editor.commit();
    }

    public Boolean getNoti_service() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(noti_service, false);
    }


    public void setMusic_control(Boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(music_control, value);
        editor.commit();
    }

    public Boolean getMusic_control() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(music_control, false);
    }


    public void setSideClock(Boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        // Writes the charg_service key, which getSideClock reads back.
        editor.putBoolean(charg_service, value);
        editor.commit();
    }

    public Boolean getSideClock() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(charg_service, false);
    }


    public void setCharge_Options(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(Charge_Options, value);
        editor.commit();
    }

    public int getCharge_Options() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Falls back to 1 when no charge option has been chosen.
        return pref.getInt(Charge_Options, 1);
    }

    public void setBatteryLevel(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(battery_level, value);
        editor.commit();
    }

    public int getBatteryLevel() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 50 until a level is stored. setBatteryLevel does no clamping, so a value such as
        // -1 or 150 comes back unchanged.
        return pref.getInt(battery_level, 50);
    }


    public void setSingle_tap(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(single_tap, value);
        editor.commit();
    }

    public boolean getSingle_tap() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to true. getMemoenable and getDouble_tap also default to true, while
        // getFling_tap defaults to false.
        return pref.getBoolean(single_tap, true);
    }


    public void setMemoenable(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        // Stored under the memo_id key, which getMemoenable reads back.
        editor.putBoolean(memo_id, value);
        editor.commit();
    }

    public Boolean getMemoenable() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(memo_id, true);
    }


    public void setDouble_tap(Boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(double_tap, value);
        editor.commit();
    }

    public Boolean getDouble_tap() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // getDouble_tap and getMemoenable return boxed Booleans, whereas getSingle_tap returns a
        // primitive. Both are non-null because each value comes from a primitive getBoolean.
        return pref.getBoolean(double_tap, true);
    }


    public void setFling_tap(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(fling_tap, value);
        editor.commit();
    }

    public Boolean getFling_tap() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(fling_tap, false);
    }

    public void setGuidefirst_time(boolean isguide_done) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        // Stored under the mode_id key. getGuidefirst_time defaults to true, so it reads true
        // until a caller stores false.
        editor.putBoolean(mode_id, isguide_done);
        editor.commit();
    }

    public Boolean getGuidefirst_time() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(mode_id, true);
    }



    public void setApplyClock(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        // Any string is accepted, and getApplyClock does not check it against a fixed set of
        // values.
        editor.putString("ApplyClock", value);
        editor.commit();
    }

    /**
     * The getter returns "digital" when unset.
     */
    public String getApplyClock() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString("ApplyClock", "digital");
    }
    public void setCharge_noti_status(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        // The key string is "charging_status", taken from the charge_noti_status field, and
        // getCharge_noti_status falls back to false.
        editor.putBoolean(charge_noti_status, value);
        editor.commit();
    }

    public Boolean getCharge_noti_status() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(charge_noti_status, false);
    }


    public void setShowBattery(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean("ShowBattery", value);
        editor.commit();
    }
    public Boolean getShowBattery() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // ShowBattery, ShowDate, ShowNeddleDigi and ShowNeddleAnalog all default to true, so each
        // item counts as enabled until a caller stores false.
        return pref.getBoolean("ShowBattery", true);
    }

    public void setShowDate(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean("ShowDate", value);
        editor.commit();
    }

    public Boolean getShowDate() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean("ShowDate", true);
    }
    public void setShowNeddleDigi(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean("ShowNeddleDigi", value);
        editor.commit();
    }

    public Boolean getShowNeddleDigi() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean("ShowNeddleDigi", true);
    }
    public void setShowNeddleAnalog(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean("ShowNeddleAnalog", value);
        editor.commit();
    }

    public Boolean getShowNeddleAnalog() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean("ShowNeddleAnalog", true);
    }

    public void setFontDigiClock(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        // getFont handles only 1 to 8, so a stored 0 or 9 would make it return Typeface.MONOSPACE.
        editor.putInt("font_digiclock", value);
        editor.commit();
    }

    public int getFontDigiClock() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 1 until set. In FontsForDigitalClocks.getFont, 1 selects cube_rxal.
        return pref.getInt("font_digiclock", 1);
    }

    public void setSizeTextStyle(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt("SizeTextStyle", value);
        editor.commit();
    }

    public int getSizeTextStyle() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Falls back to 30 when unset, with no range applied on write.
        return pref.getInt("SizeTextStyle", 30);
    }



    public void setCharSpaceTextStyle(float value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        // Stored with putFloat. Reading "charSpaceTextStyle" through getInt or getString would
        // throw ClassCastException, so each key must keep one type.
        editor.putFloat("charSpaceTextStyle", value);
        editor.commit();
    }
    public float getCharSpaceTextStyle() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 0.1f when unset, while getLineSpaceTextStyle returns 1.0f.
        return pref.getFloat("charSpaceTextStyle", 0.1f);
    }
    public void setLineSpaceTextStyle(float value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putFloat("LineSpaceTextStyle", value);
        editor.commit();
    }
    public float getLineSpaceTextStyle() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getFloat("LineSpaceTextStyle", 1.0f);
    }


    public void setAligmentTextStyle(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt("AligmentTextStyle", value);
        editor.commit();
    }
    public int getAligmentTextStyle() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 2 until setAligmentTextStyle stores another value.
        return pref.getInt("AligmentTextStyle", 2);
    }

    public void setAngleTextStyle(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt("AngleTextStyle", value);
        editor.commit();
    }
    public int getAngleTextStyle() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 0 when unset, and any int passed to setAngleTextStyle is kept as given.
        return pref.getInt("AngleTextStyle", 0);
    }

}
