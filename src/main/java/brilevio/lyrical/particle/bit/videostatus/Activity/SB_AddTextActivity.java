/*
 * Builds a text sticker: the user types text and picks a font from assets, a solid or two-color
 * gradient fill, a shadow color, size, opacity and shadow offset and radius. On Done, the layout
 * holding the text is rendered to a PNG, and the file's path goes back to the caller as the
 * activity result. onCreate fills font and color lists from string-array resources, feeds them to
 * galleries, and wires one shared click listener and one shared seek bar listener. Fields such as
 * textColor, multiColor, shadowColor, textSize, shadowOffset and shadowRadius hold the current
 * style, and every control reads them again when it repaints. If a shared interstitial ad is
 * loaded, Done shows it and saves only after it closes; otherwise Done starts loading an ad and
 * saves at once.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_ColorAdapter;
import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_FontAdapter;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_ColorModel;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_FontModel;
import brilevio.lyrical.particle.bit.videostatus.R;
import brilevio.lyrical.particle.bit.videostatus.Saver.Extra.SB_BannerAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SB_AddTextActivity extends AppCompatActivity {

    private String TAG = getClass().getSimpleName();
    private Activity activity;

    /**
     * Font size in the units TextView.setTextSize(int) uses (scaled pixels), set by the size seek
     * bar. applyTextGradient also reads it directly as y coordinates for the gradient.
     */
    private int textSize = 30;
    /**
     * Shadow shift applied to both x and y, so the shadow always moves along the diagonal. The
     * seek bar maps progress to it as progress / 5 - 10.
     */
    private int shadowOffset = 0;
    /**
     * Shadow blur radius, set from the seek bar as progress / 5 with integer division, so progress
     * 23 gives 4.
     */
    private int shadowRadius = 0;

    TextView textView;
    ImageView inputKet;
    RelativeLayout textviewLayout;
    ImageView btn_font;
    ImageView btn_textColor;
    ImageView btn_textStyle;

    File stickerFile;

    /**
     * Chooses which slot a color gallery tap writes: true sets textColor, false sets multiColor.
     * The single and multi buttons switch it.
     */
    private boolean singleColorMode = true;
    /**
     * True paints a solid fill, with both gradient ends set to textColor. False paints a gradient
     * from textColor to multiColor. The checkbox toggles it.
     */
    private boolean singleTextColor = true;

    LinearLayout fontLayout;
    LinearLayout colorLayout;
    LinearLayout textStyleLayout;

    ImageView btn_singleColor;
    ImageView btn_singleColor_seleted;
    ImageView btn_multiColor_seleted;
    ImageView btn_multiColor;

    Gallery colorGallery;

    ArrayList<SB_FontModel> font_data = new ArrayList<>();
    SB_FontAdapter fontAdapter;
    Gallery fontGallery;

    ArrayList<SB_ColorModel> color_data = new ArrayList<>();
    SB_ColorAdapter colorAdapter;

    Gallery shadowcolorGallery;
    SB_ColorAdapter shadowColorAdapter;

    SeekBar shadwoXYSeekBar;
    SeekBar shadowRadiosSeekBar;

    CheckBox colorCheckBox;
    ImageView btn_normal_bold_font;
    private AlertDialog materialDialog;


    /**
     * Color strings taken from the colorArray resource. They stay as text and go through
     * Color.parseColor each time they are applied.
     */
    private String textColor, multiColor, shadowColor;
    private Typeface fontTypeface;
    private FrameLayout adContainerView;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        activity = SB_AddTextActivity.this;
        toolbarAddText(activity, "Add Text");

        // Loads an adaptive banner ad into the container below the editor.
        adContainerView = findViewById(R.id.ad_view_container);
        SB_BannerAds.loadAdaptiveBanner(this,adContainerView);


        textviewLayout = findViewById(R.id.textviewLayout);

        textView = findViewById(R.id.textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditTextFonts();
            }
        });

        inputKet = findViewById(R.id.inputKet);
        btn_font = findViewById(R.id.btn_font);
        btn_textColor = findViewById(R.id.btn_textColor);
        btn_textStyle = findViewById(R.id.btn_textStyle);

        fontLayout = findViewById(R.id.fontLayout);
        colorLayout = findViewById(R.id.colorLayout);
        textStyleLayout = findViewById(R.id.textStyleLayout);

        btn_normal_bold_font = findViewById(R.id.btn_normal_bold_font);
        btn_singleColor = findViewById(R.id.btn_singleColor);
        btn_singleColor_seleted = findViewById(R.id.btn_singleColor_seleted);
        btn_multiColor = findViewById(R.id.btn_multiColor);
        btn_multiColor_seleted = findViewById(R.id.btn_multiColor_seleted);


        inputKet.setOnClickListener(mOnClickListener);
        btn_font.setOnClickListener(mOnClickListener);
        btn_textColor.setOnClickListener(mOnClickListener);
        btn_textStyle.setOnClickListener(mOnClickListener);
        btn_normal_bold_font.setOnClickListener(mOnClickListener);


        btn_singleColor.setOnClickListener(mOnClickListener);
        btn_multiColor.setOnClickListener(mOnClickListener);


        // Each name in the FontFamily array becomes an unselected model. The size check below
        // guards an empty array, so the first entry is marked selected only when it exists, and
        // the gallery then opens on the font applied further down.
        font_data.clear();
        String fontList[] = getResources().getStringArray(R.array.FontFamily);
        for (int i = 0; i < fontList.length; i++) {
            font_data.add(new SB_FontModel(fontList[i], false));
        }

        // The colors follow the same pattern as the fonts, with the first one marked selected to
        // match textColor, which is read from item 0.
        color_data.clear();
        String colorList[] = getResources().getStringArray(R.array.colorArray);
        for (int i = 0; i < colorList.length; i++) {
            color_data.add(new SB_ColorModel(colorList[i], false));
        }

        fontAdapter = new SB_FontAdapter(activity);
        fontGallery = findViewById(R.id.fontGallery);
        fontGallery.setAdapter(fontAdapter);
        if (font_data.size() > 0) {
            font_data.get(0).isSelected = true;
        }
        fontAdapter.addAll(font_data);
        fontGallery.setOnItemClickListener(mOnFontItemClickListener);



        colorAdapter = new SB_ColorAdapter(activity);
        colorGallery = findViewById(R.id.colorGallery);
        colorGallery.setAdapter(colorAdapter);
        if (color_data.size() > 0) {
            color_data.get(0).isSelected = true;
        }
        colorAdapter.addAll(color_data);
        colorGallery.setOnItemClickListener(mOnColorItemClickListener);

        // The defaults read items 0 and 1 of the adapter just filled, so colorArray needs at least
        // two entries or getItem fails here.
        textColor = colorAdapter.getItem(0).color;
        multiColor = colorAdapter.getItem(1).color;

        // Color.parseColor throws on a string it cannot read. The error is swallowed, so the
        // swatch buttons simply stay untinted.
        try {
            btn_singleColor.setColorFilter(Color.parseColor(textColor));
            btn_multiColor.setColorFilter(Color.parseColor(multiColor));
        } catch (Exception e) { }



        // The shadow gallery is fed the same color_data list as the text gallery, so both adapters
        // work from one set of models.
        shadowColorAdapter = new SB_ColorAdapter(activity);
        shadowcolorGallery = findViewById(R.id.shadowcolorGallery);
        shadowcolorGallery.setAdapter(shadowColorAdapter);
        shadowColorAdapter.addAll(color_data);
        shadowcolorGallery.setOnItemClickListener(mOnShadowColorItemClickListener);

        // The default shadow is the item at index 10, the eleventh, so colorArray must hold at
        // least eleven colors.
        shadowColor = shadowColorAdapter.getItem(10).color;

        // All four seek bars share one listener that branches on the view id. These two fields are
        // declared further down the class.
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        textOpacitySeekBar = findViewById(R.id.textOpacitySeekBar);
        textOpacitySeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        shadwoXYSeekBar = findViewById(R.id.shadwoXYSeekBar);
        shadwoXYSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        shadowRadiosSeekBar = findViewById(R.id.shadowRadiosSeekBar);
        shadowRadiosSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        colorCheckBox = findViewById(R.id.colorCheckBox);
        colorCheckBox.setOnClickListener(mOnColorCheckBoxClickListener);

        // Applies the first font's asset path as the starting typeface. singleTextColor is still
        // true here, so the first branch runs and paints a solid textColor fill. A missing asset
        // or a bad color is only printed, and the text keeps its default look.
        try {
            fontTypeface = Typeface.createFromAsset(activity.getAssets(), fontAdapter.getItem(0).font);
            textView.setTypeface(fontTypeface);
            if (singleTextColor) {
                applyTextGradient(textColor, textColor);
            } else {
                applyTextGradient(textColor, multiColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Wires the toolbar found in the given activity. Both the back text and the navigation icon
     * call onBackPressed, and Done produces the sticker result.
     */
    public void toolbarAddText(final Activity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView tvBack = toolbar.findViewById(R.id.tvBack);
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        TextView tvDone = toolbar.findViewById(R.id.tvDone);

        tvTitle.setText(title);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The interstitial is a static field shared with the splash screen. It is shown
                // only when it exists and has finished loading.
                if(SB_SplashActivity.googleInterstitialAd != null && SB_SplashActivity.googleInterstitialAd.isLoaded()){

                    // The listener is replaced on each Done press. All saving happens in
                    // onAdClosed, so the activity stays open until the user dismisses the ad.
                    SB_SplashActivity.googleInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("onAdLoaded: ","Admopb ad ;load");
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // A failed load requests a new ad at once, reusing the same shared
                            // instance.
                            SB_SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClosed() {
                            // Starts loading the next ad before finishing, so a later screen may
                            // find one ready.
                            SB_SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                            // The name is the current time in milliseconds plus ".png". It is
                            // appended directly to the directory string, so any path separator has
                            // to come from getDirectory.
                            String fileName = System.currentTimeMillis() + ".png";
                            stickerFile = new File(SB_Methods.getDirectory(".Sticker") + fileName);
                            Intent result = new Intent();
                            // stickerFile must be assigned before this call, because getTextBitmap
                            // writes to that file and returns its path or null.
                            result.putExtra("stickerPath", getTextBitmap());
                            // The caller reads the PNG's absolute path from the "stickerPath"
                            // extra. A PNG not written gives a canceled result.
                            setResult(result.getStringExtra("stickerPath") != null ? RESULT_OK : RESULT_CANCELED, result);
                            finish();

                        }
                    });

                    SB_SplashActivity.googleInterstitialAd.show();

                }
                else {
                    // No loaded ad is available, so a fresh interstitial is created with the unit
                    // id from SB_Glob and starts loading. The sticker is saved right away without
                    // showing anything.
                    SB_SplashActivity.googleInterstitialAd = new InterstitialAd(SB_AddTextActivity.this);
                    SB_SplashActivity.googleInterstitialAd.setAdUnitId(SB_Glob.google_full);
                    SB_SplashActivity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());

                    String fileName = System.currentTimeMillis() + ".png";
                    stickerFile = new File(SB_Methods.getDirectory(".Sticker") + fileName);
                    Intent result = new Intent();
                    result.putExtra("stickerPath", getTextBitmap());
                    setResult(result.getStringExtra("stickerPath") != null ? RESULT_OK : RESULT_CANCELED, result);
                    finish();

                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    // Paints the text with a vertical gradient from the first color to the second
    public void applyTextGradient(String startColor, String endColor) {
        // The gradient runs down the y axis from textSize to twice textSize, and CLAMP extends the
        // end colors beyond that band. With textSize 30, rows above y=30 get startColor, y=45 is
        // an even blend, and rows below y=60 get endColor. Equal colors give a solid fill.
        Shader textShader = new LinearGradient(0, textSize, 0, 2 * textSize,
                new int[]{
                        Color.parseColor(startColor),
                        Color.parseColor(endColor),
                },
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        // While a shader is set on the paint it decides the fill instead of the text color. The
        // shadow color handler clears it.
        textView.getPaint().setShader(textShader);
        textView.getPaint().setStrokeWidth(5);
        // Changing the paint directly does not trigger a redraw, so the view is invalidated by
        // hand.
        textView.invalidate();
    }

    /**
     * Only one dialog is tracked at a time, shared by the text-entry and font-style dialogs. This
     * closes it if present and clears the reference. Any error on the way is ignored.
     */
    private void dismissAlertDialog() {
        try {
            if (materialDialog != null) {
                if (materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                materialDialog.cancel();
                materialDialog = null;
            }
        } catch (Exception e2) { }
    }
    /**
     * Uses the Holo light dialog theme without an action bar on API 11 and later, and the plain
     * light no-title theme below that.
     */
    public ContextThemeWrapper getDialogContext(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar) : new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
    }

    /**
     * Checking the box switches to a gradient from textColor to multiColor. Unchecking it returns
     * to a solid textColor fill.
     */
    View.OnClickListener mOnColorCheckBoxClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (((CheckBox) v).isChecked()) {
                singleTextColor = false;
                applyTextGradient(textColor, multiColor);
            } else {
                singleTextColor = true;
                applyTextGradient(textColor, textColor);
            }
        }
    };

    /**
     * Opens a single-line text dialog prefilled with the current text. Ok copies the entry into
     * the text view, even when it is empty, and Cancel leaves the text as it was.
     */
    private void openEditTextFonts() {
        try {
            dismissAlertDialog();
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getDialogContext(this.activity));
            builder.setTitle("Enter Text");
            // Back presses and outside taps do not close this dialog, so only Ok or Cancel can
            // dismiss it.
            builder.setCancelable(false);
            final EditText edittext = new EditText(this.activity);
            edittext.setHint("Enter Your Text");
            edittext.setTextColor(getResources().getColor(R.color.colorAccent));
            edittext.setText(textView.getText().toString());
            edittext.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(edittext);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        String text = edittext.getText().toString();
                        try {
                            textView.setText(text);
                        } catch (Exception e1) { }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e2) { }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) { }
                    }
                }
            });
            // The dialog is stored so the next dismissAlertDialog call can close it before another
            // one opens.
            materialDialog = builder.create();
            materialDialog.show();
        } catch (Exception e2) { }
    }

    /**
     * Index of the checked item in the FontStyle array: 0 normal, 1 bold, 2 italic, 3 bold italic.
     * It preselects that item when the dialog reopens.
     */
    private int currentStyle = 0;
    private void showFontStyleDialog() {
        try {
            dismissAlertDialog();
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getDialogContext(activity));
            builder.setTitle("Font Style");
            builder.setSingleChoiceItems(R.array.FontStyle, currentStyle, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The style is applied on top of the current typeface, so the chosen font
                    // family stays and only its weight or slant changes.
                    if (id == 3) {
                        currentStyle = 3;
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                        textView.invalidate();
                    } else if (id == 2) {
                        currentStyle = 2;
                        textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                        textView.invalidate();
                    } else if (id == 1) {
                        currentStyle = 1;
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                        textView.invalidate();
                    } else {
                        currentStyle = 0;
                        // With style 0 setTypeface keeps the typeface as given, so a bold or
                        // italic one is first made normal.
                        textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                        textView.invalidate();
                    }
                    // The dialog closes as soon as one item is picked.
                    dismissAlertDialog();
                }
            });
            materialDialog = builder.create();
            materialDialog.show();
        } catch (Exception e1) { }
    }

    /**
     * Clears every font's selected flag and marks the tapped one. It re-adds the list so the
     * adapter redraws the highlight, then loads the typeface from the asset path at that position.
     */
    AdapterView.OnItemClickListener mOnFontItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < font_data.size(); i++) {
                font_data.get(i).isSelected = false;
            }
            font_data.get(position).isSelected = true;
            fontAdapter.addAll(font_data);

            fontTypeface = Typeface.createFromAsset(activity.getAssets(), fontAdapter.getItem(position).font);
            textView.setTypeface(fontTypeface);
        }
    };

    /**
     * The tapped color replaces whichever slot singleColorMode points to. The text is repainted in
     * the current fill mode and both swatch buttons are retinted.
     */
    AdapterView.OnItemClickListener mOnColorItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Log.i("check","in textcolor text"+position);
            for (int i = 0; i < color_data.size(); i++) {
                color_data.get(i).isSelected = false;
            }
            color_data.get(position).isSelected = true;
            colorAdapter.addAll(color_data);

            // For example, in multi mode with the checkbox ticked, a tap replaces multiColor, and
            // the text becomes a gradient from the unchanged textColor to the new color.
            if (singleColorMode) {
                textColor = colorAdapter.getItem(position).color;
            } else {
                multiColor = colorAdapter.getItem(position).color;
            }

            if (singleTextColor) {
                applyTextGradient(textColor, textColor);
            } else {
                applyTextGradient(textColor, multiColor);
            }

            try {
                btn_singleColor.setColorFilter(Color.parseColor(textColor));
                btn_multiColor.setColorFilter(Color.parseColor(multiColor));
            } catch (Exception e) { }

        }
    };


    /**
     * Updates the selected flags on the shared color_data list and refreshes the shadow adapter.
     * It then applies the tapped color as the shadow using the current radius and offset.
     */
    AdapterView.OnItemClickListener mOnShadowColorItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            for (int i = 0; i < color_data.size(); i++) {
                color_data.get(i).isSelected = false;
            }
            color_data.get(position).isSelected = true;
            shadowColorAdapter.addAll(color_data);

            shadowColor = shadowColorAdapter.getItem(position).color;

            // Removing the shader makes the text draw in plain textColor, set two lines below. Any
            // gradient is dropped until a text color tap or a checkbox click applies one again.
            textView.getPaint().setShader(null);
            textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
            textView.setTextColor(Color.parseColor(textColor));
            textView.invalidate();


        }
    };


    SeekBar seekBar;
    SeekBar textOpacitySeekBar;
    /**
     * Branches on the id of the bar that moved. Each case stores its value and reapplies it to the
     * text view.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekBar:
                    // The progress value is passed straight to setTextSize(int), which reads it as
                    // scaled pixels, so progress 0 gives zero-size text.
                    textSize = progress;
                    textView.setTextSize(textSize);
                    break;

                case R.id.textOpacitySeekBar:
                    try {
                        // Opacity is progress divided by 100, so progress 50 gives
                        // half-transparent text.
                        textView.setAlpha(progress / 100.0f);
                    } catch (Exception e) { }
                    break;

                case R.id.shadwoXYSeekBar:
                    // Integer division happens before the subtraction. Progress 30 gives 30 / 5 -
                    // 10 = -4, shifting the shadow 4 pixels up and left, and progress 75 gives 5.
                    shadowOffset = (progress / 5) - 10;
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textView.invalidate();
                    break;
                case R.id.shadowRadiosSeekBar:
                    // Progress 12 gives a radius of 2. A radius of 0 removes the shadow layer, so
                    // the lowest positions hide the shadow.
                    shadowRadius = progress / 5;
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textView.invalidate();
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };



    /**
     * A single listener compares the clicked view with each field by reference. The three panel
     * buttons first hide all panels, so only one panel is visible at a time.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == inputKet) {
                openEditTextFonts();
            } else if (v == btn_font) {
                resetLayouts();
                fontLayout.setVisibility(View.VISIBLE);
            } else if (v == btn_textColor) {
                resetLayouts();
                colorLayout.setVisibility(View.VISIBLE);
                // Opening the color panel also shows the single-color indicator.
                btn_singleColor_seleted.setVisibility(View.VISIBLE);
            } else if (v == btn_textStyle) {
                resetLayouts();
                textStyleLayout.setVisibility(View.VISIBLE);
            } else if (v == btn_normal_bold_font) {
                showFontStyleDialog();
            } else if (v == btn_singleColor) {
                btn_singleColor_seleted.setVisibility(View.VISIBLE);
                btn_multiColor_seleted.setVisibility(View.GONE);
                singleColorMode = true;
                btn_singleColor.setImageResource(R.drawable.btn_color1_hover);
                btn_multiColor.setImageResource(R.drawable.btn_color2);
            } else if (v == btn_multiColor) {
                btn_multiColor_seleted.setVisibility(View.VISIBLE);
                btn_singleColor_seleted.setVisibility(View.GONE);
                singleColorMode = false;
                btn_singleColor.setImageResource(R.drawable.btn_color1);
                btn_multiColor.setImageResource(R.drawable.btn_color2_hover);
            }

        }
    };


    /**
     * Renders the text layout through its drawing cache and writes the result as a PNG to
     * stickerFile. It returns the absolute path, or null when writing fails.
     */
    private String getTextBitmap() {
        textviewLayout.setVisibility(View.GONE);
        textviewLayout.setDrawingCacheEnabled(true);
        // Lays the view out at its last measured size, so the captured cache has those dimensions.
        textviewLayout.layout(0, 0, textviewLayout.getMeasuredWidth(), textviewLayout.getMeasuredHeight());
        Bitmap drawingCache = textviewLayout.getDrawingCache(true);
        // Try-with-resources closes the stream on both paths. PNG is lossless, so the quality
        // value of 100 has no effect on the output.
        try (FileOutputStream out = new FileOutputStream(stickerFile)) {
            drawingCache.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // null when the file could not be written; the caller then reports no result.
            return null;
        }
        return stickerFile.getAbsolutePath();
    }

    /**
     * Asks the media scanner to index the file and, when the scan returns a content uri, deletes
     * that media entry and broadcasts ACTION_MEDIA_MOUNTED with the uri. Passing null mime types
     * lets the scanner infer the type, and every error is ignored.
     */
    public void refreshdeleteGallery(File filepic) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{filepic.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    if (uri != null) {
                        try {
                            getApplicationContext().getContentResolver().delete(uri, null, null);
                            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
                        } catch (Exception e) { }
                    }
                }
            });
        } catch (Exception e) { }
    }

    /**
     * Performs the same drawing-cache capture as getTextBitmap, without hiding the layout or
     * saving a file, and returns the bitmap directly.
     */
    private Bitmap getTextDrawingBitmap() {
        textviewLayout.setDrawingCacheEnabled(true);
        textviewLayout.layout(0, 0, textviewLayout.getMeasuredWidth(), textviewLayout.getMeasuredHeight());
        return textviewLayout.getDrawingCache(true);
    }

    /**
     * Hides the font, color and style panels, so the caller can then show exactly one.
     */
    private void resetLayouts() {
        colorLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.GONE);
        textStyleLayout.setVisibility(View.GONE);
    }
}
