/*
 * BaseAdapter for a list of colour choices that reuses the font row layout. addAll replaces the
 * adapter's own copy of the models and triggers a refresh. getView reuses row views through an
 * ItemHolder kept in the view tag. It paints each row's preview with the model's colour string and
 * shows the check mark only on selected entries.
 */
package brilevio.lyrical.particle.bit.videostatus.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brilevio.lyrical.particle.bit.videostatus.Model.SB_ColorModel;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;

/**
 * Colour picker list in the font picker's row layout: each row shows its model's colour as the
 * background of the preview and marks the selected entry.
 */
public final class SB_ColorAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater infalter;

    /**
     * The adapter's own list; addAll copies elements into it, so later changes to the caller's
     * list show only after addAll runs again.
     */
    private ArrayList<SB_ColorModel> data = new ArrayList<>();

    @Override
    public SB_ColorModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the data is replaced.
        return position;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public SB_ColorAdapter(Activity context) {
        mContext = context;
        // The inflater is fetched once and used for every new row.
        infalter = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the contents rather than appending, then refreshes the view.
     */
    public void addAll(ArrayList<SB_ColorModel> data) {
        // Clearing first makes the rows match the new list exactly: passing two colours leaves
        // exactly two rows.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the root layout params in item_font are not applied.
            convertView = infalter.inflate(R.layout.item_font, null);
            holder = new ItemHolder();
            holder.txt_font_style = convertView.findViewById(R.id.txt_font_style);
            holder.iv_selected = convertView.findViewById(R.id.iv_selected);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // A colour string that Color.parseColor cannot read leaves the row as it was.
        try {
            // Accepts strings such as "#RRGGBB" or "#AARRGGBB"; for example "#FF0000" paints the
            // preview red.
            holder.txt_font_style.setBackgroundColor(Color.parseColor(data.get(position).color));

            // Both branches are needed because rows are recycled; a row reused from a selected
            // entry would otherwise keep its check mark.
            if (data.get(position).isSelected) {
                holder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                holder.iv_selected.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        return convertView;
    }

    /**
     * Stored in the row view's tag, so findViewById runs only when a row is first inflated.
     */
    public class ItemHolder {
        TextView txt_font_style;
        ImageView iv_selected;
    }
}
