/*
 * Binds a list of effects into rows of the theme layout. onCreateViewHolder always inflates
 * item_theme, because getItemViewType gives ITEM_DATA for every position. onBindViewHolder then
 * fills the row's icon and name and sets its tap handler. The caller owns the list and the adapter
 * keeps only the reference, so after changing it the caller must notify the adapter for
 * getItemCount and the shown rows to agree.
 */
package brilevio.lyrical.particle.bit.videostatus.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ItemClickListener;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_EffectDetails;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;

/**
 * Lists the effects of one category with an icon and a name, in the row layout of the themes. A tap is passed to the
 * listener as its adapter position.
 */
public class SB_EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<SB_EffectDetails> list;
    private SB_ItemClickListener itemClickListener;
    /**
     * The only view type. getItemViewType returns it for every row, so the checks against it in
     * create and bind always pass.
     */
    private int ITEM_DATA = 0;

    public SB_EffectAdapter(Activity activity, ArrayList<SB_EffectDetails> list, SB_ItemClickListener itemClickListener) {
        this.activity = activity;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view;
        RecyclerView.ViewHolder mainHolder = null;

        if (viewType == ITEM_DATA) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme, viewGroup, false);
            mainHolder = new ItemHolder(view);
        }

        return mainHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        if (getItemViewType(position) == ITEM_DATA) {

            final ItemHolder holder = (ItemHolder) viewHolder;

            final SB_EffectDetails data = list.get(position);

            // The icon is a drawable resource id. Glide shows ic_default_icon as a thumbnail until
            // it has loaded, and loads started with the activity follow that activity's lifecycle.
            Glide.with(activity)
                    .load(data.getIcon())
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_default_icon))
                    .into(holder.imgIcon);

            // replaceAll takes a regular expression, but "%20" has no special characters, so each
            // literal %20 becomes a space: "Old%20Film" shows as "Old Film". A null name throws
            // here.
            String name = data.getName().replaceAll("%20", " ");
            holder.tvName.setText(name);

            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the position captured when this row was last bound, not
                    // one looked up at tap time.
                    itemClickListener.onItemClick(v, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_DATA;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        public ImageView imgIcon;
        public TextView tvName;

        public ItemHolder(View view) {
            super(view);

            llMain = itemView.findViewById(R.id.llMain);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvName = itemView.findViewById(R.id.tvName);

            // The icon is a sixth of the screen width, as in the theme rows.
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            // On a 1080-pixel-wide screen the icon is 180 pixels wide. The params change in the
            // constructor, before the row is first laid out, so no relayout is requested.
            imgIcon.getLayoutParams().width = width / 6;
        }
    }
}
