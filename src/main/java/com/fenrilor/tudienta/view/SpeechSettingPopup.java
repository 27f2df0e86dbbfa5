/*
 * Shows a popup for changing speech volume and rate, with all values held by the SpeechManager
 * singleton. Each button writes a new value to SpeechManager and then calls updateDisplay, which
 * reads speed and volume back to refresh the label and seekbar. The display therefore shows
 * whatever SpeechManager stored, not the value that was requested. Dragging the seekbar writes
 * volume directly, and updateDisplay's setProgress can feed back into that same listener.
 */
package com.fenrilor.tudienta.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.audio.SpeechManager;
import com.fenrilor.tudienta.databinding.PopupSpeechSettingBinding;

import java.util.Locale;

public class SpeechSettingPopup extends PopupWindow {
    Context mContext;
    PopupSpeechSettingBinding mBinding;

    public SpeechSettingPopup(Context context) {
        super(context);
        mContext = context;
        // Wrap-content sizing lets the inflated layout decide the popup's size.
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable, together with a non-null background, let a tap outside
        // the popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        createView(context);
    }

    void createView(Context context)
    {
        // The view is inflated without a parent and becomes the popup's content at the end of
        // createView.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_speech_setting, null, false);
        mBinding.seekbarVolume.setMax(100);
        // setMin exists only from API 26; on older versions the minimum is already 0.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mBinding.seekbarVolume.setMin(0);
        mBinding.buttonVolumeMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeechManager.getInstance().setVolume(SpeechManager.Constants.VOLUME_MIN);
                updateDisplay();
            }
        });
        mBinding.buttonVolumeMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeechManager.getInstance().setVolume(SpeechManager.Constants.VOLUME_MAX);
                updateDisplay();
            }
        });
        mBinding.buttonSpeedIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSpeed(SpeechManager.Constants.SPEED_RATE_STEP);
                updateDisplay();
            }
        });
        mBinding.buttonSpeedDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSpeed(-SpeechManager.Constants.SPEED_RATE_STEP);
                updateDisplay();
            }
        });
        mBinding.seekbarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress maps linearly to volume, so 40 becomes 0.4f. The user-initiated flag is
                // ignored, so progress set by updateDisplay also writes volume back.
                SpeechManager.getInstance().setVolume(i / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Reset restores both speed and volume to their defaults, then refreshes the display.
        mBinding.buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeechManager.getInstance().setSpeed(SpeechManager.Constants.SPEED_RATE_DEFAULT);
                SpeechManager.getInstance().setVolume(SpeechManager.Constants.VOLUME_DEFAULT);
                updateDisplay();
            }
        });
        setContentView(mBinding.getRoot());
        // The first refresh fills the label and seekbar before the popup is ever shown.
        updateDisplay();
    }
    void changeSpeed(float deltaSpeed)
    {
        // Adds the step to the current speed with no bounds check here, so any limit depends on
        // SpeechManager.setSpeed.
        SpeechManager.getInstance().setSpeed(SpeechManager.getInstance().getSpeed() + deltaSpeed);
    }
    void updateDisplay()
    {
        String speedDisplay;
        // The exact float comparison shows the "normal" text only when the speed is exactly 1.
        if(SpeechManager.getInstance().getSpeed() == 1)
            speedDisplay = mContext.getResources().getString(R.string.text_speech_rate_normal);
        else
        {
            // The number of whole 0.25 steps picks the precision: 1.25 gives 5 (odd), shown
            // "1.25x"; 1.5 gives 6, shown "1.5x"; 0.9 gives 3, shown "0.90x". A speed with
            // hundredths always gets two decimals: 1.15 shows "1.15x". Steps of 0.25 are exact in
            // float, so starting from 1.0 the == 1 test still matches after any number of clicks.
            boolean modIsOdd = ((int)(SpeechManager.getInstance().getSpeed() / SpeechManager.Constants.SPEED_RATE_STEP)) % 2 == 1
                    || Math.round(SpeechManager.getInstance().getSpeed() * 100) % 10 != 0;
            if(modIsOdd)
                speedDisplay = String.format(Locale.getDefault(),"%.2fx", SpeechManager.getInstance().getSpeed());
            else
                speedDisplay = String.format(Locale.getDefault(),"%.1fx", SpeechManager.getInstance().getSpeed());
        }
        mBinding.textSpeed.setText(speedDisplay);
        // The cast truncates, so 0.557 becomes progress 55. When the progress changes, the
        // listener stores 0.55 back as the volume.
        int volume = (int)(SpeechManager.getInstance().getVolume() * 100);
        mBinding.seekbarVolume.setProgress(volume);
    }

    public void showTopRight(View parent, int xOffset, int yOffset)
    {
        // The offsets are measured from the parent's top-right corner.
        int gravity = Gravity.TOP | Gravity.RIGHT;
        // With TOP|RIGHT gravity, showAtLocation measures xOffset leftward from the right edge and
        // yOffset downward from the top of the window that holds parent.
        showAtLocation(parent, gravity, xOffset, yOffset);
    }
}
