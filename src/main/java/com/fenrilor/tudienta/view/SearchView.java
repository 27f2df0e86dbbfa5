/*
 * A search bar that wraps an EditText with clear, voice and back buttons and forwards its events
 * to one OnSearchListener. Text changes reach the listener only after the edit text has first
 * gained focus, so text set before that point is not reported. Focus changes show or hide the
 * keyboard and report the new focus. A key-down editor action reports onAction, and the voice
 * button builds a speech-recognition intent for the listener to launch. Nothing is reported until
 * setOnSearchListener supplies a listener.
 */
package com.fenrilor.tudienta.view;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.util.AppCompatUtil;
import com.fenrilor.tudienta.util.AppUtil;

import java.util.Locale;

public class SearchView extends LinearLayout {
    private static final String TAG = SearchView.class.getSimpleName();
    EditText mEditText;
    ImageView mClearButton;
    ImageView mButtonVoice;
    ImageView mButtonBack;
    /**
     * Becomes true on the first focus gain and is never reset here, so later text changes,
     * including ones made in code, are reported.
     */
    boolean startSendEvent = false;
    OnSearchListener mOnSearchListener;

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    void init(final Context context) {
        View root = inflate(context, R.layout.view_search, this);
        mButtonVoice = root.findViewById(R.id.button_voice);
        AppUtil.setBackgroundBorderless(context, mButtonVoice);
        mButtonVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });
        mButtonBack = root.findViewById(R.id.button_back);
        mButtonBack.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_back_24dp));
        AppUtil.setBackgroundBorderless(context, mButtonBack);
        mClearButton = root.findViewById(R.id.button_clear_float);
        AppUtil.setBackgroundBorderless(context, mClearButton);
        mClearButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_clear));
        mEditText = root.findViewById(R.id.search_text);
        AppCompatUtil.setVectorForPreLollipop(mEditText, R.drawable.ic_search_black_24dp, context,
                 0);
        mEditText.addTextChangedListener(new SearchTextWatcher());
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.d(TAG, "onFocusChange: " + hasFocus);

                // The clear button is visible only while the text is non-empty, and this is
                // checked again on every focus change.
                if (!mEditText.getText().toString().equals("")) {
                    mClearButton.setVisibility(VISIBLE);
                } else {
                    mClearButton.setVisibility(GONE);
                }
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    startSendEvent = true;
                    mEditText.requestFocus();
                    imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                }
                if (mOnSearchListener != null) {
                    mOnSearchListener.onFocus(hasFocus);
                }
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.d(TAG, "onFocusChange: searchview " + hasFocus);
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d(TAG, "onEditorAction: " + event + "_" + actionId);
                // Only a non-null key-down event is consumed. Actions delivered without a KeyEvent
                // return false and get the default handling.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mOnSearchListener != null) {
                        mOnSearchListener.onAction();
                    }
                    return true;
                }
                return false;
            }
        });
        mClearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        });
        mButtonBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the clearFocus override, so the listener hears onFocus(false).
                clearFocus();
            }
        });
        mButtonBack.setVisibility(View.GONE);
        mOnSearchListener = null;
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        mEditText.clearFocus();
        if (mOnSearchListener != null) {
            mOnSearchListener.onFocus(false);
        }
    }

    /**
     * For the text "cat", selectAll selects 0 to 3, and otherwise the cursor is placed at 3. The
     * keyboard is then shown with SHOW_FORCED.
     */
    public void focus(boolean selectAll) {
        getEditText().requestFocus();
        String text = getEditText().getText().toString();
        if (text == null) {
            text = "";
        }
        if (selectAll) {
            getEditText().setSelection(0, text.length());
        } else {
            getEditText().setSelection(text.length());
        }
        if (getContext() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.showSoftInput(getEditText(), InputMethodManager.SHOW_FORCED);
        }
    }

    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String newString = editable.toString();
            // The clear button follows the untrimmed text, but the listener gets the trimmed text.
            // For example, "  " shows the clear button yet reports "".
            if (newString != null && !newString.equals("")) {
                mClearButton.setVisibility(VISIBLE);
            } else {
                mClearButton.setVisibility(GONE);
            }
            if (mOnSearchListener != null && startSendEvent) {
                mOnSearchListener.onTextChanged(newString.trim());
            }
        }
    }

    public void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().getLanguage());
        // The dictionary's language, as the language tag the recognizer reads, wins over the
        // device language above.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, DictionaryManager.LOCALE_AnhViet.toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getContext().getResources().getString(R.string.search_speech_promt));
        // The intent is not launched here; without a listener the voice button does nothing.
        if (mOnSearchListener != null) {
            mOnSearchListener.onVoiceClick(intent);
        }
    }

    /**
     * The callbacks are text changes (after the first focus), a voice intent to launch, focus
     * gained or lost, and a key-down editor action.
     */
    public interface OnSearchListener {
        void onTextChanged(String text);
        void onVoiceClick(Intent data);
        void onFocus(boolean focus);
        void onAction();
    }

    public OnSearchListener getOnSearchListener() {
        return mOnSearchListener;
    }

    public ImageView getButtonVoice() {
        return mButtonVoice;
    }

    public ImageView getClearButton() {
        return mClearButton;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }

    public ImageView getButtonBack() {
        return mButtonBack;
    }

    /**
     * The back button starts hidden in init, and only this method shows it.
     */
    public void showBackButton(boolean show) {
        mButtonBack.setVisibility(show ? VISIBLE : GONE);
    }
}
