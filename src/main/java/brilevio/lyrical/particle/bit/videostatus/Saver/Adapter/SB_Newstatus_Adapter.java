/*
 * Fills a RecyclerView with thumbnails of the status files in the given list. For each item it
 * picks an image or a video cell layout, then has Glide load the item's file path into that cell's
 * ImageView. Tapping any cell opens SB_Imageshow_Activity with three extras: the tapped position,
 * the whole list and the constructor's type value. The adapter reads the caller's list object
 * directly, not a copy.
 */
package brilevio.lyrical.particle.bit.videostatus.Saver.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import brilevio.lyrical.particle.bit.videostatus.R;
import brilevio.lyrical.particle.bit.videostatus.Saver.Activity.SB_Imageshow_Activity;
import brilevio.lyrical.particle.bit.videostatus.Saver.Model.SB_PhotosData;

import java.util.ArrayList;

public class SB_Newstatus_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes. getItemViewType returns one of these, and onCreateViewHolder and
     * onBindViewHolder branch on them.
     */
    public static final int IMAGES = 0;
    public static final int VIDEOS = 1;
    FragmentActivity activity;
    LayoutInflater inflater;
    ArrayList<SB_PhotosData> photosList;
    /**
     * Not used to choose layouts here; it is only forwarded as the "type" extra when a cell is
     * tapped. SB_Image_Fragment passes 0.
     */
    int type;

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on the file name. Names ending in ".jpg" get the image layout
        // and every other name gets the video layout, which is the same test the swipe
        // pager uses.
        return this.photosList.get(position).getFilename().endsWith(".jpg") ? IMAGES : VIDEOS;
    }

    public SB_Newstatus_Adapter(FragmentActivity activity, ArrayList<SB_PhotosData> photosList, int type) {
        this.activity = activity;
        this.photosList = photosList;
        this.type = type;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * The parameter named type is the view type from getItemViewType, not the field. Since that
     * method only returns 0 or 1, the null branch is not reached from this adapter's own items.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == IMAGES) {
            return new ImageViewHolder(this.inflater.inflate(R.layout.item_image_status, viewGroup, false));
        }
        if (type != VIDEOS) {
            return null;
        }
        return new VideoViewHolder(this.inflater.inflate(R.layout.item_video_status, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The view type is recomputed from the position, using the same ".jpg" test that chose the
        // holder class, so each cast below matches the holder that was created.
        int itemViewType = getItemViewType(position);
        if (itemViewType == IMAGES) {
            // An OutOfMemoryError while starting the load is caught and logged, leaving that cell
            // without a picture instead of ending the app.
            try {
                Glide.with(this.activity).load(this.photosList.get(position).getFilepath()).into(((ImageViewHolder) viewHolder).status_image);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else if (itemViewType == VIDEOS) {
            try {
                Glide.with(this.activity).load(this.photosList.get(position).getFilepath()).into(((VideoViewHolder) viewHolder).status_image);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }
        }
    }

    public int getItemCount() {
        return this.photosList.size();
    }


    /**
     * The click listener is attached once, when the holder is created. It reads the position only
     * at click time, so a recycled holder reports the item it currently shows.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView status_image;

        public VideoViewHolder(View view) {
            super(view);
            this.status_image = view.findViewById(R.id.status_image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SB_Newstatus_Adapter.this.activity, SB_Imageshow_Activity.class);
                    intent.putExtra("pos", VideoViewHolder.this.getAdapterPosition());
                    // The whole list is sent, not just the tapped item, together with "pos", so
                    // the viewer can page through every status from the tapped one.
                    intent.putExtra("photodata", SB_Newstatus_Adapter.this.photosList);
                    intent.putExtra("type", SB_Newstatus_Adapter.this.type);
                    SB_Newstatus_Adapter.this.activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Identical to VideoViewHolder apart from being created with the image cell layout.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView status_image;

        public ImageViewHolder(View view) {
            super(view);
            this.status_image = view.findViewById(R.id.status_image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SB_Newstatus_Adapter.this.activity, SB_Imageshow_Activity.class);
                    intent.putExtra("pos", ImageViewHolder.this.getAdapterPosition());
                    intent.putExtra("photodata", SB_Newstatus_Adapter.this.photosList);
                    intent.putExtra("type", SB_Newstatus_Adapter.this.type);
                    SB_Newstatus_Adapter.this.activity.startActivity(intent);
                }
            });
        }
    }
}
