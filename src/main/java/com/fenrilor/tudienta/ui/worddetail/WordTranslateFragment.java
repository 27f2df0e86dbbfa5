/*
 * Translates text between English and Vietnamese and shows the result with speech, copy, swap,
 * word suggestions and a native ad. onCreateView wires the views, picks the starting direction
 * from the tab's word and calls tryTranslate. tryTranslate switches to the loading state, then
 * starts fetchTranslate and loadSuggestions. Replies reach updateDislayTranslatedText, which
 * accepts one only while the input box still holds the text that was sent, and keeps it in
 * mTranslateResponse for the two suggestion banners. The shared fromLanguageCode and
 * toLanguageCode fields drive the labels, the speech locale, the suggestion filter and each
 * request.
 */
package com.fenrilor.tudienta.ui.worddetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AdmobManager;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.TabEntry;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.network.NetworkResponse;
import com.fenrilor.tudienta.network.ServiceLoader;
import com.fenrilor.tudienta.network.SuggestionService;
import com.fenrilor.tudienta.network.response.TranslateResponse;
import com.fenrilor.tudienta.util.KeyboardUtil;
import com.fenrilor.tudienta.util.LocaleUtil;
import com.fenrilor.tudienta.util.TiengVietUtil;
import com.fenrilor.tudienta.view.ad.UnifiedNativeAdViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Built through newInstance, so the TabEntry travels in the fragment arguments; onCreate reads it
 * before onCreateView uses mTabEntry for the initial input and direction.
 */
public class WordTranslateFragment extends Fragment {
    private static final String TAG = WordTranslateFragment.class.getSimpleName();

    private static final String ARG_TABENTRY = "tabentry";
    /**
     * Read from the arguments in onCreate; it stays null when the fragment has no arguments.
     */
    private TabEntry mTabEntry;

    DictionaryManager mDictionaryManager;

    TextView mTranslateTextView;
    Button mTranslateButton;
    ProgressBar mProgressBar;
    TextView mLeftLanguageTextView;
    TextView mRightLanguageTextView;
    ImageButton mSwitchLanguageButton;
    EditText mInputLanguageEdit;
    ImageButton mInputSpeakButton;
    ImageButton mTranslationSpeakButton;
    ImageButton mCopyTranslateButton;
    View mTranslationControlView;
    TextView mLanguageSuggestionTextView;
    TextView mTextSuggestionTextView;

    RecyclerView mListView;
    WordSuggestAdapter mSuggestAdapter;
    /**
     * The same list instance is handed to mSuggestAdapter, so loadSuggestions clears and refills
     * it in place and then notifies the adapter instead of replacing it.
     */
    ArrayList<String> mSuggestItems;

    View mSuggestionView;

    /**
     * In this class these are only ever assigned "en" or "vi"; reverseLanguage exchanges them, and
     * every check tests for "en" or "vi" literally.
     */
    String fromLanguageCode;
    String toLanguageCode;
    String currentLanguage;

    private static final String TRANSLATE_LOCALE_VIET_ENG = "vi-en";
    private static final String TRANSLATE_LOCALE_ENG_VIET = "en-vi";

    AdLoader adLoader;
    UnifiedNativeAdViewHolder mUnifiedNativeAdViewHolder;
    /**
     * Last reply accepted for the text currently in the input, or null; both suggestion banners
     * read it when clicked, and onError consults it to decide what to redisplay.
     */
    TranslateResponse mTranslateResponse;

    public WordTranslateFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WordTranslateFragment.
     */
    public static WordTranslateFragment newInstance(TabEntry tabEntry) {
        WordTranslateFragment fragment = new WordTranslateFragment();
        Bundle args = new Bundle();
        // Putting the entry in the arguments Bundle lets the framework hand it back when it
        // recreates the fragment, which a constructor parameter would not survive.
        args.putParcelable(ARG_TABENTRY, tabEntry);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTabEntry = getArguments().getParcelable(ARG_TABENTRY);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched once the fragment has a Context, which happens before onCreateView runs.
        mDictionaryManager = DictionaryManager.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_word_translate, container, false);
        mTranslateTextView = (TextView) view.findViewById(R.id.text_translate);
        mTranslateButton = (Button) view.findViewById(R.id.button_translate);
        mLeftLanguageTextView = (TextView) view.findViewById(R.id.text_language_left);
        mRightLanguageTextView = (TextView) view.findViewById(R.id.text_language_right);
        mInputLanguageEdit = (EditText) view.findViewById(R.id.edit_input);
        mLanguageSuggestionTextView = (TextView) view.findViewById(R.id.button_suggestion_language);
        mTextSuggestionTextView = (TextView) view.findViewById(R.id.button_suggestion_text);
        mLanguageSuggestionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when a reply is stored. A suggested "en" sets en to vi, and any other
                // suggested code sets vi to en. Labels are refreshed before the current input is
                // translated again, so the new request uses the new direction.
                if (mTranslateResponse != null) {
                    mLanguageSuggestionTextView.setVisibility(View.GONE);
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
                    tryTranslate(mInputLanguageEdit.getText().toString());
                }
            }
        });
        mTextSuggestionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTranslateResponse != null) {
                    // The stored request query is copied into the input and then passed as the
                    // text, so the match check in updateDislayTranslatedText passes and the same
                    // reply is shown again with no network call.
                    mTranslateResponse.correctTextUsingSuggestion();
                    mTextSuggestionTextView.setVisibility(View.GONE);
                    mInputLanguageEdit.setText(mTranslateResponse.request.getQuery());
                    updateDislayTranslatedText(mTranslateResponse.request.getQuery(), mTranslateResponse);
                }
            }
        });
        // Both banners start hidden; only updateDislayTranslatedText makes them visible, after a
        // matching reply.
        mLanguageSuggestionTextView.setVisibility(View.GONE);
        mTextSuggestionTextView.setVisibility(View.GONE);
        mCopyTranslateButton = (ImageButton) view.findViewById(R.id.button_copy_translate);
        mCopyTranslateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textTranslate = mTranslateTextView.getText().toString();
                // An empty translation gives nothing to copy, so no clip is set and no toast
                // appears.
                if (TextUtils.isEmpty(textTranslate)) return;

                Context context = getContext();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService( Context.CLIPBOARD_SERVICE );

                // The toast appears only after the clip has actually been placed.
                if (clipboard!=null) {
                    ClipData clip = ClipData.newPlainText("vitadi", textTranslate);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, context.getString(R.string.message_text_is_copied), Toast.LENGTH_SHORT).show();
                }
            }
        });
        mInputSpeakButton = (ImageButton) view.findViewById(R.id.button_speak_input);
        mTranslationSpeakButton = (ImageButton) view.findViewById(R.id.button_speak_translate);
        mTranslationControlView = view.findViewById(R.id.layout_translation_control);

        mProgressBar  = (ProgressBar)view.findViewById(R.id.progress);

        mSuggestionView = view.findViewById(R.id.view_suggestion);

        mTranslateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request starts first and the keyboard is then hidden, so the progress state
                // replaces the result area right away.
                tryTranslate(mInputLanguageEdit.getText().toString());
                KeyboardUtil.hideKeyboard(getActivity());
            }
        });

        mSwitchLanguageButton = (ImageButton) view.findViewById(R.id.button_switch_language);
        mSwitchLanguageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true also swaps the input and translated texts when a translation is
                // showing.
                reverseLanguage(true);
            }
        });

        mInputSpeakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakText(mInputLanguageEdit.getText().toString(), false);
            }
        });

        mTranslationSpeakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakText(mTranslateTextView.getText().toString(), true);
            }
        });

        Context context = getContext();
        mSuggestItems = new ArrayList<>();
        mListView = (RecyclerView)view.findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        // A tapped suggestion opens the word detail screen for a new WordEntry that carries only
        // the keyword.
        mSuggestAdapter = new WordSuggestAdapter(context, mSuggestItems, new WordSuggestAdapter.ItemInteractionListener() {
            @Override
            public void onClick(int position, String keyword, RecyclerView.ViewHolder holder) {
                WordEntry wordEntry = new WordEntry();
                wordEntry.setWord(keyword);

                getActivity().startActivity(WordDetailContainerActivity.startIntent(getContext(), wordEntry));
            }
        });
        mListView.setAdapter(mSuggestAdapter);

        mUnifiedNativeAdViewHolder = new UnifiedNativeAdViewHolder(view.findViewById(R.id.ad_view));

        // The direction defaults to en to vi and changes to vi to en when
        // TiengVietUtil.isTiengViet accepts the tab's word. For example, an English word keeps en
        // to vi.
        mInputLanguageEdit.setText(mTabEntry.getWord());
        fromLanguageCode = "en";
        toLanguageCode = "vi";
        currentLanguage = TRANSLATE_LOCALE_ENG_VIET;

        if (mTabEntry != null && !TextUtils.isEmpty(mTabEntry.getWord())) {
            if (TiengVietUtil.isTiengViet(mTabEntry.getWord())) {
                fromLanguageCode = "vi";
                toLanguageCode = "en";
                currentLanguage = TRANSLATE_LOCALE_VIET_ENG;
            }
        }
        // Labels are set and the first translation starts here, before the ad loads; an empty tab
        // word only leaves the result area in its idle state.
        updateButtonDisplay();
        tryTranslate(mTabEntry.getWord());
        loadNativeAds();

        return view;
    }

    void reverseLanguage(boolean reverseInputOutputText) {
        // Three-step exchange through a local, so "en"/"vi" becomes "vi"/"en".
        String currentLanguageCode = toLanguageCode;
        toLanguageCode = fromLanguageCode;
        fromLanguageCode = currentLanguageCode;

        // Texts are exchanged only when a translation is shown; no new request is made here, so
        // the shown translation is left as it was until the user translates again.
        if (reverseInputOutputText && !TextUtils.isEmpty(mTranslateTextView.getText())) {
            Editable temp = mInputLanguageEdit.getText();
            mInputLanguageEdit.setText(mTranslateTextView.getText());
            mTranslateTextView.setText(temp);
        }
        updateButtonDisplay();
    }

    void speakText(String text, boolean isTranslation) {
        if (TextUtils.isEmpty(text)) return;

        // Input text is spoken in the source language and the translation in the target one. With
        // fromLanguageCode "en", the input uses Locale.US and the translation uses vi-VN; with
        // "vi" it is the other way round.
        Locale locale;
        if (isTranslation) {
            locale = Locale.US;
            if (fromLanguageCode.equals("en")) {
                locale = new Locale("vi", "vn");
            }
        } else {
            locale = Locale.US;
            if (fromLanguageCode.equals("vi")) {
                locale = new Locale("vi", "vn");
            }
        }
        DictionaryManager.getInstance(getContext()).pronunceWord(getActivity(), text, locale);
    }

    void updateButtonDisplay() {
        // Any code other than "en" shows Vietnamese on the left, so the labels follow
        // fromLanguageCode alone.
        if (fromLanguageCode.equals("en")) {
            mLeftLanguageTextView.setText(getString(R.string.language_name_english));
            mRightLanguageTextView.setText(getString(R.string.language_name_vietnamese));
        } else {
            mLeftLanguageTextView.setText(getResources().getString(R.string.language_name_vietnamese));
            mRightLanguageTextView.setText(getResources().getString(R.string.language_name_english));
        }
    }

    void loadSuggestions(String text) {
        // Suggestions load only for non-empty text of at most two space-separated parts. For
        // example, "a b c" splits into 3 and is skipped, and so is "a  b", whose double space
        // gives 3 parts. They follow the current source language, so they load for English input
        // only, also after a swap.
        if (!TextUtils.isEmpty(text) && text.split(" ").length <= 2 && fromLanguageCode.equals("en")) {
            // Hidden until a reply with at least one suggestion arrives, so no older list stays on
            // screen.
            mSuggestionView.setVisibility(View.GONE);
            DictionaryManager.getInstance(getContext()).getSuggestions(text, new Callback<SuggestionService.SpellSuggestionsResult>() {
                @Override
                public void onResponse(Call<SuggestionService.SpellSuggestionsResult> call, Response<SuggestionService.SpellSuggestionsResult> response) {
                    Log.d(TAG, "onResponse: suggestion " + response.message());
                    if (response.body() != null) {
                        Log.d(TAG, "onResponse: suggestion " + response.body());

                        // The view becomes visible only for a non-empty list, and the list is
                        // capped at five. For example, 8 suggestions show the first 5, while 3
                        // show all 3.
                        if (response.body().getSpellSuggestions().size() > 0) {
                            mSuggestionView.setVisibility(View.VISIBLE);
                        }
                        mSuggestItems.clear();
                        List<String> allSuggestions = response.body().getSpellSuggestions();
                        List<String> limitSuggestions = allSuggestions;
                        if (allSuggestions.size() > 5) {
                            limitSuggestions = response.body().getSpellSuggestions().subList(0, 5);
                        }
                        mSuggestItems.addAll(limitSuggestions);
                        mSuggestAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<SuggestionService.SpellSuggestionsResult> call, Throwable t) {
                    // A failed suggestion request is only logged, and the suggestion view stays
                    // hidden.
                    t.printStackTrace();
                }
            });

        } else {
            mSuggestionView.setVisibility(View.GONE);
        }
    }

    private void loadNativeAds() {
        // Hidden first, so the ad area stays gone when ads are turned off or none is bound.
        mUnifiedNativeAdViewHolder.itemView.setVisibility(View.GONE);
        if (!AdmobManager.shouldShowAd(getActivity())) return;

        // Video ads in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // A cached ad is shown at once and another is preloaded for the next screen; with nothing
        // cached, a loader fetches one here.
        UnifiedNativeAd ad = AdmobManager.getAdmobAd();
        if (ad != null) {
            mUnifiedNativeAdViewHolder.itemView.setVisibility(View.VISIBLE);
            mUnifiedNativeAdViewHolder.bindData(ad);
            AdmobManager.preloadAd(getActivity());
        } else {
            adLoader = new AdLoader.Builder(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // The ad is bound and cached only once the loader reports that it has
                            // finished loading.
                            if (!adLoader.isLoading()) {
                                mUnifiedNativeAdViewHolder.itemView.setVisibility(View.VISIBLE);
                                mUnifiedNativeAdViewHolder.bindData(unifiedNativeAd);
                                AdmobManager.addAdToCache(unifiedNativeAd);
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            adLoader.isLoading();
                        }
                    })
                    .withNativeAdOptions(adOptions)
                    .build();

            // Asks for one native ad; the listener above binds it when it arrives.
            adLoader.loadAds(AdmobManager.createAdRequest(), 1);
        }
    }

    void tryTranslate(String text) {
        // With empty text, the method only returns to the idle, non-loading state and sends no
        // request. Otherwise it hides the banners, shows progress and starts the translation and
        // suggestion requests side by side.
        mSuggestionView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(text)) {
            updateProgress(true);
        } else {
            mLanguageSuggestionTextView.setVisibility(View.GONE);
            mTextSuggestionTextView.setVisibility(View.GONE);

            updateProgress(false);
            fetchTranslate(text, fromLanguageCode, toLanguageCode);
            loadSuggestions(text);
        }
    }

    void fetchTranslate(final String text, String fromLanguage, String toLanguage) {
        Log.d(TAG, "fetchTranslate: " + text);
        // The callback captures the text it was sent for, so later checks can tell stale replies
        // from current ones.
        ServiceLoader.translate(fromLanguage, toLanguage, text, new NetworkResponse<TranslateResponse>() {
            @Override
            public void onError(Throwable t) {
                // On error, a stored reply is kept only if its query equals this text; otherwise
                // it is cleared. Redisplaying then shows the earlier result for the same text
                // again, or an empty translation.
                if (mTranslateResponse != null && (text == null
                        || mTranslateResponse.request == null
                        || !text.equals(mTranslateResponse.request.getQuery()))) {
                    mTranslateResponse = null;
                }
                updateProgress(true);
                updateDislayTranslatedText(text, mTranslateResponse);
            }

            @Override
            public void onResponse(TranslateResponse response) {
                // Success hands the reply straight to the display step, which decides whether it
                // is still current.
                updateDislayTranslatedText(text, response);
            }
        });

    }

    void updateDislayTranslatedText(String text, TranslateResponse response) {
        TranslateResponse.TranslateText foundWord;
        // A reply that arrives after the user left the screen has nothing to show.
        if (!isAdded()) return;

        mLanguageSuggestionTextView.setVisibility(View.GONE);
        mTextSuggestionTextView.setVisibility(View.GONE);
        // Replies for text no longer in the input are dropped and the translation is cleared. For
        // example, if the user sends "cat" and then types "dog", the reply for "cat" blanks the
        // result.
        if (mInputLanguageEdit.getText() != null && mInputLanguageEdit.getText().toString().equals(text)) {
            mTranslateResponse = response;
            if (response != null && response.getData() != null) {
                foundWord = response.getData().getFullTranslationText();
                Log.d(TAG, "updateDislayTranslatedText: " + foundWord.translatedText);
                // Without a spelling suggestion, or with one that is not auto-corrected, the
                // translation is shown; an auto-corrected reply leaves it blank until the spelling
                // banner is tapped.
                if (response.getData().suggestOriginalText == null) {
                    mTranslateTextView.setText(foundWord.translatedText);
                } else if (response.getData().suggestOriginalText.isAutoCorrected) {
                    mTranslateTextView.setText("");
                } else {
                    mTranslateTextView.setText(foundWord.translatedText);
                }

                // The language banner wins over the spelling banner. It appears when the suggested
                // code differs from fromLanguageCode and LocaleUtil gives a non-empty display
                // name, styled with inline HTML.
                if (response.getData().suggestLanguage != null && !response.getData().suggestLanguage.equals(fromLanguageCode)) {
                    String languageName = LocaleUtil.getDisplayName(getContext(), response.getData().suggestLanguage);
                    if (!TextUtils.isEmpty(languageName)) {
                        String suggestLanguageDesc = getResources().getString(R.string.translate_input_suggest_language_desc) + " ";
                        suggestLanguageDesc += "<span style='color: #f6a351'><b><i>" + languageName + "</i></b></span>";
                        mLanguageSuggestionTextView.setText(Html.fromHtml(suggestLanguageDesc));
                        mLanguageSuggestionTextView.setVisibility(View.VISIBLE);
                    }
                } else if (response.getData().suggestOriginalText != null) {
                    // The suggested text is added with its own formatting inside a colored span
                    // and rendered through Html.fromHtml.
                    String suggestSpellDesc = getResources().getString(R.string.translate_input_suggest_corrected_desc) + " ";
                    suggestSpellDesc += "<span style='color: #f6a351'>" +
                            response.getData().suggestOriginalText.suggestTextWithFormat + "</span>";

                    mTextSuggestionTextView.setText(Html.fromHtml(suggestSpellDesc));
                    mTextSuggestionTextView.setVisibility(View.VISIBLE);
                }
            } else {
                mTranslateTextView.setText("");
            }
            // The loading state ends whether or not the reply carried data.
            updateProgress(true);
        } else {
            mTranslateTextView.setText("");
            mTranslateResponse = null;
            updateProgress(true);
        }
    }
    /**
     * true shows the result state. false hides the button, the text and the controls with
     * INVISIBLE, which keeps their space in the layout, shows the spinner, and disables the swap
     * button so the direction cannot change during a request.
     */
    void updateProgress(boolean showNoProgress) {
        if (showNoProgress) {
            mTranslateButton.setVisibility(View.VISIBLE);
            mTranslateTextView.setVisibility(View.VISIBLE);
            mTranslationControlView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mSwitchLanguageButton.setEnabled(true);
        } else {
            mTranslationControlView.setVisibility(View.INVISIBLE);
            mTranslateButton.setVisibility(View.INVISIBLE);
            mTranslateTextView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mSwitchLanguageButton.setEnabled(false);
        }
    }
}
