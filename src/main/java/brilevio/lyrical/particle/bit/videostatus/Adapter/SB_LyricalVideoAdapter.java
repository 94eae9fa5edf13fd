/*
 * Lists lyrical videos as cells with a thumbnail and title, and passes taps to the supplied
 * listener with the holder's current layout position. Entries whose video URL matches a
 * web-address pattern get a title with "%20" turned into spaces and may carry a randomly named
 * badge; other entries show their name as is. Badge placement depends on tagInterval, which is
 * drawn at construction and redrawn after each badge, so state shared across binds decides which
 * rows get one. Every position reports the data view type.
 */
package brilevio.lyrical.particle.bit.videostatus.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ItemClickListener;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_VideoDetails;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SB_LyricalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Activity activity;
	private ArrayList<SB_VideoDetails> list;
	private SB_ItemClickListener itemClickListener;

	private int ITEM_DATA = 0, ITEM_AD = 1;

	public SB_LyricalVideoAdapter(Activity activity, ArrayList<SB_VideoDetails> list, SB_ItemClickListener itemClickListener) {
		this.activity = activity;
		this.list = list;
		this.itemClickListener = itemClickListener;

		// Must run before the first bind: tagInterval starts at 0, and the modulo in
		// onBindViewHolder needs a nonzero value.
		pickTagInterval();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder mViewHolder = null;
		if (viewType == ITEM_DATA) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lyrical_video, parent, false);
			mViewHolder = new ItemHolder(view);
		} else if (viewType == ITEM_AD) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, parent, false);
			mViewHolder = new AdHolder(view);
		}
		return mViewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

		int itemViewType = getItemViewType(position);

		if (itemViewType == ITEM_DATA) {
			final ItemHolder holder = (ItemHolder) viewHolder;
			final SB_VideoDetails data = list.get(position);

			String urlRegex = "^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$";
			Pattern patternUrl = Pattern.compile(urlRegex);
			Matcher matchUrl = patternUrl.matcher(data.getVideoUrl());

			if (matchUrl.find()) {
				// As for other entries, the video address itself is given to Glide as the image
				// source.
				Glide.with(activity)
						.load(data.getVideoUrl())
						.apply(new RequestOptions().centerCrop().error(R.drawable.share_logo))
						.thumbnail(Glide.with(activity).load(R.drawable.ic_image_loader))
						.into(holder.imgThumbnail);

				// Only this branch decodes "%20"; names from non-matching entries keep it.
				holder.tvTitle.setText(data.getName().replaceAll("%20", " "));

				// A badge shows when position mod tagInterval equals tagInterval - 1; with tagInterval
				// 4 that is positions 3, 7 and 11. It is redrawn after each badge, so spacing shifts
				// as rows bind. The same row may differ on rebind.
				if (position % tagInterval == tagInterval - 1) {
					holder.llTag.setVisibility(View.VISIBLE);
					holder.tvTag.setText(getTagName());
					SB_Methods.bounceContinue(holder.tvTag);
					pickTagInterval();
				} else {
					holder.llTag.setVisibility(View.GONE);
				}
			} else {
				Glide.with(activity)
						.load(data.getVideoUrl())
						.apply(new RequestOptions().centerCrop().error(R.drawable.share_logo))
						.thumbnail(Glide.with(activity).load(R.drawable.ic_image_loader))
						.into(holder.imgThumbnail);

				holder.tvTitle.setText(data.getName());
			}

			holder.llMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Uses getLayoutPosition at tap time instead of the bound position, so the
					// listener gets the cell's place as currently laid out.
					itemClickListener.onItemClick(view, holder.getLayoutPosition());
				}
			});
			return;
		}

		if (itemViewType == ITEM_AD) {
			AdHolder holder = (AdHolder) viewHolder;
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
		public LinearLayout llMain, llTag;
		public TextView tvTitle, tvTag;
		public ImageView imgThumbnail;

		public ItemHolder(View itemView) {
			super(itemView);
			llMain = itemView.findViewById(R.id.llMain);
			imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
			tvTitle = itemView.findViewById(R.id.tvTitle);
			llTag = itemView.findViewById(R.id.llTag);
			tvTag = itemView.findViewById(R.id.tvTag);

			int width = itemView.getResources().getDisplayMetrics().widthPixels;
			int height = itemView.getResources().getDisplayMetrics().heightPixels;

			int itemWidth = width / 2;
			// Cells are half the screen wide and 40% of its height, e.g. 540 × 768 px on a 1080 ×
			// 1920 display.
			int itemHeight = (int) (height / 2.5);

			llMain.getLayoutParams().width = itemWidth;
			llMain.getLayoutParams().height = itemHeight;
		}
	}

	public class AdHolder extends RecyclerView.ViewHolder {
		public TextView tvLabel;
		public RelativeLayout mRelativeFBAdmob;

		AdHolder(View itemView) {
			super(itemView);
			tvLabel = itemView.findViewById(R.id.tvLabel);
			mRelativeFBAdmob = itemView.findViewById(R.id.mRelativeFBAdmob);
		}
	}

	private ArrayList<String> listThumb = new ArrayList<>();

	private int tagInterval = 0;

	public void pickTagInterval() {
		Random random = new Random();
		// nextInt(4) gives 0 to 3, so tagInterval is 3 to 6 and never 0 once this has run. With 3,
		// badges fall at positions 2, 5 and 8.
		tagInterval = random.nextInt(4) + 3;
	}

	public String getTagName() {
		String[] tags = {
				"New",
				"Hot",
				"Trending",
		};
		Random random = new Random();
		// Picks one of the three labels with equal chance each time a badge is drawn, so a rebound
		// row can get a different label.
		return tags[random.nextInt(tags.length)];
	}
}
