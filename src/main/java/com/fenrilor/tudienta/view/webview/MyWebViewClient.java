package com.fenrilor.tudienta.view.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyWebViewClient extends WebViewClient {

    private MethodWebView methodWebView;

    public MyWebViewClient(MethodWebView methodWebView)
    {
        this.methodWebView = methodWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The check uses contains, not startsWith, so the scheme may appear anywhere in the URL.
        // Returning false lets the WebView load any other URL itself.
        if(!url.contains("dbevent://"))
            return false;
        // "dbevent://method&param" invokes the named "webview_" method of MethodWebView
        String methodAndParam = url.replace("dbevent://", "");
        String[] words = methodAndParam.split("&");
        String methodName = words[0];
        // Names without the prefix are swallowed: returning true stops navigation without calling
        // anything.
        if(!methodName.startsWith("webview_"))
            return true;
        String param = null;
        if(words.length > 1)param = words[1];
        Class<?> clazz = null;
        try {
            clazz = Class.forName(methodWebView.getClass().getCanonicalName());
            // getMethod finds only public methods that take exactly one String. Any lookup or
            // invocation failure is printed and the URL is still consumed.
            Method method = clazz.getMethod(methodName, String.class);
            method.invoke(methodWebView, param);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
