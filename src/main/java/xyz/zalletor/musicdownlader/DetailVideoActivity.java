/*
 * Shows one search result and downloads its audio to external storage with an AsyncTask. onCreate
 * puts the JUDUL extra in the action bar and a text view. The button builds the public track field
 * from the VIDEO_ID extra and a file name of that title plus ".mp3", then starts DownloadTask. On
 * its worker thread the task reads that field, streams the HTTP body into the MUSIC743 folder and
 * posts each percentage to progressText. It then shows a success or failure toast on the main
 * thread.
 */
package xyz.zalletor.musicdownlader;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.model.LocalTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the track tapped in the search results (extras JUDUL and VIDEO_ID) and downloads its audio
 * into the MUSIC743 folder on external storage.
 */
public class DetailVideoActivity extends AppCompatActivity {

    /**
     * Public so the tests can read its local path after a download; null until the button is first
     * pressed.
     */
    public LocalTrack track;
    private TextView progressText;

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow just closes this screen, and returning true marks the navigation as
        // handled.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_detail_video);
        final String title = getIntent().getStringExtra("JUDUL");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        ((TextView) findViewById(R.id.tv_judul)).setText(title);
        progressText = findViewById(R.id.progress_text);

        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                track = new LocalTrack(getIntent().getStringExtra("VIDEO_ID"), title + ".mp3");
                new DownloadTask().execute();
            }
        });
    }

    private class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        public Boolean doInBackground(Void... params) {
            // The folder is created only further down, after the server has answered with a
            // success status, so a failed request creates nothing on storage.
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MUSIC743");
            File file = new File(folder, track.getFileName());
            OutputStream out = null;
            try {
                // The video id is appended to the download server's address.
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("download.url", "http://localhost:8080/download/") + track.getId()).openConnection();
                // Throws for an error status, such as 404 for an unknown id, before the file is opened.
                InputStream in = connection.getInputStream();
                // The divisor for the percentage below: the download server sends the file's
                // length as the Content-Length.
                long length = connection.getContentLengthLong();
                folder.mkdirs();
                // A file of the same name is overwritten.
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                long done = 0;
                // read returns -1 at the end of the body, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // done is a long, so done * 100 does not overflow for large files; for 50000
                    // bytes, after the first 8192 it is 8192 * 100 / 50000 = 16.
                    track.setProgress((int) (done * 100 / length));
                    // publishProgress queues the value for onProgressUpdate on the main thread, so
                    // the view is never touched from this worker thread.
                    publishProgress(track.getProgress());
                }
                out.close();
                in.close();
                // Set only after both streams closed without error, so a track with a local path
                // has a complete file.
                track.setLocalPath(file.getPath());
                return true;
            } catch (IOException e) {
                // A download that broke off leaves no partial file behind.
                if (out != null) {
                    file.delete();
                }
                return false;
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            progressText.setText(progress[0] + "%");
        }

        @Override
        public void onPostExecute(Boolean done) {
            // Runs on the main thread once doInBackground returns; true picks the success text and
            // false the failure text.
            Toast.makeText(DetailVideoActivity.this, done ? "Download selesai" : "Download gagal", Toast.LENGTH_SHORT).show();
        }
    }
}
