/*
 * Shows the .mp4 files found in the WhatsApp status folder on external storage as a two-column
 * staggered grid, newest first, and shows a no-data image instead when the folder is missing or
 * holds no videos. onCreateView inflates the layout, starts the banner, binds the views and runs
 * the first scan. onResume runs the scan again, so the grid is rebuilt each time the fragment
 * returns to the foreground. The scan reuses the fileList and photosList fields, clearing both
 * before refilling them.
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

public class SB_Video_Fragment extends Fragment {
    private RecyclerView new_recycler;
    List<File> fileList = new ArrayList<>();
    ArrayList<SB_PhotosData> photosList = new ArrayList<>();
    private ImageView no_data;
    private FrameLayout adContainerView;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video, container, false);
        adContainerView = rootView.findViewById(R.id.ad_view_container);
        SB_BannerAds.loadAdaptiveBanner(getActivity(), adContainerView);
        // Must run before getImages, which touches new_recycler and no_data and would throw on
        // null views otherwise.
        initView(rootView);
        getImages();
        return rootView;
    }


    private void initView(View view) {
        new_recycler = view.findViewById(R.id.new_recycler);
        no_data = view.findViewById(R.id.no_data);
    }


    public void getImages() {
        // The folder path is the external storage root plus a fixed hidden subfolder. If it is
        // absent or not a directory, the last else branch shows the no-data image.
        File targetDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");
        if (targetDirectory.isDirectory()) {
            no_data.setVisibility(View.GONE);
            new_recycler.setVisibility(View.VISIBLE);
            File[] files = targetDirectory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // The suffix match is case-sensitive, so a file named clip.MP4 is left out.
                    return name.endsWith(".mp4");
                }
            });
            fileList.clear();
            if ((files != null)) {
                fileList.addAll(Arrays.asList(files));
            }
            if (fileList.size() > 0) {
                // Sorts oldest to newest by modification time. Example: o1 at 5000 and o2 at 3000
                // give a difference of 2000, so compare returns 1 and o1 sorts after o2. Returning
                // the sign avoids narrowing the long difference to an int.
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        long difference = o1.lastModified() - o2.lastModified();
                        if (difference > 0) {
                            return 1;
                        } else if (difference == 0) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
            }

            photosList.clear();
            // listFiles returns null when the directory cannot be read, and an empty result when
            // it holds no .mp4 files; both cases show the no-data image.
            if (files == null || fileList.size() == 0) {
                new_recycler.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < fileList.size(); i++) {
                    SB_PhotosData photosData = new SB_PhotosData();
                    photosData.setFilename(fileList.get(i).getName());
                    photosData.setFilepath(fileList.get(i).getAbsolutePath());
                    photosData.setDownload(false);
                    photosList.add(photosData);
                }
                if (photosList.size() > 0) {
                    // Newest videos first
                    Collections.reverse(photosList);
                    SB_Newstatus_Adapter newstatus_adapter = new SB_Newstatus_Adapter(getActivity(), photosList, 1);
                    StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                    new_recycler.setLayoutManager(gridLayoutManager);
                    new_recycler.setAdapter(newstatus_adapter);
                    new_recycler.setHasFixedSize(true);
                    // Sets the cache to the item count so views scrolled off screen are kept
                    // rather than rebound.
                    new_recycler.setItemViewCacheSize(photosList.size());
                    new_recycler.setDrawingCacheEnabled(true);
                    new_recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                } else {
                    new_recycler.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        } else {
            new_recycler.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first display scans twice, once from onCreateView and once here, and later scans
        // pick up statuses that appeared while the fragment was paused.
        getImages();
    }
}
