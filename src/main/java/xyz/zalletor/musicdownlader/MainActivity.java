/*
 * Home screen. A search box whose editor action opens SearchMusicActivity with the trimmed query,
 * a button that opens DownloadAllAct, a share button that sends an invitation text through a
 * chooser, a banner ad, and a label counting the entries in the MUSIC743 folder. onCreate binds
 * views and listeners first. It then runs the ad setup and the count inside one try that swallows
 * any exception. If setupAds throws, the count is skipped as well.
 */
package xyz.zalletor.musicdownlader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class MainActivity extends AppCompatActivity implements TextView.OnEditorActionListener {


    private LinearLayout downloadButton, shareButton;
    private EditText searchInput;
    private TextView downloadCountText;
    private AdView adView;

    private RelativeLayout adContainer;

    private String adAppId = "";
    private String adUnitId = "";

    /**
     * Decodes standard Base64 as UTF-8 and returns the empty string if building the string throws.
     * Malformed Base64 still throws from Base64.decode, outside the try.
     */
    private String decodeBase64(String encValue) {
        String result = "";

        byte[] decValueArray = Base64.decode(encValue, Base64.DEFAULT);

        try {
            result = new String(decValueArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return result;

    }

    /**
     * Hides the soft keyboard for the activity's window. If no view has focus, a new View is
     * created so getWindowToken has an object to be called on.
     */
    public static void hideKeyboard(Activity act) {
        InputMethodManager inputManager = (InputMethodManager) act.getSystemService(INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View currentFocusedView = act.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(act);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }


    /**
     * Requires adAppId, adUnitId and adContainer to be set first. The banner becomes visible only
     * from onAdLoaded, and failures are ignored.
     */
    private void setupAds() {
        MobileAds.initialize(this, this.adAppId);
        AdView banner = new AdView(this);
        this.adView = banner;
        this.adContainer.addView(banner);
        this.adView.setAdSize(AdSize.SMART_BANNER);
        this.adView.setAdUnitId(this.adUnitId);
        this.adView.setBackgroundColor(Color.TRANSPARENT);
        this.adView.loadAd(new AdRequest.Builder().build());
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
                MainActivity.this.adView.setVisibility(View.VISIBLE);
            }
        });
    }


    private void updateDownloadCount() {
        // Counts every entry in the folder, subfolders included. For example, three files and one
        // folder show "DOWNLOAD(4)". If the folder is missing or unreadable, listFiles gives null
        // and .length throws a NullPointerException, which the try in onCreate swallows. The label
        // then keeps its layout text.
        downloadCountText.setText("DOWNLOAD(" + new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MUSIC743").listFiles().length + ")");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.adAppId = decodeBase64("Y2EtYXBwLXB1Yi0xNDA1MzExNTg2MTUwNjE0fjE1NTk3MjMzMjc=");
        this.adUnitId = decodeBase64("Y2EtYXBwLXB1Yi0xNDA1MzExNTg2MTUwNjE0LzY2MjA0NzgzMTI=");


        downloadButton = findViewById(R.id.btnshowDownload);
        shareButton = findViewById(R.id.btnshare);



        searchInput = findViewById(R.id.search_video);
        downloadCountText = findViewById(R.id.tv_itemDown);
        adContainer = findViewById(R.id.adMobView1);
        // SHOW_IMPLICIT marks this as a soft request that the system may decline.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        searchInput.setOnEditorActionListener(this);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count label is set only in onCreate, so returning from the download list
                // does not refresh it.
                MainActivity.this.startActivity(new Intent(MainActivity.this.getApplicationContext(), DownloadAllAct.class));
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or starting the share chooser is swallowed
                // silently.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Silahkan Instal ");
                    String sTemp = "";
                    sTemp = sTemp + "\n" + "Silahkan Download  Aplikasi Music Download Free\n\n";
                    sTemp = sTemp + "https://play.google.com/store/apps/details?id=" + "xyz.zalletor.musicdownlader" + "\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, sTemp);
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        try {
            setupAds();
            updateDownloadCount();
        } catch (Exception e) {
        }

    }

    /**
     * Registered only on searchInput, so v and searchInput are the same view. Returning false
     * leaves the editor's default handling of the action in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Emptiness is tested on the trimmed text, so spaces alone never reach SearchMusicActivity as
        // an empty string after trim.
        if(!searchInput.getText().toString().trim().isEmpty()) {
            Intent i = new Intent(getApplicationContext(), SearchMusicActivity.class);
            i.putExtra("SEARCH", v.getText().toString().trim());
            startActivity(i);
            hideKeyboard(this);
        } else {
            Toast.makeText(this, "Masukan Music Anda", Toast.LENGTH_SHORT).show();

        }
        return false;
    }
}
