/*
 * Lists themes, each as an icon and a name, and takes no action of its own when one is tapped. It
 * passes the tapped view and its bind-time position to the SB_ItemClickListener supplied by the
 * caller, which decides what choosing a theme does. Rows come from the caller's list, which the
 * adapter keeps by reference, and each row uses the same item_theme layout.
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
import brilevio.lyrical.particle.bit.videostatus.Model.SB_ThemeDetails;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;

public class SB_ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<SB_ThemeDetails> list;
    private SB_ItemClickListener itemClickListener;

    /**
     * The only view type. getItemViewType returns it for every position, so onCreateViewHolder
     * never returns null.
     */
    private int ITEM_DATA = 0;

    public SB_ThemeAdapter(Activity activity, ArrayList<SB_ThemeDetails> list, SB_ItemClickListener itemClickListener) {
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

            final SB_ThemeDetails data = list.get(position);

            // The default icon is shown as a thumbnail until the theme icon finishes loading.
            Glide.with(activity)
                    .load(data.getIcon())
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_default_icon))
                    .into(holder.imgIcon);

           // Turns encoded spaces into real spaces, e.g. "Love%20Story" becomes "Love Story".
           // Other escapes stay unchanged.
           String name = data.getName().replaceAll("%20", " ");
           holder.tvName.setText(name);

           holder.llMain.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   // The position was captured when the row was bound, so it is the index in the
                   // list as it was at that time.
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

    /**
     * Each holder looks up its views once and sizes the icon from the screen width, like the
     * overlay rows.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        public ImageView imgIcon;
        public TextView tvName;

        public ItemHolder(View view) {
            super(view);

            llMain = itemView.findViewById(R.id.llMain);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvName = itemView.findViewById(R.id.tvName);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;

            // One sixth of the screen width, e.g. 1080 px gives an icon width of 180 px.
            imgIcon.getLayoutParams().width = width / 6;

        }
    }
}
