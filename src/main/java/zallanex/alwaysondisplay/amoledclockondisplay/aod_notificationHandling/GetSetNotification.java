/*
 * Plain holder for one notification row: a title, a name, the source package, a long time value
 * and the icon as encoded image bytes, which ListNotifiAdapter decodes with BitmapFactory; setters
 * accept any value, so fields may stay null or zero.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling;

public class GetSetNotification {

    String title;
    byte[] iconBytes;
    String name;
    String packageName;
    long time;

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
