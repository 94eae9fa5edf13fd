package brilevio.lyrical.particle.bit.videostatus.Saver.Adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import brilevio.lyrical.particle.bit.videostatus.R;
import brilevio.lyrical.particle.bit.videostatus.Saver.Extra.SB_TouchImageView;
import brilevio.lyrical.particle.bit.videostatus.Saver.Model.SB_PhotosData;

import java.util.ArrayList;

/**
 * Pager over the status list with one full-screen page per file. ".jpg" files get a zoomable image
 * page; all others get a video page that plays while it is the page on screen.
 */
public class SB_Swipe_Adapter extends PagerAdapter {
    Activity activity;
    ArrayList<SB_PhotosData> image_list;
    LayoutInflater inflater;
    private UniversalMediaController media_controller;
    public static SB_TouchImageView imageView;
    /**
     * Each new video page overwrites this field, so it holds the most recently built video page,
     * which is not always the one on screen.
     */
    public static UniversalVideoView videoView;
    /**
     * The video of the page on screen, if that page is a video; the only one that plays.
     */
    private UniversalVideoView playing;

    public SB_Swipe_Adapter(Activity activity, ArrayList<SB_PhotosData> image_list) {
        this.activity = activity;
        this.image_list = image_list;
        inflater = LayoutInflater.from(this.activity);
    }

    public int getCount() {
        return this.image_list.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View view;
        if (this.image_list.get(position).getFilename().endsWith(".jpg")) {
            view = this.inflater.inflate(R.layout.item_slide_image, viewGroup, false);
            Glide.with(this.activity).load(this.image_list.get(position).getFilepath()).into((SB_TouchImageView) view.findViewById(R.id.imageView));
            viewGroup.addView(view);
            return view;
        } else {
            view = this.inflater.inflate(R.layout.item_slide_video, viewGroup, false);
            videoView = view.findViewById(R.id.videoView);
            media_controller = view.findViewById(R.id.media_controller);
            videoView.setVideoURI(Uri.parse(this.image_list.get(position).getFilepath()));
            videoView.setMediaController(media_controller);
            // A neighbouring page is built before the user swipes to it, so playback starts in
            // setPrimaryItem, once the page is the one on screen.
            viewGroup.addView(view);
            return view;
        }
    }

    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

    public void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        UniversalVideoView shown = ((View) object).findViewById(R.id.videoView);
        if (shown != playing) {
            if (playing != null) {
                playing.pause();
            }
            playing = shown;
            if (playing != null) {
                playing.start();
            }
        }
    }

    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of
        // keeping the existing ones.
        return POSITION_NONE;
    }

    /**
     * No state is saved, so after a restore the pages are rebuilt from the list.
     */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }
}
