/*
 * Supplies a list or grid view with one row per font entry: each row previews the text "Aa" in
 * that entry's font, loaded from the app's assets, and shows a check image when the entry is
 * marked selected. Callers replace the whole backing list through addAll, which then tells the
 * view to redraw. getView reuses recycled rows through the holder stored in each row's tag.
 */
package brilevio.lyrical.particle.bit.videostatus.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brilevio.lyrical.particle.bit.videostatus.Model.SB_FontModel;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;

public final class SB_FontAdapter extends BaseAdapter {

    private String TAG = this.getClass().getSimpleName();

    private Activity mContext;
    private LayoutInflater inflater;

    private ArrayList<SB_FontModel> data = new ArrayList<>();

    @Override
    public SB_FontModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids follow position rather than the entry and change
        // when the list is replaced.
        return position;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public SB_FontAdapter(Activity context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public void addAll(ArrayList<SB_FontModel> data) {
        // Replaces rather than appends. Because the clear runs first, the old entries are gone
        // even if copying the new ones throws, for example with a null argument, and the view is
        // still told to redraw.
        try {
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception e) {
            
        }
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_font, null);
            holder = new ViewHolder();
            holder.txt_font_style = convertView.findViewById(R.id.txt_font_style);
            holder.iv_selected = convertView.findViewById(R.id.iv_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            holder.txt_font_style.setText("Aa");
            // The model's font value is used as an asset path, and a fresh Typeface is built on
            // each bind. If loading throws, the row keeps its previous typeface and check state.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), data.get(position).font);
            holder.txt_font_style.setTypeface(tf);

            if (data.get(position).isSelected) {
                holder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                holder.iv_selected.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_selected;
        TextView txt_font_style;
    }
}
