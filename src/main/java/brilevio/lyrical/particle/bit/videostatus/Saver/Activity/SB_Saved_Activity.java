/*
 * Lists the .jpg and .mp4 files in the configured download location as a two-column staggered
 * grid, or shows an empty-state image when there are none. getImages rebuilds the list and the
 * adapter from disk. It runs in onCreate and again in every onResume, so changes made elsewhere
 * appear when the screen returns. The adapter, the recycler, the empty-state view and the list are
 * static so that SB_Imageshow_Activity can remove entries by index, refresh the grid and switch to
 * the empty state.
 */
package brilevio.lyrical.particle.bit.videostatus.Saver.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_AppController;
import brilevio.lyrical.particle.bit.videostatus.R;
import brilevio.lyrical.particle.bit.videostatus.Saver.Adapter.SB_Newstatus_Adapter;
import brilevio.lyrical.particle.bit.videostatus.Saver.Model.SB_PhotosData;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;

public class SB_Saved_Activity extends AppCompatActivity {

    /**
     * Static so SB_Imageshow_Activity can reach them. Each onCreate and getImages reassigns or
     * refills them for the current instance.
     */
    public static SB_Newstatus_Adapter newstatus_adapter;
    public static RecyclerView saved_recycler;
    public static ImageView no_data;
    /**
     * A single list shared across instances, cleared and refilled in place by getImages. The
     * viewer removes from it by index.
     */
    public static ArrayList<SB_PhotosData> photosList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Saved Status");
        initView();
        // On first start getImages runs here and again in onResume. Both runs clear and rebuild
        // the list, so the result is the same.
        getImages();
    }

    private void initView() {
        saved_recycler = findViewById(R.id.saved_recycler);
        no_data = findViewById(R.id.no_data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        // Returns false for every item, including the handled up button.
        return false;
    }

    public void getImages() {
        File directory = new File(SB_AppController.getDownlocation());
        // A missing or non-directory location goes straight to the empty state.
        if (directory.isDirectory()) {
            no_data.setVisibility(View.GONE);
            saved_recycler.setVisibility(View.VISIBLE);
            File[] files = directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".jpg") || (name.endsWith(".mp4"));
                }
            });
            // The list is cleared even when listFiles returns null, which then leads to the empty
            // state.
            photosList.clear();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    SB_PhotosData photosData = new SB_PhotosData();
                    photosData.setFilename(files[i].getName());
                    photosData.setFilepath(files[i].getAbsolutePath());
                    photosData.setDownload(false);
                    photosList.add(photosData);
                }
            }
            if (photosList.size() > 0) {
                // The listFiles order is reversed before display. The grid and the viewer both
                // index into this reversed list.
                Collections.reverse(photosList);
                newstatus_adapter = new SB_Newstatus_Adapter(this, photosList, 2);
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                saved_recycler.setLayoutManager(staggeredGridLayoutManager);
                saved_recycler.setAdapter(newstatus_adapter);
                saved_recycler.setHasFixedSize(true);
                // The view cache is sized to the entry count, so every item view can be kept
                // instead of recycled.
                saved_recycler.setItemViewCacheSize(photosList.size());
                saved_recycler.setDrawingCacheEnabled(true);
                saved_recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            } else {
                saved_recycler.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            }
        } else {
            saved_recycler.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getImages();
    }
}
