// Stand-in for com.poovam:pin-edittext-field (served nowhere): a plain AppCompatEditText limited to
// the number of fields, telling its listener when it is full. Only the members the app calls.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinField extends AppCompatEditText {
    private int mNumberOfFields = 4;
    private OnTextCompleteListener mOnTextCompleteListener;

    public PinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumberOfFields(mNumberOfFields);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == mNumberOfFields && mOnTextCompleteListener != null) {
                    mOnTextCompleteListener.onTextComplete(s.toString());
                }
            }
        });
    }

    public void setNumberOfFields(int numberOfFields) {
        mNumberOfFields = numberOfFields;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfFields)});
        // as wide as its cells would be
        setMinEms(numberOfFields);
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        mOnTextCompleteListener = listener;
    }

    public interface OnTextCompleteListener {
        /**
         * Returns true to close the keyboard (the stand-in ignores it).
         */
        boolean onTextComplete(String enteredText);
    }
}
