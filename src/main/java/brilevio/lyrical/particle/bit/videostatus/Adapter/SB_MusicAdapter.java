/*
 * Feeds a RecyclerView list of songs for picking background music, where each row shows a title
 * plus either a use button or a download icon, depending on whether the song's .mp3 already sits
 * in the Ringtone directory. Tapping a row whose file exists, or tapping the use button, returns
 * the file path to the calling activity under "musicPath" with RESULT_OK and finishes that
 * activity. Tapping a row without the file downloads it through PRDownloader instead. The
 * isDownloading flag is shared by all rows and blocks both picking and a second download while one
 * is running.
 */
package brilevio.lyrical.particle.bit.videostatus.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_VideoPreviewActivity;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_Mp3Details;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.io.File;
import java.util.ArrayList;

public class SB_MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    RecyclerView mRecyclerView;
    private int ITEM_DATA = 0;
    private ArrayList<SB_Mp3Details> list;
    /**
     * Set when any row starts a download and cleared when that download completes or fails; while
     * it is set, every row's clicks only show a toast.
     */
    private boolean isDownloading = false;

    public SB_MusicAdapter(Activity activity, ArrayList<SB_Mp3Details> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_DATA) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
            return new ItemHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final SB_Mp3Details data = list.get(position);

            // Decodes only %20, so "Rain%20Drops" is shown as "Rain Drops" and saved as "Rain
            // Drops.mp3".
            String audioName = data.getName().replaceAll("%20", " ");
            itemHolder.tvTitle.setText(audioName);

            // Slashes and backslashes become underscores, so the title cannot point into a
            // subdirectory of Ringtone.
            final String fileName = toFileName(audioName);
            String ext = fileName + ".mp3";
            final String audioFile = SB_Methods.getDirectory("Ringtone") + ext;

            // The File is kept for the click handler, and exists() is called again at click time,
            // so a file this row has since finished downloading is picked rather than downloaded
            // again.
            final File file = new File(audioFile);
            // Both branches set all four views because recycled holders keep the visibility left
            // by the song bound before.
            if (file.exists()) {
                itemHolder.btnUse.setVisibility(View.VISIBLE);
                itemHolder.progressBar.setVisibility(View.GONE);
                itemHolder.tvPercentage.setVisibility(View.GONE);
                itemHolder.imgDownload.setVisibility(View.GONE);
            } else {
                itemHolder.btnUse.setVisibility(View.GONE);
                itemHolder.progressBar.setVisibility(View.GONE);
                itemHolder.tvPercentage.setVisibility(View.GONE);
                itemHolder.imgDownload.setVisibility(View.VISIBLE);
            }

            itemHolder.btnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking is refused during any row's download, so the activity is not
                    // finished while a file is still being written.
                    if (isDownloading) {
                        Toast.makeText(activity, "Please wait until another download is complete.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The Intent here only carries the result data back to the caller through
                        // setResult; nothing starts SB_VideoPreviewActivity from this adapter.
                        Intent intent = new Intent(activity, SB_VideoPreviewActivity.class);
                        intent.putExtra("musicPath", audioFile);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            });


            // Resets the bar at bind time so a recycled holder does not show the previous song's
            // progress when the next download starts.
            itemHolder.progressBar.setMax(100);
            itemHolder.progressBar.setProgress(0);

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isDownloading) {
                        Toast.makeText(activity, "Please wait until another download is complete.", Toast.LENGTH_SHORT).show();
                    } else {
                        // A row tap both picks and downloads: an existing file is returned at
                        // once, and a missing one is fetched so that the use button appears
                        // afterwards.
                        if (file.exists()) {
                            Intent intent = new Intent(activity, SB_VideoPreviewActivity.class);
                            intent.putExtra("musicPath", audioFile);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        } else {
                            itemHolder.btnUse.setVisibility(View.GONE);
                            itemHolder.progressBar.setVisibility(View.VISIBLE);
                            itemHolder.tvPercentage.setVisibility(View.VISIBLE);
                            itemHolder.imgDownload.setVisibility(View.GONE);
                            // The flag is set after the views switch to progress mode and before
                            // the request starts, so every later click sees it.
                            isDownloading = true;
                            // Writes to the same directory and name that audioFile was built from,
                            // so the exists() checks find the file once it is complete.
                            PRDownloader.download(data.getMp3Url(), SB_Methods.getDirectory("Ringtone"), fileName + ".mp3")
                                    .build()
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            // Integer math truncates: 750 of 1,000 bytes gives 75,
                                            // and 999 of 1,000 gives 99.
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            System.out.println(progressPercent);
                                            // Only while the holder still shows this row; once
                                            // recycled it shows another song.
                                            if (itemHolder.getAdapterPosition() != position) return;
                                            itemHolder.tvPercentage.setText(String.valueOf(progressPercent) + "%");
                                            itemHolder.progressBar.setProgress((int) progressPercent);
                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            // The flag is cleared before the position check so
                                            // that a download finished off screen still frees the
                                            // next one.
                                            isDownloading = false;
                                            if (itemHolder.getAdapterPosition() != position) return;
                                            itemHolder.btnUse.setVisibility(View.VISIBLE);
                                            itemHolder.progressBar.setVisibility(View.GONE);
                                            itemHolder.tvPercentage.setVisibility(View.GONE);
                                            itemHolder.imgDownload.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            // On failure the row goes back to the download icon,
                                            // so the next tap tries the download again.
                                            isDownloading = false;
                                            if (itemHolder.getAdapterPosition() != position) return;
                                            itemHolder.progressBar.setVisibility(View.GONE);
                                            itemHolder.tvPercentage.setVisibility(View.GONE);
                                            itemHolder.imgDownload.setVisibility(View.VISIBLE);
                                        }
                                    });
                        }
                    }
                }
            });
        }
    }

    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns ITEM_DATA for every position, so onCreateViewHolder always takes its inflating
        // branch.
        return ITEM_DATA;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;

        public ImageView imgThumbnail;
        public TextView tvTitle;
        public Button btnUse;
        public ProgressBar progressBar;
        public TextView tvPercentage;
        public ImageView imgDownload;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            btnUse = itemView.findViewById(R.id.btnUse);
            progressBar = itemView.findViewById(R.id.progressBar);
            tvPercentage = itemView.findViewById(R.id.tvPercentage);
            imgDownload = itemView.findViewById(R.id.imgDownload);
        }
    }

}
