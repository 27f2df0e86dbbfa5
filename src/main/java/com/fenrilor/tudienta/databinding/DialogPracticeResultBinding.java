/*
 * Declares the practice-result dialog's icon, title, correct and wrong answer labels, time label
 * and rate button as non-null fields, plus static ways to obtain a binding for
 * dialog_practice_result. Both inflate paths end in inflateInternal with the default component,
 * and the short one passes no parent and no attachment. bind attaches to a view already inflated
 * from that layout. The concrete subclass finds the six views and hands them to the constructor in
 * slot order.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrilor.tudienta.R;

/** Binding of layout/dialog_practice_result.xml, shaped as the data-binding compiler makes it. */
public abstract class DialogPracticeResultBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textCorrectAnswer;

    @NonNull
    public final TextView textWrongAnswer;

    @NonNull
    public final TextView textTime;

    @NonNull
    public final Button buttonRateNow;

    /**
     * Parameter order matches the subclass's slot order, from image_icon in slot 1 to
     * button_rate_now in slot 6, so reordering one means changing both.
     */
    protected DialogPracticeResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageIcon,
            TextView textTitle,
            TextView textCorrectAnswer,
            TextView textWrongAnswer,
            TextView textTime,
            Button buttonRateNow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.textCorrectAnswer = textCorrectAnswer;
        this.textWrongAnswer = textWrongAnswer;
        this.textTime = textTime;
        this.buttonRateNow = buttonRateNow;
    }

    @NonNull
    public static DialogPracticeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<DialogPracticeResultBinding>inflateInternal(inflater, R.layout.dialog_practice_result, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPracticeResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPracticeResultBinding bind(@NonNull View view) {
        return (DialogPracticeResultBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_practice_result);
    }
}
