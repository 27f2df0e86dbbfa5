/*
 * Turns a list of WordDetail rows into RecyclerView items, picking a layout for each row from its
 * type's int and binding text, numbering, pronunciation and native ads. onCreateViewHolder maps
 * each view type to a layout, and onBindViewHolder fills that layout using the same type value
 * read back from the item. Most rows use WordDetailViewHolder, whose text view sends link taps to
 * the listener given at construction; ad rows use UnifiedNativeAdViewHolder instead. reloadWord
 * swaps the row list and the word entry together, and the speaker buttons always pronounce the
 * adapter's current word entry rather than data from the row itself.
 */
package com.fenrilor.tudienta.ui.worddetail;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.WordAudioObj;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.util.AppUtil;
import com.fenrilor.tudienta.util.HtmlUtil;
import com.fenrilor.tudienta.view.ad.UnifiedNativeAdViewHolder;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;
import java.util.Locale;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class WordDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows shown, in display order; reloadWord replaces the whole list, and every bind reads from
     * it by position.
     */
    List<WordDetail> mItems;
    Context mContext;
    BetterLinkMovementMethod.OnLinkClickListener mOnLinkClickListener;
    /**
     * The word entry handed to the dictionary manager when a speaker button is tapped; it is read
     * at click time, so a reload changes what existing buttons pronounce.
     */
    WordEntry mWordEntry;
    DictionaryManager mDictionaryManager;
    private AdLoader adLoader;


    public WordDetailAdapter(Context context, List<WordDetail> items,
                             WordEntry wordEntry,
                             BetterLinkMovementMethod.OnLinkClickListener listener) {
        this.mItems = items;
        this.mContext = context;
        this.mOnLinkClickListener = listener;
        this.mWordEntry = wordEntry;
        // Fetched once per adapter from the shared manager and used only by the speaker click
        // handlers.
        mDictionaryManager = DictionaryManager.getInstance(mContext);
    }

    /**
     * Holds the text, number and speaker views; the number and speaker views are null when a
     * layout lacks those ids, which is why binding checks them.
     */
    class WordDetailViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        TextView mNumberTextView;
        ImageView mSpeakerButton;

        public WordDetailViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.text);
            mNumberTextView = (TextView) view.findViewById(R.id.text_number);
            mSpeakerButton = (ImageView) view.findViewById(R.id.button_pronunciation);
            // Each holder gets its own link movement method, so taps on links in converted text
            // reach the adapter's listener.
            mTextView.setMovementMethod(BetterLinkMovementMethod.newInstance()
                        .setOnLinkClickListener(mOnLinkClickListener));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum's int, so view types here match the values compared in
        // onCreateViewHolder and onBindViewHolder.
        WordDetail item = mItems.get(position);
        return item.getType().getTypeInt();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void reloadWord(List<WordDetail> items, WordEntry wordEntry) {
        // The list is kept by reference, not copied, and notifyDataSetChanged rebinds all visible
        // rows against the new list and entry.
        mItems = items;
        mWordEntry = wordEntry;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each type gets its own layout, and ad rows get UnifiedNativeAdViewHolder; NONE, OTHER
        // and any unmatched value fall through to the definition layout that M uses.
        if (viewType == WordDetail.WordDetailType.WORD.getTypeInt()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_word_detail_header, parent, false);
            return new WordDetailViewHolder(view);
        } else if (viewType == WordDetail.WordDetailType.PRONOUN.getTypeInt()){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_word_detail_header_pronoun, parent, false);
            return new WordDetailViewHolder(view);
        } else if (viewType == WordDetail.WordDetailType.SENSE.getTypeInt()){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_word_sense, parent, false);
            return new WordDetailViewHolder(view);
        } else if (viewType == WordDetail.WordDetailType.M.getTypeInt()){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_word_definition, parent, false);
            return new WordDetailViewHolder(view);
        } else if (viewType == WordDetail.WordDetailType.E.getTypeInt()){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_word_tag_example, parent, false);
            return new WordDetailViewHolder(view);
        } else if (viewType == WordDetail.WordDetailType.EM.getTypeInt()){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_word_tag_example_mean, parent, false);
            return new WordDetailViewHolder(view);
        } else if (viewType == WordDetail.WordDetailType.IM.getTypeInt()){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_word_tag_example_mean_2, parent, false);
            return new WordDetailViewHolder(view);
        } else if (viewType == WordDetail.WordDetailType.ID.getTypeInt()){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_word_tag_example_2, parent, false);
            return new WordDetailViewHolder(view);
        } else if (viewType == WordDetail.WordDetailType.EI.getTypeInt()){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_word_tag_example_3, parent, false);
            return new WordDetailViewHolder(view);
        } else if (viewType == WordDetail.WordDetailType.EIM.getTypeInt()){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_word_tag_example_mean_3, parent, false);
            return new WordDetailViewHolder(view);
        } else if (viewType == WordDetail.WordDetailType.AD.getTypeInt()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_ad_unified, parent, false);
            return new UnifiedNativeAdViewHolder(view);
        } else if (viewType == WordDetail.WordDetailType.SPACE.getTypeInt()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_word_space, parent, false);
            return new WordDetailViewHolder(view);
        } else {
            // NONE (-1) and OTHER (8) land here, sharing the M layout, but onBindViewHolder binds
            // them in its generic branch.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_word_definition, parent, false);
            return new WordDetailViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WordDetail item = mItems.get(position);

        // Stays null for ad rows, whose holder is not a WordDetailViewHolder; the AD and SPACE
        // branches are the ones that never dereference it.
        WordDetailViewHolder vh = null;
        if (holder instanceof WordDetailViewHolder) {
            vh = (WordDetailViewHolder) holder;
        }

        int type = getItemViewType(position);
        // Spacer rows need no data bound.
        if (type == WordDetail.WordDetailType.SPACE.getTypeInt()) {

        } else if (type == WordDetail.WordDetailType.AD.getTypeInt()) {
            UnifiedNativeAdViewHolder adVH = (UnifiedNativeAdViewHolder) holder;
            // Hidden first so that a recycled ad row whose item has no ad shows nothing instead of
            // stale content; it becomes visible only once an ad is present.
            adVH.itemView.setVisibility(View.GONE);
            UnifiedNativeAd currentAd = item.getNativeAd();
            if (currentAd != null) {
                adVH.itemView.setVisibility(View.VISIBLE);
                adVH.bindData(currentAd);
            }
        } else if (type == WordDetail.WordDetailType.SENSE.getTypeInt()){
            // Empty or null sense text hides the view; otherwise the text gets a chevron prefix
            // and is made clickable.
            if (!TextUtils.isEmpty(item.getText())) {
                vh.mTextView
                        .setText(HtmlUtil.convertTextToClickable("› " + item.getText()));
                vh.mTextView.setVisibility(View.VISIBLE);
            } else {
                vh.mTextView.setVisibility(View.GONE);
            }
        } else if (type == WordDetail.WordDetailType.M.getTypeInt()){
            String definition = item.getText();
            if (!TextUtils.isEmpty(definition)){
                vh.mTextView.setText(HtmlUtil.convertTextToClickable(definition));
            } else {
                // Cleared explicitly so that a recycled row does not keep a previous definition.
                vh.mTextView.setText("");
            }

            if(vh.mNumberTextView != null){
                int number = item.getNumber();
                // Zero means unnumbered: number 3 renders as "3. ", while number 0 clears the
                // view.
                if (number != 0){
                    vh.mNumberTextView.setText(number + ". ");
                } else

                    vh.mNumberTextView.setText("");
            }

        } else if (type == WordDetail.WordDetailType.EM.getTypeInt()){
            // Example-meaning rows are set as plain prefixed text, without the clickable
            // conversion used for definitions.
            vh.mTextView.setText("› " + item.getText());
        } else if (type == WordDetail.WordDetailType.IM.getTypeInt()){
            vh.mTextView.setText("› " + item.getText());
        } else if (type == WordDetail.WordDetailType.PRONOUN.getTypeInt() ||
                type == WordDetail.WordDetailType.WORD.getTypeInt()){

            // With an audio object the row shows the UK and US pronunciations; without one it
            // shows the item's plain text.
            if (item.getAudioObj() != null){
                WordAudioObj pronAudio = item.getAudioObj();

                SpannableString spannableString;
                // With no UK pronunciation, the US one is shown alone, or an empty string when
                // both are empty, and no coloring is applied.
                if (TextUtils.isEmpty(pronAudio.uk_pron)){
                    String pronText = "";
                    if (!TextUtils.isEmpty(pronAudio.us_pron)) {
                        pronText = pronAudio.us_pron;
                    }
                    spannableString = new SpannableString(pronText);
                } else {
                    boolean hasUSPron = false;
                    String pronText = pronAudio.uk_pron;
                    // Remembered before appending so that the spans can be placed relative to the
                    // end of the UK text.
                    int indexUSPron= pronText.length();
                    if (!TextUtils.isEmpty(pronAudio.us_pron)) {
                        hasUSPron = true;
                        pronText = pronText + ";" + "  " + "US " + pronAudio.us_pron;
                    }
                    spannableString = new SpannableString(pronText);
                    // Worked example: UK "abc" and US "xyz" give "abc;  US xyz" with indexUSPron
                    // 3, so the semicolon at [3,4) takes the dark color.
                    if (hasUSPron){
                        spannableString.setSpan(
                                new ForegroundColorSpan(mContext.getResources()
                                        .getColor(R.color.text_dark_3)),
                                indexUSPron, indexUSPron +1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // "US" sits at [3, 5) after the UK pronunciation
                        spannableString.setSpan(
                                new ForegroundColorSpan(mContext.getResources()
                                        .getColor(R.color.colorAccentLight)),
                                indexUSPron + 3, indexUSPron + 5,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                vh.mTextView.setText(spannableString);


                // The speaker view may be absent from the layout, so the button is wired only when
                // it is found.
                if (vh.mSpeakerButton != null){
                    vh.mSpeakerButton.setImageDrawable(AppCompatResources
                            .getDrawable(mContext, R.drawable.ic_pronunciation_24dp));
                    AppUtil.setBackgroundBorderless(mContext, vh.mSpeakerButton);
                    vh.mSpeakerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This path passes the preferred English accent locale; the text-only
                            // path below uses the two-argument call with no locale.
                            Locale locale = AppPreferences.getDefaultEnglishAccent();
                            // A non-Activity context is passed as null rather than cast.
                            if (mContext instanceof Activity) {
                                mDictionaryManager.pronunceWord((Activity) mContext, mWordEntry, locale);
                            } else {
                                mDictionaryManager.pronunceWord(null, mWordEntry, locale);
                            }
                        }
                    });
                }
            } else {
                //Only text and speaker button
                vh.mTextView.setText(item.getText());
                // Same icon and background as above, but pronunciation uses the manager's call
                // without an accent.
                if (vh.mSpeakerButton != null){
                    vh.mSpeakerButton.setImageDrawable(AppCompatResources
                            .getDrawable(mContext, R.drawable.ic_pronunciation_24dp));
                    AppUtil.setBackgroundBorderless(mContext, vh.mSpeakerButton);
                    vh.mSpeakerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mContext instanceof Activity) {
                                mDictionaryManager.pronunceWord((Activity) mContext, mWordEntry);
                            } else {
                                mDictionaryManager.pronunceWord(null, mWordEntry);
                            }
                        }
                    });
                }
            }

        } else {
            // E, ID, EI, EIM, NONE and OTHER rows land here and get clickable text with no prefix
            // and no empty check.
            String definition = item.getText();
            vh.mTextView.setText(HtmlUtil.convertTextToClickable(definition));
        }


    }
}
