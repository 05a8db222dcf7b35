/*
 * Fills a list with rounded image cards. Each row inflates list_ad_image_single, sizes its
 * container through AppSettings.getScaledParams and shows the drawable from imageResIds at the
 * row's position. The String items passed to the constructor only set the row count for
 * ArrayAdapter, and getView never shows their text.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norbera.videoringtone.CircularImageView;
import com.norbera.videoringtone.R;

import app.ui.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends ArrayAdapter<String> {
    /**
     * getView indexes this array by row position, so the list given to the constructor may hold at
     * most two items: position 0 shows feature1 and position 1 shows feature2.
     */
    public int[] imageResIds = {R.drawable.feature1, R.drawable.feature2};
    private List<String> values = new ArrayList<>();
    public Context context;
    public ImageListAdapter(Context context, int resource, ArrayList<String> values) {
        super(context, resource, values);
        this.context = context;
    }
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is. Only a null convertView is inflated, without a
        // parent, so the row's size comes from the params set below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_ad_image_single, null);
        }

        CircularImageView imageView = convertView.findViewById(R.id.img);

        RelativeLayout rl=convertView.findViewById(R.id.rl);

        RelativeLayout.LayoutParams param= AppSettings.getScaledParams(1080,550,context);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        param.setMargins(10,20,10,10);

        rl.setLayoutParams(param);
        // Set the image for each ImageView based on the item's position
        imageView.setImageResource(imageResIds[position]);

        return convertView;
    }
}
