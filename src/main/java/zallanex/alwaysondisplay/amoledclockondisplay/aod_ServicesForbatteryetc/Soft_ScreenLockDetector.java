package zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesForbatteryetc;

import android.app.KeyguardManager;
import android.content.Context;

public class Soft_ScreenLockDetector {

    /**
     * True when the lock screen asks for a PIN, pattern or password.
     */
    public static boolean doesDeviceHaveSecuritySetup(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // isKeyguardSecure is also true while the SIM card is locked, not only for a screen lock.
        return keyguardManager.isKeyguardSecure();
    }
}
