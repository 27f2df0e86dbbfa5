/*
 * Builds a plain alert dialog titled Feedback, with a positive Feedback button and a negative
 * Later button; all three constructors run the same init, so the title and buttons are set however
 * the dialog is created.
 */
package com.fenrilor.tudienta.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class FeedbackDialog extends AlertDialog {

    public FeedbackDialog(Context context) {
        super(context);
        init(context);
    }

    public FeedbackDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected FeedbackDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Called from each constructor, before the first show, so the buttons exist when the dialog's
     * layout is built; AlertDialog closes itself after a button's listener returns, so both
     * buttons dismiss the dialog.
     */
    void init( Context context){
        setTitle("Feedback");
        setButton(DialogInterface.BUTTON_POSITIVE, "Feedback", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        setButton(DialogInterface.BUTTON_NEGATIVE, "Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void show() {
        super.show();

    }
}
