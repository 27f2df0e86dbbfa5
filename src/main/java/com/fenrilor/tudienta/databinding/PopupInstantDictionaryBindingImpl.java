/*
 * Concrete binding for the instant-dictionary popup. The public constructor has mapBindings gather
 * the root LinearLayout and ten identified views into an eleven-slot array, with sIncludes null
 * because no included layouts are mapped. The private constructor then picks slots out of numeric
 * order to match the parent's parameter list, clears the root's tag, attaches this binding and
 * calls invalidateAll. setVariable accepts no variable, and executeBindings only clears
 * mDirtyFlags.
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
import androidx.databinding.ViewDataBinding;
import com.fenrilor.tudienta.R;

public class PopupInstantDictionaryBindingImpl extends PopupInstantDictionaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings there are no included layouts to bind.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run 1 to 10 in this listing order, but the casts below take them in the parent's
        // parameter order instead; for example, slot 2 goes first as buttonMore.
        sViewsWithIds.put(R.id.text_word, 1);
        sViewsWithIds.put(R.id.button_more, 2);
        sViewsWithIds.put(R.id.layout_pron_us, 3);
        sViewsWithIds.put(R.id.text_pron_us, 4);
        sViewsWithIds.put(R.id.layout_pron_uk, 5);
        sViewsWithIds.put(R.id.text_pron_uk, 6);
        sViewsWithIds.put(R.id.layout_content, 7);
        sViewsWithIds.put(R.id.layout_loading, 8);
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.text_no_definition, 10);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public PopupInstantDictionaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PopupInstantDictionaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must follow sViewsWithIds: text_word is slot 1 yet is the last argument,
        // and layout_content at slot 7 is the second.
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (LinearLayout) bindings[7]
                , (FrameLayout) bindings[8]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[3]
                , (ProgressBar) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[1]);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the mask is 0, that is, after executeBindings has run.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // the layout declares no variables
        return false;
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

    /**
     * Although declared after the methods, it is initialised with every bit set before the
     * constructor body runs, so the 0x1 written by invalidateAll is what the first check sees.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
