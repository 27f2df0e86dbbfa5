package com.fenrilor.tudienta.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

public class WordContentWebView extends WebView {

    /**
     * Relative links and resources in loaded content resolve against this base URL.
     */
    private static final String BASE_URL = "http://dictionary.example/word/";
    private ActionMode mActionMode;
    private ActionMode.Callback mActionModeCallback;

    public interface OnWordContentInteractionListioner
    {
        public void onSelectWord(String word);
    }
    /**
     * Stored and returned only; nothing in this class calls it.
     */
    private OnWordContentInteractionListioner mInteractionListioner;

    public OnWordContentInteractionListioner getInteractionListioner() {
        return mInteractionListioner;
    }

    public void setInteractionListioner(OnWordContentInteractionListioner mInteractionListioner) {
        this.mInteractionListioner = mInteractionListioner;
    }

    public WordContentWebView(Context context) {
        super(context);
        // All four constructors run the same init, so views built in code and views inflated from
        // XML behave alike.
        init(context);
    }

    public WordContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WordContentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WordContentWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    void init(Context context)
    {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface in WebAppInterface can be called from page
        // scripts as JSInterface.
        addJavascriptInterface(new WebAppInterface(context), "JSInterface");
        webSettings.setDefaultFontSize(18);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setDomStorageEnabled(true);
        // Cached content is used even when expired, and the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);


        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        getSettings().setJavaScriptEnabled(true);
        // The client gets its own MethodWebView, not the getInstance singleton, so its CSS cache
        // is separate.
        MyWebViewClient webViewClient = new MyWebViewClient(new MethodWebView(context));
        WordContentWebView.this.setWebViewClient(webViewClient);
    }

    public void loadWordContent(String html)
    {
        // The data is declared as UTF-8 to match the meta charset that getWordContentHtml writes.
        // No history URL is passed.
        this.loadDataWithBaseURL(BASE_URL, MethodWebView.getInstance(getContext()).getWordContentHtml(html), "text/html", "utf-8", null);
    }

    protected final String parseWord(String rawWord) {
        String word = rawWord;
        // Null or blank input returns null. Input made only of punctuation, such as "...", returns
        // an empty string.
        if(word == null || word.trim().equals(""))
            return null;
        // Applying the replacements in order, "Don-apostrophe-2-t+go.html" becomes "don't go".
        // Only leading and trailing non-word characters are trimmed, so inner apostrophes stay.
        word = word.replace("-apostrophe-2-", "'").replace("+", " ").replace(".html", "")
                .replace("%20", " ").replace("+", " ").replaceAll("\\W+$","")
                .replaceAll("^\\W+","").toLowerCase();
        return word;
    }


    class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /** Show a toast from the web page */
        @JavascriptInterface
        public void showToast(String toast) {
            // Shows a short toast built from the page's text using the context passed at
            // construction.
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }
    }
}
