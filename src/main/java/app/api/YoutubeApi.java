/*
 * Declares one Retrofit search call with fixed query parameters in the path, adds the caller's
 * term as q, and returns a SearchResponse.
 */
package app.api;

import app.model.SearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YoutubeApi {
    @GET("search?part=snippet&chart=mostPopular&maxResults=20&type=video&key=" + "YOUR_YOUTUBE_API_KEY_1")
    Call<SearchResponse> search(@Query("q") String q);
}
