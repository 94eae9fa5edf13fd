/*
 * Lists the .jpg files of a fixed status folder under the external storage root, newest first, in
 * a two-column staggered grid backed by SB_Newstatus_Adapter. When the folder is missing or holds
 * no .jpg files, a placeholder image is shown instead. getImages runs in onCreateView and again in
 * every onResume, clearing and rebuilding fileList and photosList and setting a fresh adapter each
 * time. A banner ad is loaded into the fragment's container when the view is created.
 */
package brilevio.lyrical.particle.bit.videostatus.Saver.Fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import brilevio.lyrical.particle.bit.videostatus.R;
import brilevio.lyrical.particle.bit.videostatus.Saver.Adapter.SB_Newstatus_Adapter;
import brilevio.lyrical.particle.bit.videostatus.Saver.Extra.SB_BannerAds;
import brilevio.lyrical.particle.bit.videostatus.Saver.Model.SB_PhotosData;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SB_Image_Fragment extends Fragment {
    private FrameLayout adContainerView;
    /**
     * Raw scan results. photosList below is the model list handed to the adapter, which reads it
     * directly.
     */
    List<File> fileList = new ArrayList<>();
    private RecyclerView new_recycler;
    private ImageView no_data;
    ArrayList<SB_PhotosData> photosList = new ArrayList<>();

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_new, viewGroup, false);

        adContainerView = view.findViewById(R.id.ad_view_container);

        SB_BannerAds.loadAdaptiveBanner(getActivity(), adContainerView);

        // initView has to run first, because getImages changes the visibility of no_data and
        // new_recycler.
        initView(view);
        getImages();
        return view;
    }

    private void initView(View view) {
        this.new_recycler = view.findViewById(R.id.new_recycler);
        this.no_data = view.findViewById(R.id.no_data);
    }

    public void getImages() {
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");
        // A missing folder, or a path that is a file, skips straight to the placeholder at the
        // end.
        if (file.isDirectory()) {
            this.no_data.setVisibility(View.GONE);
            this.new_recycler.setVisibility(View.VISIBLE);
            // The suffix test is case-sensitive, so names ending in ".JPG" or ".jpeg" are not
            // listed.
            File[] listFiles = file.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".jpg");
                }
            });
            // Cleared on every scan so that a rescan from onResume does not add the same files
            // twice.
            this.fileList.clear();
            if (listFiles != null && listFiles.length > 0) {
                this.fileList.addAll(Arrays.asList(listFiles));
                if (this.fileList.size() > 0) {
                    // Oldest first; the list is reversed below so the newest is shown first
                    Collections.sort(this.fileList, new Comparator<File>() {
                        public int compare(File o1, File o2) {
                            // The long difference is reduced to its sign rather than cast to int,
                            // so large gaps cannot overflow. For example, times 5000 and 3000 give
                            // 2000, so the method returns 1 and o1 sorts after o2.
                            long difference = o1.lastModified() - o2.lastModified();
                            if (difference > 0) {
                                return 1;
                            }
                            return difference == 0 ? 0 : -1;
                        }
                    });
                }
            }
            // Also cleared every time. The adapter holds this same list, so its contents change
            // under the previous adapter before the new one is set.
            this.photosList.clear();
            if (listFiles != null && this.fileList.size() != 0) {
                for (int i = 0; i < this.fileList.size(); i++) {
                    SB_PhotosData photosData = new SB_PhotosData();
                    photosData.setFilename(this.fileList.get(i).getName());
                    photosData.setFilepath(this.fileList.get(i).getAbsolutePath());
                    photosData.setDownload(false);
                    this.photosList.add(photosData);
                }
                if (this.photosList.size() > 0) {
                    Collections.reverse(this.photosList);
                    // 0 is forwarded only as the "type" extra for the viewer.
                    SB_Newstatus_Adapter newstatus_adapter = new SB_Newstatus_Adapter(getActivity(), this.photosList, 0);
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                    this.new_recycler.setLayoutManager(staggeredGridLayoutManager);
                    this.new_recycler.setAdapter(newstatus_adapter);
                    this.new_recycler.setHasFixedSize(true);
                    // The cache is as large as the list, so every cell that has been built stays
                    // cached rather than being recycled.
                    this.new_recycler.setItemViewCacheSize(this.photosList.size());
                    this.new_recycler.setDrawingCacheEnabled(true);
                    this.new_recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    // The return skips the fallback below, which would otherwise hide the grid.
                    return;
                }
            }
        }
        // Reached when there is no folder, listFiles is null or no .jpg files were found.
        this.new_recycler.setVisibility(View.GONE);
        this.no_data.setVisibility(View.VISIBLE);
    }

    /**
     * Rescans on every return to the fragment, so files added while it was hidden show up.
     */
    public void onResume() {
        super.onResume();
        getImages();
    }
}
