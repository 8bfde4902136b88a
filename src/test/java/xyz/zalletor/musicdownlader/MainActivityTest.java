/*
 * Checks MainActivity's download count, its search box and its two buttons, reading each launched
 * intent back from Robolectric's shadow of the activity. The first test puts two files in
 * MUSIC743, so the count label must read DOWNLOAD(2), then searches, opens the download list and
 * shares in turn. The second submits an empty search and expects only a toast.
 */
package xyz.zalletor.musicdownlader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void countsDownloadsAndOpensSearchDownloadsAndShare() throws Exception {
        // Two files give a count of 2; their size and times play no part in this test.
        TestSupport.musicFile("a.mp3", 10, 1000L);
        TestSupport.musicFile("b.mp3", 10, 2000L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("DOWNLOAD(2)", ((TextView) activity.findViewById(R.id.tv_itemDown)).getText().toString());

        EditText search = activity.findViewById(R.id.search_video);
        // The spaces around the query must be trimmed, giving "lagu cinta" in the SEARCH extra.
        search.setText("  lagu cinta ");
        // Acts as the keyboard's search key, the action the activity's editor listener reacts to.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMusicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("lagu cinta", started.getStringExtra("SEARCH"));

        // getNextStartedActivity hands out started intents in order and removes each, so every
        // check reads the intent its own click started.
        activity.findViewById(R.id.btnshowDownload).performClick();
        assertEquals(DownloadAllAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btnshare).performClick();
        // The share button wraps its ACTION_SEND intent in a chooser, which carries the inner
        // intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=xyz.zalletor.musicdownlader"));
    }

    @Test
    public void emptySearchOnlyAsksForMusic() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_video)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Masukan Music Anda", ShadowToast.getTextOfLatestToast());
        // Null here means the empty search started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
