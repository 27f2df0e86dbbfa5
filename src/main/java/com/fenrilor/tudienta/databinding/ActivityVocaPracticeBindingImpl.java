/*
 * Connects the practice screen's view tree to typed fields. A static map assigns thirteen view ids
 * to slots 1 to 13, and the public constructor has mapBindings fill a 14-slot array from the root.
 * The private constructor passes slots 1 to 13 to the parent and keeps slot 0, the root
 * LinearLayout, for itself. No data is bound, so one dirty bit is the only state: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it, each under the instance
 * lock.
 */
package com.fenrilor.tudienta.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenrilor.tudienta.R;

public class ActivityVocaPracticeBindingImpl extends ActivityVocaPracticeBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must match the casts in the private constructor: for example, text_timer
        // goes to slot 4, which is cast to Chronometer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_top_action, 1);
        sViewsWithIds.put(R.id.button_back, 2);
        sViewsWithIds.put(R.id.progress_step, 3);
        sViewsWithIds.put(R.id.text_timer, 4);
        sViewsWithIds.put(R.id.button_speech_setting, 5);
        sViewsWithIds.put(R.id.text_current_question, 6);
        sViewsWithIds.put(R.id.text_score, 7);
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.layout_question_container, 9);
        sViewsWithIds.put(R.id.ad_view_container, 10);
        sViewsWithIds.put(R.id.layout_bottom_action, 11);
        sViewsWithIds.put(R.id.button_check, 12);
        sViewsWithIds.put(R.id.button_next, 13);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityVocaPracticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root in slot 0 plus the thirteen mapped ids, so a new mapped id needs both a
        // map entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ActivityVocaPracticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (Button) bindings[2]
                , (ProgressBar) bindings[3]
                , (Chronometer) bindings[4]
                , (Button) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (ScrollView) bindings[8]
                , (LinearLayout) bindings[9]
                , (FrameLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (Button) bindings[12]
                , (Button) bindings[13]);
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
        // Accepts any variable id without storing anything, since executeBindings reads no
        // variables.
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
