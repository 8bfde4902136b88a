/*
 * Describes a downloaded video for display: title, file path, publish date and size in kilobytes,
 * all set once by the constructor and only read afterward.
 */
package app.model;

import java.util.Date;

public class VideoItem {
    private String filePath;
    private String title;
    private Date publishedDate;
    /**
     * Kilobytes; DownloadAdapter shows this as megabytes once it exceeds 1024.
     */
    private float sizeKb;

    /**
     * Takes title before filePath, unlike the field order.
     */
    public VideoItem(String title, String filePath, Date publishedDate, float sizeKb) {
        this.title = title;
        this.filePath = filePath;
        this.publishedDate = publishedDate;
        this.sizeKb = sizeKb;
    }

    public float getSizeKb() {
        return sizeKb;
    }

    public String getFilePath() {
        return filePath;
    }

    public Date getPublishedDate() {
        return publishedDate;
    }

    public String getTitle() {
        return title;
    }
}
