/*
 * A rating prompt built from the dialog_rate layout. "Rate now" opens Constants.PLAYSTORE_URL with
 * ACTION_VIEW, records the app as rated and closes the dialog; "later" only closes it.
 */
package com.fenrilor.tudienta.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrilor.tudienta.Constants;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;

public class RatingDialog extends AlertDialog {
    public RatingDialog(Context context) {
        super(context);
        init(context);
    }

    public RatingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected RatingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    void init(final Context context) {
        LinearLayout rateView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_rate, null);
        setView(rateView);
        rateView.findViewById(R.id.button_rate_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Constants.PLAYSTORE_URL));
                // The activity is started from the context given to the constructor, and the app
                // is marked rated right after the intent is sent.
                context.startActivity(intent);
                AppPreferences.setAppRated(context, true);
                dismiss();
            }
        });

        rateView.findViewById(R.id.button_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The shown time is saved on every display, after the dialog is on screen.
        AppPreferences.setAppRatingShownTime(getContext());
    }
}
