package app.model;

/**
 * One search result as the list shows it: the video's id, its title, its channel as the artist,
 * and its thumbnail.
 */
public class SongItem {
    private String videoId;
    private String title;
    private String artist;
    private String thumbnailUrl;

    public SongItem(String videoId, String title, String artist, String thumbnailUrl) {
        this.videoId = videoId;
        this.title = title;
        this.artist = artist;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
