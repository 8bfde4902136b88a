package app.model;

import java.util.List;

public final class SearchResponse {
  /**
   * Stays null unless filled in during parsing, so check it before iterating.
   */
  private List<SearchItem> items;

  public List<SearchItem> getItems() {
    return items;
  }

  public static class SearchItem {
    private Snippet snippet;
    public class Snippet {
      public String getTitle() {
        throw null;
      }

    }

    public Snippet getSnippet() {
      return snippet;
    }
  }

}
