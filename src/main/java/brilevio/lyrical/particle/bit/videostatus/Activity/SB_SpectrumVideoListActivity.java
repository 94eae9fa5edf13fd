/*
 * Shows a two-column grid of the songs in one category, chosen on SB_SpectrumVideoActivity. The
 * category's id and name arrive as intent extras: the name titles the toolbar, and both are POSTed
 * to getSongs.php by rvData. rvData runs once in onCreate and again on each refresh tap. A
 * successful reply replaces the song list and rebuilds the grid, adapter and endless-scroll
 * listener, while an empty or failed reply shows llNoData.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_Mp3Adapter;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ContinueScrollRecyclerView;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_Mp3Details;
import brilevio.lyrical.particle.bit.videostatus.R;
import brilevio.lyrical.particle.bit.videostatus.Saver.Extra.SB_BannerAds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SB_SpectrumVideoListActivity extends Activity {

    private Activity activity;
    private FrameLayout adContainerView;
    /**
     * Read once from the intent. getParams reads it again on every request, including refreshes.
     */
    private int id;
    private String category_name;
    private RecyclerView rvMp3;
    /**
     * Songs shown in rvMp3. Each successful reply clears and refills it, and onLoadMore makes it
     * longer.
     */
    private ArrayList<SB_Mp3Details> list = new ArrayList<>();
    private SB_Mp3Adapter mp3Adapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout llNoData;
    private Button btnRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spectrum_video_list);
        activity = SB_SpectrumVideoListActivity.this;
        adContainerView = findViewById(R.id.ad_view_container);
        SB_BannerAds.loadAdaptiveBanner(SB_SpectrumVideoListActivity.this,adContainerView);

        // SB_SpectrumVideoActivity puts the name here with "%20" already replaced by spaces.
        category_name = getIntent().getExtras().getString("category");
        // 1 is used only when the intent has no "id" extra.
        id = getIntent().getExtras().getInt("id", 1);

        SB_Methods.toolbar(activity,category_name);

        rvMp3 = findViewById(R.id.rvMp3);
        llNoData = findViewById(R.id.llNoData);
        btnRefresh = findViewById(R.id.btnRefresh);

        // The first load starts before the refresh listener is attached. The button later repeats
        // the same request.
        rvData();

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvData();
            }
        });
        imgSetting = findViewById(R.id.imgSetting);
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  =new Intent(SB_SpectrumVideoListActivity.this, SB_SettingActivity.class);
                startActivity(intent);
            }
        });
    }
    ImageView imgSetting ;
    private RequestQueue requestQueue;
    /**
     * Builds a new POST request for this screen's category on every call, and shows the progress
     * dialog until the reply is handled.
     */
    public void rvData() {
        SB_Methods.progressDialogShow(activity);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SB_Glob.BASE_URL + "Mbit/getSongs.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainJson = new JSONObject(response);
                            // A missing "result" key or a non-JSON reply throws JSONException and
                            // leads to songsFailed.
                            final JSONArray jsonSongs = mainJson.getJSONArray("result");
                            // The reply replaces the songs of an earlier load or refresh.
                            list.clear();
                            for (int j = 0; j < jsonSongs.length(); j++) {
                                JSONObject jsonobject = jsonSongs.getJSONObject(j);
                                String name = jsonobject.getString("name");
                                String mp3Url = jsonobject.getString("mp3Url");
                                String thumbUrl = jsonobject.getString("thumbUrl");

                                SB_Mp3Details mp3Model = new SB_Mp3Details();
                                mp3Model.setName(name);
                                mp3Model.setMp3Url(mp3Url);
                                mp3Model.setThumbUrl(thumbUrl);
                                list.add(mp3Model);
                            }
                            // The dialog closes once every row has parsed. If parsing throws a
                            // JSONException, songsFailed closes it and shows llNoData.
                            SB_Methods.progressDialogClose();
                            // An empty "result" array shows llNoData instead of an empty grid.
                            if (list.size() == 0) {
                                llNoData.setVisibility(View.VISIBLE);
                                rvMp3.setVisibility(View.GONE);
                            } else {
                                llNoData.setVisibility(View.GONE);
                                rvMp3.setVisibility(View.VISIBLE);
                                gridLayoutManager = new GridLayoutManager(activity,2);
                                rvMp3.setLayoutManager(gridLayoutManager);
                                // Removes the listener from a previous load, so one scroll
                                // triggers only one onLoadMore.
                                rvMp3.clearOnScrollListeners();
                                rvMp3.addOnScrollListener(new SB_ContinueScrollRecyclerView(gridLayoutManager) {
                                    @Override
                                    public void onLoadMore(int current_page) {
                                        // Repeats the loaded songs once so the list keeps scrolling
                                        int size = list.size();
                                        // Appends one copy of the jsonSongs.length() songs from
                                        // the server on each call. For example, with 8 songs the
                                        // list grows from 8 to 16, and the adapter is told about 8
                                        // items inserted at position 8.
                                        list.addAll(list.subList(0, jsonSongs.length()));
                                        mp3Adapter.notifyItemRangeInserted(size, jsonSongs.length());
                                    }
                                });

                                // The adapter is assigned before any scroll can happen, so
                                // onLoadMore can use mp3Adapter.
                                mp3Adapter = new SB_Mp3Adapter(activity, list);
                                rvMp3.setAdapter(mp3Adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            songsFailed();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or error status reply: the grid is hidden and the list keeps its
                        // earlier contents.
                        songsFailed();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent by Volley as a form-encoded POST body, with id first and then name.
                Map<String, String> params = new LinkedHashMap<String, String>();
                params.put("id", String.valueOf(id));
                params.put("name", category_name);
                return params;
            }
        };

        // One queue serves this screen's loads and refreshes.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    /** A failed or malformed reply closes the dialog and shows llNoData. */
    private void songsFailed() {
        SB_Methods.progressDialogClose();
        llNoData.setVisibility(View.VISIBLE);
        rvMp3.setVisibility(View.GONE);
    }
}
