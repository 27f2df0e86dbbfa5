/*
 * Exposes the reminder dialog's continue button, time row, reminder switch and time label as
 * non-null fields, plus static factories for dialog_ask_reminder. Inflation goes through
 * inflateInternal with the default binding component, and the short overload uses no parent and no
 * attachment. bind works on a view that already holds this layout. The concrete subclass locates
 * the four views and passes them to the constructor.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrilor.tudienta.R;

/** Binding of layout/dialog_ask_reminder.xml, shaped as the data-binding compiler makes it. */
public abstract class DialogAskReminderBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonContinue;

    @NonNull
    public final LinearLayout layoutTime;

    @NonNull
    public final SwitchCompat switchReminder;

    @NonNull
    public final TextView textTime;

    /**
     * Parameters follow the field names in sorted order, not the view-slot order, so a subclass
     * must pass each view to its matching parameter.
     */
    protected DialogAskReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonContinue,
            LinearLayout layoutTime,
            SwitchCompat switchReminder,
            TextView textTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContinue = buttonContinue;
        this.layoutTime = layoutTime;
        this.switchReminder = switchReminder;
        this.textTime = textTime;
    }

    @NonNull
    public static DialogAskReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogAskReminderBinding>inflateInternal(inflater, R.layout.dialog_ask_reminder, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAskReminderBinding inflate(@NonNull LayoutInflater inflater) {
        // Behaves like the three-argument overload called with a null root and attachToRoot false.
        return ViewDataBinding.<DialogAskReminderBinding>inflateInternal(inflater, R.layout.dialog_ask_reminder, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAskReminderBinding bind(@NonNull View view) {
        return (DialogAskReminderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_ask_reminder);
    }
}
