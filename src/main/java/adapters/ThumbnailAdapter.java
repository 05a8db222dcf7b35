/*
 * Feeds a grid with one cell per entry of links. Each cell's name comes from names and its icon
 * from iconUrls at the same position.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norbera.videoringtone.R;

import java.util.ArrayList;

/**
 * Catalog grid cells: each shows the app's icon (loaded from its url) and name. The three lists
 * share one index.
 */
public class ThumbnailAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<String> links;
    public final ArrayList<String> iconUrls;
    public final ArrayList<String> names;

    public ThumbnailAdapter(Activity activity, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> names) {
        this.activity = activity;
        this.links = links;
        this.iconUrls = iconUrls;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count comes from links alone, so iconUrls and names need at least as many entries,
        // or getView fails with an index error.
        return links.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the link string, not the name shown in the cell.
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused rather than inflated, but it still shows the previous
        // position's name and icon, so both are set again below on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_app_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.app_name)).setText(names.get(position));
        // Glide.with(activity) ties the image load to the activity's lifecycle, and loading into
        // the view replaces any earlier load still pending on that recycled view.
        Glide.with(activity).load(iconUrls.get(position)).into((ImageView) convertView.findViewById(R.id.app_icon));
        return convertView;
    }
}
