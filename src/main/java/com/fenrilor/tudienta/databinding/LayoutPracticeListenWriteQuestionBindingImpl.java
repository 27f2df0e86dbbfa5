/*
 * Concrete listen-and-write binding. Seven ids map to slots 1 to 7 in sViewsWithIds, mapBindings
 * fills an eight-slot array from the inflated tree, and the private constructor casts each slot
 * into its parent field and keeps the LinearLayout root at slot 0. After construction a single
 * dirty bit is set by invalidateAll and cleared by executeBindings, with no variables or observed
 * fields involved.
 */
package com.fenrilor.tudienta.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.ui.voca.view.VocaInfoView;

public class LayoutPracticeListenWriteQuestionBindingImpl extends LayoutPracticeListenWriteQuestionBinding {
    /**
     * Static id table, built once when the class loads and shared by all instances.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // voca_view takes slot 1; the constructor casts bindings[1] to VocaInfoView.
        sViewsWithIds.put(R.id.voca_view, 1);
        sViewsWithIds.put(R.id.text_hint, 2);
        sViewsWithIds.put(R.id.layout_answer, 3);
        sViewsWithIds.put(R.id.button_check, 4);
        sViewsWithIds.put(R.id.layout_answer_correct, 5);
        sViewsWithIds.put(R.id.layout_answer_wrong, 6);
        // text_correct_answer takes slot 7, the highest index, so the array needs eight entries.
        sViewsWithIds.put(R.id.text_correct_answer, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All ones until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutPracticeListenWriteQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and the seven ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private LayoutPracticeListenWriteQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count means nothing is registered for observation.
        super(bindingComponent, root, 0
                , (VocaInfoView) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (Button) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[7]);
        // Slot 0 is the root LinearLayout, kept private.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind on that view returns it.
        setRootTag(root);
        // Leaves the binding marked dirty with a rebind requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers every view in this layout.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which clears the bit.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the scheduled rebind has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; every variable id returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written; resetting the flag ends the rebind.
            mDirtyFlags = 0;
        }
    }
}
