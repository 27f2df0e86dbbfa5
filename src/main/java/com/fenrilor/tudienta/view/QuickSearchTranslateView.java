/*
 * A compound view that translates text between English and Vietnamese. Input goes through
 * tryTranslate to a network translate call, and each reply is passed to
 * updateDislayTranslatedText. That method applies a reply only if its query still equals the input
 * box text, stores it in mTranslateResponse and may show one suggestion button. The two suggestion
 * buttons act on that stored reply, so they always reflect the last applied result. updateProgress
 * switches between the spinner and the result controls around every request.
 */
package com.fenrilor.tudienta.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.databinding.LayoutWordTranslateBinding;
import com.fenrilor.tudienta.network.NetworkResponse;
import com.fenrilor.tudienta.network.ServiceLoader;
import com.fenrilor.tudienta.network.response.TranslateResponse;
import com.fenrilor.tudienta.util.LocaleUtil;
import com.fenrilor.tudienta.util.TiengVietUtil;

import java.util.Locale;

public class QuickSearchTranslateView extends LinearLayout {
    private static final String TAG = QuickSearchTranslateView.class.getSimpleName();
    LayoutWordTranslateBinding mWordTranslateBinding;
    /**
     * The last reply applied to the screen, or null when none matches the current input; the
     * suggestion buttons and onError read it.
     */
    TranslateResponse mTranslateResponse;
    /**
     * This field and toLanguageCode are always set together as the pair "en"/"vi" or "vi"/"en", so
     * a check on fromLanguageCode alone decides the direction.
     */
    String fromLanguageCode;
    String toLanguageCode;
    DictionaryManager mDictionaryManager;
    public QuickSearchTranslateView(Context context) {
        super(context);
        init(context);
    }

    public QuickSearchTranslateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuickSearchTranslateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public QuickSearchTranslateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    void init(Context context) {
        // Attaching to this LinearLayout makes the inflated layout its child content.
        mWordTranslateBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_word_translate, this , true);
        mDictionaryManager = DictionaryManager.getInstance(context);
        mWordTranslateBinding.buttonSwitchLanguage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_reverse_24dp));
        mWordTranslateBinding.buttonSpeakInput.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_pronunciation_24dp));
        mWordTranslateBinding.buttonSpeakTranslate.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_pronunciation_24dp));
        mWordTranslateBinding.buttonCopyTranslate.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_content_copy_24dp));
        // Both suggestion buttons start hidden; only updateDislayTranslatedText makes them
        // visible.
        mWordTranslateBinding.buttonSuggestionText.setVisibility(GONE);
        mWordTranslateBinding.buttonSuggestionLanguage.setVisibility(GONE);
        mWordTranslateBinding.buttonSuggestionLanguage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the service's language suggestion: "en" gives English to Vietnamese, and
                // any other value gives Vietnamese to English. The current input is then
                // translated again, even when no suggestion was present.
                if (mTranslateResponse != null) {
                    mWordTranslateBinding.buttonSuggestionLanguage.setVisibility(GONE);
                    if (mTranslateResponse.data != null && mTranslateResponse.data.suggestLanguage != null) {
                        if (mTranslateResponse.data.suggestLanguage.equals("en")) {
                            fromLanguageCode = "en";
                            toLanguageCode = "vi";
                        } else {
                            fromLanguageCode = "vi";
                            toLanguageCode = "en";
                        }
                        updateButtonDisplay();
                    }
                    tryTranslate(mWordTranslateBinding.editInput.getText().toString());
                }
            }
        });

        mWordTranslateBinding.buttonSuggestionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTranslateResponse != null) {
                    // The reply's request query is put into the input. The same reply is then
                    // shown again with no new request, and the match check in
                    // updateDislayTranslatedText passes because the input now equals that query.
                    mTranslateResponse.correctTextUsingSuggestion();
                    mWordTranslateBinding.editInput.setText(mTranslateResponse.request.getQuery());
                    mWordTranslateBinding.buttonSuggestionText.setVisibility(GONE);
                    updateDislayTranslatedText(mTranslateResponse.request.getQuery(), mTranslateResponse);
                }
            }
        });
        mWordTranslateBinding.buttonTranslate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryTranslate(mWordTranslateBinding.editInput.getText().toString());
                // The keyboard is hidden after the request starts, so the result area is not
                // covered.
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mWordTranslateBinding.editInput.getWindowToken(), 0);
            }
        });

        mWordTranslateBinding.buttonSwitchLanguage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reverseLanguage(true);
            }
        });

        mWordTranslateBinding.buttonSpeakInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                speakText(mWordTranslateBinding.editInput.getText().toString(), false);
            }
        });

        mWordTranslateBinding.buttonSpeakTranslate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                speakText(mWordTranslateBinding.textTranslate.getText().toString(), true);
            }
        });
        mWordTranslateBinding.buttonCopyTranslate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mWordTranslateBinding.textTranslate.getText().toString();
                if (TextUtils.isEmpty(text))
                    return;
                // Copying happens only when the clipboard service is available, and "vitadi" is
                // used as the clip label.
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("vitadi", text);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, context.getString(R.string.message_text_is_copied), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The default direction is English to Vietnamese, until translateWord, a suggestion or a
        // swap changes it.
        fromLanguageCode = "en";
        toLanguageCode = "vi";
    }

    /**
     * The public entry point picks the direction from the text: Vietnamese text gives vi to en,
     * and anything else gives en to vi, including null or empty. For example, null keeps en/vi,
     * and then tryTranslate(null) only restores the controls without sending a request.
     */
    public void translateWord(String searchText) {
        fromLanguageCode = "en";
        toLanguageCode = "vi";
        if (searchText != null && !TextUtils.isEmpty(searchText) && TiengVietUtil.isTiengViet(searchText)) {
            fromLanguageCode = "vi";
            toLanguageCode = "en";
        }
        updateButtonDisplay();
        mWordTranslateBinding.editInput.setText(searchText);
        mWordTranslateBinding.textTranslate.setText("");
        tryTranslate(searchText);
    }

    /**
     * With true, results show, the spinner hides and switching is enabled. With false, the result
     * controls become INVISIBLE so they keep their space, and switching is disabled so the
     * direction cannot change while a request is running.
     */
    void updateProgress(boolean enable) {
        if (enable) {
            mWordTranslateBinding.buttonTranslate.setVisibility(VISIBLE);
            mWordTranslateBinding.textTranslate.setVisibility(VISIBLE);
            mWordTranslateBinding.layoutTranslationControl.setVisibility(VISIBLE);
            mWordTranslateBinding.progress.setVisibility(GONE);
            mWordTranslateBinding.buttonSwitchLanguage.setEnabled(true);

        } else {
            mWordTranslateBinding.layoutTranslationControl.setVisibility(INVISIBLE);
            mWordTranslateBinding.buttonTranslate.setVisibility(INVISIBLE);
            mWordTranslateBinding.textTranslate.setVisibility(INVISIBLE);
            mWordTranslateBinding.progress.setVisibility(VISIBLE);
            mWordTranslateBinding.buttonSwitchLanguage.setEnabled(false);
        }
    }

    /**
     * The text is final so both callbacks can compare it with the input box when the reply
     * arrives.
     */
    void translate(final String text, String from, String to) {
        Log.d(TAG, "translate: " + text);
        ServiceLoader.translate(from, to, text, new NetworkResponse<TranslateResponse>() {
            @Override
            public void onError(Throwable error) {
                // Keep the previous result only if it belongs to the same query
                if (mTranslateResponse != null) {
                    if (text == null || mTranslateResponse.request == null || !text.equals(mTranslateResponse.request.getQuery())) {
                        mTranslateResponse = null;
                    }
                }
                // The controls are restored first, and then the kept reply (or null, which clears
                // the translation) is shown for this text.
                updateProgress(true);
                updateDislayTranslatedText(text, mTranslateResponse);
            }

            @Override
            public void onResponse(TranslateResponse result) {
                // No updateProgress call is needed here, because every branch of
                // updateDislayTranslatedText ends with updateProgress(true).
                updateDislayTranslatedText(text, result);
            }
        });
    }

    /**
     * Both suggestion buttons are hidden at the start, so at most one is shown again, chosen by
     * the branches below.
     */
    void updateDislayTranslatedText(String originText, TranslateResponse result) {
        mWordTranslateBinding.buttonSuggestionLanguage.setVisibility(GONE);
        mWordTranslateBinding.buttonSuggestionText.setVisibility(GONE);
        // This guard drops stale replies. For example, if the request was for "cat" and the user
        // has since typed "cats", the reply is discarded, the translation is cleared and
        // mTranslateResponse becomes null.
        if (mWordTranslateBinding.editInput.getText() != null && mWordTranslateBinding.editInput.getText().toString().equals(originText)) {
            mTranslateResponse = result;
            if (result!= null && result.getData() != null) {
                TranslateResponse.TranslateText translatedText = result.getData().getFullTranslationText();
                // When a corrected-text suggestion exists, the translation stays empty until the
                // user accepts the correction.
                if (result.getData().suggestOriginalText == null) {
                    mWordTranslateBinding.textTranslate.setText(translatedText.translatedText);
                } else {
                    mWordTranslateBinding.textTranslate.setText("");
                }

                // A language suggestion that differs from the current source language takes
                // priority over a text correction. For example, with fromLanguageCode "en" and
                // suggestLanguage "vi", only the language button appears, and any correction is
                // not offered.
                if (result.getData().suggestLanguage != null && !result.getData().suggestLanguage.equals(fromLanguageCode)) {
                    String suggestLanguage = LocaleUtil.getDisplayName(getContext(), result.getData().suggestLanguage);
                    // No button is shown when LocaleUtil gives no display name for the suggested
                    // code.
                    if (!TextUtils.isEmpty(suggestLanguage)) {
                        String text = getResources().getString(R.string.translate_input_suggest_language_desc) + " ";
                        text += "<span style='color: #f6a351'><b><i>" + suggestLanguage + "</i></b></span>";
                        // Html.fromHtml turns the span into the coloured, bold, italic language
                        // name on the button.
                        mWordTranslateBinding.buttonSuggestionLanguage.setText(Html.fromHtml(text));
                        mWordTranslateBinding.buttonSuggestionLanguage.setVisibility(VISIBLE);
                    }
                } else {
                    if (result.getData().suggestOriginalText != null) {
                        String text = getResources().getString(R.string.translate_input_suggest_corrected_desc) + " ";
                        text += "<span style='color: #f6a351'>" +
                                result.getData().suggestOriginalText.suggestText + "</span>";
                        mWordTranslateBinding.buttonSuggestionText.setText(Html.fromHtml(text));
                        mWordTranslateBinding.buttonSuggestionText.setVisibility(VISIBLE);
                    }
                }
            } else {
                mWordTranslateBinding.textTranslate.setText("");
            }
            updateProgress(true);
        } else {
            mWordTranslateBinding.textTranslate.setText("");
            mTranslateResponse = null;
            updateProgress(true);
        }
    }

    /**
     * Empty or null text sends no request and only restores the controls. Otherwise, leftover
     * suggestion buttons are hidden and the spinner shows before the call.
     */
    void tryTranslate(String text) {
        if (TextUtils.isEmpty(text)) {
            updateProgress(true);
            return;
        }
        mWordTranslateBinding.buttonSuggestionLanguage.setVisibility(GONE);
        mWordTranslateBinding.buttonSuggestionText.setVisibility(GONE);
        updateProgress(false);
        translate(text, fromLanguageCode, toLanguageCode);
    }

    /**
     * The input is spoken in the source language and the translation in the target language:
     * Vietnamese uses vi-VN, and anything else uses Locale.US. For example, with fromLanguageCode
     * "en", the input is read with Locale.US and the translation with vi-VN.
     */
    void speakText(String text, boolean isTranslatedText) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Locale locale = Locale.US;
        if (isTranslatedText) {
            if (fromLanguageCode.equals("en")) {
                locale =  new Locale("vi", "vn");
            }
        } else {
            if (fromLanguageCode.equals("vi")) {
                locale =  new Locale("vi", "vn");
            }
        }
        DictionaryManager.getInstance(getContext()).pronunceWord(null, text, locale);
    }

    /**
     * The left label always names the source language and the right label the target.
     */
    void updateButtonDisplay() {
        if (fromLanguageCode.equals("en")) {
            mWordTranslateBinding.textLanguageLeft.setText(getResources().getString(R.string.language_name_english));
            mWordTranslateBinding.textLanguageRight.setText(getResources().getString(R.string.language_name_vietnamese));
        } else {
            mWordTranslateBinding.textLanguageLeft.setText(getResources().getString(R.string.language_name_vietnamese));
            mWordTranslateBinding.textLanguageRight.setText(getResources().getString(R.string.language_name_english));
        }
    }

    /**
     * Swaps the direction, and when applyResult is set and a translation is present, also swaps
     * the input and translation texts. No new request is made, and the labels are updated
     * afterwards.
     */
    void reverseLanguage(boolean applyResult) {
        String temp = toLanguageCode;
        toLanguageCode = fromLanguageCode;
        fromLanguageCode = temp;
        if (applyResult && !TextUtils.isEmpty(mWordTranslateBinding.textTranslate.getText())) {
            Editable input = mWordTranslateBinding.editInput.getText();
            mWordTranslateBinding.editInput.setText(mWordTranslateBinding.textTranslate.getText());
            mWordTranslateBinding.textTranslate.setText(input);
        }
        updateButtonDisplay();
    }
}
