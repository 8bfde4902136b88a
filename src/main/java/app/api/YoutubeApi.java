package app.api;

import app.model.SearchResponse;

import o.a0.d;
import o.a0.p_2;

public interface YoutubeApi {
    /**
     * Each call returns at most 20 results, fixed by maxResults.
     */
    @d("search?part=snippet&chart=mostPopular&maxResults=20&type=video&key=" + "YOUR_YOUTUBE_API_KEY_1")
    o.d<SearchResponse> search(@p_2("q") String q);
}
