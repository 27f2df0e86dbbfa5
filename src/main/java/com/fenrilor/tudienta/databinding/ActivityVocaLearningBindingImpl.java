/*
 * Concrete binding of the vocabulary learning layout. The ten-slot array from mapBindings is
 * filled with the root at index 0 and the nine id'd views at the positions set in sViewsWithIds,
 * and the constructor casts each for the parent. The layout has no observed fields, so a rebind
 * only resets the dirty flags.
 */
package com.fenrilor.tudienta.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.tudienta.R;

public class ActivityVocaLearningBindingImpl extends ActivityVocaLearningBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Positions 1 to 9 follow index 0 of the root, matching the count of 10 given to
        // mapBindings; adding a view means a new index and a larger count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.text_word_state, 2);
        sViewsWithIds.put(R.id.vp_pager, 3);
        sViewsWithIds.put(R.id.button_prev, 4);
        sViewsWithIds.put(R.id.button_learned, 5);
        sViewsWithIds.put(R.id.button_not_learned, 6);
        sViewsWithIds.put(R.id.button_next, 7);
        sViewsWithIds.put(R.id.ad_unified, 8);
        sViewsWithIds.put(R.id.layout_banner_ad, 9);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits set from construction until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityVocaLearningBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes null for included layouts, so only the root and the ids in sViewsWithIds are
        // collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ActivityVocaLearningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
                , (ViewPager) bindings[3]
                , (Button) bindings[4]
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (Button) bindings[7]
                , (View) bindings[8]
                , (FrameLayout) bindings[9]);
        // The root's tag is cleared and the binding is then stored on the root view, so it can be
        // found from that view later.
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
            // True while any dirty bit is set, that is from invalidateAll until executeBindings
            // runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without keeping the value, and executeBindings reads nothing
        // from it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to evaluate, so clearing the flags under the lock completes the rebind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
