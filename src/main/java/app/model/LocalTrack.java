/*
 * Holds one track file's id, name, optional local path and an integer progress that starts at 0;
 * the mp3 flag is fixed once, at construction, from the file name.
 */
package app.model;

public class LocalTrack {
    private String id;
    private String localPath;
    private String fileName;
    private boolean mp3 = false;
    private int progress;

    public LocalTrack(String id, String fileName) {
        this.id = id;
        this.fileName = fileName;
        this.progress = 0;
        // Matches ".mp3" anywhere in the name and is case-sensitive, so "a.mp3.part" counts and
        // "A.MP3" does not; a null fileName throws NullPointerException.
        if (fileName.contains(".mp3")) {
            this.mp3 = true;
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isMp3() {
        return mp3;
    }
}
