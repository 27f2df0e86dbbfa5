/*
 * Abstract binding of the base list layout: it holds the toolbar, the search view and the
 * RecyclerView found in one inflation, and gives static inflate and bind entry points that go
 * through ViewDataBinding with the default component. A concrete subclass maps the views and hands
 * them to the protected constructor.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.view.SearchView;

/** Binding of layout/activity_base_list.xml, shaped as the data-binding compiler makes it. */
public abstract class ActivityBaseListBinding extends ViewDataBinding {
    /**
     * Final fields set once in the constructor, so each stays tied to the view of this one
     * inflation.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final SearchView searchWordView;

    @NonNull
    public final Toolbar toolbar;

    protected ActivityBaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView listView,
            SearchView searchWordView,
            Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.searchWordView = searchWordView;
        this.toolbar = toolbar;
    }

    /**
     * When attachToRoot is false, root only supplies layout params and the returned view is not
     * added to it.
     */
    @NonNull
    public static ActivityBaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityBaseListBinding>inflateInternal(inflater, R.layout.activity_base_list, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the returned root view has no layout params from a container.
        return ViewDataBinding.<ActivityBaseListBinding>inflateInternal(inflater, R.layout.activity_base_list, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from activity_base_list in this binding type.
     */
    @NonNull
    public static ActivityBaseListBinding bind(@NonNull View view) {
        return (ActivityBaseListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_base_list);
    }
}
