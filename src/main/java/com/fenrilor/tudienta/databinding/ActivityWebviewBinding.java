/*
 * Holds the toolbar and WebView of the web-view screen as non-null fields and offers static ways
 * to get a binding for activity_webview. Both inflate overloads call inflateInternal with the
 * default component; the shorter one uses no parent and no attachment. bind attaches a binding to
 * a view that is already inflated.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrilor.tudienta.R;

/** Binding of layout/activity_webview.xml, shaped as the data-binding compiler makes it. */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webview;

    /**
     * Stores the two views the subclass found, and the three leading arguments pass unchanged to
     * ViewDataBinding.
     */
    protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Toolbar toolbar,
            WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.webview = webview;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Behaves like the three-argument form called with a null parent and attachToRoot false.
        return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View view) {
        return (ActivityWebviewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_webview);
    }
}
