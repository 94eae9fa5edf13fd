/*
 * Shows frame choices as image cells and, on a tap, hands the chosen frame back to the screen that
 * started this activity as the "framePath" result, then closes it. The first cell stands for no
 * frame: it shows a bundled drawable and returns "None" at once. Other cells load their image URL
 * with Glide. When tapped, they download that image to a temp file behind a progress dialog before
 * returning its path.
 */
package brilevio.lyrical.particle.bit.videostatus.Adapter;

import android.annotation.SuppressLint;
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
import brilevio.lyrical.particle.bit.videostatus.Model.SB_FrameDetails;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;

public class SB_FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Reused across taps; each result path builds a new Intent into it before setResult.
	 */
	private Intent intent;
	private Activity activity;
	private ArrayList<SB_FrameDetails> list;
	private int ITEM_DATA = 0;

	public SB_FrameAdapter(Activity activity, ArrayList<SB_FrameDetails> list) {
		this.activity = activity;
		this.list = list;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder mViewHolder = null;
		// getItemViewType always reports ITEM_DATA, so this branch runs for every cell.
		if (viewType == ITEM_DATA) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false);
			mViewHolder = new ItemHolder(view);
		}
		return mViewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		if (getItemViewType(position) == ITEM_DATA) {
			ItemHolder itemHolder = (ItemHolder) holder;
			final SB_FrameDetails data = list.get(position);

			// Position 0 ignores the entry's URL and shows the local no-frame drawable. The
			// default frame drawable is a placeholder while either load runs.
			if (position == 0) {
				Glide.with(activity)
						.load(activity.getResources().getDrawable(R.drawable.ic_frame_0))
						.thumbnail(Glide.with(activity).load(R.drawable.ic_frame_default))
						.into(itemHolder.imgIcon);
			} else {
				Glide.with(activity)
						.load(data.getImageUrl())
						.thumbnail(Glide.with(activity).load(R.drawable.ic_frame_default))
						.into(itemHolder.imgIcon);
			}

			itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The position captured at bind time decides the branch, so a cell bound at 0
					// returns "None" when tapped.
					if (position == 0) {
						intent = new Intent(activity, SB_VideoPreviewActivity.class);
						intent.putExtra("framePath", "None");
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					} else {
						SB_Methods.progressDialogShow(activity);
						// Downloads the image URL shown in the grid. It goes to the .Temp directory
						// under a fixed name, so each tap overwrites the last file.
						PRDownloader.download(data.getImageUrl(), SB_Methods.getDirectory(".Temp"), "Frame.png").build()
								.setOnProgressListener(new OnProgressListener() {
									@Override
									public void onProgress(Progress progress) {

									}
								}).start(new OnDownloadListener() {
							@Override
							public void onDownloadComplete() {
								SB_Methods.progressDialogClose();
								intent = new Intent(activity, SB_VideoPreviewActivity.class);
								// Rebuilds the same directory and file name passed to the
								// download, so the caller receives the path of the file just
								// written.
								intent.putExtra("framePath", SB_Methods.getDirectory(".Temp") + "Frame.png");
								activity.setResult(Activity.RESULT_OK, intent);
								activity.finish();
							}

							@Override
							public void onError(com.downloader.Error error) {
								// On failure the dialog closes and a message shows; the activity
								// stays open with no result set.
								SB_Methods.progressDialogClose();
								Toast.makeText(activity, "Download failed, please try again.", Toast.LENGTH_SHORT).show();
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

	public class ItemHolder extends RecyclerView.ViewHolder {
		public LinearLayout llMain;
		public ImageView imgIcon;

		public ItemHolder(View itemView) {
			super(itemView);
			llMain = itemView.findViewById(R.id.llMain);
			imgIcon = itemView.findViewById(R.id.imgIcon);

			int width = itemView.getResources().getDisplayMetrics().widthPixels;

			// Each cell takes half the screen width, e.g. 540 px on a 1080 px wide display; height
			// is left to the layout.
			llMain.getLayoutParams().width = width / 2;
		}
	}
}
