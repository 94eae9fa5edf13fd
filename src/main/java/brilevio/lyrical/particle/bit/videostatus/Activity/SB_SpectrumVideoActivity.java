/*
 * Shows a horizontal strip of song categories and a two-column grid of the songs in the first
 * category. The categories live in the static SB_SplashActivity.listCategoryRingtone. They are
 * fetched from getCategory.php only while SB_SplashActivity.isRingtoneCategoryLoaded is false, and
 * otherwise the list already held is reused. Either path ends in loadData, which binds the strip
 * and calls rvData to POST the first category's id and name to getSongs.php. Tapping a category
 * opens SB_SpectrumVideoListActivity with that category's id and name. Failed category or song
 * replies end in categoriesFailed or songsFailed, which close the progress dialog and show
 * llNoData.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_CategoryAdapter;
import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_Mp3Adapter;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ContinueScrollRecyclerView;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ItemClickListener;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_CategoryDetails;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_Mp3Details;
import brilevio.lyrical.particle.bit.videostatus.R;
import brilevio.lyrical.particle.bit.videostatus.Saver.Extra.SB_BannerAds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SB_SpectrumVideoActivity extends AppCompatActivity {

    private Activity activity;
    private FrameLayout adContainerView;
    private RecyclerView rvCategory, rvMp3;
    /**
     * Songs shown in rvMp3. Each successful songs reply clears and refills it, and onLoadMore
     * makes it longer.
     */
    private ArrayList<SB_Mp3Details> list = new ArrayList<>();
    private SB_Mp3Adapter mp3Adapter;
    private SB_CategoryAdapter categoryAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout llNoData;
    private Button btnRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spectrum_video);

        // Kept as the context that the anonymous listeners, the adapters and the progress dialog
        // calls use.
        activity = SB_SpectrumVideoActivity.this;
        SB_Methods.toolbar(activity,"Spectrum Videos");

        adContainerView = findViewById(R.id.ad_view_container);
        SB_BannerAds.loadAdaptiveBanner(SB_SpectrumVideoActivity.this,adContainerView);

        rvCategory = findViewById(R.id.rvCategory);
        rvMp3 = findViewById(R.id.rvMp3);
        llNoData = findViewById(R.id.llNoData);
        btnRefresh = findViewById(R.id.btnRefresh);

        // The flag and the list are static in SB_SplashActivity, so they outlive this screen. Once
        // the categories have loaded, later visits skip the request and go straight to loadData.
        if (!SB_SplashActivity.isRingtoneCategoryLoaded) {
            // Set before the request is sent. Only categoriesFailed sets it back to false.
            SB_SplashActivity.isRingtoneCategoryLoaded = true;

            // Closed either after parsing succeeds or in categoriesFailed.
            SB_Methods.progressDialogShow(activity);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, SB_Glob.BASE_URL + "Mbit/getCategory.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject mainJson = new JSONObject(response);
                                // The reply must be a JSON object with a "result" array. A missing
                                // key or non-JSON text throws JSONException and leads to
                                // categoriesFailed.
                                JSONArray jsoncategory = mainJson.getJSONArray("result");

                                for (int j = 0; j < jsoncategory.length(); j++) {
                                    JSONObject jsonobject = jsoncategory.getJSONObject(j);

                                    // The id arrives as a string and is parsed to an int, for
                                    // example "7" becomes 7.
                                    int id = Integer.parseInt(jsonobject.getString("id"));
                                    String category_name = jsonobject.getString("name");
                                    String cat_image = jsonobject.getString("icon");

                                    SB_CategoryDetails categoryDetails = new SB_CategoryDetails();
                                    categoryDetails.setId(id);
                                    categoryDetails.setName(category_name);
                                    categoryDetails.setIcon(cat_image);
                                    // Entries go straight into the shared static list. If a later
                                    // row throws, the rows already added stay until
                                    // categoriesFailed clears them.
                                    SB_SplashActivity.listCategoryRingtone.add(categoryDetails);
                                }
                                SB_Methods.progressDialogClose();
                                // Called only after every row is added, so the adapter and rvData
                                // see the full list.
                                loadData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                categoriesFailed();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley calls this for network failures and error status replies. It
                            // takes the same path as a malformed reply.
                            categoriesFailed();
                        }
                    });

            // One queue serves this screen's requests.
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } else {
            loadData();
        }

        // Refresh repeats only the songs request. The category list is kept as it is.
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
                Intent intent  =new Intent(SB_SpectrumVideoActivity.this, SB_SettingActivity.class);
                startActivity(intent);
            }
        });

    }
    ImageView imgSetting;
    private RequestQueue requestQueue;

    /**
     * A failed or malformed category reply: the list is emptied and the next visit asks again, and
     * this screen shows llNoData.
     */
    private void categoriesFailed() {
        // Removes any partly parsed rows, so the empty check in rvData holds.
        SB_SplashActivity.listCategoryRingtone.clear();
        SB_SplashActivity.isRingtoneCategoryLoaded = false;
        SB_Methods.progressDialogClose();
        // Going through loadData still binds an empty strip. The isEmpty check in rvData then
        // shows llNoData without sending a songs request.
        loadData();
    }

    /**
     * With no category loaded yet, rvData shows llNoData.
     */
    public void loadData() {
        // A new horizontal layout manager is built on each call, and it replaces the old one on
        // rvCategory.
        linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        rvCategory.setLayoutManager(linearLayoutManager);
        // The adapter reads the shared static list directly, so positions in the click listener
        // index that same list.
        categoryAdapter = new SB_CategoryAdapter(activity, SB_SplashActivity.listCategoryRingtone, new SB_ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only the literal sequence "%20" is turned into a space, for example
                // "Love%20Songs" becomes "Love Songs". The decoded name becomes the next screen's
                // toolbar title and request parameter.
                String category_name = SB_SplashActivity.listCategoryRingtone.get(position).getName().replaceAll("%20", " ");
                // Sent as an int extra, which SB_SpectrumVideoListActivity reads back with getInt.
                int id = SB_SplashActivity.listCategoryRingtone.get(position).getId();
                Intent intent = new Intent(SB_SpectrumVideoActivity.this.activity, SB_SpectrumVideoListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("category", category_name);
                startActivity(intent);
            }
        });
        rvCategory.setAdapter(categoryAdapter);
        rvData();
    }

    /**
     * Always fetches the songs of the first category and posts that category's id and name. The
     * refresh button calls this directly. With no category, llNoData is shown instead.
     */
    public void rvData() {
        if (SB_SplashActivity.listCategoryRingtone.isEmpty()) {
            llNoData.setVisibility(View.VISIBLE);
            rvMp3.setVisibility(View.GONE);
            return;
        }
        // The first category is used whichever category is highlighted in the strip. Its decoded
        // name is sent as the "name" parameter.
        String category_name = SB_SplashActivity.listCategoryRingtone.get(0).getName().replaceAll("%20", " ");
        final int id = SB_SplashActivity.listCategoryRingtone.get(0).getId();
        // Closed after parsing, or in songsFailed on an error.
        SB_Methods.progressDialogShow(activity);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SB_Glob.BASE_URL + "Mbit/getSongs.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainJson = new JSONObject(response);
                            final JSONArray jsonSongs = mainJson.getJSONArray("result");
                            // The reply replaces the songs of an earlier load or refresh.
                            list.clear();
                            for (int j = 0; j < jsonSongs.length(); j++) {
                                JSONObject jsonobject = jsonSongs.getJSONObject(j);
                                String name = jsonobject.getString("name");
                                String thumbUrl = jsonobject.getString("thumbUrl");
                                String mp3Url = jsonobject.getString("mp3Url");
                                SB_Mp3Details mp3Model = new SB_Mp3Details();
                                mp3Model.setName(name);
                                mp3Model.setMp3Url(mp3Url);
                                mp3Model.setThumbUrl(thumbUrl);
                                list.add(mp3Model);
                            }
                            SB_Methods.progressDialogClose();
                            // An empty "result" array shows llNoData instead of an empty grid.
                            if (list.size() == 0) {
                                llNoData.setVisibility(View.VISIBLE);
                                rvMp3.setVisibility(View.GONE);
                            } else {
                                llNoData.setVisibility(View.GONE);
                                rvMp3.setVisibility(View.VISIBLE);
                                // The grid and its adapter are rebuilt on every successful reply,
                                // so a refresh starts again from the new list.
                                gridLayoutManager = new GridLayoutManager(activity,2);
                                rvMp3.setLayoutManager(gridLayoutManager);
                                // Without this, each refresh would stack another listener. Several
                                // onLoadMore calls would then each append a copy for the same
                                // scroll.
                                rvMp3.clearOnScrollListeners();
                                rvMp3.addOnScrollListener(new SB_ContinueScrollRecyclerView(gridLayoutManager) {
                                    @Override
                                    public void onLoadMore(int current_page) {
                                        // Repeats the loaded songs once so the list keeps scrolling
                                        int size = list.size();
                                        // The first jsonSongs.length() entries are the songs from
                                        // the server, so each call appends one more copy of them.
                                        // For example, with 10 songs the list grows from 10 to 20,
                                        // and the adapter is told that 10 items were inserted at
                                        // position 10.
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
                // Volley sends these as a form-encoded POST body. LinkedHashMap keeps the order
                // id, then name.
                Map<String, String> params = new LinkedHashMap<String, String>();
                params.put("id", String.valueOf(id));
                params.put("name", category_name);
                return params;
            }
        };

        // When the categories came from the cached list, onCreate never created a queue, so the
        // first rvData call creates one here. Later calls reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    /** A failed or malformed song reply closes the dialog and shows llNoData. */
    private void songsFailed() {
        SB_Methods.progressDialogClose();
        llNoData.setVisibility(View.VISIBLE);
        rvMp3.setVisibility(View.GONE);
    }
}
