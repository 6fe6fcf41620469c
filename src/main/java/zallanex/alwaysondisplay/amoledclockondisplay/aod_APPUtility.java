/*
 * Holds shared app constants and resolves the public DCIM folder on external storage.
 */
package zallanex.alwaysondisplay.amoledclockondisplay;

import android.os.Environment;

import java.io.File;

public class aod_APPUtility {
    public static final String Account_name = "Sample Apps";
    public static final String PrivacyPolicy = "https://sampleapps.example/";


    /**
     * Returns the shared public DCIM directory, not an app-private folder.
     */
    public static File getAppDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

    }
}
