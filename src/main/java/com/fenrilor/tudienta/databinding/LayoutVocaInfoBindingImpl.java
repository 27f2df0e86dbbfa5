/*
 * Turns an inflated vocabulary-info view tree into a LayoutVocaInfoBinding. The static table maps
 * ten view IDs to slots 1 through 10, and mapBindings collects the matching views into an
 * eleven-slot array with the root in slot 0. The private constructor casts each slot to the type
 * the base class expects. After construction invalidateAll sets the flags to 1 and asks for a
 * rebind, and executeBindings merely clears them because the layout binds no expressions.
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

public class LayoutVocaInfoBindingImpl extends LayoutVocaInfoBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each slot number fixes the position read in the private constructor; for example
        // R.id.button_detail is slot 10 and arrives as the last Button argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_voca, 1);
        sViewsWithIds.put(R.id.layout_word, 2);
        sViewsWithIds.put(R.id.text_word, 3);
        sViewsWithIds.put(R.id.text_type, 4);
        sViewsWithIds.put(R.id.text_pronunciation, 5);
        sViewsWithIds.put(R.id.button_pronunciation, 6);
        sViewsWithIds.put(R.id.layout_mean, 7);
        sViewsWithIds.put(R.id.text_meaning, 8);
        sViewsWithIds.put(R.id.text_english_mean, 9);
        sViewsWithIds.put(R.id.button_detail, 10);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutVocaInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one more than the highest slot, 10, which leaves slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private LayoutVocaInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If a slot holds a view that is not of the cast type, construction fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (Button) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (Button) bindings[10]);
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
        // Answers true for every id without keeping the value.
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
