/*
 * Checks DetailVideoActivity's download against a local HTTP server from StandInServer that serves
 * one video, v1, whose audio is 50000 seeded random bytes. Class setup points the download.url
 * system property at that server before any activity starts. Each test launches the activity with
 * JUDUL and VIDEO_ID extras, presses the button and waits for the toast, then checks the toast
 * text, the progress text and the file under MUSIC743.
 */
package xyz.zalletor.musicdownlader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DetailVideoActivityTest {
    private static HttpServer server;
    private static byte[] audio = new byte[50000];

    @BeforeClass
    public static void startStandIn() throws Exception {
        Path catalogue = Files.createTempDirectory("catalogue");
        Files.writeString(catalogue.resolve("catalogue.tsv"), "v1\tLagu Cinta\tBand A\n");
        // Seed 1 gives the same bytes on every run, and they are compared byte for byte with the
        // downloaded file.
        new Random(1).nextBytes(audio);
        Files.write(catalogue.resolve("v1.mp3"), audio);
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // on the next line.
        server = StandInServer.start(0, catalogue);
        System.setProperty("download.url", "http://localhost:" + server.getAddress().getPort() + "/download/");
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop(0);
    }

    private static DetailVideoActivity download(String videoId) throws Exception {
        Intent intent = new Intent().putExtra("JUDUL", "Lagu Cinta").putExtra("VIDEO_ID", videoId);
        DetailVideoActivity activity = Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
        // Cleared so that the wait below sees only the toast of this download.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_download).performClick();
        // The toast is shown by onPostExecute, the task's last step, so once it exists the file
        // and the progress text are final.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void downloadsTheAudioIntoTheMusicFolder() throws Exception {
        DetailVideoActivity activity = download("v1");
        assertEquals("Download selesai", ShadowToast.getTextOfLatestToast());
        // All 50000 bytes against a length of 50000 give 50000 * 100 / 50000 = 100.
        assertEquals("100%", ((TextView) activity.findViewById(R.id.progress_text)).getText().toString());
        File file = new File(Environment.getExternalStorageDirectory(), "MUSIC743/Lagu Cinta.mp3");
        assertArrayEquals(audio, Files.readAllBytes(file.toPath()));
        assertEquals(file.getPath(), activity.track.getLocalPath());
    }

    @Test
    public void unknownVideoShowsAnErrorAndWritesNoFile() throws Exception {
        // The server has no nothing.mp3 and answers 404, which makes the activity fail before it
        // opens a file.
        download("nothing");
        assertEquals("Download gagal", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "MUSIC743/Lagu Cinta.mp3").exists());
    }
}
