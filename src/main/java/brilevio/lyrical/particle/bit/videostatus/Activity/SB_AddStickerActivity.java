/*
 * Shows a three-column grid of stickers from the content server. onCreate binds SB_StickerAdapter
 * to an empty list, shows the progress dialog and posts the request. The response handler appends
 * one SB_StickerDetails per "result" element, with only its thumbnail URL set, then closes the
 * dialog and refreshes the grid. On a parse or network error the dialog closes and the grid stays
 * empty. No placeholder entry is added first, so position 0 is the first sticker.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_StickerAdapter;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_StickerDetails;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stickers from the content server, three to a row. SB_StickerAdapter downloads a sticker and
 * returns it as "stickerPath".
 */
public class SB_AddStickerActivity extends AppCompatActivity {

    private Activity activity;
    private RecyclerView rvSticker;
    /**
     * The adapter holds this same list, so appending here and notifying is enough to show the
     * stickers.
     */
    private ArrayList<SB_StickerDetails> list = new ArrayList<>();
    private SB_StickerAdapter stickerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        activity = this;
        SB_Methods.toolbar(activity, "Add Sticker");

        rvSticker = findViewById(R.id.rvVideoData);
        rvSticker.setLayoutManager(new GridLayoutManager(activity, 3));
        stickerAdapter = new SB_StickerAdapter(activity, list);
        rvSticker.setAdapter(stickerAdapter);

        SB_Methods.progressDialogShow(activity);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SB_Glob.BASE_URL + "Mbit/getStickers.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body without a "result" array throws JSONException and lands in
                            // the catch below.
                            JSONArray jsonsticker = new JSONObject(response).getJSONArray("result");
                            for (int j = 0; j < jsonsticker.length(); j++) {
                                SB_StickerDetails stickerDetails = new SB_StickerDetails();
                                // Only "thumbUrl" is read; any other keys in each element are
                                // ignored.
                                stickerDetails.setThumbUrl(jsonsticker.getJSONObject(j).getString("thumbUrl"));
                                list.add(stickerDetails);
                            }
                            SB_Methods.progressDialogClose();
                            stickerAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SB_Methods.progressDialogClose();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as a timeout or an error status, closes the
                        // dialog and leaves the grid empty.
                        SB_Methods.progressDialogClose();
                    }
                });
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
