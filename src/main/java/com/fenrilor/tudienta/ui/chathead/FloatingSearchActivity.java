/*
 * Turns a word-search request into either the floating search service or the word detail screen,
 * then finishes at once. The word comes from this class's own extra, set by startIntent, or from
 * the system text-processing extra, which wins when both are present. If neither gives a word, an
 * empty entry for the Anh-Viet dictionary is used. The floating service is tried only while the
 * app is in the background and quick search is enabled, and the detail screen is the fallback.
 */
package com.fenrilor.tudienta.ui.chathead;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.service.FloatingSearchService;
import com.fenrilor.tudienta.ui.BaseActivity;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;
import com.fenrilor.tudienta.util.AssetUtil;

public class FloatingSearchActivity extends BaseActivity {
  private static final String TAG = FloatingSearchActivity.class.getSimpleName();
  private static final String ARG_WORD_SEARCH = "word_search";
  static FloatingSearchActivity floatingSearchActivity;
  WordEntry mWordSearchEntry;

  /**
   * The entry carries the word with an empty mean and no dictionary, and handleIntent reads it
   * back through getParcelableExtra.
   */
  public static Intent startIntent(Context context, String word) {
    Intent intent = new Intent(context, FloatingSearchActivity.class);
    intent.putExtra(ARG_WORD_SEARCH, new WordEntry(word, "", null));
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_floating_search);
    handleIntent();
  }

  void handleIntent() {
    if (getIntent() != null) {
      Intent intent = getIntent();
      if (intent.hasExtra(ARG_WORD_SEARCH)) {
        mWordSearchEntry = intent.getParcelableExtra(ARG_WORD_SEARCH);
      }
      // Checked after the own extra, so selected text overrides it; an empty selection keeps the
      // earlier entry.
      if (intent.hasExtra(Intent.EXTRA_PROCESS_TEXT)) {
        CharSequence word = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        if (word != null && word.length() != 0) {
          String kWord = AssetUtil.normalizeWord(word.toString());
          mWordSearchEntry = new WordEntry(kWord, "", DictionaryManager.DICT_AnhViet);
        }
      }
      // Neither extra gave a word, so an empty entry is passed on instead of null.
      if (mWordSearchEntry == null) {
        mWordSearchEntry = new WordEntry("", "", DictionaryManager.DICT_AnhViet);
      }
      if (ApplicationController.getInstance().isAppBackground() && AppPreferences.isQuickSearchEnable(this)) {

        // A true result means the service took the word and nothing more is started; false falls
        // back to the detail screen.
        if (FloatingSearchService.startServiceIfPossible(this, mWordSearchEntry.getWord())) {

        }
        else {
          startActivity(WordDetailContainerActivity.startIntent(FloatingSearchActivity.this, mWordSearchEntry));
        }
      }
      else {
        startActivity(WordDetailContainerActivity.startIntent(FloatingSearchActivity.this, mWordSearchEntry));
      }
      // Finishing right after dispatch keeps this activity from staying in the back stack.
      finish();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  public static FloatingSearchActivity getInstance() {
    return floatingSearchActivity;
  }

}
