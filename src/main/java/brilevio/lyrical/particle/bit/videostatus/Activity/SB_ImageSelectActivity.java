package brilevio.lyrical.particle.bit.videostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_ImageAdapter;
import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_SelectedImageAdapter;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ImageSelectionType;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ItemClickListener;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_ImageDetails;
import brilevio.lyrical.particle.bit.videostatus.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Photo picker: the device's photos newest first, four to a row, with a date header before each
 * day. In SINGLE mode a tap returns the photo as "imagePath"; in MULTIPLE mode the picked photos
 * show in a strip below.
 */
public class SB_ImageSelectActivity extends AppCompatActivity {

    private Activity activity;
    private RecyclerView rvImage, rvSelectedImage;
    private ArrayList<SB_ImageDetails> list = new ArrayList<>();
    private SB_ImageAdapter imageAdapter;
    private SB_SelectedImageAdapter selectedImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        activity = this;
        SB_Methods.toolbar(activity, "Select Image");

        rvImage = findViewById(R.id.rvImage);
        rvSelectedImage = findViewById(R.id.rvSelectedImage);

        imageData();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A date header has no image path and takes the whole row.
                return list.get(position).getImagePath() == null ? 4 : 1;
            }
        });
        rvImage.setLayoutManager(gridLayoutManager);
        imageAdapter = new SB_ImageAdapter(activity, list, new SB_ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (SB_SplashActivity.imageSelectionType == SB_ImageSelectionType.SINGLE) {
                    Intent intent = new Intent();
                    intent.putExtra("imagePath", list.get(position).getImagePath());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    selectedImageAdapter.notifyDataSetChanged();
                }
            }
        });
        rvImage.setAdapter(imageAdapter);

        rvSelectedImage.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The remove button takes the photo out of the shared list, so the grid's marks are redrawn.
        selectedImageAdapter = new SB_SelectedImageAdapter(activity, SB_SplashActivity.listSelectedImage, new SB_ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                imageAdapter.notifyDataSetChanged();
            }
        });
        rvSelectedImage.setAdapter(selectedImageAdapter);
        if (SB_SplashActivity.imageSelectionType == SB_ImageSelectionType.MULTIPLE) {
            rvSelectedImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the photos newest first and puts a header (no image path, the day as its text) before
     * the first photo of each day.
     */
    public void imageData() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        String lastDate = null;
        while (cursor.moveToNext()) {
            // DATE_ADDED is in seconds.
            String date = dateFormat.format(new Date(cursor.getLong(1) * 1000));
            if (!date.equals(lastDate)) {
                SB_ImageDetails header = new SB_ImageDetails();
                header.setDateTaken(date);
                list.add(header);
                lastDate = date;
            }
            SB_ImageDetails image = new SB_ImageDetails();
            image.setImagePath(cursor.getString(0));
            image.setDateTaken(date);
            list.add(image);
        }
        cursor.close();
    }
}
