/*
 * Shows the splash layout for five seconds, then opens NewStyleMainActivity and finishes itself,
 * so Back from there does not return to the splash. The delay runs on a Handler created in
 * onCreate and cleared in onDestroy. onPause and onResume only log.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_launchingapp;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_stylishActivities.NewStyleMainActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class Soft_SplashActivity extends Activity {
    /**
     * Built with the no-argument constructor on the main thread, so the delayed runnable runs on
     * the UI thread; onDestroy reads it unchecked.
     */
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aod_splashactivity_soft);
        Log.i("iamin", "OnCreate");
        // The delayed runnable is removed in onDestroy, so leaving early with Back opens nothing.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivitySafely(Soft_SplashActivity.this,new Intent(Soft_SplashActivity.this,NewStyleMainActivity.class));
                // Finishing after the start removes the splash from the back stack.
                finish();


            }
            public void startActivitySafely(Soft_SplashActivity activity, Intent intent) {
                if (intent != null){
                    activity.startActivity(intent);
                }
            }
        },5000);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token matches every queued callback and message.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.i("iamin","OnPause");

    }
    @Override
    public void onResume() {
        super.onResume();
        Log.i("iamin","OnResume");

    }


}
