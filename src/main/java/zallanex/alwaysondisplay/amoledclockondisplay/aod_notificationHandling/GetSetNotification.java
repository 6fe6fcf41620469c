package zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling;

/**
 * Data holder for one notification; the image is kept as encoded bytes and the time as a long.
 */
public class GetSetNotification {

    String title;
    byte[] imaBitmap;
    String name;
    String pakage;
    long time;

    public byte[] getImaBitmap() {
        return imaBitmap;
    }

    public void setImaBitmap(byte[] imaBitmap) {
        this.imaBitmap = imaBitmap;
    }

    public String getPakage() {
        return pakage;
    }

    public void setPakage(String pakage) {
        this.pakage = pakage;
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
