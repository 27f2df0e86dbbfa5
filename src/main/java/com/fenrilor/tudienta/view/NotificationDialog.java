/*
 * Dialog that asks whether to get a daily word reminder and at what time. The switch writes the
 * reminder preference at once and enables the time row. Tapping the row opens a time picker whose
 * choice is saved, shown and used to register the daily alarm. show() reloads both values from
 * preferences each time the dialog appears, and every dismissal records that the question was
 * asked.
 */
package com.fenrilor.tudienta.view;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TimePicker;

import com.fenrilor.tudienta.app.AppNotification;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.databinding.DialogAskReminderBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NotificationDialog extends AlertDialog {

    DialogAskReminderBinding mBinding;
    TimePickerDialog mTimePickerDialog;
    /**
     * 12-hour pattern with an AM/PM marker; for example, 14:05 formats as 02:05 PM in an English
     * locale.
     */
    SimpleDateFormat mDateFormat = new SimpleDateFormat("hh:mm a");

    protected NotificationDialog(Context context) {
        super(context);
        init(context);
    }

    protected NotificationDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);

    }

    public NotificationDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init( Context context ) {
        mBinding = DialogAskReminderBinding.inflate(LayoutInflater.from(context));
        // The enabled state of the time row follows the switch, so the time can be changed only
        // while the reminder is on.
        mBinding.switchReminder.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppPreferences.setBool(AppPreferences.NOTIFICATION_WOD_REMINDER,isChecked);
            mBinding.layoutTime.setEnabled(isChecked);
            mBinding.textTime.setEnabled(isChecked);
        });
        mBinding.buttonContinue.setOnClickListener(view -> dismiss());
        mBinding.layoutTime.setOnClickListener(view -> showTimePicker());
        setView(mBinding.getRoot());
    }

    /**
     * Starts from the current time and replaces it with the saved reminder time when one exists,
     * so the picker opens on the stored value.
     */
    void showTimePicker(){
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        Date date = AppPreferences.getNotiTime(getContext(), AppPreferences.NOTIFICATION_WOD_TIME);
        if(date != null){
            calendar.setTime(date);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }
        mTimePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Saves the time before re-registering the alarm, so the registration reads the
                // new hour and minute.
                AppPreferences.setNotiTime(getContext(),AppPreferences.NOTIFICATION_WOD_TIME, hour,minute);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                String timeToDisplay = mDateFormat.format(calendar.getTime());
                mBinding.textTime.setText(timeToDisplay);

                AppNotification.registerDailyWordRepeatAlarm(getContext());
            }
        }, hour, minute, false);
        mTimePickerDialog.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AppPreferences.setBool(AppPreferences.NOTIFICATION_WOD_TIME_ASKED, true);
    }

    @Override
    public void show() {
        // Fills the switch and time after the base show, so values changed elsewhere since the
        // last showing are picked up; with no saved time, the text is left empty.
        super.show();
        boolean isNotiWod = AppPreferences.isNotiWordOfDay(getContext());
        mBinding.switchReminder.setChecked(isNotiWod);
        Date date = AppPreferences.getNotiTime(getContext(), AppPreferences.NOTIFICATION_WOD_TIME);
        String timetxt = "";
        if(date != null){
            timetxt = mDateFormat.format(date);
        }
        mBinding.textTime.setText(timetxt);

    }
}
