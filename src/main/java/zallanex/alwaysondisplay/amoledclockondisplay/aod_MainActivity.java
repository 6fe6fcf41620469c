/*
 * Serves as the entry screen that asks for privacy-policy acceptance once and then routes onward.
 * Acceptance is stored as a boolean in private shared preferences through the inner PrivacyShared
 * helper. On later launches onCreate reads that flag and goes straight to the splash screen or the
 * permission screen, depending on the phone-state and overlay checks, then finishes.
 */
package zallanex.alwaysondisplay.amoledclockondisplay;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_launchingapp.Soft_SplashActivity;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_launchingapp.TakePermitActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

public class aod_MainActivity extends Activity {




    PrivacyShared privacyShared;


    /**
     * True only when READ_PHONE_STATE has been granted at runtime.
     */
    private boolean readPhoneState() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.aod_content_privacy_policy);



        privacyShared = new PrivacyShared(this);

        // Before acceptance the policy layout just stays on screen until getAllowed is invoked.
        if (privacyShared.getFirstTerm()) {
            Intent mIntent;

            // Both checks must pass to skip the permission screen; either one failing routes to
            // TakePermitActivity.
            if (readPhoneState() && checkDrawPermission())
                mIntent = new Intent(aod_MainActivity.this, Soft_SplashActivity.class);
            else {
                mIntent = new Intent(aod_MainActivity.this, TakePermitActivity.class);
            }

            startActivity(mIntent);
            finish();





        }

    }

    /**
     * Opens the policy address in whatever app handles ACTION_VIEW for it.
     */
    public void PrivacyRead(View mView) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(aod_APPUtility.PrivacyPolicy)));
    }


    /**
     * Below Android Q this reports true without checking overlay permission.
     */
    public boolean checkDrawPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            return Settings.canDrawOverlays(this);


        } else {
            return true;
        }
    }

    /**
     * Saves acceptance, then always opens the permission screen, even when permissions are already
     * granted.
     */
    public void getAllowed(View mView) {
        privacyShared.setFirstTerm(true);


        startActivity(new Intent(this,TakePermitActivity.class));
        finish();



    }


    /**
     * Wraps one preferences file and a single boolean key; the editor is created once and reused.
     */
    public class PrivacyShared {

        SharedPreferences prefs;
        SharedPreferences.Editor editor;


        public PrivacyShared(Context mContext) {
            prefs = mContext.getSharedPreferences("Privacy_stylishstaramoled", Context.MODE_PRIVATE);
            editor = prefs.edit();

        }

        public boolean getFirstTerm() {
            return prefs.getBoolean("privacy_sampleamoled", false);
        }
        public void setFirstTerm(boolean agree) {
            editor.putBoolean("privacy_sampleamoled", agree);
            // commit writes synchronously, so the flag is stored before the activity finishes.
            editor.commit();
        }
    }

}
