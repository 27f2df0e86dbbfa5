/*
 * Compound view for one vocabulary entry: the word, the Vietnamese and optional English meaning,
 * the word type, the pronunciation and a speaker button that asks DictionaryManager to say the
 * word in US English. setData must run before the speaker button is tapped, because the click
 * reads mVocaWord. The show methods choose which blocks are visible for each question style, and
 * showWordInfo reveals the word and the meaning once the question is answered.
 */
package com.fenrilor.tudienta.ui.voca.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.databinding.LayoutVocaInfoBinding;
import com.fenrilor.tudienta.model.VocaWord;

import java.util.Locale;

public class VocaInfoView extends LinearLayout {
    LayoutVocaInfoBinding mBinding;
    VocaWord              mVocaWord;

    public VocaInfoView(Context context) {
        super(context);
        init(context);
    }

    public VocaInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VocaInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VocaInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.layout_voca_info, this, true);

        mBinding.buttonPronunciation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An Activity context is passed to pronunceWord; for any other context null is
                // passed instead.
                if (context instanceof Activity) {
                    DictionaryManager.getInstance(context).pronunceWord((Activity) context,
                                                                                      mVocaWord.getWord(),
                                                                                      Locale.US);
                } else {
                    DictionaryManager.getInstance(context).pronunceWord(null, mVocaWord.getWord(),
                                                                                      Locale.US);
                }
            }
        });
    }

    /**
     * Fills every text field. The English meaning row is hidden when that text is null or empty
     * and shown again otherwise, so a reused view does not keep an earlier visibility.
     */
    public void setData(VocaWord vocaWord) {
        mVocaWord = vocaWord;

        mBinding.textWord.setText(vocaWord.getWord());
        mBinding.textMeaning.setText(vocaWord.getVietnameseMean());

        if (TextUtils.isEmpty(vocaWord.getEnglishMean())) {
            mBinding.textEnglishMean.setVisibility(View.GONE);
        } else {
            mBinding.textEnglishMean.setVisibility(View.VISIBLE);
            mBinding.textEnglishMean.setText(vocaWord.getEnglishMean());
        }

        mBinding.textType.setText(vocaWord.getWordType());
        mBinding.textPronunciation.setText(vocaWord.getPronunciation());
    }

    /**
     * Only the speaker stays: the word, meaning, English meaning and detail button are hidden,
     * while the outer voca block and the pronunciation button are shown.
     */
    public void showSpeakerOnly() {
        mBinding.layoutWord.setVisibility(View.GONE);
        this.mBinding.layoutMean.setVisibility(View.GONE);
        mBinding.textEnglishMean.setVisibility(View.GONE);
        this.mBinding.buttonDetail.setVisibility(View.GONE);

        mBinding.layoutVoca.setVisibility(View.VISIBLE);
        this.mBinding.buttonPronunciation.setVisibility(View.VISIBLE);
    }

    public void showWordOnly() {
        mBinding.layoutVoca.setVisibility(View.VISIBLE);

        this.mBinding.layoutWord.setVisibility(View.VISIBLE);
        this.mBinding.layoutMean.setVisibility(View.GONE);
        this.mBinding.textEnglishMean.setVisibility(View.GONE);
        this.mBinding.buttonDetail.setVisibility(View.GONE);
        this.mBinding.buttonPronunciation.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showWordOnly, this also hides the pronunciation button, leaving only the meaning
     * visible.
     */
    public void showMeanOnly() {
        mBinding.layoutVoca.setVisibility(View.VISIBLE);

        this.mBinding.layoutWord.setVisibility(View.GONE);
        this.mBinding.layoutMean.setVisibility(View.VISIBLE);
        this.mBinding.textEnglishMean.setVisibility(View.GONE);
        this.mBinding.buttonDetail.setVisibility(View.GONE);
        this.mBinding.buttonPronunciation.setVisibility(View.GONE);
    }

    /**
     * Reveals the word, the speaker and the meaning, but leaves textEnglishMean and buttonDetail
     * as the previous show method set them, so an English meaning hidden earlier stays hidden.
     */
    public void showWordInfo() {
        mBinding.layoutVoca.setVisibility(View.VISIBLE);

        this.mBinding.layoutWord.setVisibility(View.VISIBLE);
        this.mBinding.buttonPronunciation.setVisibility(View.VISIBLE);
        this.mBinding.layoutMean.setVisibility(View.VISIBLE);
    }
}
