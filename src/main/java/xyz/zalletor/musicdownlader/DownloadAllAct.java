/*
 * Lists the files in the MUSIC743 folder on external storage, newest first, and lets the user play
 * one in an outside audio app or delete it. onCreate binds a RecyclerView to a DownloadAdapter
 * over downloadItems, starts a banner ad, then runs LoadFilesTask. The task reads the folder on a
 * background thread into its own list. It changes downloadItems only in onPostExecute, on the UI
 * thread, and then notifies the adapter. Clicks and long clicks come in through
 * OnItemClickListener with a position that indexes downloadItems.
 */
package xyz.zalletor.musicdownlader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.ui.adapter.DownloadAdapter;
import app.ui.listener.OnItemClickListener;
import app.model.VideoItem;
import app.util.DividerItemDecoration;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class DownloadAllAct extends AppCompatActivity implements OnItemClickListener, View.OnClickListener {


    private RecyclerView recyclerView;


    public LinearLayout emptyView;
    private AdView adView;

    private RelativeLayout adContainer;
    public DownloadAdapter adapter;

    /**
     * LoadFilesTask.onPostExecute clears and refills this list in place, and the positions from
     * the click callbacks index into it.
     */
    public ArrayList<VideoItem> downloadItems = new ArrayList<VideoItem>();
    private String adAppId = "";
    private String adUnitId = "";

    /**
     * Decodes standard Base64 and reads the bytes as UTF-8. If building the string throws
     * anything, it returns the empty string. Base64.decode is outside the try, so malformed input
     * still throws to the caller.
     */
    private String decodeBase64(String encValue) {
        String result = "";
        byte[] decValueArray = Base64.decode(encValue, Base64.DEFAULT);
        try {
            result = new String(decValueArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return result;

    }



    /**
     * File.lastModified returns 0 for a missing file, so a missing path gives the epoch date
     * rather than an error.
     */
    public static Date getFileDate(String filePath) {
        return new Date(new File(filePath).lastModified());
    }

    /**
     * adAppId, adUnitId and adContainer must be set before this runs, as onCreate does. onAdLoaded
     * makes the banner visible, and a failed load does nothing, which leaves the container as laid
     * out.
     */
    private void setupAds() {
        MobileAds.initialize(this, this.adAppId);
        AdView banner = new AdView(this);
        this.adView = banner;
        this.adContainer.addView(banner);
        this.adView.setAdSize(AdSize.SMART_BANNER);
        this.adView.setAdUnitId(this.adUnitId);
        this.adView.setBackgroundColor(Color.TRANSPARENT);
        this.adView.loadAd(new AdRequest.Builder().build());
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
                DownloadAllAct.this.adView.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onItemLongClick(final int position, View view) {
        // The menu's listener closes over the final position, so the item that is deleted is the
        // one that was long-pressed.
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_option_main);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.menu_delete) {
                    Toast toast;
                    // delete() returns false both when removal fails and when the file is already
                    // gone, so both cases show the error toast.
                    if (new File(DownloadAllAct.this.downloadItems.get(position).getFilePath()).delete()) {
                        toast = Toast.makeText(DownloadAllAct.this, DownloadAllAct.this.getString(R.string.delete_finish), Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(DownloadAllAct.this, DownloadAllAct.this.getString(R.string.delete_error), Toast.LENGTH_SHORT);
                    }
                    toast.show();
                    // The folder is reloaded after every delete attempt, whether or not it
                    // succeeded, so the list follows what is on disk. The position is fixed when
                    // the menu opens.
                    new LoadFilesTask().execute();
                }
                // Returning false reports the menu click as not consumed. The delete has already
                // run either way.
                return false;
            }
        });
    }

    /**
     * The String result is "OK" for an empty folder and null otherwise. onPostExecute decides what
     * to do from found, not from that value.
     */
    private class LoadFilesTask extends AsyncTask<Void, Void, String> {
        /** Filled in the background and handed to downloadItems on the UI thread; null if the folder is missing. */
        private ArrayList<VideoItem> found;


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        @SuppressLint("WrongThread")
        public String doInBackground(Void... params) {
            // listFiles is called before the existence check. For a missing folder the method then
            // returns with found still null, so the list on screen is kept.
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MUSIC743");
            File[] listFiles = folder.listFiles();

            if (!folder.exists()) {
                return null;
            }
            // listFiles() gives null when the folder cannot be read
            if (listFiles == null || listFiles.length <= 0) {
                Log.d("sizearrList", "0");
                found = new ArrayList<VideoItem>();
                return "OK";
            }
            Log.d("sizearrList", "2");
            found = new ArrayList<VideoItem>();
            // newest files first
            Arrays.sort(listFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    }
                    if (o1.lastModified() < o2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            for (File file : listFiles) {
                // Subfolders are skipped, so the list holds only plain files, of any type.
                if (!file.isDirectory()) {
                    // The size is kept in whole kilobytes. The long division truncates before the
                    // float parse, so 5000 bytes gives 5000/1024 = 4, which becomes 4.0f.
                    found.add(new VideoItem(file.getName(), file.getPath(), DownloadAllAct.getFileDate(file.getPath()), Float.parseFloat(String.valueOf(file.length() / 1024L))));
                } else {
                    Log.d("myLog", "Do not add");
                }
            }
            Log.d("sizeArrsss", String.valueOf(found.size()));
            for (int i = 0; i < found.size(); i++) {
                Log.d("sizeArr", found.get(i).getTitle());
                try {
                    new MediaMetadataRetriever().release();
                } catch (IOException e) {
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String str) {
            int visibility;
            super.onPostExecute(str);
            // found is null only when the folder is missing. In that case the earlier items stay,
            // and the empty view follows them.
            if (found != null) {
                DownloadAllAct.this.downloadItems.clear();
                DownloadAllAct.this.downloadItems.addAll(found);
            }
            // The empty view is shown exactly when the list is empty after the update.
            if (DownloadAllAct.this.downloadItems.size() == 0) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            DownloadAllAct.this.emptyView.setVisibility(visibility);
            DownloadAllAct.this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 on, file URIs may not be handed to other apps, so a content URI comes
            // from the FileProvider. The authority must match the provider declared for this app,
            // and the flag grants the player read access.
            uri = FileProvider.getUriForFile(getApplicationContext(), "xyz.zalletor.musicdownlader.provider", new File(this.downloadItems.get(position).getFilePath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below API 24 a plain file URI is passed, and no permission flag is added.
            uri = Uri.fromFile(new File(this.downloadItems.get(position).getFilePath()));
        }
        intent.setDataAndType(uri, "audio/*");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closing the activity makes the toolbar's up arrow return to the previous screen.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_download_all);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Manager Download");
        emptyView = findViewById(R.id.ll_empty_file);
        recyclerView = findViewById(R.id.lv_main);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is built over downloadItems before any load, so the list starts empty until
        // LoadFilesTask finishes.
        this.adapter = new DownloadAdapter(this.downloadItems, this);
        this.adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, 10));
        recyclerView.setAdapter(this.adapter);

        // Both ids must be set before setupAds, which reads them.
        this.adAppId = decodeBase64("Y2EtYXBwLXB1Yi0xNDA1MzExNTg2MTUwNjE0fjE1NTk3MjMzMjc=");
        this.adUnitId = decodeBase64("Y2EtYXBwLXB1Yi0xNDA1MzExNTg2MTUwNjE0LzY2MjA0NzgzMTI=");
        this.adContainer = findViewById(R.id.adMobView1);

        setupAds();

        // The folder load runs last because onPostExecute uses emptyView and adapter, and both
        // exist by this point.
        new LoadFilesTask().execute();
    }
}
