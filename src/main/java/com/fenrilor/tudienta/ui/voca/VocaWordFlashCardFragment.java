/*
 * Shows one vocabulary word as a flash card inside a RecyclerView of WordDetail rows. The word
 * comes in as a parcelable argument. onCreateView first runs setupListView, which creates the
 * shared row list and its adapter, and then runs reloadData, which rebuilds the rows from the word
 * and the isShowingMean flag. The toggle button only flips that flag and calls reloadData again,
 * so the meaning and example rows appear or disappear on the same adapter. Tapped links inside
 * rows go to a listener that strips punctuation from the tapped text and opens the word-detail
 * screen for it.
 */
package com.fenrilor.tudienta.ui.voca;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.databinding.FragmentVocaWordFlashCardBinding;
import com.fenrilor.tudienta.model.TabEntry;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.model.VocaWordExample;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.worddetail.WordDetail;
import com.fenrilor.tudienta.ui.worddetail.WordDetailAdapter;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;

import java.util.ArrayList;
import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class VocaWordFlashCardFragment extends Fragment {
    private static final String ARG_VOCA_WORD = "voca_word";

    private FragmentVocaWordFlashCardBinding mBinding;

    private VocaWord mVocaWord;

    /**
     * Puts the word in the arguments bundle under ARG_VOCA_WORD, and onCreate reads it back from
     * there, so the word stays with the fragment's arguments.
     */
    public static VocaWordFlashCardFragment newInstance(VocaWord vocaWord) {
        VocaWordFlashCardFragment fragment = new VocaWordFlashCardFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VOCA_WORD, vocaWord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVocaWord = getArguments().getParcelable(ARG_VOCA_WORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentVocaWordFlashCardBinding.inflate(inflater);
        setHasOptionsMenu(true);

        setupListView();

        // A word that is already learned, or a missing word, starts with only the word and its
        // pronunciation showing; an unlearned word starts with its meaning shown.
        if (mVocaWord == null || mVocaWord.hasLearned()) {
            isShowingMean = false;
        } else {
            isShowingMean = true;
        }
        mBinding.buttonToogleMean.setText(isShowingMean?getResources().getString(R.string.voca_card_action_hide_mean):getResources().getString(R.string.voca_card_action_show_mean));
        mBinding.buttonToogleMean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag changes here; reloadData relabels the button and rebuilds every
                // row from the new value.
                isShowingMean = !isShowingMean;
                reloadData();
            }
        });

        reloadData();

        return mBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * mWordDetailData is the same list instance that setupListView hands to the adapter, so
     * reloadData refills it in place and never replaces it.
     */
    WordDetailAdapter mWordDetailAdapter;
    ArrayList<WordDetail> mWordDetailData;
    boolean isShowingMean = false;
    /**
     * Builds rows in display order: the word and its pronunciation always; with the meaning shown,
     * also a SENSE row with the word type, the Vietnamese meaning, then an example header and
     * level-1 example rows. For example, a first example with both a phrase and a sentence yields
     * E, EM, E, EM, for 9 rows in all.
     */
    void reloadData() {
        mBinding.buttonToogleMean.setText(isShowingMean?getResources().getString(R.string.voca_card_action_hide_mean):getResources().getString(R.string.voca_card_action_show_mean));

        List<WordDetail> details = new ArrayList<>();

        details.add(new WordDetail(WordDetail.WordDetailType.WORD, 0, mVocaWord.getWord()));

        details.add(new WordDetail(WordDetail.WordDetailType.PRONOUN, 0, mVocaWord.getPronunciation()));

        if (isShowingMean) {
            details.add(new WordDetail(WordDetail.WordDetailType.SENSE, 0, mVocaWord.getWordType()));
            details.add(new WordDetail(WordDetail.WordDetailType.M, 0, mVocaWord.getVietnameseMean()));
            // Example
            if (mVocaWord.getExamples() != null && mVocaWord.getExamples().size() > 0) {
                // Example data, taken from the first example only
                List<WordDetail> exampleDetails = new ArrayList<>();
                for (VocaWordExample example : mVocaWord.getExamples()) {
                    if (example.getPhrase() != null) {
                        exampleDetails.add(new WordDetail(WordDetail.WordDetailType.E, 1, example.getPhrase().getText()));
                        exampleDetails.add(new WordDetail(WordDetail.WordDetailType.EM, 1, example.getPhrase().getTranslated()));
                    }
                    if (example.getSentence() != null) {
                        exampleDetails.add(new WordDetail(WordDetail.WordDetailType.E, 1, example.getSentence().getText()));
                        exampleDetails.add(new WordDetail(WordDetail.WordDetailType.EM, 1, example.getSentence().getTranslated()));
                    }

                    // The unconditional break ends the loop after the first example, so later
                    // examples are never read.
                    break;
                }

                // The example header is added only when the first example produced rows, so an
                // example with neither a phrase nor a sentence leaves no empty section.
                if (exampleDetails.size() > 0) {
                    // Example
                    details.add(new WordDetail(WordDetail.WordDetailType.SENSE, 0, getResources().getString(R.string.vocabulary_example_text)));
                    details.addAll(exampleDetails);
                }
            }
        }
        // Must run after setupListView has created both the list and the adapter; clearing first
        // means each reload fully replaces the previous rows.
        mWordDetailData.clear();
        mWordDetailData.addAll(details);
        mWordDetailAdapter.notifyDataSetChanged();
    }

    void setupListView() {
        Context context = getContext();

        RecyclerView recyclerView = mBinding.detailContainer;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mWordDetailData = new ArrayList<>();
        BetterLinkMovementMethod.OnLinkClickListener linkClickListener = new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(TextView textView, String url) {
                if (url.startsWith("data://")) {
                    String textPhrased = Uri.decode(url.replace("data://", ""));
                    // Trim leading and trailing punctuation
                    String regularExpresion = "(^['-]*[`\"@#&=*+_.,:;!?()\\/~%]+|[`\"@#&=*+\\-_.,:;!?()\\/~%]+['-]*$)";
                    String rawWord = textPhrased.replaceAll(regularExpresion,"");

                    // Open the detail screen only for a different, non-empty word
                    if (!mVocaWord.getWord().equals(rawWord) && !TextUtils.isEmpty(rawWord)) {
                        Intent wordDetailIntent = WordDetailContainerActivity.startIntent(getActivity(), new WordEntry(rawWord, "", ""));
                        startActivity(wordDetailIntent);
                    }
                }
                return true;
            }
        };

        // The adapter gets a WordEntry wrapping a TabEntry of type TAB_TYPE_AV for the current
        // word, together with the shared row list and the link listener.
        TabEntry tabEntry = new TabEntry(
                "",
                TabEntry.TAB_TYPE_AV,
                mVocaWord.getWord(),
                "av",
                ""
        );
        WordEntry wordEntry = new WordEntry(tabEntry);
        mWordDetailAdapter = new WordDetailAdapter(context, mWordDetailData, wordEntry, linkClickListener);
        recyclerView.setAdapter(mWordDetailAdapter);

    }
}
