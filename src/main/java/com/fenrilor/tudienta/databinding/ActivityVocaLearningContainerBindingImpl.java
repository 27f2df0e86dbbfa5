/*
 * Concrete binding of the vocabulary learning container layout. mapBindings returns a six-slot
 * array with the root at index 0 and five id'd views at the indices set in sViewsWithIds, which
 * the constructor casts for the parent. With no variables or observed fields, a rebind only resets
 * the dirty flags.
 */
package com.fenrilor.tudienta.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenrilor.tudienta.R;

public class ActivityVocaLearningContainerBindingImpl extends ActivityVocaLearningContainerBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Indices 1 to 5 follow the root's index 0, so the count passed to mapBindings is 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_back, 1);
        sViewsWithIds.put(R.id.progress_step, 2);
        sViewsWithIds.put(R.id.text_step_desc, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.layout_banner_ad, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All ones from construction until invalidateAll in the constructor sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityVocaLearningContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityVocaLearningContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (ProgressBar) bindings[2]
                , (TextView) bindings[3]
                , (FrameLayout) bindings[4]
                , (FrameLayout) bindings[5]);
        // Clears the root's tag, then stores this binding on the root view so it can be found from
        // that view.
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
            // Reports a pending rebind from invalidateAll until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing, since executeBindings uses no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The whole rebind is clearing the flags under the same lock hasPendingBindings reads.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
