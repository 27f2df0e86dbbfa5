// Stand-in for com.poovam:pin-edittext-field's LinePinField (served nowhere): the PinField stand-in
// as it is, without the line-drawn cells.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

public class LinePinField extends PinField {

    public LinePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
