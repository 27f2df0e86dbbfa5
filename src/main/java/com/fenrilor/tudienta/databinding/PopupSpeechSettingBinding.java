/*
 * Abstract typed handle for the popup_speech_setting layout, holding five buttons, a volume
 * SeekBar and a speed TextView as public final fields. Its constructor stores the views exactly as
 * given, after passing the component, root and local field count to ViewDataBinding. The inflate
 * overloads and bind reach this layout through the default binding component.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrilor.tudienta.R;

/** Binding of layout/popup_speech_setting.xml, shaped as the data-binding compiler makes it. */
public abstract class PopupSpeechSettingBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonReset;

    @NonNull
    public final Button buttonSpeedDecrease;

    @NonNull
    public final Button buttonSpeedIncrease;

    @NonNull
    public final Button buttonVolumeMax;

    @NonNull
    public final Button buttonVolumeMin;

    @NonNull
    public final SeekBar seekbarVolume;

    @NonNull
    public final TextView textSpeed;

    /**
     * Parameters come in alphabetical field order, buttonReset first and textSpeed last, and a
     * subclass must cast its mapped views in this same order.
     */
    protected PopupSpeechSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonReset,
            Button buttonSpeedDecrease,
            Button buttonSpeedIncrease,
            Button buttonVolumeMax,
            Button buttonVolumeMin,
            SeekBar seekbarVolume,
            TextView textSpeed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonReset = buttonReset;
        this.buttonSpeedDecrease = buttonSpeedDecrease;
        this.buttonSpeedIncrease = buttonSpeedIncrease;
        this.buttonVolumeMax = buttonVolumeMax;
        this.buttonVolumeMin = buttonVolumeMin;
        this.seekbarVolume = seekbarVolume;
        this.textSpeed = textSpeed;
    }

    @NonNull
    public static PopupSpeechSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot decide whether the inflated popup is added to a parent; with a
        // null root it comes back detached.
        return ViewDataBinding.<PopupSpeechSettingBinding>inflateInternal(inflater, R.layout.popup_speech_setting, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupSpeechSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToRoot false, written as a
        // direct inflateInternal call.
        return ViewDataBinding.<PopupSpeechSettingBinding>inflateInternal(inflater, R.layout.popup_speech_setting, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupSpeechSettingBinding bind(@NonNull View view) {
        return (PopupSpeechSettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.popup_speech_setting);
    }
}
