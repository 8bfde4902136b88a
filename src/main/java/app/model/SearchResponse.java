/*
 * Mirrors the JSON of a search reply. It has a list of items, each with an id carrying videoId and
 * a snippet with title, channel title and a map of thumbnails keyed by size name. There are no
 * setters, so Gson fills the fields by reflection through the converter.
 */
package app.model;

import java.util.List;
import java.util.Map;

public final class SearchResponse {
  private List<SearchItem> items;

  public List<SearchItem> getItems() {
    return items;
  }

  public static class SearchItem {
    private Id id;
    private Snippet snippet;
    public class Id {
      private String videoId;

      public String getVideoId() {
        return videoId;
      }
    }

    public class Snippet {
      private String title;
      private String channelTitle;
      private Map<String, Thumbnail> thumbnails;

      public String getTitle() {
        return title;
      }

      public String getChannelTitle() {
        return channelTitle;
      }

      /**
       * Reads the "high" entry only; a null thumbnails map or a missing "high" key throws
       * NullPointerException.
       */
      public String getThumbnailUrl() {
        return thumbnails.get("high").url;
      }

    }

    public Id getId() {
      return id;
    }

    public Snippet getSnippet() {
      return snippet;
    }
  }

  public static class Thumbnail {
    private String url;
  }

}
