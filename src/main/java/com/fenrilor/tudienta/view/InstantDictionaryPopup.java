/*
 * Shows a full-width popup with a quick definition of a word. showWordDefinition starts a
 * background lookup and then places the popup at the bottom of the window or at the anchor's top
 * edge. WordDetailAsyncTask switches the shared binding between its loading and content layouts,
 * and on success passes the entry's content to a parser task whose callback inflates at most two
 * sense rows. The pronunciation rows and the more button are filled from the same result. The
 * button dismisses the popup and opens the word detail screen for the most recently requested
 * word.
 */
package com.fenrilor.tudienta.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.asynctask.ParseWordContentAsyncTask;
import com.fenrilor.tudienta.audio.SpeechManager;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.databinding.LayoutWordDefinitionSimpleBinding;
import com.fenrilor.tudienta.databinding.PopupInstantDictionaryBinding;
import com.fenrilor.tudienta.model.WordAudioObj;
import com.fenrilor.tudienta.model.WordDetailEntry;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;
import com.fenrilor.tudienta.util.function.Function;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class InstantDictionaryPopup extends PopupWindow {
    private static final String TAG = InstantDictionaryPopup.class.getSimpleName();

    Activity mContext;
    String mWord;
    /**
     * Holds the latest lookup so that a newer word can cancel it while it is still running.
     */
    WordDetailAsyncTask mTask;
    PopupInstantDictionaryBinding mBinding;

    public InstantDictionaryPopup(Activity context) {
        super(context);
        mContext = context;
        // Full window width with content-driven height; the popup is rebuilt only through its
        // binding, never resized later.
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Not focusable, so the window underneath keeps key focus while the popup is shown.
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable()); // Allows touch outside of popup to dismiss popup
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        // Inflated once per popup; later words reuse the same views and only change their text and
        // visibility.
        createView(context);
    }

    void createView(final Activity context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout params are left for the popup window to
        // supply.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.popup_instant_dictionary, null,false);
        mBinding.buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: ");
                dismiss();
                // Reads mWord when the button is clicked rather than when it is created, so it
                // always opens the last word passed to loadWordDetail, with empty second text and
                // null third argument.
                context.startActivity(WordDetailContainerActivity.startIntent(mContext, new WordEntry(mWord,"",null)));
            }
        });
        setContentView(mBinding.getRoot());
    }

    /**
     * Starts the lookup before showing, so onPreExecute has already put the popup into its loading
     * state when it appears.
     */
    public void showWordDefinition(View anchor, int originalX, int originalY, String word){
        loadWordDetail(word);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Converts the anchor's pixel height to dp, and originalY is compared with half of that;
        // for example, a 1600 px anchor at density 2.0 gives 800 dp, so originalY 500 is above 400
        // and selects the top placement.
        int heightDp = (int) (anchor.getHeight() / metrics.density);

        int[] anchorLocation = { 0, 0 };
        // With the default BOTTOM gravity and a zero offset, the popup sits at the bottom edge of
        // the window.
        int gravity = Gravity.BOTTOM;
        // Lower half of the anchor: show the popup at the top, aligned to the anchor's window position
        if(originalY > heightDp/2){
            anchor.getLocationInWindow(anchorLocation);
            gravity = Gravity.TOP;
        }
        Log.d(TAG, "showWordDefinition: " + heightDp + "___"+originalY +"__"+anchorLocation[1]);
        // With TOP gravity, the y offset is the anchor's y in its window, so the popup's top lines
        // up with the anchor's top edge.
        showAtLocation(anchor, gravity, 0, anchorLocation[1]);
        lightoff();
    }

    /**
     * Sets the title text immediately, so the word appears while its definition is still loading.
     */
    protected void loadWordDetail(String word){
        mWord = word;
        mBinding.textWord.setText(word);
        // Only a task in the RUNNING state is cancelled; a cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, so the old word's result does not overwrite the new one.
        if(mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING){
            mTask.cancel(true);
            mTask = null;
        }
        mTask = new WordDetailAsyncTask(word);
        mTask.execute();
    }

    /**
     * Must run after the popup is shown, because the root's layout params are cast to
     * WindowManager.LayoutParams, which they only are once the view is attached to a window; it
     * adds a 0.3 dim to whatever lies behind the popup.
     */
    public static void dimBehind(PopupWindow popupWindow) {
        View container = popupWindow.getContentView().getRootView();
        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams)container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.3f;
        wm.updateViewLayout(container, p);
    }

    void bindDefinition(LayoutWordDefinitionSimpleBinding binding, ParseWordContentAsyncTask.WordSense sense){
        // Part-of-speech labels over 15 characters stack above the definition; a label such as
        // noun (4 characters), or a null type, keeps the row horizontal.
        if(sense.getType() != null && sense.getType().length() > 15){
            binding.layoutDefinition.setOrientation(LinearLayout.VERTICAL);
        }else {
            binding.layoutDefinition.setOrientation(LinearLayout.HORIZONTAL);
        }
        binding.textPartOfSpeech.setText(sense.getType());
        // Only the first item of a sense is shown; a sense with no items gets empty definition
        // text, so a reused row does not keep old text.
        if(sense.getItems() != null && sense.getItems().size() > 0){
            ParseWordContentAsyncTask.TypeItem item = sense.getItems().get(0);
            binding.textDefinition.setText(item.getText());
        }else {
            binding.textDefinition.setText("");
        }
    }

    /**
     * Inner class that reads the popup's binding and activity directly, so it must run its UI
     * callbacks on the main thread as AsyncTask does; its own mWord hides the outer field.
     */
    class WordDetailAsyncTask extends AsyncTask<Void,Void,WordDetailEntry> {

        String mWord;

        public WordDetailAsyncTask(String word) {
            mWord = word;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hidden with INVISIBLE rather than GONE, so the content area keeps its space while
            // the loading layout is shown.
            mBinding.layoutContent.setVisibility(View.INVISIBLE);
            mBinding.layoutLoading.setVisibility(View.VISIBLE);
            mBinding.progress.setVisibility(View.VISIBLE);
            mBinding.textNoDefinition.setVisibility(View.GONE);
        }

        @Override
        protected WordDetailEntry doInBackground(Void... voids) {
            // The only step that runs off the main thread; it may return null, which onPostExecute
            // treats as no definition.
            return DictionaryManager.getInstance(mContext).getWordDetail(mWord);
        }

        @Override
        protected void onPostExecute(final WordDetailEntry wordEntry) {
            super.onPostExecute(wordEntry);
            // A null entry, or an online entry, is treated as having no definition, and the
            // button offers an online search instead. The loading layout stays visible, with only
            // the spinner hidden.
            if(wordEntry == null ||  wordEntry.getType() == WordDetailEntry.WORD_TYPE_ONLINE ){
                mBinding.progress.setVisibility(View.GONE);
                mBinding.textNoDefinition.setVisibility(View.VISIBLE);
                mBinding.buttonMore.setText(mContext.getResources().getString(R.string.search_entry_online_desc));
            }else {
                mBinding.buttonMore.setText(mContext.getResources().getString(R.string.view_voca_info));
                // Clears the rows of the previous word before the parser callback adds new ones.
                mBinding.layoutContent.removeAllViews();
                ParseWordContentAsyncTask parseWordContentAsyncTask = new ParseWordContentAsyncTask(mContext, wordEntry.getContent(), new Function<ArrayList<ParseWordContentAsyncTask.WordSense>,Boolean>() {
                    @Override
                    public Boolean apply(ArrayList<ParseWordContentAsyncTask.WordSense> wordSenses) {
                        // Caps the shown senses at two; for example, five parsed senses show two,
                        // and zero senses show none, but the content layout still replaces the
                        // loading layout.
                        int count = Math.min(2, wordSenses.size());
                        for (int i = 0; i<count; i++){
                            LayoutWordDefinitionSimpleBinding binding = LayoutWordDefinitionSimpleBinding.inflate(mContext.getLayoutInflater(),null,false);
                            bindDefinition(binding, wordSenses.get(i));
                            mBinding.layoutContent.addView(binding.getRoot());
                        }
                        mBinding.layoutContent.setVisibility(View.VISIBLE);
                        mBinding.layoutLoading.setVisibility(View.GONE);
                        return true;
                    }
                });
                parseWordContentAsyncTask.execute();
            }
            // Online entries still get their pronunciation shown below; only a null entry stops
            // here.
            if(wordEntry == null){
                return;
            }
            WordAudioObj audioObj = wordEntry.getAudioObj();
            // Without audio data, a pronunciation string containing the US marker is split into UK
            // and US parts, and these are rebuilt with the slashes that the split removed.
            if(audioObj == null && ! TextUtils.isEmpty(wordEntry.getPronouciation()) && wordEntry.getPronouciation().contains("; [us]")
            ){
                String[] prons = wordEntry.getPronouciation().split(Pattern.quote("; [us]"));
                // Requires exactly two parts; a marker that appears twice gives three parts, and a
                // string that ends with the marker loses its empty trailing part, so both cases
                // keep audioObj null and use the raw-string branch.
                if(prons != null && prons.length == 2){
                    audioObj = new WordAudioObj();
                    audioObj.uk_pron = prons[0] + "/";
                    audioObj.uk_audio = "";
                    audioObj.us_audio = "";
                    audioObj.us_pron = "/" + prons[1].trim();
                }
            }
            if(audioObj != null){
                mBinding.textPronUs.setText(audioObj.getUsPronString());
                mBinding.textPronUk.setText(audioObj.getUkPronString());
                // The fallback below hides the UK row for an earlier word; both rows show here.
                mBinding.layoutPronUk.setVisibility(View.VISIBLE);
                // Each row speaks the word through the speech manager with its own locale, not
                // from the audio fields, which the fallback leaves empty.
                mBinding.layoutPronUs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpeechManager.getInstance().pronunceWord(mContext, wordEntry.getWord(), Locale.US);
                    }
                });
                mBinding.layoutPronUk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpeechManager.getInstance().pronunceWord(mContext, wordEntry.getWord(), Locale.UK);
                    }
                });
            }else {
                // Fallback for pronunciations the code cannot split: the whole string goes in the
                // US row, the UK row is hidden, and speech is driven by the full entry.
                mBinding.textPronUs.setText(wordEntry.getPronouciation());
                mBinding.layoutPronUs.setVisibility(View.VISIBLE);
                mBinding.layoutPronUk.setVisibility(View.GONE);
                mBinding.layoutPronUs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpeechManager.getInstance().pronunceWord(mContext, wordEntry);
                    }
                });
            }


        }
    }

    private void lightoff() {
    }

    private void lighton() {
    }
}
