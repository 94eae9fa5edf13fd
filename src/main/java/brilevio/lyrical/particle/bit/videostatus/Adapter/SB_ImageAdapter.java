/*
 * Lays out a photo picker whose list mixes image entries and date headers, telling them apart by
 * whether the entry has an image path. Image cells load thumbnails with Glide and show a selection
 * overlay when their path is in the selection list held statically by SB_SplashActivity, which
 * this adapter reads and changes directly. Taps toggle that selection, cap it at ten and then
 * notify the supplied listener with the tapped position.
 */
package brilevio.lyrical.particle.bit.videostatus.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SplashActivity;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ImageSelectionType;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ItemClickListener;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_ImageDetails;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;

public class SB_ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Activity activity;
	private ArrayList<SB_ImageDetails> list;
	private SB_ItemClickListener itemClickListener;
	private int ITEM_DATA = 0;
	private int ITEM_DATE = 1;

	public SB_ImageAdapter(Activity activity, ArrayList<SB_ImageDetails> list, SB_ItemClickListener itemClickListener) {
		this.activity = activity;
		this.list = list;
		this.itemClickListener = itemClickListener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder mViewHolder = null;
		if (viewType == ITEM_DATA) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
			mViewHolder = new ItemHolder(view);
		} else if (viewType == ITEM_DATE) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false);
			mViewHolder = new DateHolder(view);
		}
		return mViewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

		int itemViewType = getItemViewType(position);
		final SB_ImageDetails data = list.get(position);

		if (itemViewType == ITEM_DATA) {
			final ItemHolder holder = (ItemHolder) viewHolder;

			Glide.with(activity)
					.load(data.getImagePath())
					.apply(new RequestOptions().centerCrop().error(R.drawable.share_logo))
					.thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
					.into(holder.imgThumbnail);

			// Recycled holders carry the previous cell's overlay, so visibility is set explicitly
			// both ways from the shared list.
			if (SB_SplashActivity.listSelectedImage.contains(data.getImagePath())) {
				holder.llSelect.setVisibility(View.VISIBLE);
			} else {
				holder.llSelect.setVisibility(View.GONE);
			}

			holder.llMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A tap on a selected path deselects it. Otherwise the path is added only when
					// fewer than 10 are held; with 10 already chosen, the tap just shows a
					// message.
					if (SB_SplashActivity.listSelectedImage.contains(data.getImagePath())) {
						holder.llSelect.setVisibility(View.GONE);
						SB_SplashActivity.listSelectedImage.remove(data.getImagePath());
					} else {
						if (SB_SplashActivity.listSelectedImage.size() >= 10) {
							Toast.makeText(activity, "Select maximum 10 images.", Toast.LENGTH_SHORT).show();
						} else {
							holder.llSelect.setVisibility(View.VISIBLE);
							// The overlay is shown in both modes, but the path goes into the
							// shared list only in MULTIPLE mode.
							if (SB_SplashActivity.imageSelectionType == SB_ImageSelectionType.MULTIPLE) {
								SB_SplashActivity.listSelectedImage.add(data.getImagePath());
							}
						}
					}
					// Runs after every tap, including one refused at the limit, with the position
					// captured when the cell was bound.
					itemClickListener.onItemClick(view, position);
				}
			});
			return;
		}

		if (itemViewType == ITEM_DATE) {
			final DateHolder holder = (DateHolder) viewHolder;
			holder.tvDate.setText(data.getDateTaken());
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public int getItemViewType(int position) {
		// A null image path marks a date header; such entries use item_date, and only their
		// dateTaken text is shown.
		if (list.get(position).getImagePath() == null) {
			return ITEM_DATE;
		}
		return ITEM_DATA;
	}

	public class ItemHolder extends RecyclerView.ViewHolder {
		public LinearLayout llMain, llSelect;
		public ImageView imgThumbnail;

		public ItemHolder(View itemView) {
			super(itemView);
			llMain = itemView.findViewById(R.id.llMain);
			imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
			llSelect = itemView.findViewById(R.id.llSelect);

			int width = itemView.getResources().getDisplayMetrics().widthPixels;

			// Square cells a quarter of the screen wide, e.g. 270 × 270 px on a 1080 px wide
			// display.
			int side = width / 4;

			llMain.getLayoutParams().width = side;
			llMain.getLayoutParams().height = side;
		}
	}

	public class DateHolder extends RecyclerView.ViewHolder {
		public TextView tvDate;

		public DateHolder(View itemView) {
			super(itemView);
			tvDate = itemView.findViewById(R.id.tvDate);
		}
	}
}
