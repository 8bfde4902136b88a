/*
 * Drives DownloadAllAct, the list of files in MUSIC743, through listing, playing, deleting and
 * closing, and checks that an empty folder shows the empty view. The files are made by
 * TestSupport.musicFile with set sizes and modification times. The tests run the main looper
 * through TestSupport.waitFor until the RecyclerView has laid out the expected number of rows,
 * because the rows appear only after work handed back to that looper.
 */
package xyz.zalletor.musicdownlader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DownloadAllActTest {

    /**
     * Child index equals adapter position here only because all rows fit on screen and none has
     * scrolled away.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsPlaysAndDeletesTheDownloads() throws Exception {
        // old, middle and new are two days, one day and zero days old, so their order by date is
        // the reverse of that list.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        TestSupport.musicFile("old.mp3", 3 * 1024, now - 2 * day);
        File middle = TestSupport.musicFile("middle.mp3", 1536 * 1024, now - day);
        TestSupport.musicFile("new.mp3", 10 * 1024, now);
        DownloadAllAct activity = Robolectric.buildActivity(DownloadAllAct.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_main);
        TestSupport.waitFor(() -> list.getChildCount() == 3);

        // Rows run newest first: new, middle, old, which is neither name order nor size order.
        assertEquals("new.mp3", row(list, 0, R.id.tv_name));
        // 10 * 1024 = 10240 bytes shows as 10.0 KB, and 1536 * 1024 = 1572864 bytes as 1.5 MB on
        // the middle row.
        assertEquals("10.0 KB", row(list, 0, R.id.tv_duration));
        assertEquals("middle.mp3", row(list, 1, R.id.tv_name));
        assertEquals("1.5 MB", row(list, 1, R.id.tv_duration));
        // Formatted with the default time zone from the same time given to middle.mp3 as its
        // modification time.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date(now - day)), row(list, 1, R.id.tv_date));
        assertEquals("old.mp3", row(list, 2, R.id.tv_name));
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        list.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals("content://xyz.zalletor.musicdownlader.provider/external/MUSIC743/new.mp3", play.getData().toString());
        // Masked so that only the read-permission flag is checked and other flags on the intent
        // don't matter.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Below API 24 the player gets a file URI.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            list.getChildAt(0).performClick();
        } finally {
            // Put back in finally so that a throwing click does not leave SDK_INT at 23 for the
            // rest of the run.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        assertEquals("file", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // The reload runs at once here; the list the adapter shows must wait for its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A long press opens a popup menu, and the delete item is clicked through its listener as
        // a tap would.
        list.getChildAt(1).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
        assertFalse(middle.exists());
        assertEquals(activity.getString(R.string.delete_finish), ShadowToast.getTextOfLatestToast());
        // downloadItems still holds three entries right after the delete; the row count drops only
        // once the reload's result reaches the main looper, which the next line waits for.
        assertEquals(3, activity.downloadItems.size());
        TestSupport.waitFor(() -> list.getChildCount() == 2);

        // The home item is the action bar's up arrow, which must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() throws Exception {
        // Makes the folder exist with no files in it, so the activity finds a folder and lists
        // nothing.
        TestSupport.musicFolder();
        DownloadAllAct activity = Robolectric.buildActivity(DownloadAllAct.class).setup().get();
        TestSupport.waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE);
    }
}
