/*
 * Lists the app's saved videos in a two-column grid. On each resume, videoData clears both lists
 * and has findVideos walk the "Video" movies directory recursively for paths containing ".mp4". It
 * turns each path into an SB_VideoDetails whose name comes from getFileNameFromPath, reverses the
 * order and reattaches the adapter. A tap opens SB_VideoPlayerActivity with the path and isDelete
 * set to true, and an empty result shows llEmpty instead of the grid.
 */
package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_LyricalVideoAdapter;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ItemClickListener;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_VideoDetails;
import brilevio.lyrical.particle.bit.videostatus.R;
import brilevio.lyrical.particle.bit.videostatus.Saver.Extra.SB_BannerAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SB_MyCreationActivity extends AppCompatActivity{

    private Activity activity;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout llEmpty;
    /**
     * Raw absolute paths filled by findVideos; list holds the matching models and is what the
     * adapter and the click listener read.
     */
    private ArrayList<String> videoList=new ArrayList<>();
    private FrameLayout adContainerView;
    private ArrayList<SB_VideoDetails> list=new ArrayList<>();
    private RecyclerView rvVideoData;
    private SB_LyricalVideoAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        activity=this;
        adContainerView = findViewById(R.id.ad_view_container);
        SB_BannerAds.loadAdaptiveBanner(this, adContainerView);
        SB_Methods.toolbar(activity,"My Creation");

        llEmpty=findViewById(R.id.llEmpty);
        rvVideoData=findViewById(R.id.rvVideoData);
        gridLayoutManager=new GridLayoutManager(activity,2);
        rvVideoData.setLayoutManager(gridLayoutManager);

        videoAdapter=new SB_LyricalVideoAdapter(activity, list, new SB_ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Intent i=new Intent(activity, SB_VideoPlayerActivity.class);
                i.putExtra("videoPath",list.get(pos).getVideoUrl());
                i.putExtra("isDelete",true);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        videoData();
    }

    public void videoData(){
        try {
            // Both lists are cleared first so that repeated resumes do not append duplicates of
            // the same files.
            videoList.clear();
            list.clear();
            findVideos(new File(SB_Methods.getMoviesDirectory("Video")), videoList);
            for (int i = 0; i < videoList.size(); i++) {
                String video = videoList.get(i);
                SB_VideoDetails videoHelper = new SB_VideoDetails();
                videoHelper.setName(getFileNameFromPath(video));
                videoHelper.setVideoUrl(video);
                list.add(videoHelper);
            }
            Collections.reverse(list);
            rvVideoData.setAdapter(videoAdapter);
            if (list.size()==0){
                llEmpty.setVisibility(View.VISIBLE);
                rvVideoData.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.GONE);
                rvVideoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            System.out.println("HHH..." + e.toString());
        }
    }

    /**
     * Depth-first walk. A missing or unreadable directory makes listFiles return null, and the
     * resulting exception is caught, leaving arrayList as it was. The match uses contains, so a
     * path such as a.mp4.bak is also added.
     */
    void findVideos(File file, ArrayList<String> arrayList) {
        try {
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    findVideos(child, arrayList);
                } else if (child.getAbsolutePath().contains(".mp4")) {
                    arrayList.add(child.getAbsolutePath());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the text after the last slash and drops the last extension, so "/m/Video/song.v2.mp4"
     * gives "song.v2". A dot at index 0 is kept, so ".mp4" stays ".mp4", and a path with no slash
     * is read from index 0.
     */
    public String getFileNameFromPath(String urlString) {
        String fileName = urlString.substring(urlString.lastIndexOf("/") + 1);
        int index = fileName.lastIndexOf(".");
        if (index > 0) {
            fileName = fileName.substring(0, index);
        }
        return fileName;
    }



}
