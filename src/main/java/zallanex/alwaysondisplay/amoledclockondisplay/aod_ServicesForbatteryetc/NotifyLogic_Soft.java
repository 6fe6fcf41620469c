/*
 * Turns a posted status-bar notification into a GetSetNotification and puts it at the front of a
 * caller-supplied list. handleStatusBarNotification pulls the package name, ticker text and
 * EXTRA_TEXT, and builds PNG icon bytes from the large icon or, failing that, from the small icon
 * loaded out of the posting app's resources. It then calls addNotificationModel, which writes into
 * the list stored in models during that same call. The list is shared with the caller, not copied,
 * so the caller sees each new entry.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesForbatteryetc;

import zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling.GetSetNotification;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class NotifyLogic_Soft {
    /**
     * Refers to the caller's list; it is null until handleStatusBarNotification first runs.
     */
    public ArrayList<GetSetNotification> models;

    public void handleStatusBarNotification(Context mContext, StatusBarNotification mStatusBarNotification, ArrayList<GetSetNotification> notifications) {

        Log.i("iaminn", "notiiiiiii  Receiver = handleStatusBarNotification");
        // Stored before anything else so that addNotificationModel, called at the end, writes into
        // this call's list.
        models = notifications;
        String packageName = mStatusBarNotification.getPackageName();
        Log.i("iaminn", "notiiiiiii  Receiver = packageName = " + packageName);
        String tickerName;
        // A missing ticker becomes an empty string rather than null.
        if (mStatusBarNotification.getNotification().tickerText != null) {
            tickerName = mStatusBarNotification.getNotification().tickerText.toString();
            Log.i("iaminn", "notiiiiiii  Name = " + tickerName);
        } else {
            tickerName = "";
        }

        Context packageContext = null;
        try {
            // A context for the posting package is needed because the small icon id refers to that
            // app's resources.
            packageContext = mContext.createPackageContext(mStatusBarNotification.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed there is no small icon, and the entry is kept without it.
        Drawable drawable = packageContext == null ? null : packageContext.getResources().getDrawable(mStatusBarNotification.getNotification().icon);
        byte[] iconBytes = null;
        // The large icon is preferred; PNG is lossless, so the quality argument of 100 has no
        // effect.
        if (mStatusBarNotification.getNotification().largeIcon != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            mStatusBarNotification.getNotification().largeIcon.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            iconBytes = byteArrayOutputStream.toByteArray();
            Log.i("iaminn", "New Notification bArr = " + iconBytes);
        } else {
            // If the drawable is null, or its intrinsic size is not positive so createBitmap
            // throws, the catch leaves iconBytes null.
            try {
                Bitmap iconBitmap;
                if (drawable instanceof BitmapDrawable) {
                    iconBitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    // Render a non-bitmap drawable onto a fresh bitmap
                    iconBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(iconBitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // As with the large icon, PNG ignores the quality value of 5.
                iconBitmap.compress(Bitmap.CompressFormat.PNG, 5, stream);
                iconBytes = stream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String text = "";
        try {
            // A missing EXTRA_TEXT extra makes get return null, so toString throws; the catch
            // keeps the text empty.
            if (mStatusBarNotification.getNotification().extras.get(Notification.EXTRA_TEXT).toString() != null) {
                text = mStatusBarNotification.getNotification().extras.get(Notification.EXTRA_TEXT).toString();
                Log.i("iaminn", "New Notification str4 = " + text);
            }
        } catch (Exception e) {
            Log.i("iaminn", "New Notification ERROR = " + e);
        }
        addNotificationModel(mContext, tickerName, text, iconBytes, packageName);
    }


    /**
     * Stores the ticker text as the name and the notification body as the title. models must
     * already be set, so this relies on handleStatusBarNotification having run.
     */
    public void addNotificationModel(
            Context mContext,
            String name,
            String title,
            byte[] iconBytes,
            String packageName) {
        GetSetNotification notification = new GetSetNotification();
        notification.setPackageName(packageName);
        notification.setName(name);
        notification.setTitle(title);
        notification.setIconBytes(iconBytes);

        Log.i("iaminn", "Name after trim  = " + name);

        // Save model in list;
        models.add(0, notification);
    }
}
