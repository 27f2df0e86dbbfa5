/*
 * Concrete binding for the lesson list row. The public constructor collects the root LinearLayout
 * and seven identified views into an eight-slot array, and the private constructor casts them into
 * ListItemVocaLessonBinding's fields in slot order. After storing the root, it clears the root's
 * tag, attaches this binding to it and calls invalidateAll to schedule the first rebind. With no
 * variables or observed fields, that rebind only clears mDirtyFlags.
 */
package com.fenrilor.tudienta.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenrilor.tudienta.R;

public class ListItemVocaLessonBindingImpl extends ListItemVocaLessonBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id takes an index from 1 to 7, with 0 reserved for the root, and the casts at the
        // same positions rely on this order; for example, slot 5 must be the ProgressBar.
        sViewsWithIds.put(R.id.image_icon, 1);
        sViewsWithIds.put(R.id.text_title, 2);
        sViewsWithIds.put(R.id.text_desc, 3);
        sViewsWithIds.put(R.id.text_last_learn, 4);
        sViewsWithIds.put(R.id.progress_learning, 5);
        sViewsWithIds.put(R.id.text_learn_progress, 6);
        sViewsWithIds.put(R.id.image_remember_stick, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemVocaLessonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the root and the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ListItemVocaLessonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ProgressBar) bindings[5]
                , (TextView) bindings[6]
                , (ImageView) bindings[7]);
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
            // Stays true from the constructor's invalidateAll until executeBindings has zeroed the
            // mask.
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
            mDirtyFlags = 0;
        }
    }
}
