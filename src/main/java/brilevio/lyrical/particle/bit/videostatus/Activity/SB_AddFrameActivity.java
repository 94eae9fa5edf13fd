/*
 * Shows a two-column grid of frames fetched from the content server. onCreate seeds the list with
 * a blank first entry, attaches the adapter, shows the progress dialog and posts the request. The
 * response handler appends one SB_FrameDetails per element of "result", closes the dialog and
 * refreshes the grid. SB_FrameAdapter holds the same list by reference, so the callback only
 * appends to it and notifies. A failed request or unreadable response closes the dialog, and the
 * grid shows only the blank entry.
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

import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_FrameAdapter;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_FrameDetails;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The frames from the content server, two to a row. SB_FrameAdapter downloads a frame and returns
 * it as "framePath".
 */
public class SB_AddFrameActivity extends AppCompatActivity {

    private Activity activity;
    private RecyclerView rvFrame;
    /**
     * The adapter holds this same list, so anything appended here shows once notifyDataSetChanged
     * runs.
     */
    private ArrayList<SB_FrameDetails> list = new ArrayList<>();
    private SB_FrameAdapter frameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        activity = this;
        SB_Methods.toolbar(activity, "Add Frame");

        rvFrame = findViewById(R.id.rvVideoData);
        rvFrame.setLayoutManager(new GridLayoutManager(activity, 2));
        // Position 0 is the "None" entry; the adapter ignores its data.
        list.add(new SB_FrameDetails());
        frameAdapter = new SB_FrameAdapter(activity, list);
        rvFrame.setAdapter(frameAdapter);

        SB_Methods.progressDialogShow(activity);
        // The POST carries no parameters. Volley delivers both listeners on the main thread, so
        // the callbacks may touch the list and the adapter directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SB_Glob.BASE_URL + "Mbit/getFrames.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects an object with a "result" array; a missing key or malformed
                            // body throws JSONException and goes to the catch below.
                            JSONArray jsonframe = new JSONObject(response).getJSONArray("result");
                            for (int j = 0; j < jsonframe.length(); j++) {
                                JSONObject jsonobject = jsonframe.getJSONObject(j);
                                SB_FrameDetails frameDetails = new SB_FrameDetails();
                                frameDetails.setThumbUrl(jsonobject.getString("thumbUrl"));
                                frameDetails.setImageUrl(jsonobject.getString("imageUrl"));
                                list.add(frameDetails);
                            }
                            // Server frames fill positions 1 onward, in response order, after the
                            // blank entry at 0.
                            SB_Methods.progressDialogClose();
                            frameAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SB_Methods.progressDialogClose();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors only close the dialog; the grid keeps its
                        // single blank entry.
                        SB_Methods.progressDialogClose();
                    }
                });
        // A fresh request queue is made just for this one request.
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
