/*
 * Concrete practice binding that finds its views by id. The static sViewsWithIds table gives each
 * layout id a slot, mapBindings walks the inflated tree into a six-slot array, and the private
 * constructor casts slots 1 to 5 into the parent's fields and keeps slot 0 as the root
 * LinearLayout. After that the single dirty bit is set by invalidateAll and cleared by
 * executeBindings, since no variables or observed fields exist.
 */
package com.fenrilor.tudienta.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenrilor.tudienta.R;

public class FragmentVocaLearningPracticeBindingImpl extends FragmentVocaLearningPracticeBinding {
    /**
     * Shared by every instance and filled once when the class loads.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the bindings[] indexes in the constructor:
        // layout_question_container maps to 1, so bindings[1] is cast to LinearLayout.
        sViewsWithIds.put(R.id.layout_question_container, 1);
        sViewsWithIds.put(R.id.ad_view_container, 2);
        sViewsWithIds.put(R.id.layout_bottom_action, 3);
        sViewsWithIds.put(R.id.button_check, 4);
        sViewsWithIds.put(R.id.button_next, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentVocaLearningPracticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentVocaLearningPracticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, so onFieldChange has nothing to track.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (FrameLayout) bindings[2]
                , (LinearLayout) bindings[3]
                , (Button) bindings[4]
                , (Button) bindings[5]);
        // Slot 0 is the root, cast to LinearLayout; a different root class in the layout would
        // make this cast fail.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so bind on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole layout; requestRebind schedules the pass that clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is kept; any id returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind, since nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view updates are needed; resetting the flag to 0 makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
}
