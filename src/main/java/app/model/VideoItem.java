package app.model;

import java.util.Date;

public class VideoItem {
    private String videoId;
    private String title;
    private Date publishedDate;
    /**
     * Size in kilobytes. The list adapter switches to MB above 1024.
     */
    private float sizeKb;

    /**
     * Takes title before videoId, unlike the field order.
     */
    public VideoItem(String title, String videoId, Date publishedDate, float sizeKb) {
        this.title = title;
        this.videoId = videoId;
        this.publishedDate = publishedDate;
        this.sizeKb = sizeKb;
    }

    public float getSizeKb() {
        return sizeKb;
    }

    public String getVideoId() {
        return videoId;
    }

    public Date getPublishedDate() {
        return publishedDate;
    }

    public String getTitle() {
        return title;
    }
}
