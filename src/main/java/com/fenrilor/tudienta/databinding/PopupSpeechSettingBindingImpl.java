/*
 * Binds the speech-settings popup layout, which declares no variables. The static table gives
 * seven view IDs a slot each, and the public constructor has mapBindings fill an eight-slot array,
 * with slot 0 holding the root LinearLayout. The private constructor hands slots 1 to 7 to the
 * base class as its view fields. The dirty flag only records that a first pass is pending, and
 * executeBindings just clears it.
 */
package com.fenrilor.tudienta.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fenrilor.tudienta.R;

public class PopupSpeechSettingBindingImpl extends PopupSpeechSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 7 because slot 0 is kept for the root, which is why mapBindings is
        // asked for an array of 8 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_volume_min, 1);
        sViewsWithIds.put(R.id.seekbar_volume, 2);
        sViewsWithIds.put(R.id.button_volume_max, 3);
        sViewsWithIds.put(R.id.button_speed_decrease, 4);
        sViewsWithIds.put(R.id.text_speed, 5);
        sViewsWithIds.put(R.id.button_speed_increase, 6);
        sViewsWithIds.put(R.id.button_reset, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public PopupSpeechSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PopupSpeechSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields, which is why onFieldChange has nothing to
        // watch. The slots are passed as reset, speed decrease, speed increase, volume max, volume
        // min, seek bar, speed text, so a new view needs an entry in the table and an argument
        // here in its parameter position.
        super(bindingComponent, root, 0
                , (Button) bindings[7]
                , (Button) bindings[4]
                , (Button) bindings[6]
                , (Button) bindings[3]
                , (Button) bindings[1]
                , (SeekBar) bindings[2]
                , (TextView) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root so the binding can be found again from that view.
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so one executeBindings pass runs after
        // construction.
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
        // The flag is read under the same lock that invalidateAll and executeBindings write it
        // under.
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
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
