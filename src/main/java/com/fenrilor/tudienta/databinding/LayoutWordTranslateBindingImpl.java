/*
 * Collects the word-translation views into a binding. The static table assigns the thirteen view
 * IDs slots 1 to 13 in layout order, and mapBindings fills a fourteen-slot array with the root in
 * slot 0. The private constructor casts those slots and reorders them into the base class's
 * alphabetical argument list. The root LinearLayout is kept privately, its tag is cleared and the
 * binding is recorded on it. A first rebind is requested at construction, and since the layout has
 * no variables or expressions, executeBindings only clears the dirty flags.
 */
package com.fenrilor.tudienta.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fenrilor.tudienta.R;

public class LayoutWordTranslateBindingImpl extends LayoutWordTranslateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay in step with the casts below; for example R.id.progress is slot
        // 10 and is read as the ProgressBar argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_language_left, 1);
        sViewsWithIds.put(R.id.button_switch_language, 2);
        sViewsWithIds.put(R.id.text_language_right, 3);
        sViewsWithIds.put(R.id.edit_input, 4);
        sViewsWithIds.put(R.id.button_speak_input, 5);
        sViewsWithIds.put(R.id.button_suggestion_language, 6);
        sViewsWithIds.put(R.id.button_suggestion_text, 7);
        sViewsWithIds.put(R.id.button_translate, 8);
        sViewsWithIds.put(R.id.text_translate, 9);
        sViewsWithIds.put(R.id.progress, 10);
        sViewsWithIds.put(R.id.layout_translation_control, 11);
        sViewsWithIds.put(R.id.button_speak_translate, 12);
        sViewsWithIds.put(R.id.button_copy_translate, 13);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public LayoutWordTranslateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the thirteen ID slots plus slot 0 for the root; the array must be one larger than
        // the highest slot, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private LayoutWordTranslateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument positions follow the base constructor, not slot order; for example the first
        // argument is slot 13, the copy button, and the last is slot 9, the result text.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[13]
                , (ImageButton) bindings[5]
                , (ImageButton) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (ImageButton) bindings[2]
                , (Button) bindings[8]
                , (EditText) bindings[4]
                , (LinearLayout) bindings[11]
                , (ProgressBar) bindings[10]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[9]);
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
     * This initialiser runs after the super call and before the constructor body, so invalidateAll
     * leaves the field at 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
