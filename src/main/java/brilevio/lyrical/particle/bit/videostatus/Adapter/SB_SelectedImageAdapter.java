/*
 * Shows the images the user has picked as square thumbnails, each with a remove button. Tapping
 * remove deletes that entry from the list passed in by the caller, redraws every row with
 * notifyDataSetChanged, and then tells the listener which position was removed. The adapter
 * changes the caller's own list object, so the caller sees the removal without any copying back.
 */
package brilevio.lyrical.particle.bit.videostatus.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ItemClickListener;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;

public class SB_SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Image paths or URLs as strings. The caller's list is kept by reference, and the remove
     * button changes it directly.
     */
    private ArrayList<String> list;
    private SB_ItemClickListener itemClickListener;

    /**
     * The only view type. getItemViewType returns it for every position, so onCreateViewHolder
     * never returns null.
     */
    private int ITEM_DATA = 0;

    public SB_SelectedImageAdapter(Activity activity, ArrayList<String> list, SB_ItemClickListener itemClickListener) {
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
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selected_image, viewGroup, false);
            mainHolder = new ItemHolder(view);
        }

        return mainHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        if (getItemViewType(position) == ITEM_DATA) {

            ItemHolder holder = (ItemHolder) viewHolder;

            // centerCrop fills the square cell. The loading GIF shows as a thumbnail while the
            // image loads, and share_logo replaces it if the load fails.
            Glide.with(activity)
                    .load(list.get(position))
                    .apply(new RequestOptions().centerCrop().error(R.drawable.share_logo))
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                    .into(holder.imgThumbnail);

            holder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The entry is removed and the rows are redrawn before the callback runs. The
                    // listener therefore sees a list that is already shorter, while position is
                    // the index the item had before removal.
                    list.remove(position);
                    notifyDataSetChanged();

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
        public ImageView imgThumbnail, imgRemove;

        public ItemHolder(View view) {
            super(view);

            llMain = itemView.findViewById(R.id.llMain);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            imgRemove = itemView.findViewById(R.id.imgRemove);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;

            // Divides the screen width by 3.5 and truncates, e.g. 1080 / 3.5 = 308.57, which gives
            // a 308 px square.
            int side = (int) (width / 3.5);
            llMain.getLayoutParams().width = side;
            llMain.getLayoutParams().height = side;

        }
    }
}
