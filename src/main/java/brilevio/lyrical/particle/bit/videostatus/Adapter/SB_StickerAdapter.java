/*
 * Shows stickers in a grid. Tapping one downloads its image with PRDownloader into the ".Sticker"
 * directory under a new timestamp name. When the download completes, the saved path goes back to
 * the calling activity as the "stickerPath" result extra, and the activity finishes. A failed
 * download closes the dialog and shows a toast. Each tap starts a separate download. The download
 * URL is getThumbUrl, the same URL that the row displays.
 */
package brilevio.lyrical.particle.bit.videostatus.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_VideoPreviewActivity;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_StickerDetails;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;

public class SB_StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<SB_StickerDetails> list;

    /**
     * Assigned only when a download completes, and used only to carry the result back to the
     * caller.
     */
    private Intent intent;

    public SB_StickerAdapter(Activity activity, ArrayList<SB_StickerDetails> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view;
        RecyclerView.ViewHolder mainHolder = null;

        // There is only one row layout, so this adapter does not check the view type.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker, viewGroup, false);
        mainHolder = new SB_StickerAdapter.ItemHolder(view);

        return mainHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        final ItemHolder holder = (ItemHolder) viewHolder;

        final SB_StickerDetails data = list.get(position);

        Glide.with(activity)
                .load(data.getThumbUrl())
                .thumbnail(Glide.with(activity).load(R.drawable.ic_sticker_default))
                .into(holder.imgIcon);

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog stays open until one of the two download callbacks closes it.
                SB_Methods.progressDialogShow(activity);

                // The name is the current time in milliseconds, so taps at different milliseconds
                // write separate files and do not overwrite earlier stickers.
                String stickerName = System.currentTimeMillis() + ".png";

                // The download goes into the same directory and name that onDownloadComplete
                // combines later, so the returned path matches the written file.
                PRDownloader.download(data.getThumbUrl(), SB_Methods.getDirectory(".Sticker"), stickerName)
                        .build()
                        .setOnProgressListener(new OnProgressListener() {
                            // Progress updates are ignored. The dialog gives no percentage.
                            @Override
                            public void onProgress(Progress progress) {

                            }
                        }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        SB_Methods.progressDialogClose();

                        // The Intent only carries result data. Its target class does not matter,
                        // because setResult never starts it.
                        intent = new Intent(activity, SB_VideoPreviewActivity.class);
                        intent.putExtra("stickerPath", SB_Methods.getDirectory(".Sticker") + stickerName);
                        // setResult must run before finish so that the caller receives RESULT_OK
                        // together with the stickerPath extra.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // On failure the dialog closes and a message shows. The activity stays
                        // open so the user can tap another sticker.
                        SB_Methods.progressDialogClose();
                        Toast.makeText(activity, "Download failed, please try again.", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        public ImageView imgIcon;

        public ItemHolder(View view) {
            super(view);

            llMain = itemView.findViewById(R.id.llMain);
            imgIcon = itemView.findViewById(R.id.imgIcon);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;

            // A cell is a third of the screen width and a sixth of its height, e.g. 1080 × 1920
            // gives a 360 × 320 px cell.
            llMain.getLayoutParams().width = width / 3;
            llMain.getLayoutParams().height = height / 6;

        }
    }
}
