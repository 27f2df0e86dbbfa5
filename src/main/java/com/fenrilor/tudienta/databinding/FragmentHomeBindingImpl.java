/*
 * Builds the home screen's binding around an included layout. Slot 1 is a LinearLayout whose
 * include of list_item_voca_current_lesson fills slot 2 with that item's own binding.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to that
 * child as well. Two dirty bits are used: 0x2 for a full refresh and 0x1 for a change reported for
 * local field 0.
 */
package com.fenrilor.tudienta.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fenrilor.tudienta.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 9 to match the slot count passed to mapBindings; setIncludes records that the view
        // in slot 1 includes one layout whose binding goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[] {"list_item_voca_current_lesson"},
                new int[] {2},
                new int[] {R.layout.list_item_voca_current_lesson});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_translate_online, 3);
        sViewsWithIds.put(R.id.button_grammar, 4);
        sViewsWithIds.put(R.id.view_recent_container, 5);
        sViewsWithIds.put(R.id.layout_current_lesson_view_more, 6);
        sViewsWithIds.put(R.id.current_lesson_title, 7);
        sViewsWithIds.put(R.id.text_view_more, 8);
    }

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field, id 0, the only id onFieldChange reacts to. The casts read
        // slots out of order; for example, button_grammar from slot 4 goes first.
        super(bindingComponent, root, 1
                , (Button) bindings[4]
                , (Button) bindings[3]
                , (ListItemVocaCurrentLessonBinding) bindings[2]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[5]);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.currentLessonContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit and drops any earlier 0x1; the child is invalidated
            // too, so both rebind.
            mDirtyFlags = 0x2L;
        }
        currentLessonContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child also counts, even when this binding's own flags are zero.
        if (currentLessonContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // the layout declares no variables
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included item observes with the same lifecycle.
        currentLessonContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change of local field 0 is taken: it adds bit 0x1 and returns true,
        // so for example flags of 0x2 become 0x3.
        if (localFieldId == 0 && fieldId == com.fenrilor.tudienta.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared first, then the child runs its own pending bindings; this binding sets
        // no view values itself.
        executeBindingsOn(currentLessonContainer);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
