/*
 * Exercises SearchMusicActivity against a local server from StandInServer whose catalogue has
 * three videos, two with "cinta" in the title. Class setup points the youtube.api.url property at
 * that server before any search. The tests check the matching rows and a tap on one, a search with
 * no match, an error reply, and the rejection of trailing JSON by the app's converter. The error
 * test frees the server's port for a 403-only server and restarts the catalogue server there
 * afterwards, so later tests still find it.
 */
package xyz.zalletor.musicdownlader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.RetrofitClient;
import app.model.SearchResponse;

import com.google.gson.JsonIOException;
import com.sun.net.httpserver.HttpServer;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.annotation.Annotation;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchMusicActivityTest {
    private static HttpServer server;
    private static Path catalogue;

    @BeforeClass
    public static void startStandIn() throws Exception {
        catalogue = Files.createTempDirectory("catalogue");
        // The server matches each query word case-insensitively in the title: "CINTA" matches
        // "Lagu Cinta Satu" and "cinta lagi" but not "Lagu Rindu", so two rows are expected, in
        // catalogue order.
        Files.writeString(catalogue.resolve("catalogue.tsv"),
                "v1\tLagu Cinta Satu\tBand A\nv2\tLagu Rindu\tBand B\nv3\tcinta lagi\tBand C\n");
        server = StandInServer.start(0, catalogue);
        System.setProperty("youtube.api.url", "http://localhost:" + server.getAddress().getPort() + "/youtube/v3/");
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop(0);
    }

    private static SearchMusicActivity search(String query) {
        return Robolectric.buildActivity(SearchMusicActivity.class, new Intent().putExtra("SEARCH", query)).setup().get();
    }

    @Test
    public void showsMatchingResultsAndOpensTappedRow() throws Exception {
        SearchMusicActivity activity = search("CINTA");
        RecyclerView list = activity.findViewById(R.id.rec_list);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        View second = list.getChildAt(1);
        assertEquals("cinta lagi", ((TextView) second.findViewById(R.id.tv_judul)).getText().toString());
        assertEquals("Band C", ((TextView) second.findViewById(R.id.tv_artis)).getText().toString());

        long now = SystemClock.uptimeMillis();
        // One pixel inside the second row's top-left corner, so findChildViewUnder in the list's
        // touch handling finds that row.
        float x = second.getLeft() + 1, y = second.getTop() + 1;
        // A down and an up at the same point 50 ms apart, which a GestureDetector reads as a
        // single tap, not a scroll or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailVideoActivity.class.getName(), detail.getComponent().getClassName());
        // The extras must carry the tapped row's title and video id, v3, and not those of the
        // first row.
        assertEquals("cinta lagi", detail.getStringExtra("JUDUL"));
        assertEquals("v3", detail.getStringExtra("VIDEO_ID"));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noMatchLeavesTheListEmpty() throws Exception {
        SearchMusicActivity activity = search("jazz");
        // With no match there are no rows to wait for, so the test waits on OkHttp's count of
        // running calls on the client behind the app's Retrofit instance.
        Dispatcher calls = ((OkHttpClient) RetrofitClient.getRetrofit().callFactory()).dispatcher();
        // OkHttp hands the reply to the main looper before it counts the call as finished.
        TestSupport.waitFor(() -> calls.runningCallsCount() == 0);
        // Runs the reply that OkHttp posted to the main looper, so the checks below see its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.results.size());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rec_list)).getChildCount());
    }

    @Test
    public void errorReplyLeavesTheListEmptyAndSaysSo() throws Exception {
        int port = server.getAddress().getPort();
        // Stopped to free its port, since the app's base URL still names that port and the 403
        // server must bind to it.
        server.stop(0);
        // The API answers 403 once the day's quota is spent.
        HttpServer quotaSpent = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        quotaSpent.createContext("/", exchange -> {
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        quotaSpent.start();
        try {
            SearchMusicActivity activity = search("cinta");
            TestSupport.waitFor(() -> "Pencarian gagal".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, activity.results.size());
        } finally {
            quotaSpent.stop(0);
            // Restarted on the same port with the same catalogue, and the field is reassigned so
            // the class teardown stops this new server.
            server = StandInServer.start(port, catalogue);
        }
    }

    @Test
    public void converterRejectsContentAfterTheJsonValue() {
        // The converter the app's Retrofit instance gives for SearchResponse bodies.
        Converter<ResponseBody, SearchResponse> converter = RetrofitClient.getRetrofit().responseBodyConverter(SearchResponse.class, new Annotation[0]);
        // After the complete object the stream still holds "{}", so it is not at END_DOCUMENT and
        // convert must throw JsonIOException rather than return the first value.
        assertThrows(JsonIOException.class, () -> converter.convert(ResponseBody.create(MediaType.get("application/json"), "{\"items\":[]} {}")));
    }
}
