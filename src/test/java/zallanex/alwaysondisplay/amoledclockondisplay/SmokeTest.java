package zallanex.alwaysondisplay.amoledclockondisplay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.*;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_launchingapp.*;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_amoledScreens.*;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void main() { Robolectric.buildActivity(aod_MainActivity.class).setup(); }
    @Test public void permit() { Robolectric.buildActivity(TakePermitActivity.class).setup(); }
    @Test public void splash() { Robolectric.buildActivity(Soft_SplashActivity.class).setup(); }
    @Test public void gallery() { Robolectric.buildActivity(NewStyleMainActivity.class).setup(); }
    @Test public void analog() { ConstantsAll.clock_dial = R.drawable.c5; ConstantsAll.clock_hour=R.drawable.flat_hour_hand; ConstantsAll.clock_minute=R.drawable.flat_minute_hand; Robolectric.buildActivity(StylishClockActivity.class).setup(); }
    @Test public void digital() { for (String n : new String[]{"no","no7","no8","anim","anim2"}) { ConstantsAll.digiClockName = n; Robolectric.buildActivity(StylishDigitalActivity.class).setup(); } }
    @Test public void text() { for (String n : new String[]{"1","2","3","4"}) { ConstantsAll.styleTextNum = n; Robolectric.buildActivity(TextStyleActivity.class).setup(); } }
    @Test public void settings() { Robolectric.buildActivity(CustomizeSettingsClockActivity.class).setup(); }
    @Test public void overlay() {
        for (String c : new String[]{"analog","digital","text"}) {
            android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
            CustomizeSharedPreference p = new CustomizeSharedPreference(ctx);
            p.setApplyClock(c); p.setDialAnlogClock(R.drawable.c5);
            Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().destroy();
        }
    }
}
