/*
 * Robolectric tests cover the editor's text tool, its save flow and the video player, reusing the
 * helpers from SB_EditorTest. The text tool is checked twice: once for the PNG it hands to the
 * editor as a sticker, and once for how its dialog buttons, style list, colour, opacity and shadow
 * controls change the preview text. The save tests follow both choices of the save dialog into the
 * save screen and on to the player. The last test opens the player from the creations list, where
 * a delete button appears.
 */
package brilevio.lyrical.particle.bit.videostatus;

import static brilevio.lyrical.particle.bit.videostatus.SB_EditorTest.*;
import static brilevio.lyrical.particle.bit.videostatus.SB_TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_AddTextActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_MyCreationActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SaveVideoActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_VideoPlayerActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_VideoPreviewActivity;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;

/**
 * Native graphics mode makes bitmaps and shaders behave as on a device; the PNG check and the read
 * of the gradient's colour array depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SB_EditorToolsTest {
    @Before
    public void setUp() throws Exception {
        startServer();
        freshApp();
    }

    /** Types into the text dialog and presses one of its buttons. */
    static void type(SB_AddTextActivity text, String words, int button) {
        // `androidx.appcompat.R.id.custom` is the frame that holds a dialog's custom view, and its
        // first child is the text field.
        text.findViewById(R.id.inputKet).performClick();
        EditText field = (EditText) ((FrameLayout) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        field.setText(words);
        // `press` also idles the main looper, so the text view has been updated by the time the
        // caller checks it.
        press(dialog(), button);
    }

    @Test
    public void addTextDoneWritesPngThatEditorSendsAsSticker() throws Exception {
        SB_VideoPreviewActivity editor = editor(create("Heartbeat"));
        SB_AddTextActivity text = open(editor, R.id.imgText, SB_AddTextActivity.class);
        type(text, "Happy day", DialogInterface.BUTTON_POSITIVE);
        text.findViewById(R.id.tvDone).performClick();
        close(editor, text);
        String path = last().substring("TalkToUnity.ShowSticker: ".length());
        assertTrue(last(), path.matches(SB_Methods.getDirectory(".Sticker") + "\\d+\\.png"));
        byte[] png = Files.readAllBytes(new File(path).toPath());
        // A PNG's signature has "PNG" in bytes 1 to 3, so this shows a real PNG was written, not
        // just a non-empty file.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
    }

    @Test
    public void addTextKeepsOkDropsCancelStyleIndexTwoColourGradientOpacityShadow() {
        SB_AddTextActivity text = open(editor(create("Heartbeat")), R.id.imgText, SB_AddTextActivity.class);
        TextView view = text.findViewById(R.id.textView);
        type(text, "Kept", DialogInterface.BUTTON_POSITIVE);
        // Cancel discards the typed words, so the text stays "Kept".
        type(text, "Dropped", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Kept", view.getText().toString());
        text.findViewById(R.id.btn_normal_bold_font).performClick();
        ListView styles = dialog().getListView();
        // Choosing style index 2 gives ITALIC, so the list's order matches the Typeface constants
        // NORMAL 0, BOLD 1, ITALIC 2.
        styles.performItemClick(styles.getChildAt(2), 2, 2);
        assertEquals(Typeface.ITALIC, view.getTypeface().getStyle());
        for (int style : new int[] {Typeface.BOLD, Typeface.NORMAL}) {
            text.findViewById(R.id.btn_normal_bold_font).performClick();
            styles = dialog().getListView();
            // The Typeface constant is used directly as the list index, relying on that same
            // order.
            styles.performItemClick(styles.getChildAt(style), style, style);
        }
        assertEquals(Typeface.NORMAL, view.getTypeface().getStyle());
        text.findViewById(R.id.btn_textColor).performClick();
        text.findViewById(R.id.colorCheckBox).performClick();
        // The colour checkbox turns the fill into a two-colour gradient; its colours are read from
        // the shader by reflection.
        long[] colours = ReflectionHelpers.getField(view.getPaint().getShader(), "mColorLongs");
        assertEquals(Color.parseColor("#000000"), Color.toArgb(colours[0]));
        assertEquals(Color.parseColor("#F44336"), Color.toArgb(colours[1]));
        ((SeekBar) text.findViewById(R.id.textOpacitySeekBar)).setProgress(50);
        // Opacity progress 50 gives alpha 0.5.
        assertEquals(0.5f, view.getAlpha(), 0.001f);
        ((SeekBar) text.findViewById(R.id.shadowRadiosSeekBar)).setProgress(25);
        ((SeekBar) text.findViewById(R.id.shadwoXYSeekBar)).setProgress(100);
        // Radius progress 25 gives shadow radius 5, and X/Y progress 100 gives shadow offset 10.
        assertEquals(5f, view.getShadowRadius(), 0f);
        assertEquals(10f, view.getShadowDx(), 0f);
    }

    @Test
    public void saveNoThanksOpensSaveScreenWithWatermarkThenEngineSavePlaysVideo() throws Exception {
        SB_VideoPreviewActivity editor = editor(create("AC/DC Beat"));
        editor.findViewById(R.id.tvSave).performClick();
        // "No thanks" finishes the editor and opens the save screen with the watermark on.
        dialog().findViewById(R.id.btnNoThanks).performClick();
        assertTrue(editor.isFinishing());
        SB_SaveVideoActivity save = next(editor, SB_SaveVideoActivity.class);
        assertEquals("true", save.getIntent().getStringExtra("showWatermark"));
        String video = save.getIntent().getStringExtra("videoPath");
        // The video is named after the song with "/" replaced by "_", plus a numeric suffix, under
        // the Movies "Video" folder.
        assertTrue(video, video.matches(SB_Methods.getMoviesDirectory("Video") + "AC_DC Beat_\\d+\\.mp4"));
        assertTrue(((FrameLayout) save.findViewById(R.id.frameLayout)).getChildAt(0) instanceof UnityPlayer);
        File sticker = new File(SB_Methods.getDirectory(".Sticker") + "1.png");
        // A sticker file is planted to show that saving removes the whole `.Sticker` folder, not
        // just its files.
        assertTrue(sticker.createNewFile());
        save.SaveVideo(video);
        assertFalse(sticker.getParentFile().exists());
        SB_VideoPlayerActivity player = next(save, SB_VideoPlayerActivity.class);
        assertEquals(video, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        // A player opened after saving shows no delete button.
        assertEquals(View.GONE, player.findViewById(R.id.imgDelete).getVisibility());
    }

    @Test
    public void saveWatchWithoutAdOpensSaveScreenWithoutWatermarkAndBackStays() {
        SB_VideoPreviewActivity editor = editor(create("Heartbeat"));
        editor.findViewById(R.id.tvSave).performClick();
        // Choosing Watch instead opens the save screen with the watermark off.
        dialog().findViewById(R.id.btnWatch).performClick();
        SB_SaveVideoActivity save = next(editor, SB_SaveVideoActivity.class);
        assertEquals("false", save.getIntent().getStringExtra("showWatermark"));
        assertTrue(save.getIntent().getStringExtra("videoPath").matches(SB_Methods.getMoviesDirectory("Video") + "Heartbeat_\\d+\\.mp4"));
        save.onBackPressed();
        // Back on the save screen does not finish it.
        assertFalse(save.isFinishing());
    }

    @Test
    public void playerFromMyCreationDeletesTheFile() throws Exception {
        File video = new File(SB_Methods.getMoviesDirectory("Video") + "Song_1.mp4");
        assertTrue(video.createNewFile());
        SB_MyCreationActivity creations = Robolectric.buildActivity(SB_MyCreationActivity.class).setup().get();
        // The only video in the folder is the first row of the creations list.
        rows(creations.findViewById(R.id.rvVideoData)).get(0).performClick();
        SB_VideoPlayerActivity player = next(creations, SB_VideoPlayerActivity.class);
        View delete = player.findViewById(R.id.imgDelete);
        // Opened from the creations list, the player shows Delete; pressing it removes the file
        // and closes the player.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
    }
}
