/*
 * Feeds a RecyclerView grid of songs, shuffled once when the adapter is built, where each cell
 * shows a thumbnail, a title and either a download control or a create button. Binding checks the
 * Ringtone directory for the song's .mp3 and .jpg files, both named from the song title. A
 * download click fetches the mp3 and then the jpg through PRDownloader, and the shared
 * isDownloading flag lets only one download run at a time across all rows. The create button
 * stores the mp3 path in SB_SplashActivity's static fields and opens SB_VideoPreviewActivity,
 * behind an interstitial ad on every third tap when one is loaded. Tag labels, tag spacing and the
 * effect number are drawn at random.
 */
package brilevio.lyrical.particle.bit.videostatus.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SplashActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_VideoPreviewActivity;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ImageSelectionType;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_Mp3Details;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SB_Mp3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int ITEM_DATA = 0;
    private int ITEM_AD = 1;

    private ArrayList<SB_Mp3Details> list;
    private ArrayList<String> listThumb = new ArrayList<>();

    /**
     * One flag for the whole adapter, not per row: it is set when any row starts a download and
     * cleared when that chain completes or fails, so a second row's download click only shows a
     * toast.
     */
    private boolean isDownloading = false;
    /**
     * Spacing between tagged rows, always 3 to 6 after pickTagInterval; it is read as a divisor in
     * onBindViewHolder.
     */
    private int tagInterval = 0;

    /**
     * Collections.shuffle reorders the caller's list in place, so the caller sees the same
     * shuffled order that the adapter positions index into.
     */
    public SB_Mp3Adapter(Activity activity, ArrayList<SB_Mp3Details> list) {
        this.activity = activity;
        // Shuffle songs
        Collections.shuffle(list);
        this.list = list;
        // tagInterval starts at 0 and is used as a modulus in onBindViewHolder, so it must be set
        // here before the first bind.
        pickTagInterval();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns ITEM_DATA for every position, so the first branch is the one
        // taken when the grid inflates cells.
        if (viewType == ITEM_DATA) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mp3, parent, false);
            return new ItemHolder(v);
        } else if (viewType == ITEM_AD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, parent, false);
            return new AdHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final SB_Mp3Details data = list.get(position);

            // Decodes only the %20 escape, so "Love%20Song" is shown as "Love Song"; this decoded
            // name also names the downloaded files below.
            final String name = data.getName().replaceAll("%20", " ");
            String thumbUrl = data.getThumbUrl();

            String url = data.getMp3Url();
            String regex = "^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(url);

            // The tag is given only when the mp3 URL matches; otherwise the row gets its thumbnail
            // and title without a tag.
            if (m.find()) {
                // Crops the thumbnail to the cell, shows the ic_image_loader drawable while it
                // loads, and falls back to share_logo if the load fails.
                Glide.with(activity)
                        .load(thumbUrl)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .error(R.drawable.share_logo))
                        .thumbnail(Glide.with(activity)
                                .load(R.drawable.ic_image_loader))
                        .into(itemHolder.imgThumbnail);

                itemHolder.tvTitle.setText(name);

                // A tag shows on a row whose position modulo tagInterval is tagInterval - 1. With
                // tagInterval 4, that is positions 3, 7, 11 and so on. Because pickTagInterval
                // re-rolls the interval after every tag, which rows get a tag depends on the order
                // rows are bound while scrolling. A rebound row may get a different tag, or none.
                if (position % tagInterval == tagInterval - 1) {
                    itemHolder.llTag.setVisibility(View.VISIBLE);
                    itemHolder.tvTag.setText(getTagName());
                    SB_Methods.bounceContinue(itemHolder.tvTag);
                    // Pick a new interval for the next tag
                    pickTagInterval();
                } else itemHolder.llTag.setVisibility(View.GONE);

            } else {
                // A row whose mp3 URL fails the pattern still loads its thumbnail, but with no
                // crop, loader or error image.
                Glide.with(activity).load(thumbUrl).into(itemHolder.imgThumbnail);
                itemHolder.tvTitle.setText(name);
                itemHolder.llTag.setVisibility(View.GONE);
            }

            // Two songs whose decoded names are equal map to the same files, so downloading one
            // marks both rows as ready.
            final String fileName = toFileName(name);
            String extMp3 = fileName + ".mp3";
            String extImage = fileName + ".jpg";
            // The directory string and file name are joined with no separator added, and the
            // download calls below pass the same directory and name, so this path points where
            // PRDownloader writes the mp3.
            final String path = SB_Methods.getDirectory("Ringtone") + extMp3;
            final String imagePath = SB_Methods.getDirectory("Ringtone") + extImage;

            File mp3 = new File(path);
            File image = new File(imagePath);
            // The create button needs both files, because its click passes the mp3 as the song and
            // the jpg as the image; if only the mp3 exists, as after a failed thumbnail download,
            // the row offers the download again.
            if (mp3.exists() && image.exists()) {
                itemHolder.btnCreate.setVisibility(View.VISIBLE);
                itemHolder.rlDownload.setVisibility(View.GONE);
            } else {
                itemHolder.btnCreate.setVisibility(View.GONE);
                itemHolder.rlDownload.setVisibility(View.VISIBLE);
                itemHolder.imgDownload.setVisibility(View.VISIBLE);
                itemHolder.progressBar.setVisibility(View.GONE);
                itemHolder.tvPercentage.setVisibility(View.GONE);
            }

            itemHolder.rlDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the adapter-wide flag, so a click on any row is refused while another
                    // row's download chain is still running.
                    if (isDownloading) {
                        Toast.makeText(activity, "Please wait until another download is complete.", Toast.LENGTH_SHORT).show();
                    } else {
                        isDownloading = true;
                        itemHolder.progressBar.setMax(100);
                        itemHolder.progressBar.setProgress(0);
                        itemHolder.imgDownload.setVisibility(View.GONE);
                        itemHolder.progressBar.setVisibility(View.VISIBLE);
                        itemHolder.tvPercentage.setVisibility(View.VISIBLE);
                        // The mp3 is fetched first; the thumbnail request is only built inside
                        // this request's completion callback, so the two files never download at
                        // the same time.
                        PRDownloader.download(data.getMp3Url(), SB_Methods.getDirectory("Ringtone"), fileName + ".mp3")
                                .build()
                                .setOnProgressListener(new OnProgressListener() {
                                    @Override
                                    public void onProgress(Progress progress) {
                                        // Integer math truncates: 2,500,000 of 5,000,000 bytes
                                        // gives 50, and 1,999 of 4,000 bytes gives 49.
                                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                        System.out.println(progressPercent);
                                        // Only while the holder still shows this row; once recycled
                                        // it shows another song.
                                        if (itemHolder.getAdapterPosition() != position) return;
                                        itemHolder.tvPercentage.setText(String.valueOf(progressPercent) + "%");
                                        itemHolder.progressBar.setProgress((int) progressPercent);
                                    }
                                })
                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        // Reuses the same progress bar and percentage text, so
                                        // after the mp3 reaches 100 the display runs again from
                                        // the jpg's byte counts.
                                        PRDownloader.download(data.getThumbUrl(), SB_Methods.getDirectory("Ringtone"), fileName + ".jpg")
                                                .build()
                                                .setOnProgressListener(new OnProgressListener() {
                                                    @Override
                                                    public void onProgress(Progress progress) {
                                                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                                        System.out.println(progressPercent);
                                                        if (itemHolder.getAdapterPosition() != position) return;
                                                        itemHolder.tvPercentage.setText(String.valueOf(progressPercent) + "%");
                                                        itemHolder.progressBar.setProgress((int) progressPercent);
                                                    }
                                                })
                                                .start(new OnDownloadListener() {
                                                    @Override
                                                    public void onDownloadComplete() {
                                                        // The flag is cleared before the position check so
                                                        // that a row scrolled out of view mid-download still
                                                        // frees the next download.
                                                        isDownloading = false;
                                                        if (itemHolder.getAdapterPosition() != position) return;
                                                        itemHolder.btnCreate.setVisibility(View.VISIBLE);
                                                        itemHolder.rlDownload.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onError(com.downloader.Error error) {
                                                        isDownloading = false;
                                                        if (itemHolder.getAdapterPosition() != position) return;
                                                        itemHolder.imgDownload.setVisibility(View.VISIBLE);
                                                        itemHolder.progressBar.setVisibility(View.GONE);
                                                        itemHolder.tvPercentage.setVisibility(View.GONE);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError(com.downloader.Error error) {
                                        // A failed mp3 download ends the chain without fetching
                                        // the jpg, and the row goes back to showing the download
                                        // icon.
                                        isDownloading = false;
                                        if (itemHolder.getAdapterPosition() != position) return;
                                        itemHolder.imgDownload.setVisibility(View.VISIBLE);
                                        itemHolder.progressBar.setVisibility(View.GONE);
                                        itemHolder.tvPercentage.setVisibility(View.GONE);
                                    }
                                });
                    }
                }
            });

            itemHolder.btnCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The song extra below is read back from this static field rather than from
                    // the local path, so the field must be set before any of the three launch
                    // branches run.
                    SB_SplashActivity.mp3Path = path;
                    SB_SplashActivity.imageSelectionType = SB_ImageSelectionType.SINGLE;

                    // Counts create taps across all rows through a static field: taps 3, 6, 9 and
                    // so on reset it to 0 and take the ad path, and every other tap launches the
                    // preview at once.
                    SB_Glob.createTapCount++;
                    if (SB_Glob.createTapCount == 3) {
                        SB_Glob.createTapCount = 0;
                        // With a loaded ad, the listener is attached before show() and the preview
                        // only opens from onAdClosed, so the user reaches the preview after
                        // dismissing the ad.
                        if (SB_SplashActivity.googleInterstitialAd != null && SB_SplashActivity.googleInterstitialAd.isLoaded()) {
                            SB_SplashActivity.googleInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    Log.e("onAdLoaded: ", "Admopb ad ;load");
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    // Requests a fresh ad whenever a load fails, so a later third
                                    // tap has a chance of finding one loaded.
                                    SB_SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());

                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdClosed() {
                                    // Loads the next ad first and then opens the preview with the
                                    // same extras as the other two branches.
                                    SB_SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    Intent intent = new Intent(activity, SB_VideoPreviewActivity.class);
                                    intent.putExtra("image", imagePath);
                                    intent.putExtra("song", SB_SplashActivity.mp3Path);
                                    // A new random effect number, 0 to 44, is drawn on each
                                    // launch, so the same song can open with a different effect
                                    // each time.
                                    intent.putExtra("effect", getRandomEffect());
                                    intent.putExtra("frame", SB_Methods.getDirectory(".Temp") + "Frame.png");
                                    intent.putExtra("sticker", SB_Methods.getDirectory(".Temp") + "Sticker.png");
                                    intent.putExtra("overlay", SB_Methods.getDirectory(".Temp") + "Overlay.png");
                                    intent.putExtra("watermarkPath", SB_SplashActivity.watermarkPath);
                                    activity.startActivity(intent);

                                }

                                @Override
                                public void onAdClicked() {

                                }
                            });
                            SB_SplashActivity.googleInterstitialAd.show();
                        } else {
                            // With no ad, or one still loading, the static field is replaced by a
                            // new InterstitialAd that starts loading for a later third tap, and
                            // the preview opens right away.
                            SB_SplashActivity.googleInterstitialAd = new InterstitialAd(activity);
                            SB_SplashActivity.googleInterstitialAd.setAdUnitId(SB_Glob.google_full);
                            SB_SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                            Intent intent = new Intent(activity, SB_VideoPreviewActivity.class);
                            intent.putExtra("image", imagePath);
                            intent.putExtra("song", SB_SplashActivity.mp3Path);
                            intent.putExtra("effect", getRandomEffect());
                            intent.putExtra("frame", SB_Methods.getDirectory(".Temp") + "Frame.png");
                            intent.putExtra("sticker", SB_Methods.getDirectory(".Temp") + "Sticker.png");
                            intent.putExtra("overlay", SB_Methods.getDirectory(".Temp") + "Overlay.png");
                            intent.putExtra("watermarkPath", SB_SplashActivity.watermarkPath);
                            activity.startActivity(intent);

                        }
                    } else {
                        // start activity without interstitial ad
                        Intent intent = new Intent(activity, SB_VideoPreviewActivity.class);
                        intent.putExtra("image", imagePath);
                        intent.putExtra("song", SB_SplashActivity.mp3Path);
                        intent.putExtra("effect", getRandomEffect());
                        intent.putExtra("frame", SB_Methods.getDirectory(".Temp") + "Frame.png");
                        intent.putExtra("sticker", SB_Methods.getDirectory(".Temp") + "Sticker.png");
                        intent.putExtra("overlay", SB_Methods.getDirectory(".Temp") + "Overlay.png");
                        intent.putExtra("watermarkPath", SB_SplashActivity.watermarkPath);
                        activity.startActivity(intent);
                    }


                }
            });

        } else if (itemViewType == ITEM_AD) {
            AdHolder adHolder = (AdHolder) holder;

        }
    }

    /**
     * Turns path separators into underscores so a title cannot point into a subdirectory: "AC/DC
     * Song" becomes "AC_DC Song".
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * nextInt(45) yields 0 to 44 inclusive, passed on as a decimal string such as "17".
     */
    public String getRandomEffect() {
        Random randomGenerator = new Random();
        return String.valueOf(randomGenerator.nextInt(45));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns ITEM_DATA for every position, so every row is cast to ItemHolder and bound as a
     * song.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_DATA;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        public TextView tvTitle;
        public ImageView imgThumbnail;
        public Button btnCreate;
        public RelativeLayout rlDownload;
        public ImageView imgDownload;
        public ProgressBar progressBar;
        public TextView tvPercentage;

        public LinearLayout llTag;
        public TextView tvTag;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            btnCreate = itemView.findViewById(R.id.btnCreate);
            rlDownload = itemView.findViewById(R.id.rlDownload);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            progressBar = itemView.findViewById(R.id.progressBar);
            tvPercentage = itemView.findViewById(R.id.tvPercentage);

            llTag = itemView.findViewById(R.id.llTag);
            tvTag = itemView.findViewById(R.id.tvTag);

            // Sizes each cell from the screen: half the width and 1/2.5 of the height, after 10 dp
            // is taken off each. On a 1080 by 1920 screen, if dpToPx(10) returns 30, that gives
            // 525 by 756 pixels.
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;
            int itemWidth = (width - SB_Methods.dpToPx(10)) / 2;
            // The division runs in double and is cast back, so (1920 - 30) / 2.5 = 756.0 becomes
            // 756.
            int itemHeight = (int) ((height - SB_Methods.dpToPx(10)) / 2.5);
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

    /**
     * nextInt(4) gives 0 to 3, so tagInterval ends up from 3 to 6. With 3, the next tag lands on a
     * position where position % 3 == 2.
     */
    public void pickTagInterval() {
        Random r = new Random();
        tagInterval = r.nextInt(7 - 3) + 3;
    }

    /**
     * Picks one of the three labels with equal chance on each call, so a row bound twice can show
     * a different label.
     */
    public String getTagName() {
        String[] items = {"New", "Hot", "Trending"};
        return items[new Random().nextInt(items.length)];
    }

}
