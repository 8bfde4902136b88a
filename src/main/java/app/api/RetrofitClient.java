/*
 * Lazily builds one Retrofit instance shared by all callers, using the base URL from the
 * youtube.api.url system property or a built-in default, and parsing bodies with a lenient Gson.
 */
package app.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        // A new Gson is built on every call but only used the first time, while retrofit is still
        // null; later calls return the cached instance and ignore any change to the property.
        Gson gson = new GsonBuilder()
                .setLenient().create();

        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(System.getProperty("youtube.api.url", "https://www.googleapis.com/youtube/v3/"));
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            retrofit = builder.build();
        }
        return retrofit;

    }

}
