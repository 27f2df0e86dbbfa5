/*
 * Builds the HTML strings for word web views from asset files. getWordContentHtml wraps a fragment
 * in the CSS from detail/bdict.css, which is loaded once per instance and cached. getHtml
 * surrounds a fragment with detail/meaning.html, a card div and a closing script. The class is
 * also the target of link events: MyWebViewClient invokes its public webview_ methods by
 * reflection. getInstance gives one shared instance, but the public constructor allows others,
 * each with its own CSS cache.
 */
package com.fenrilor.tudienta.view.webview;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MethodWebView {

    /**
     * The div id matches the id that the END_HTML script passes to switchToTapMode.
     */
    public static String DIV_CARD = "<div id=\"test\">";
    String mWordCss;
    public static String END_HTML = "<script type=\"text/javascript\">\n" +
            "switchToTapMode(\"test\");\n" +
            "\n" +
            "</script>\n" +
            "</html>";

    public static String HTML_FILE_NAME = "detail/meaning.html";

    Context mContext;
    private static MethodWebView mInstance;

    public static MethodWebView getInstance(Context context)
    {
        // Only the first caller's context is used, and it is converted to the application context,
        // so the instance holds no Activity.
        if(mInstance == null)
            mInstance = new MethodWebView(context.getApplicationContext());
        return mInstance;
    }

    public MethodWebView(Context context)
    {
        mContext = context;
    }

    public String getHtml(String html) {
        String index = "";
        try {
            InputStream is = mContext.getAssets().open(HTML_FILE_NAME);
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            index = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The asset is read even when html is null, and the result is then discarded.
        if (html == null) return null;
        // The result is the page asset, then the opening card div, the fragment, the closing div
        // and the script that also closes the html tag.
        return index + DIV_CARD + html + "</div>" + END_HTML;
    }

    public String getWordContentHtml(String html)
    {
        return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><style>" +
                getWordCss() +
                "</style></head><body>" +
                html +
                "</body></html>";
    }

    public void webview_onWLinkClicked(String link){
        // The Handler binds to the looper of the calling thread, and the runnable runs 500 ms
        // later.
        new Handler().postDelayed(new GetWordRunnable(link, mContext), 500);
    }

    String getWordCss()
    {
        // A null check is the cache test, so the asset is read at most once per instance unless
        // reading fails before assignment.
        if(mWordCss == null)
        {
            try {

                AssetManager assetManager = mContext.getAssets();
                InputStream ims = assetManager.open("detail/bdict.css");

                InputStreamReader inputStreamReader = new InputStreamReader(ims);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line = reader.readLine();
                StringBuilder sb = new StringBuilder("");
                // Lines are joined without separators, so the CSS becomes one long line.
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }
                mWordCss = sb.toString();
                reader.close();
                inputStreamReader.close();
            }catch (IOException e)
            {
                e.printStackTrace();
                // Storing an empty string after a failure stops retries, and pages are then built
                // with an empty style block.
                mWordCss = "";
            }
        }

        return mWordCss;
    }
}
