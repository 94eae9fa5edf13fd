/*
 * Lists the songs of the first song category in a vertical list. The category list lives in
 * SB_SplashActivity and is shared with the home screen. If it is empty, onCreate fetches and fills
 * it, flags the load through isRingtoneCategoryLoaded, then calls songData; otherwise songData
 * runs at once. songData posts the first category's id and name, appends each returned song to the
 * list that SB_MusicAdapter holds, and refreshes it. The dialog opened in onCreate is closed on
 * every end path: success, a parse failure or a network error of either request, or an empty
 * category list.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_MusicAdapter;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_CategoryDetails;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_Mp3Details;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The songs of the first category. SB_MusicAdapter downloads a song and returns its path as
 * "musicPath".
 */
public class SB_AddMusicActivity extends AppCompatActivity {

    private Activity activity;
    private RecyclerView rvMp3;
    /**
     * Shared by reference with musicAdapter; songData appends to it.
     */
    private ArrayList<SB_Mp3Details> list = new ArrayList<>();
    private SB_MusicAdapter musicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spectrum_video_list);
        activity = this;
        SB_Methods.toolbar(activity, "Add Music");
        // The layout has a settings icon that this screen hides.
        findViewById(R.id.imgSetting).setVisibility(View.GONE);

        rvMp3 = findViewById(R.id.rvMp3);
        rvMp3.setLayoutManager(new LinearLayoutManager(activity));
        musicAdapter = new SB_MusicAdapter(activity, list);
        rvMp3.setAdapter(musicAdapter);

        // This dialog spans both requests when categories must be fetched first; it closes only
        // when the chain ends.
        SB_Methods.progressDialogShow(activity);
        // The categories are asked for as the home screen asks, unless it has loaded them already.
        if (SB_SplashActivity.listCategoryRingtone.isEmpty()) {
            // Set before the request is sent, so other screens see that a load is under way; both
            // failure paths below reset it to false.
            SB_SplashActivity.isRingtoneCategoryLoaded = true;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, SB_Glob.BASE_URL + "Mbit/getCategory.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONArray jsoncategory = new JSONObject(response).getJSONArray("result");
                                for (int j = 0; j < jsoncategory.length(); j++) {
                                    JSONObject jsonobject = jsoncategory.getJSONObject(j);
                                    SB_CategoryDetails categoryDetails = new SB_CategoryDetails();
                                    // The id arrives as a JSON string and is parsed to an int
                                    // here.
                                    categoryDetails.setId(Integer.parseInt(jsonobject.getString("id")));
                                    categoryDetails.setName(jsonobject.getString("name"));
                                    categoryDetails.setIcon(jsonobject.getString("icon"));
                                    SB_SplashActivity.listCategoryRingtone.add(categoryDetails);
                                }
                                // The second request starts only after the categories are stored,
                                // since songData reads the first one.
                                songData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A partly filled list is dropped, so the empty check above
                                // refetches next time instead of using a partial list.
                                SB_SplashActivity.listCategoryRingtone.clear();
                                SB_SplashActivity.isRingtoneCategoryLoaded = false;
                                SB_Methods.progressDialogClose();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The home screen asks for the categories again.
                            SB_SplashActivity.isRingtoneCategoryLoaded = false;
                            SB_Methods.progressDialogClose();
                        }
                    });
            Volley.newRequestQueue(this).add(stringRequest);
        } else {
            // For example, if the home screen has already stored three categories, no category
            // request is made and the songs of the first of the three load.
            songData();
        }
    }

    /**
     * Posts the first category's id and name to getSongs.php, as the home screen does. With no
     * category, it only closes the dialog.
     */
    public void songData() {
        // Guards get(0) below, because the category request can return an empty "result" array.
        if (SB_SplashActivity.listCategoryRingtone.isEmpty()) {
            SB_Methods.progressDialogClose();
            return;
        }
        // Stored names may carry "%20" for spaces; they are posted with real spaces, so
        // "Love%20Songs" goes out as "Love Songs".
        final String category_name = SB_SplashActivity.listCategoryRingtone.get(0).getName().replaceAll("%20", " ");
        // Both values are captured here as finals, so getParams sends what was current when
        // songData was called.
        final int id = SB_SplashActivity.listCategoryRingtone.get(0).getId();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SB_Glob.BASE_URL + "Mbit/getSongs.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonsong = new JSONObject(response).getJSONArray("result");
                            for (int j = 0; j < jsonsong.length(); j++) {
                                JSONObject jsonobject = jsonsong.getJSONObject(j);
                                SB_Mp3Details mp3Model = new SB_Mp3Details();
                                mp3Model.setName(jsonobject.getString("name"));
                                mp3Model.setMp3Url(jsonobject.getString("mp3Url"));
                                mp3Model.setThumbUrl(jsonobject.getString("thumbUrl"));
                                // Songs are appended in response order; the list is not cleared,
                                // so a second call would add them after the existing ones.
                                list.add(mp3Model);
                            }
                            SB_Methods.progressDialogClose();
                            musicAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SB_Methods.progressDialogClose();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        SB_Methods.progressDialogClose();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // LinkedHashMap keeps id before name in the encoded body.
                Map<String, String> params = new LinkedHashMap<String, String>();
                params.put("id", String.valueOf(id));
                params.put("name", category_name);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
