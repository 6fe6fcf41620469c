/*
 * Gates the app on READ_PHONE_STATE and, from Android Q on, the draw-over-apps permission before
 * opening Soft_SplashActivity. onCreate skips the screen when both are already held. Otherwise
 * each tap on the button acts by the current mStepForDialogMessage: step 1 asks for phone state,
 * step 2 checks overlay access and shows a dialog that opens the overlay settings. The answers
 * come back through onRequestPermissionsResult and onActivityResult, which either open the splash
 * or show the dialog again.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_launchingapp;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.CustomizeSharedPreference;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class TakePermitActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the overlay settings screen; onActivityResult reacts only to this code.
     */
    private static final int ACTION_CODE = 10;
    CustomizeSharedPreference pref;
    LinearLayout ll_drawOver;
    boolean isDrawOver=true;
    /**
     * Button step. It moves from 1 to 2 only when callPhoneStatePermission returns true, meaning
     * the permission is already held at tap time. A grant that arrives later through
     * onRequestPermissionsResult leaves it at 1, so the next tap passes step 1 and sets 2.
     */
    int mStepForDialogMessage=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aod_activity_accesspermission);
        findViewById(R.id.btn_givePermission).setOnClickListener(this);
        findViewById(R.id.ll_pemisions).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up));

        initViews();
        isDrawOver = checkDrawPermission();
        Log.i("iamins"," is drwe = " + isDrawOver);
        // Both permissions held: go straight to the splash and finish, so this screen never shows.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED && isDrawOver) {
            startActivitySafely(TakePermitActivity.this, new Intent(TakePermitActivity.this, Soft_SplashActivity.class));
            finish();
        }else {
            // pref is created only on this branch. onRequestPermissionsResult writes the
            // phone-state grant through it.
            pref = new CustomizeSharedPreference(this);
            if (!isDrawOver){
                // The overlay section is shown only when that permission is missing.
                ll_drawOver.setVisibility(View.VISIBLE);
            }
        }



    }

    private void initViews() {
        ll_drawOver = findViewById(R.id.ll_drawover);
    }

    /**
     * Below Android Q (API 29) this returns true without checking. On those versions the overlay
     * step always passes.
     */
    public boolean checkDrawPermission(){

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            return Settings.canDrawOverlays(this);
        }

        return true;
    }

    @Override
    public void onClick(View view) {
         if (view.getId() == R.id.btn_givePermission){
            switch ( mStepForDialogMessage){
                case 1:
                    if (callPhoneStatePermission()){
                        mStepForDialogMessage = 2;
                    }
                    break;
                case 2:
                    if (checkDrawPermission()) {
                        mStepForDialogMessage = 3;
                        startActivitySafely(TakePermitActivity.this, new Intent(TakePermitActivity.this, Soft_SplashActivity.class));
                        finish();
                    }else
                        dialogDrawPermission();
              // Case 2 continues into default, which only breaks.
              default:
                    break;
        }

    }
    }

    private void dialogDrawPermission(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please enable Draw Overlay over other apps permission.");
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // The package: URI opens the overlay page for this app. Its result returns to
                // onActivityResult with ACTION_CODE.
                Intent intent =new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+TakePermitActivity.this.getPackageName()));
                startActivityForResultSafely(TakePermitActivity.this,intent,ACTION_CODE);
            }

            public void startActivityForResultSafely(TakePermitActivity activity, Intent intent, int requestCode) {
                if (intent != null){
                    activity.startActivityForResult(intent,requestCode);
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTION_CODE:
                // Rechecks when the user comes back from settings. If access is still missing, the
                // dialog shows again, so it keeps appearing until the user grants it or taps No.
                if (checkDrawPermission()) {
                    startActivitySafely(TakePermitActivity.this, new Intent(TakePermitActivity.this, Soft_SplashActivity.class));
                    finish();
                }else {
                    dialogDrawPermission();
                }
                break;
        }
    }
    /**
     * Returns true when the permission is held or the device is below Android M (API 23).
     * Otherwise it starts the system request with code 1 and returns false; the answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean callPhoneStatePermission() {
        // check your permission here or SDK version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {

                //Asking request Permissions
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                return false;
            } else
                return true;
        } else
            return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // this is only one permission so we dont check which permission is granted or denied currently

        if (mStepForDialogMessage==1){
            // An empty grantResults counts as a denial: a toast shows and the step stays at 1.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pref.setIsCallPermission(true);
                if (!checkDrawPermission()) {
                    dialogDrawPermission();
                } else {
                    startActivitySafely(TakePermitActivity.this, new Intent(TakePermitActivity.this, Soft_SplashActivity.class));
                    finish();
                }
            } else {
                Toast.makeText(this, "permission is needed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every move to the splash screen goes through this helper, which starts nothing for a null
     * intent.
     */
    public static void startActivitySafely(TakePermitActivity activity, Intent intent) {
        if (intent != null){
            activity.startActivity(intent);
        }
    }

}
