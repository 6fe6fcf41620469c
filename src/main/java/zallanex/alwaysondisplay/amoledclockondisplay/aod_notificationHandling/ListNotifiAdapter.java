/*
 * Adapts a list of GetSetNotification items to the notification ListView, one row per item in list
 * order. Each getView call inflates a fresh row. It hides the icon for this app's own package and
 * otherwise decodes the stored icon bytes into the row's image.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_notificationHandling;

import zallanex.alwaysondisplay.amoledclockondisplay.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class ListNotifiAdapter extends BaseAdapter {
    private Context context;

    /**
     * Held by reference, not copied; getCount and getView read it directly.
     */
    private List<GetSetNotification> listNoti;

    public ListNotifiAdapter(List<GetSetNotification> listNoti, Context context) {
        this.listNoti = listNoti;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listNoti.size();
    }

    @Override
    public Object getItem(int position) {
        return listNoti.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = mInflater.inflate(R.layout.aod_amoled_content_noti, null);
        String packageName = listNoti.get(position).getPackageName();
        ImageView notiImage = mainView.findViewById(R.id.img_noti);


        // packageName must not be null here, because equals is called on it outside the try block.
        if (packageName.equals(context.getPackageName())) {
            notiImage.setVisibility(View.GONE);
        } else {

            try {
                if (listNoti.get(position).getIconBytes() != null) {
                    // decodeByteArray returns null for bytes it cannot decode, and the image then
                    // keeps the layout's default; other exceptions are printed and the row is
                    // still returned.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(listNoti.get(position).getIconBytes(), 0, listNoti.get(position).getIconBytes().length);

                    if (bitmap != null) {
                        notiImage.setImageBitmap(bitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return mainView;
    }
}
