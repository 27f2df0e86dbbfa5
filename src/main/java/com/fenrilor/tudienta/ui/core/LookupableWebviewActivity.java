/*
 * Displays caller-supplied HTML in a WebView and turns taps on words into dictionary popups. The
 * start method puts the HTML and title into intent extras, and onCreate reads them back through
 * handleIntent. onCreate then calls loadData, which appends js/tap.js from the assets before the
 * closing html tag. Every navigation goes through the WebView client, which parses the URL and
 * hands it to handleUrl. URLs on the "tapaction" host are consumed and open an
 * InstantDictionaryPopup for their "word" parameter. All other URLs load normally.
 */
package com.fenrilor.tudienta.ui.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrilor.tudienta.databinding.ActivityWebviewBinding;
import com.fenrilor.tudienta.ui.BaseActivity;
import com.fenrilor.tudienta.util.HtmlUtil;
import com.fenrilor.tudienta.view.InstantDictionaryPopup;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class LookupableWebviewActivity extends BaseActivity {

    /**
     * Marks a URL as a lookup request rather than a page to load; handleUrl compares it with
     * URI.getHost().
     */
    private static final String SEARCH_HOST = "tapaction";

    ActivityWebviewBinding mBinding;

    private final static String ARG_CONTENT = "content";
    private final static String ARG_TITLE = "title";
    private final static String ARG_URL = "url";

    String mTitle;
    String mContent;

    /**
     * Builds an explicit intent whose extras carry the HTML and title, then starts the activity
     * from the given context; the HTML comes back as mContent in handleIntent.
     */
    public static void start(Context context, String title, String html) {
        Intent intent = new Intent(context, LookupableWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CONTENT, html);
        bundle.putString(ARG_URL, html);
        bundle.putString(ARG_TITLE, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityWebviewBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();
        setContentView(view);
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadBannerAd();
        // loadData calls mContent.replaceFirst, so the launching intent must carry the content
        // extra, and handleIntent must run before loadData.
        setupWebView();
        handleIntent();
        if (mTitle != null) {
            getSupportActionBar().setTitle(mTitle);
        }
        // onCreate already runs on the UI thread, so runOnUiThread runs loadData immediately
        // rather than posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    private void setupWebView() {
        WebSettings settings = mBinding.webview.getSettings();
        settings.setDefaultFontSize(18);
        // The injected tap script only runs with JavaScript enabled.
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mBinding.webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // A URL that parses goes to handleUrl: true swallows the navigation and false lets the
            // WebView load it. Only a URISyntaxException reaches the default handling below.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("Webview", "shouldOverrideUrlLoading: " + url);
                URI uri = null;
                try {
                    uri = new URI(url);
                    return handleUrl(uri);

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Returns true for every tapaction URL, even when the parameters or word are missing or the
     * popup throws, so such URLs never navigate. Any other host returns false. Example:
     * tapaction?word=“cat”&clientY=240 shows the popup for cat at y 240.
     */
    boolean handleUrl(URI uri) {
        if (uri != null && SEARCH_HOST.equals(uri.getHost())) {
            try {
                Map<String, String> parameters = HtmlUtil.getQueryParams(uri);
                if (parameters == null) {
                    return true;
                }
                String word = parameters.get("word");
                if (word == null || TextUtils.isEmpty(word)) {
                    return true;
                }
                String clientYVal = parameters.get("clientY");
                // clientY stays 0 when the parameter is missing or not numeric, because parseInt
                // throws on both and the exception is swallowed.
                int clientY = 0;
                try {
                    clientY = Integer.parseInt(clientYVal);
                } catch (Exception e) { }

                // Curly double quotes are removed and curly single quotes become ASCII
                // apostrophes, so ‘don’t’ is looked up as 'don't'.
                word = word.replaceAll("[“”]", "");
                word = word.replaceAll("[’‘]", "\'");
                Log.d("WebviewActivity", "handleUrl: " + word);

                InstantDictionaryPopup instantDictionaryPopup = new InstantDictionaryPopup(this);
                // Horizontal position is always 0; only the vertical offset comes from the tap.
                instantDictionaryPopup.showWordDefinition(mBinding.webview, 0, clientY, word);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the asset decoded with the platform default charset, or an empty string on any
     * exception, in which case loadData injects an empty script element.
     */
    private String readAssetFile(String filePath) {

        try {
            InputStream is = getAssets().open(filePath);

            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            return new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * When the intent has no extras, mContent and mTitle stay null.
     */
    void handleIntent() {
        if (getIntent().getExtras() != null) {
            final Bundle extras = getIntent().getExtras();
            mContent = extras.getString(ARG_CONTENT);
            mTitle = extras.getString(ARG_TITLE);
        }
    }

    void loadData() {
        String jsInject = readAssetFile("js/tap.js");
        // Matches the first closing html tag in any letter case, such as </HTML>; content without
        // one is loaded unchanged and without the tap script.
        String finalContent = mContent.replaceFirst("(?i)</html>", "<script>"+ jsInject +"</script></html>");
        mBinding.webview.loadDataWithBaseURL(null, finalContent, "text/html", "UTF-8", null);
    }


}
