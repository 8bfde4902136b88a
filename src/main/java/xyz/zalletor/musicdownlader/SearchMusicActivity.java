/*
 * Shows search results for the query passed in the "SEARCH" extra. onCreate builds a YoutubeApi
 * service from RetrofitClient, starts an asynchronous search when the query is non-empty, and sets
 * up a RecyclerView over results. The search callback adds one SongItem per returned item to
 * results and notifies resultAdapter. Tapping a row opens DetailVideoActivity with that row's
 * title under "JUDUL" and its video id under "VIDEO_ID".
 */
package xyz.zalletor.musicdownlader;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.adapter.MusicAdapter;
import app.api.RetrofitClient;
import app.api.YoutubeApi;
import app.ui.listener.OnViewItemListener;
import app.model.SearchResponse;
import app.model.SongItem;
import app.util.DividerItemDecoration;
import app.util.RecyclerTouchListener;

public class SearchMusicActivity extends AppCompatActivity {


    private YoutubeApi searchService;
    /**
     * Holds the most recent search call. A new search replaces it.
     */
    private Call<SearchResponse> currentCall;
    private RecyclerView recyclerView = null;
    public ArrayList<SongItem> results;
    private MusicAdapter resultAdapter = null;
    private String selectedVideoId = "";
    private String selectedTitle = "";
    private String query = "";

    private void search(String query) {
        // Exceptions while creating or queueing the call, a failed request and an error reply all
        // leave the list blank and show a toast.
        try {
            currentCall = searchService.search(query);
            currentCall.enqueue(new Callback<SearchResponse>() {
                @Override
                public void onFailure(Call<SearchResponse> call, Throwable th) {
                    Toast.makeText(SearchMusicActivity.this, "Pencarian gagal", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    // The same toast is shown for a transport failure, for an error reply and for
                    // an exception while creating or queueing the call.
                    if (response != null) {
                        SearchResponse body = response.body();
                        // An error status gives no body.
                        if (body == null) {
                            // Reuses the failure handler with a null Throwable only to show the
                            // failure toast.
                            onFailure(call, null);
                            return;
                        }
                        // Items are appended to results rather than replacing it, so a second
                        // search in the same activity would add to the earlier rows.
                        if (body.getItems().size() > 0) {
                            for (SearchResponse.SearchItem item : body.getItems()) {
                                // Each SongItem takes the video id, title, channel title and
                                // thumbnail URL in that order.
                                results.add(new SongItem(item.getId().getVideoId(), item.getSnippet().getTitle(), item.getSnippet().getChannelTitle(), item.getSnippet().getThumbnailUrl()));
                            }
                        }

                        for (int i = 0; i<results.size(); i++) {
                        }


                        // The adapter is notified even when zero items arrive, which redraws the
                        // list unchanged.
                        resultAdapter.notifyDataSetChanged();


                    }
                }

            });
        } catch (Exception ex) {
            Toast.makeText(this, "Pencarian gagal", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Hasil Pencarian");

        searchService = RetrofitClient.getRetrofit().create(YoutubeApi.class);
        // The search runs only when extras exist and "SEARCH" is neither null nor empty. The
        // assignment inside the condition also sets query, which stays "" when there are no
        // extras.
        if (!(getIntent().getExtras() == null || TextUtils.isEmpty(this.query = getIntent().getExtras().getString("SEARCH")))) {
            search(query);
        }

        this.results = new ArrayList<>();
        // The adapter receives the application context rather than the activity.
        this.resultAdapter = new MusicAdapter(results,this.getApplicationContext());

        recyclerView = findViewById(R.id.rec_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, 10));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(this.resultAdapter);
        // The tapped position indexes results, and the id and title are read from that entry
        // before they are passed as extras.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new OnViewItemListener() {
            @Override
            public void onViewItem(View view, int position) {

                // The selection is also kept in selectedVideoId and selectedTitle, so these fields
                // hold the last tapped row.
                selectedVideoId = results.get(position).getVideoId();
                selectedTitle = results.get(position).getTitle();

                // Built from the application context, but started through the activity, so the new
                // screen joins this task normally.
                Intent detailIntent = new Intent(SearchMusicActivity.this.getApplicationContext(), DetailVideoActivity.class);
                detailIntent.putExtra("JUDUL", selectedTitle);
                detailIntent.putExtra("VIDEO_ID", selectedVideoId);
                SearchMusicActivity.this.startActivity(detailIntent);
            }
        }));

    }
}
