/*
 * Backs a list of gradient swatches built from ConstantsAll.listGraidents: each position inflates
 * a new item view, shows the drawable at that index in a RoundedImage, and gives the row whose
 * index equals the shared ConstantsAll.selectedGraident the btn_seleected background.
 */
package zallanex.alwaysondisplay.amoledclockondisplay.aod_stylisAdapters;

import zallanex.alwaysondisplay.amoledclockondisplay.R;
import zallanex.alwaysondisplay.amoledclockondisplay.aod_logicalWork.ConstantsAll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.jackandphantom.circularimageview.RoundedImage;

public class GridentListAdapter extends BaseAdapter {

    private Context context;



    /**
     * Holds the array reference taken from ConstantsAll.listGraidents when the adapter is built,
     * and both the count and each image come from it.
     */
    private Integer[] gradients = ConstantsAll.listGraidents;


    public GridentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return gradients.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, so callers get an int index and not a drawable id; use
        // gradients[position] for the resource.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.aod_content_grident_item, null);
            RoundedImage imageView = view.findViewById(R.id.img_grident);


            RelativeLayout rel_grident_sel = view.findViewById(R.id.rel_grident_sel);

            // selectedGraident is a static index set elsewhere; for example, handleDigitalClocks
            // in the main activity sets it to 7 for one clock, so row 7 is highlighted. No other
            // row needs resetting because each view here is newly inflated.
            if (position == ConstantsAll.selectedGraident){
                rel_grident_sel.setBackgroundResource(R.drawable.btn_seleected);
            }

            imageView.setImageResource(gradients[position]);



            return view;
        }




}
