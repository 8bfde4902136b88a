package xyz.zalletor.musicdownlader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

final class TestSupport {

    /** The folder the app lists, counts and downloads into. */
    static File musicFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "MUSIC743");
        folder.mkdirs();
        return folder;
    }

    static File musicFile(String name, int size, long lastModified) throws IOException {
        File file = new File(musicFolder(), name);
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(lastModified);
        return file;
    }

    /**
     * Runs the main looper, as the phone would, until background work has handed back its result
     * and the next frame has been laid out.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
