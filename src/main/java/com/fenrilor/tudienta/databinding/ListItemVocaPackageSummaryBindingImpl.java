/*
 * Concrete binding for the package summary row. mapBindings fills a six-slot array from the root
 * and the five ids in sViewsWithIds. The private constructor casts slots 1 to 5 to an ImageView,
 * three TextViews and a Button for the parent class. The root LinearLayout stays in slot 0, has
 * its tag cleared and carries this binding through setRootTag. invalidateAll at the end schedules
 * a rebind that only resets mDirtyFlags.
 */
package com.fenrilor.tudienta.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenrilor.tudienta.R;

public class ListItemVocaPackageSummaryBindingImpl extends ListItemVocaPackageSummaryBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_icon, 1);
        sViewsWithIds.put(R.id.text_title, 2);
        sViewsWithIds.put(R.id.text_desc, 3);
        sViewsWithIds.put(R.id.text_info, 4);
        // Slot 5 is cast to Button, so button_change_package must be a Button in the layout or
        // construction fails with a ClassCastException.
        sViewsWithIds.put(R.id.button_change_package, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemVocaPackageSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root and five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ListItemVocaPackageSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (Button) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to push into views, so clearing the mask is the whole rebind, and
            // hasPendingBindings then turns false.
            mDirtyFlags = 0;
        }
    }
}
