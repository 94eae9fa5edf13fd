/*
 * Hosts the video editor screen, which Unity renders. It attaches the Unity player view and fills
 * horizontal pickers for effect categories, effects, themes and overlays, and it forwards the
 * effect and theme choices to the Unity object "TalkToUnity" through UnitySendMessage. Photo,
 * music, frame, sticker and text choices come from other activities started for a result, and
 * onActivityResult passes each returned path to Unity. The effect panel has two levels: tapping a
 * category swaps the category row for an effect row rebuilt by effectData, and the back arrow
 * swaps them back. Saving opens a watermark dialog. The dialog builds the output path from the
 * song name read in onCreate and hands it to the save screen, sometimes after an interstitial ad.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_EffectAdapter;
import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_EffectCategoryAdapter;
import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_OverlayAdapter;
import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_ThemeAdapter;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ImageSelectionType;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ItemClickListener;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_PreferenceManager;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_EffectCategoryDetails;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_EffectDetails;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_OverlayDetails;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_ThemeDetails;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;

/**
 * Inherits mUnityPlayer, which supplies the rendering view, from SB_UnityPlayerActivity. A single
 * click listener on the class dispatches the taps of every view registered in onCreate by view id.
 */
public class SB_VideoPreviewActivity extends SB_UnityPlayerActivity implements View.OnClickListener {
    /**
     * Kept as a field so the anonymous listeners and helper calls below can use this activity as
     * their context.
     */
    private Activity activity;
    private TextView tvSave;
    private FrameLayout frameLayout;
    /**
     * rlEffect, rlTheme and rlOverlay are the three bottom panels that animation keeps mutually
     * exclusive. rlMain is the container whose height gets pinned, and rlGuide is the guide
     * overlay shown on first launch.
     */
    private RelativeLayout rlMain,rlEffect, rlTheme, rlOverlay,rlGuide;
    private RecyclerView rvEffectCategory, rvEffect, rvTheme, rvOverlay;
    /**
     * Reassigned by each setup method before it is attached. Each RecyclerView therefore keeps its
     * own manager, and this field only points at the last one created.
     */
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<SB_EffectCategoryDetails> listEffectCategory = new ArrayList<>();
    /**
     * Reused for every category: effectData clears and refills it, so it holds the effects of the
     * last category tapped.
     */
    private ArrayList<SB_EffectDetails> listEffect = new ArrayList<>();
    private ArrayList<SB_ThemeDetails> listTheme = new ArrayList<>();
    private ArrayList<SB_OverlayDetails> listOverlay = new ArrayList<>();
    /**
     * Each adapter is created with its list and, except for overlays, a click listener that talks
     * to Unity.
     */
    private SB_EffectCategoryAdapter effectCategoryAdapter;
    private SB_EffectAdapter effectAdapter;
    private SB_ThemeAdapter themeAdapter;
    private SB_OverlayAdapter overlayAdapter;
    private LinearLayout llEffect;
    private ImageView imgBackEffect, imgAddPhoto, imgAddMusic, imgEffect, imgTheme, imgFrame, imgSticker, imgText, imgOverlay;
    /**
     * Request codes for the pickers. Image selection uses the literal 29 instead, and the text
     * editor reuses ADD_STICKER, so onActivityResult matches both by those values.
     */
    private int ADD_IMAGE = 1, ADD_MUSIC = 2, ADD_FRAME = 3, ADD_STICKER = 4;
    /**
     * The song file name without folder or extension. It is set in onCreate and used as the prefix
     * of the saved video's file name.
     */
    private String songName;
    /**
     * Holds the intent built for the save screen. The photo case in onClick declares a local
     * variable of the same name instead.
     */
    private Intent intent;

    /**
     * Inflates the layout, attaches the Unity view, registers clicks, fills the pickers, decides
     * on the guide and derives the song name. The "song" extra must be present, because its value
     * is dereferenced directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        activity = SB_VideoPreviewActivity.this;

        toolbarVideoPreview(activity, "Create Video");

        tvSave = findViewById(R.id.tvSave);
        frameLayout = findViewById(R.id.frameLayout);
        rlMain = findViewById(R.id.rlMain);
        rvEffectCategory = findViewById(R.id.rvEffectCategory);
        rlEffect = findViewById(R.id.rlEffect);
        llEffect = findViewById(R.id.llEffect);
        imgBackEffect = findViewById(R.id.imgBackEffect);
        rvEffect = findViewById(R.id.rvEffect);
        rlTheme = findViewById(R.id.rlTheme);
        rvTheme = findViewById(R.id.rvTheme);
        rlOverlay = findViewById(R.id.rlOverlay);
        rvOverlay = findViewById(R.id.rvOverlay);
        imgAddPhoto = findViewById(R.id.imgAddPhoto);
        imgAddMusic = findViewById(R.id.imgAddMusic);
        imgEffect = findViewById(R.id.imgEffect);
        imgTheme = findViewById(R.id.imgTheme);
        imgFrame = findViewById(R.id.imgFrame);
        imgSticker = findViewById(R.id.imgSticker);
        imgText = findViewById(R.id.imgText);
        imgOverlay = findViewById(R.id.imgOverlay);
        rlGuide = findViewById(R.id.rlGuide);

        // Frees memory and deletes the .Temp directory before the Unity view is attached, so the
        // session starts without earlier files in that folder.
        SB_Methods.freeMemory();
        SB_Methods.deleteDirectory(SB_Methods.getDirectory(".Temp"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the Unity view beneath any other children of frameLayout, and the
        // match-parent params make it fill the frame.
        frameLayout.addView(mUnityPlayer.getView(), 0, params);

        tvSave.setOnClickListener(this);
        imgBackEffect.setOnClickListener(this);
        imgAddPhoto.setOnClickListener(this);
        imgAddMusic.setOnClickListener(this);
        imgEffect.setOnClickListener(this);
        imgTheme.setOnClickListener(this);
        imgFrame.setOnClickListener(this);
        imgSticker.setOnClickListener(this);
        imgText.setOnClickListener(this);
        imgOverlay.setOnClickListener(this);
        rlGuide.setOnClickListener(this);

        // Each setup call needs the RecyclerView found above. effectCategoryData also schedules
        // the one-second height pin on rlMain.
        effectCategoryData();
        themeData();
        overlayData();

        // The presence of the key, not its value, marks the guide as seen. The first launch shows
        // the guide and writes the key, so every later launch hides it at once.
        if (SB_PreferenceManager.sharedPreferences().contains("isGuided")) {
            rlGuide.setVisibility(View.GONE);
        } else {
            rlGuide.setVisibility(View.VISIBLE);
            SB_PreferenceManager.editorString("isGuided", "true");
        }

        // Keeps the part after the last slash, so "/sdcard/Music/My Song.mp3" becomes "My
        // Song.mp3". A value without a slash is kept whole, because lastIndexOf returns -1 and
        // adding 1 gives 0.
        String song = getIntent().getStringExtra("song").substring(getIntent().getStringExtra("song").lastIndexOf("/") + 1);
        // An index above 0 means a dot after the first character. Then the text up to the last dot
        // is kept: "My Song.mp3" becomes "My Song" and "a.b.mp3" becomes "a.b". "Track" and
        // ".hidden" are kept unchanged.
        if (song.indexOf(".") > 0) {
            songName = song.substring(0, song.lastIndexOf("."));
        } else {
            songName = song;
        }
    }

    /**
     * Both the text back button and the toolbar navigation icon call activity.onBackPressed, so
     * either one raises the exit confirmation defined at the end of this class.
     */
    public void toolbarVideoPreview(Activity activity, String title) {
        Toolbar toolBar = activity.findViewById(R.id.toolbar);
        TextView tvBack = toolBar.findViewById(R.id.tvBack);
        TextView tvTitle = toolBar.findViewById(R.id.tvTitle);

        tvTitle.setText(title);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                // Disabled for two seconds so a quick double tap cannot open two watermark
                // dialogs. The Handler is created on the main thread here, so it re-enables the
                // button on that thread.
                tvSave.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSave.setEnabled(true);
                    }
                }, 2000);

                SB_Methods.alertDialog(activity, R.layout.layout_dialog_watermark, true, new SB_Methods.DialogCreated() {
                    @Override
                    public void onDialogCreated(AlertDialog dialog) {
                        Button btnNoThanks = dialog.findViewById(R.id.btnNoThanks);
                        Button btnWatch = dialog.findViewById(R.id.btnWatch);

                        // Computed once per dialog so both buttons save to the same path. With
                        // songName "My Song" and a clock of 123456 ms, the name ends in "My
                        // Song_123456.mp4", appended directly to the string returned for the
                        // "Video" movies folder.
                        final String videoPath = SB_Methods.getMoviesDirectory("Video") + songName + "_" + System.currentTimeMillis() + ".mp4";

                        // Declining the ad keeps the watermark. The save screen receives
                        // showWatermark "true" and the path, and this activity finishes, so it is
                        // gone from the back stack.
                        btnNoThanks.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                                intent = new Intent(activity, SB_SaveVideoActivity.class);
                                intent.putExtra("showWatermark", "true");
                                intent.putExtra("videoPath", videoPath);
                                startActivity(intent);
                                finish();
                            }
                        });

                        btnWatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Shows an ad only when the interstitial shared through the splash
                                // screen exists and has finished loading. Otherwise the else
                                // branch goes straight to saving.
                                if (SB_SplashActivity.googleInterstitialAd != null && SB_SplashActivity.googleInterstitialAd.isLoaded()) {
                                    // The listener is set just before show, so closing this ad is
                                    // the event that moves on to the save screen.
                                    SB_SplashActivity.googleInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            Log.e("onAdLoaded: ","Admopb ad ;load");
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            // Requests a fresh ad after a load failure so a later
                                            // save has one to show.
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
                                            // Starts loading the next ad first, then dismisses the
                                            // dialog and opens the save screen without the
                                            // watermark.
                                            SB_SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());

                                            dialog.dismiss();

                                            intent = new Intent(activity, SB_SaveVideoActivity.class);
                                            intent.putExtra("showWatermark", "false");
                                            intent.putExtra("videoPath", videoPath);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onAdClicked() {
                                        }
                                    });
                                    // Leaves the dialog open. onAdClosed dismisses it and starts
                                    // the save screen.
                                    SB_SplashActivity.googleInterstitialAd.show();

                                } else {

                                    // Replaces the shared ad with a new instance and starts
                                    // loading it for a later save. It then proceeds without the
                                    // watermark, the same outcome as closing a shown ad.
                                    SB_SplashActivity.googleInterstitialAd = new InterstitialAd(SB_VideoPreviewActivity.this);
                                    SB_SplashActivity.googleInterstitialAd.setAdUnitId(SB_Glob.google_full);
                                    SB_SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    dialog.dismiss();

                                    intent = new Intent(activity, SB_SaveVideoActivity.class);
                                    intent.putExtra("showWatermark", "false");
                                    intent.putExtra("videoPath", videoPath);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                    }
                });
                break;
            // Returns from the effect row to the category row, reversing the swap made by the
            // category click.
            case R.id.imgBackEffect:
                rvEffectCategory.setVisibility(View.VISIBLE);
                llEffect.setVisibility(View.GONE);
                SB_Methods.leftToRight(rvEffectCategory);
                break;
            case R.id.imgAddPhoto:
                // Sets the shared selection mode to single before opening the picker. The extra
                // marks that the picker came from this screen, and the chosen path comes back
                // under request code 29.
                SB_SplashActivity.imageSelectionType = SB_ImageSelectionType.SINGLE;
                Intent intent = new Intent(activity, SB_ImageSelectActivity.class);
                intent.putExtra("isFromPreview", "yes");
                startActivityForResult(intent, 29);
                break;
            case R.id.imgAddMusic:
                startActivityForResult(new Intent(activity, SB_AddMusicActivity.class), ADD_MUSIC);
                break;
            case R.id.imgEffect:
                animation(rlEffect);
                break;
            case R.id.imgTheme:
                animation(rlTheme);
                break;
            case R.id.imgOverlay:
                animation(rlOverlay);
                break;
            case R.id.imgFrame:
                startActivityForResult(new Intent(activity, SB_AddFrameActivity.class), ADD_FRAME);
                break;
            case R.id.imgSticker:
                startActivityForResult(new Intent(activity, SB_AddStickerActivity.class), ADD_STICKER);
                break;
            case R.id.imgText:
                // Reuses ADD_STICKER, so the text screen's result goes through the ShowSticker
                // branch and is read from its stickerPath extra.
                startActivityForResult(new Intent(activity, SB_AddTextActivity.class), ADD_STICKER);
                break;
            case R.id.rlGuide:
                // Any tap on the guide overlay hides it. The seen flag was already written in
                // onCreate.
                rlGuide.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Makes the given panel the only visible one of the three: the others are hidden and the
     * target is shown if it was gone. bottomToTop is then called on it each time, so tapping the
     * same icon again leaves its panel open.
     */
    public void animation(View view) {
        View list[] = new View[]{rlEffect, rlTheme, rlOverlay};
        for (int i = 0; i < list.length; i++) {
            if (list[i] == view) {
                if (list[i].getVisibility() == View.GONE) {
                    list[i].setVisibility(View.VISIBLE);
                }
            } else {
                list[i].setVisibility(View.GONE);
            }
        }
        SB_Methods.bottomToTop(view);
    }

    /**
     * Builds the six categories. Their names must match the strings tested in effectData, because
     * the tapped category's name selects its effect list.
     */
    public void effectCategoryData() {
        listEffectCategory.add(new SB_EffectCategoryDetails(R.drawable.ic_love_effect, "Love"));
        listEffectCategory.add(new SB_EffectCategoryDetails(R.drawable.ic_general_effect, "General"));
        listEffectCategory.add(new SB_EffectCategoryDetails(R.drawable.ic_birthday_effect, "Birthday"));
        listEffectCategory.add(new SB_EffectCategoryDetails(R.drawable.ic_festival_effect, "Festival"));
        listEffectCategory.add(new SB_EffectCategoryDetails(R.drawable.ic_neon_effect, "Neon"));
        listEffectCategory.add(new SB_EffectCategoryDetails(R.drawable.ic_smoke_effect, "Smoke"));

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvEffectCategory.setLayoutManager(linearLayoutManager);
        effectCategoryAdapter = new SB_EffectCategoryAdapter(activity, listEffectCategory, new SB_ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Hides the category row, slides in the effect row and loads the effects of the
                // tapped category by its name.
                llEffect.setVisibility(View.VISIBLE);
                rvEffectCategory.setVisibility(View.GONE);
                SB_Methods.rightToLeft(llEffect);
                effectData(listEffectCategory.get(pos).getName());
            }
        });
        rvEffectCategory.setAdapter(effectCategoryAdapter);

        // Pin the bottom panel to its measured height once it has been laid out
        rlMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Writes into the existing params object, so the height applies on the next layout
                // pass. The delay lets layout finish first, since getHeight returns 0 before the
                // view is measured.
                rlMain.getLayoutParams().height = rlMain.getHeight();
            }
        }, 1000);
    }

    /**
     * Rebuilds listEffect for the named category and attaches a new manager and adapter on every
     * call. A name that matches none of the branches leaves the row empty.
     */
    public void effectData(String category) {
        listEffect.clear();
        if (category.equals("General")) {
            listEffect.add(new SB_EffectDetails(R.drawable.ic_disk_rock_general, "Disc Rock"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_bit_king_general, "Beat King"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_lotus_general, "Lotus"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_tiger_roar_general, "Tiger Roar"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_cassette_general, "Cassette"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_facebook_emoji_general, "Facebook Emoji"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_dots_everywhare_general, "Dots Everywhere"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_popcorn_general, "Popcorn"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_ghost_general, "Ghost"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_maple_leaves_general, "Maple Leaves"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_music_unbeatable_general, "Music Unbeatable"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_monsoon_general, "Monsoon"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_flyling_airplane_general, "Flying Airplane"));
        } else if (category.equals("Love")) {
            listEffect.add(new SB_EffectDetails(R.drawable.ic_love_is_in_air_, "Love Is In Air"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_lost_in_love, "Lost In Love"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_love_monsoon, "Love Monsoon"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_rose_theme, "Rose Theme"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_emoji_love, "Emoji Love"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_dance_with_beat, "Dance With Beats"));
        } else if (category.equals("Birthday")) {
            listEffect.add(new SB_EffectDetails(R.drawable.ic_lucky_birthday, "Lucky Birthday"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_golden_time, "Golden Time"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_birthday_vibes, "Birthday Vibes"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_falling_star, "Falling Stars"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_birthday_bash, "Birthday Bash"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_favourits, "Favourite"));
        } else if (category.equals("Festival")) {
            listEffect.add(new SB_EffectDetails(R.drawable.ic_fire_work, "Fire Works"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_star_fall, "Stars Fall"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_new_year, "New Year"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_play_on_beat, "Play On Beat"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_celebration, "Celebration"));
        } else if (category.equals("Neon")) {
            listEffect.add(new SB_EffectDetails(R.drawable.ic_neon_glow, "Neon Glow"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_music_of_yellow, "Music Of Yellow"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_star_beat, "Star Beat"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_grediant_block, "Gradient Block"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_flower_dance, "Flowery Dance"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_rhydham_neon, "Rhytham Neon"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_flar_spectrum, "Flare Spectrum"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_light_neon, "Light In Neon"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_motion_spectrum, "Motion Spectrum"));
        } else if (category.equals("Smoke")) {
            listEffect.add(new SB_EffectDetails(R.drawable.ic_smoke, "Smoke"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_color_smoke, "Color Smoke"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_burning_frame, "Burning Frame"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_air_smoke, "Air Smoke"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_feel_the_fire, "Feel The Fire"));
            listEffect.add(new SB_EffectDetails(R.drawable.ic_fog, "Fog"));
        }
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvEffect.setLayoutManager(linearLayoutManager);
        effectAdapter = new SB_EffectAdapter(activity, listEffect, new SB_ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Unity receives the category plus the position in this list, so list order
                // defines the effect id: tapping "Star Beat" under Neon sends "Neon_2". Inserting
                // or reordering entries changes which effect Unity is asked for.
                UnityPlayer.UnitySendMessage("TalkToUnity", "SelectEffect", category + "_" + pos);
            }
        });
        rvEffect.setAdapter(effectAdapter);
    }

    public void themeData() {
        listTheme.add(new SB_ThemeDetails(R.drawable.ic_blinker_zoom_theme, "Blinker Zoom"));
        listTheme.add(new SB_ThemeDetails(R.drawable.ic_blinker_theme, "Blinker"));
        listTheme.add(new SB_ThemeDetails(R.drawable.ic_bw_zoom_theme, "BW Zoom"));
        listTheme.add(new SB_ThemeDetails(R.drawable.ic_black_and_white_theme, "Black & White"));
        listTheme.add(new SB_ThemeDetails(R.drawable.ic_solo_zoom_theme, "Solo Zoom"));
        listTheme.add(new SB_ThemeDetails(R.drawable.ic_solo_theme, "Solo"));

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvTheme.setLayoutManager(linearLayoutManager);
        themeAdapter = new SB_ThemeAdapter(activity, listTheme, new SB_ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Unlike effects, themes go to Unity by display name, e.g. "BW Zoom", so these
                // strings are the identifiers Unity receives.
                UnityPlayer.UnitySendMessage("TalkToUnity", "SelectTheme", listTheme.get(pos).getName());
            }
        });
        rvTheme.setAdapter(themeAdapter);
    }

    /**
     * Each entry pairs a name with a thumbnail and an overlay image, and "None" reuses the first
     * overlay image. No click listener is passed from here, so this activity itself sends no
     * overlay choice to Unity.
     */
    public void overlayData() {
        listOverlay.add(new SB_OverlayDetails("None", R.drawable.ic_overlay_non, R.drawable.ic_overlay_img_1));
        listOverlay.add(new SB_OverlayDetails("Overlay 1", R.drawable.ic_overlay_1, R.drawable.ic_overlay_img_1));
        listOverlay.add(new SB_OverlayDetails("Overlay 2", R.drawable.ic_overlay_2, R.drawable.ic_overlay_img_2));
        listOverlay.add(new SB_OverlayDetails("Overlay 3", R.drawable.ic_overlay_3, R.drawable.ic_overlay_img_3));

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvOverlay.setLayoutManager(linearLayoutManager);
        overlayAdapter = new SB_OverlayAdapter(activity, listOverlay);
        rvOverlay.setAdapter(overlayAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 29 && resultCode == RESULT_OK) {
            UnityPlayer.UnitySendMessage("TalkToUnity", "SetImage", data.getStringExtra("imagePath"));
        }
        if (requestCode == ADD_MUSIC && resultCode == Activity.RESULT_OK) {
            UnityPlayer.UnitySendMessage("TalkToUnity", "SetSong", data.getStringExtra("musicPath"));
        }
        if (requestCode == ADD_FRAME && resultCode == Activity.RESULT_OK) {
            UnityPlayer.UnitySendMessage("TalkToUnity", "ShowFrame", data.getStringExtra("framePath"));
        }
        if (requestCode == ADD_STICKER && resultCode == Activity.RESULT_OK) {
            UnityPlayer.UnitySendMessage("TalkToUnity", "ShowSticker", data.getStringExtra("stickerPath"));
        }
    }

    /**
     * Replaces the default back action with a confirmation. Because of setCancelable(false), only
     * the buttons close the dialog: Yes finishes the activity, and No just dismisses the dialog
     * and stays on the editor.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }
}
