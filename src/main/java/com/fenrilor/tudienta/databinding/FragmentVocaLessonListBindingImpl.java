/*
 * Concrete lesson-list binding. sViewsWithIds maps three ids to slots 1 to 3, mapBindings fills a
 * four-slot array from the tree, and the constructor casts those slots into the parent fields
 * while keeping a FrameLayout root at slot 0. A single dirty bit is set by invalidateAll and
 * cleared by executeBindings; no variables or observed fields take part.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;

public class FragmentVocaLessonListBindingImpl extends FragmentVocaLessonListBinding {
    /**
     * Filled once when the class loads and shared by all instances.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // list_view takes slot 1, which the constructor casts to RecyclerView.
        sViewsWithIds.put(R.id.list_view, 1);
        sViewsWithIds.put(R.id.layout_empty_list, 2);
        // button_select_package takes slot 3, the last one in the four-slot array.
        sViewsWithIds.put(R.id.button_select_package, 3);
    }

    @NonNull
    private final FrameLayout mboundView0;

    /**
     * All bits set until invalidateAll in the constructor sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentVocaLessonListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the ids at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentVocaLessonListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, so onFieldChange is never consulted for tracked data.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (LinearLayout) bindings[2]
                , (Button) bindings[3]);
        // This root is a FrameLayout, not a LinearLayout; the cast follows the layout's root
        // class.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets bind on the same root view return this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit represents every view in the layout.
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass that runs executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work until the scheduled pass clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and accepts any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so observed changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist to apply; only the flag is reset.
            mDirtyFlags = 0;
        }
    }
}
