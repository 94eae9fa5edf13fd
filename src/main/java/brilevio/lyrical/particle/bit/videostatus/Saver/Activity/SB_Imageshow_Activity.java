/*
 * Shows the photo and video entries passed in the intent in a swipeable pager, with a
 * save-or-delete button and a share button. onCreate reads the start index, a type code and the
 * entry list, then starts a background scan that lists the .jpg and .mp4 names in the download
 * location into save_list. When the scan ends, showData builds the pager adapter and chooses the
 * first icon. For types 0 and 1 the save button toggles a copy of the entry in the download
 * location, tracked by name in save_list. For any other type it deletes the entry's own file after
 * a confirmation and removes the same index from SB_Saved_Activity's static list and adapter. The
 * static pos is shared by every instance and is rewritten by the intent, by scrolling and by each
 * click.
 */
package brilevio.lyrical.particle.bit.videostatus.Saver.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_AppController;
import brilevio.lyrical.particle.bit.videostatus.R;
import brilevio.lyrical.particle.bit.videostatus.Saver.Adapter.SB_Swipe_Adapter;
import brilevio.lyrical.particle.bit.videostatus.Saver.Extra.SB_CustomViewPager;
import brilevio.lyrical.particle.bit.videostatus.Saver.Model.SB_PhotosData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class SB_Imageshow_Activity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Index of the entry being acted on. It starts from the "pos" extra, follows onPageScrolled,
     * and is reread from the pager before each save, delete or share.
     */
    public static int pos;
    public SB_CustomViewPager image_viewpager;
    /**
     * Behaviour code from the "type" extra, 0 when absent. Values 0 and 1 make the save button
     * toggle a copy in the download location, and any other value makes it delete the entry's
     * file. Type 0 also keeps one neighbouring page built.
     */
    private int type;
    public SB_Swipe_Adapter viewpager_adapter;

    public ImageView save;
    private ImageView share;
    /**
     * Names, not paths, of the .jpg and .mp4 files found in the download location. Icon choice
     * tests an entry's file name against this list, so it is updated on every successful save and
     * delete.
     */
    ArrayList<String> save_list = new ArrayList<>();
    /**
     * Pager content from the "photodata" serializable extra. It is null if the extra is missing.
     */
    ArrayList<SB_PhotosData> photosList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageshow);
        // Missing extras default to index 0 and type 0.
        pos = getIntent().getIntExtra("pos", 0);
        type = getIntent().getIntExtra("type", 0);
        photosList = (ArrayList<SB_PhotosData>) getIntent().getSerializableExtra("photodata");
        initView();
        initListener();
    }


    private void initListener() {
        share.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    private void initView() {
        share = findViewById(R.id.share);
        save = findViewById(R.id.save);
        toolbar = findViewById(R.id.toolbar);
        image_viewpager = findViewById(R.id.image_viewpager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation icon is read after home-as-up is enabled, so the toolbar has an up arrow
        // to tint white.
        Drawable upArrow = toolbar.getNavigationIcon();
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        // showData runs only from onPostExecute. The adapter and the first icon therefore appear
        // after the scan of the download location has finished.
        new ScanSavedFiles().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Chooses the icon for the current entry, then wires the pager. The delete icon means the
     * entry's name is already in save_list, and the save icon means it is not. For example, with
     * save_list = [a.jpg] and the entry at pos named a.jpg, the delete icon is shown. When
     * save_list is empty, this step is skipped and the icon stays as the layout set it.
     */
    public void showData() {
        if (save_list.size() > 0) {
            if (photosList == null) {
                save.setImageDrawable(getResources().getDrawable(R.drawable.iv_save));
            } else {
                if (save_list.contains(photosList.get(pos).getFilename())) {
                    save.setImageDrawable(getResources().getDrawable(R.drawable.iv_delete));
                } else {
                    save.setImageDrawable(getResources().getDrawable(R.drawable.iv_save));
                }
            }

        }
        // An adapter is created only when there is at least one entry. With an empty list the
        // pager has no pages.
        if (photosList.size() > 0) {
            viewpager_adapter = new SB_Swipe_Adapter(this, photosList);
            image_viewpager.setAdapter(viewpager_adapter);

        }
        // Type 0 keeps one page on each side built. Other types build only what the pager needs
        // for the current page.
        if (type == 0) {
            image_viewpager.setOffscreenPageLimit(1);
        } else {
            image_viewpager.setOffscreenPageLimit(0);
        }
        // The start index is applied after the adapter is set, so the viewer opens on the entry
        // that was tapped.
        image_viewpager.setCurrentItem(pos);
        image_viewpager.setOnPageChangeListener(new SB_CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scrolling updates pos and the icon continuously, so the icon matches the page
                // under the finger. Any exception, such as an out-of-range index, is printed and
                // the icon is left unchanged.
                pos = position;
                try {
                    if (save_list.contains(photosList.get(pos).getFilename()) && save_list.size() > 0) {
                        save.setImageDrawable(getResources().getDrawable(R.drawable.iv_delete));
                    } else {
                        save.setImageDrawable(getResources().getDrawable(R.drawable.iv_save));
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The up button behaves like back. Returning false for every item leaves other menu handling
     * to the framework.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Rereading the pager's current item makes the action apply to the page on screen,
                // not the last scrolled position.
                pos = image_viewpager.getCurrentItem();
                if (photosList.size() > 0) {
                    // Any type other than 0 and 1 takes the delete path: a confirmation dialog
                    // that removes the entry's own file.
                    if (type != 0 && type != 1) {
                        new AlertDialog.Builder(this)
                                .setTitle("Delete")
                                .setMessage("Do you want to Delete")
                                .setIcon(R.drawable.iv_delete1)
                                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The entry's own path is deleted here, not a copy in the
                                        // download location. If the file is missing or deletion
                                        // fails, nothing is removed from either list.
                                        File file = new File(photosList.get(pos).getFilepath());
                                        if (file.exists()) {
                                            if (file.delete()) {
                                                System.out.println("file Deleted :"
                                                        + photosList.get(pos).getFilepath());
                                                // The same index is removed here and from
                                                // SB_Saved_Activity.photosList. This assumes
                                                // both lists hold the same entries in the same
                                                // order.
                                                photosList.remove(pos);
                                                // The same adapter is set again, and the same index
                                                // is reselected. That index now shows the entry that
                                                // followed the deleted one, for example the old
                                                // fourth of five after deleting index 2.
                                                image_viewpager.setAdapter(viewpager_adapter);
                                                image_viewpager.setCurrentItem(pos);
                                                SB_Saved_Activity.photosList.remove(pos);
                                                SB_Saved_Activity.newstatus_adapter.notifyDataSetChanged();
                                                Toast.makeText(SB_Imageshow_Activity.this, "Deleted Successful", Toast.LENGTH_SHORT).show();
                                                // Deleting the last entry closes the viewer and
                                                // switches the saved screen to its empty state
                                                // through its static views.
                                                if (photosList.size() == 0) {
                                                    finish();
                                                    SB_Saved_Activity.no_data.setVisibility(View.VISIBLE);
                                                    SB_Saved_Activity.saved_recycler.setVisibility(View.GONE);
                                                }

                                            } else {
                                                System.out.println("file not Deleted :"
                                                        + photosList.get(pos).getFilepath());
                                            }
                                        }
                                        // The dialog closes whether or not the file was deleted.
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    } else {
                        // If the entry's name is already in the download location, this tap
                        // removes that copy instead of saving again.
                        if ((save_list.contains(photosList.get(pos).getFilename()) && save_list.size() > 0)) {
                            File file = new File(SB_AppController.getDownlocation() + "/" + photosList.get(pos).getFilename());
                            if (file.exists()) {
                                if (file.delete()) {
                                    // The name is dropped so the icon and the next tap treat the
                                    // entry as unsaved. If the delete fails, the list, icon and
                                    // message are all left as they were.
                                    save_list.remove(photosList.get(pos).getFilename());
                                    Toast.makeText(this, "Deleted Successful", Toast.LENGTH_SHORT).show();
                                    save.setImageDrawable(getResources().getDrawable(R.drawable.iv_save));
                                }
                            }
                        } else {
                            // The copy keeps the entry's file name, which is what save_list and
                            // the scan compare against.
                            File source = new File(photosList.get(pos).getFilepath());
                            File destination = new File(SB_AppController.getDownlocation() + "/" + photosList.get(pos).getFilename());
                            // The name and icon change only once the copy succeeds. An
                            // IOException from copyFile is only printed.
                            try {
                                copyFile(source, destination);
                                save_list.add(photosList.get(pos).getFilename());
                                save.setImageDrawable(getResources().getDrawable(R.drawable.iv_delete));
                                Toast.makeText(this, "Saves Successful", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case R.id.share:
                pos = image_viewpager.getCurrentItem();
                File file = new File(photosList.get(pos).getFilepath());
                // FileProvider.getUriForFile needs a provider declared with the authority
                // "<package name>.provider". Without one it throws instead of returning a content
                // URI.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                if (photosList.get(pos).getFilename().endsWith(".jpg")) {
                    intent.setType("image/*");
                } else {
                    intent.setType("video/*");
                }
                // The read grant lets the receiving app open the content URI without storage
                // permission of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The text extra holds the app name with "Created By :", a newline, and a store
                // listing address built from the package name.
                String us = getResources().getString(R.string.app_name) + " Created By :";
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, us + "\n" + url);
                startActivity(Intent.createChooser(intent, "Share with..."));
                break;
        }
    }


    /**
     * Creates the parent directories and an empty target if they are missing, then copies the
     * whole source. FileOutputStream truncates an existing target, so it is overwritten. A failure
     * during the transfer is printed, the target removed and the failure thrown.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        try (FileChannel source = new FileInputStream(sourceFile).getChannel();
             FileChannel destination = new FileOutputStream(destFile).getChannel()) {
            destination.transferFrom(source, 0, source.size());
        } catch (Throwable e) {
            e.printStackTrace();
            destFile.delete();
            // Java's precise rethrow allows rethrowing the caught Throwable while the method
            // declares only IOException. This works because the try block throws only IOException
            // or unchecked exceptions.
            throw e;
        }
    }

    /**
     * Scans the download location off the main thread. onPostExecute runs on the UI thread, where
     * showData touches views.
     */
    private class ScanSavedFiles extends AsyncTask<String, String, String> {


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            showData();
        }

        @Override
        public String doInBackground(String... strings) {
            // The returned value is always null and is not read. onPostExecute only uses the
            // task's completion to call showData.
            File directory = new File(SB_AppController.getDownlocation());
            // If the download location is not an existing directory, save_list is left untouched,
            // and it is empty on the first run.
            if (directory.isDirectory()) {
                File[] files = directory.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // The suffix test is case-sensitive, so a name ending in ".JPG" is not
                        // listed.
                        return name.endsWith(".jpg") || (name.endsWith(".mp4"));
                    }
                });
                save_list.clear();
                if (files != null) {
                    for (File file : files) {
                        save_list.add(file.getName());
                    }
                }
            }
            return null;
        }
    }
}
