package com.fenrilor.tudienta.ui.worddetail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AdmobManager;
import com.fenrilor.tudienta.asynctask.ParseWordContentAsyncTask;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.TabEntry;
import com.fenrilor.tudienta.model.WordAudioObj;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.util.TiengVietUtil;
import com.fenrilor.tudienta.util.function.Function;

import java.util.ArrayList;
import java.util.regex.Pattern;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class WordDetailFragment extends Fragment {

    private static final String TAG = "WordDetailFragment";

    private static final String ARG_TABENTRY = "tabentry";

    private static final String BASE_URL = "http://wordsite.example/word/";

    private TabEntry mTabEntry;
    OnWordEntryInteraction mOnWordEntryInteraction;

    public WordDetailFragment() {}
    /**
     * Puts the TabEntry in the arguments bundle as a Parcelable, so it is kept when the fragment
     * is recreated; onCreate reads it back.
     */
    public static WordDetailFragment newInstance(TabEntry tabEntry) {
        WordDetailFragment fragment = new WordDetailFragment();
        Bundle args = new Bundle();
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_detail, container, false);
        // Each tapped word opens a new WordDetailContainerActivity for a WordEntry made from just
        // that word and two empty strings.
        WordDetailFragment.loadWordDetail(view, mTabEntry, new OnWordClickListener() {
            @Override
            public void onWordClicked(String item) {
                startActivity(WordDetailContainerActivity.startIntent(WordDetailFragment.this.getActivity(), new WordEntry(item, "", "")));
            }
        });
        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Static and holds no fragment state, so it can fill any view that contains
     * R.id.list_word_detail; the row list is shared by the adapter and the parse callback, which
     * appends to it after the first three rows.
     */
    public static void loadWordDetail(View view, TabEntry tabEntry, OnWordClickListener callback) {
        RecyclerView wordDetaillistView = (RecyclerView) view.findViewById(R.id.list_word_detail);
        wordDetaillistView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        final ArrayList<WordDetail> wordDetailData = new ArrayList<>();

        BetterLinkMovementMethod.OnLinkClickListener onLinkClickListener = new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(TextView textView, String url) {
                Log.d(TAG, "onOpenLink: " + url);

                if (url.startsWith("data://")) {
                    // The rest of the URL is the word, URI-decoded; for example, a link whose
                    // decoded text is “hello,” becomes hello after the strip below, while inner
                    // apostrophes or hyphens, as in don't, stay.
                    String word = Uri.decode(url.replace("data://", ""));
                    // strip punctuation surrounding the tapped word
                    word = word.replaceAll("(^['-]*[`“”\"@#&=*+_.,:;!?()\\/~%]+|[`“”\"@#&=*+\\-_.,:;!?()\\/~%]+['-]*$)", "");
                    Log.d(TAG, "on search word:" + word);

                    // Tapping the word already on screen does nothing, and so does tapping pure
                    // punctuation that strips to an empty string.
                    if (!tabEntry.getWord().equals(word) && !TextUtils.isEmpty(word)) {
                        callback.onWordClicked(word);
                    }
                }
                return true;
            }
        };

        WordEntry wordEntry = new WordEntry(tabEntry);
        WordDetailAdapter wordDetailAdapter = new WordDetailAdapter(view.getContext(), wordDetailData, wordEntry, onLinkClickListener);
        wordDetaillistView.setAdapter(wordDetailAdapter);
        // Row order is fixed: the word, then one pronunciation row, then a spacer, then any sense
        // rows from the parse.
        wordDetailData.add(new WordDetail(WordDetail.WordDetailType.WORD, 0, tabEntry.getWord()));

        // When isTiengViet holds (the dict id is DICT_VietAnh, or TiengVietUtil.isTiengViet
        // accepts the word), no audio object is used and the row shows the entry's raw
        // pronunciation.
        boolean isTiengViet = (wordEntry.getDictId() != null && wordEntry.getDictId().equals(DictionaryManager.DICT_VietAnh)) || TiengVietUtil.isTiengViet(wordEntry.getWord());
        if (!isTiengViet) {
            WordAudioObj audioObj = tabEntry.getAudioObj();
            // With no stored audio, a pronunciation containing "; [us]" is split into UK and US
            // parts; split drops trailing empty strings, so "a; [us]" gives one part and no audio
            // object.
            if (audioObj == null &&
                    !TextUtils.isEmpty(wordEntry.getPronouciation()) && wordEntry.getPronouciation().contains("; [us]")) {
                // Worked case: "a; [us] b" splits into "a" and " b", giving uk_pron "a/" and
                // us_pron "/b", with both audio URLs empty.
                String[] pron = wordEntry.getPronouciation().split(Pattern.quote("; [us]"));
                if (pron.length == 2) {
                    audioObj = new WordAudioObj();
                    audioObj.uk_pron = pron[0] + "/";
                    audioObj.uk_audio = "";
                    audioObj.us_audio = "";
                    audioObj.us_pron = "/" + pron[1].trim();
                }
            }


            if (audioObj != null) {
                // The row text prefers the US pronunciation and falls back to UK when us_pron is
                // null or empty.
                String proun = !TextUtils.isEmpty(audioObj.us_pron) ? audioObj.us_pron : audioObj.uk_pron;

                WordDetail wordDetail = new WordDetail(WordDetail.WordDetailType.PRONOUN, 0, proun);
                wordDetail.setAudioObj(audioObj);
                wordDetailData.add(wordDetail);
            } else {
                wordDetailData.add(new WordDetail(WordDetail.WordDetailType.PRONOUN, 0, tabEntry.getPronunciation()));
            }
        } else {
            wordDetailData.add(new WordDetail(WordDetail.WordDetailType.PRONOUN, 0, tabEntry.getPronunciation()));
        }

        wordDetailData.add(new WordDetail(WordDetail.WordDetailType.SPACE, 0, ""));

        if (tabEntry != null) {
            // The adapter is already attached, so this callback has to end with
            // notifyDataSetChanged for the appended rows to appear.
            new ParseWordContentAsyncTask(view.getContext(), tabEntry.getContent(), new Function<ArrayList<ParseWordContentAsyncTask.WordSense>, Boolean>() {
                @Override
                public Boolean apply(ArrayList<ParseWordContentAsyncTask.WordSense> wordSenses) {
                    int count = 0;
                    for (ParseWordContentAsyncTask.WordSense wordSense : wordSenses) {
                        wordDetailData.add(new WordDetail(WordDetail.WordDetailType.SENSE, 0, wordSense.getType()));
                        // Meaning numbers restart in each sense: each m tag increments count
                        // before it is used, and other tags carry the current count, so tags m, e,
                        // m give rows (M,1), (E,1), (M,2), and an e before any m gets 0.
                        count = 0;
                        for (int i = 0; i < wordSense.getItems().size(); i++) {
                            ParseWordContentAsyncTask.TypeItem typeItem = wordSense.getItems().get(i);
                            WordDetail.WordDetailType type = WordDetail.WordDetailType.NONE;
                            switch (typeItem.getTag()) {
                                case "e":
                                    type = WordDetail.WordDetailType.E;
                                    break;
                                case "m":
                                    count++;
                                    type = WordDetail.WordDetailType.M;
                                    break;
                                case "em":
                                    type = WordDetail.WordDetailType.EM;
                                    break;
                                case "ei":
                                    type = WordDetail.WordDetailType.EI;
                                    break;
                                case "eim":
                                    type = WordDetail.WordDetailType.EIM;
                                    break;
                                case "id":
                                    type = WordDetail.WordDetailType.ID;
                                    break;
                                case "im":
                                    type = WordDetail.WordDetailType.IM;
                                    break;
                            }
                            // A tag not handled by the switch leaves type at NONE, and that item
                            // is dropped.
                            if (type != WordDetail.WordDetailType.NONE) {
                                wordDetailData.add(new WordDetail(type, count, typeItem.getText()));
                            }
                        }
                    }

                    WordDetail adWordDetail = new WordDetail(WordDetail.WordDetailType.AD, 0, "");
                    // An ad row is appended only when AdmobManager already holds an ad; preloadAd
                    // runs either way.
                    if (AdmobManager.getAdmobAd() != null) {
                        adWordDetail.setNativeAd(AdmobManager.getAdmobAd());
                        wordDetailData.add(adWordDetail);
                    }
                    AdmobManager.preloadAd(view.getContext());

                    wordDetailAdapter.notifyDataSetChanged();

                    return true;

                }
            }).execute();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mOnWordEntryInteraction is set only when the host implements OnWordEntryInteraction;
        // otherwise it stays null.
        if (context instanceof OnWordEntryInteraction) {
            mOnWordEntryInteraction = (OnWordEntryInteraction) context;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's MenuInflater to fill the menu from R.menu.web_context_menu.
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.web_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // copy and translate are reported as handled; any other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.copy:
                return true;
            case R.id.translate:
                return true;
        }
        return super.onContextItemSelected(item);
    }


    public interface OnWordClickListener {
        void onWordClicked(String item);
    }
}
