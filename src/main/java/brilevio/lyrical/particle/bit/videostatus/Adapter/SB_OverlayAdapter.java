/*
 * Fills a RecyclerView with overlay choices, each showing a thumbnail and a name, and sends a
 * tapped choice to Unity as the "ShowOverlay" message on the "TalkToUnity" object. Row 0 sends
 * "None". Any other row loads the full image as a Bitmap with Glide, writes it as a PNG to a fixed
 * file in the ".Temp" directory, and sends that file path. The progress dialog from SB_Methods
 * opens before the load, and whichever Glide callback runs last closes it. Every tap writes the
 * same Overlay.png, so each new overlay replaces the previous file.
 */
package brilevio.lyrical.particle.bit.videostatus.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.unity3d.player.UnityPlayer;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_OverlayDetails;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SB_OverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Glide context and as the owner of the progress dialog.
     */
    private Activity activity;
    /**
     * The caller's list is kept by reference, so getItemCount reads its current size.
     */
    private ArrayList<SB_OverlayDetails> list;

    /**
     * The only view type. getItemViewType returns it for every position, so the branches that test
     * it always run.
     */
    private int ITEM_DATA = 0;

    public SB_OverlayAdapter(Activity activity, ArrayList<SB_OverlayDetails> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view;
        RecyclerView.ViewHolder mainHolder = null;

        if (viewType == ITEM_DATA) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_overlay, viewGroup, false);
            mainHolder = new SB_OverlayAdapter.ItemHolder(view);
        }

        return mainHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        if (getItemViewType(position) == ITEM_DATA) {

            final ItemHolder holder = (ItemHolder) viewHolder;

            final SB_OverlayDetails data = list.get(position);

            // The default icon serves as a thumbnail request, so it shows until the real thumb
            // arrives.
            Glide.with(activity)
                    .load(data.getThumb())
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_default_icon))
                    .into(holder.imgIcon);

            // Turns encoded spaces into real spaces, e.g. "Golden%20Dust" becomes "Golden Dust".
            // Other percent escapes stay as they are.
            String name = data.getName().replaceAll("%20", " ");
            holder.tvName.setText(name);

            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The bind-time position picks the case. Row 0 removes the overlay by sending
                    // "None" in place of a file path.
                    if (position == 0) {
                        UnityPlayer.UnitySendMessage("TalkToUnity", "ShowOverlay", "None");
                    } else {

                        // The dialog stays open until the bitmap has been written. The success
                        // path, the IOException path and a failed load close it.
                        SB_Methods.progressDialogShow(activity);

                        // asBitmap makes onResourceReady receive a decoded Bitmap. The no-argument
                        // CustomTarget asks Glide for the image at its original size.
                        Glide.with(activity).asBitmap()
                                .load(data.getImage())
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                        // The path is built by plain concatenation, so it is
                                        // correct only if getDirectory returns a path that ends
                                        // with a separator.
                                        String filePath = SB_Methods.getDirectory(".Temp") + "Overlay.png";

                                        // try-with-resources closes the stream when the block
                                        // exits, whether the write succeeds or throws.
                                        try (FileOutputStream out = new FileOutputStream(filePath)) {
                                            // PNG is a lossless format, the compression factor (100) is ignored
                                            resource.compress(Bitmap.CompressFormat.PNG, 100, out);

                                            // Unity gets the path only after compress has
                                            // returned, so it reads a file that has already been
                                            // written.
                                            UnityPlayer.UnitySendMessage("TalkToUnity", "ShowOverlay", filePath);
                                            SB_Methods.progressDialogClose();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            SB_Methods.progressDialogClose();
                                        }

                                    }

                                    // A failed load sends Unity nothing and only closes the dialog.
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        SB_Methods.progressDialogClose();
                                    }

                                    // Nothing is kept from the bitmap in any view, so there is
                                    // nothing to release here.
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                    }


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
     * Each holder looks up its views once and sizes the icon from the screen width.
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
