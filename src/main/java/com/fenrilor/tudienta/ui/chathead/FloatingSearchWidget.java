/*
 * A floating dictionary panel in which a search box drives a suggestion list, and picking a
 * suggestion loads that word's detail in the background. The detail is shown either as a detail
 * list or, for an online result, in a translate view. mSearchText feeds each suggestion query, and
 * mWordEntry is the word being shown: it blocks repeat loads and decides where the expand button
 * leads. mFetchWordDetailAsyncTask holds the latest fetch, and a new request cancels it if
 * unfinished. The drag handle, suggestion list and detail list switch visibility on focus changes,
 * search results and fetch results.
 */
package com.fenrilor.tudienta.ui.chathead;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.asynctask.FetchWordDetailAsyncTask;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.TabEntry;
import com.fenrilor.tudienta.model.WordDetailEntry;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.model.WordSearchEntry;
import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.ui.search.WordSearchAdapter;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;
import com.fenrilor.tudienta.ui.worddetail.WordDetailFragment;
import com.fenrilor.tudienta.util.function.Function;
import com.fenrilor.tudienta.view.QuickSearchTranslateView;
import com.fenrilor.tudienta.view.SearchView;

import java.util.ArrayList;

public class FloatingSearchWidget extends RelativeLayout {
  private static final String TAG = FloatingSearchWidget.class.getSimpleName();
  private static final String BASE_URL = "http://dictionary.example/word/";
  DictionaryManager mDictionaryManager;
  private Context mContext;
  QuickSearchTranslateView mQuickSearchTranslateView;
  public View mFloatingSearchWidgetView = null;
  RecyclerView mContentView;
  ImageButton mMinimizeButton;
  private RecyclerView mRecyclerView;
  private ImageButton mDragButton;
  ImageButton mDragItemButton;
  private ImageButton mBackToMain;
  ImageButton mResizeButton;
  public boolean isShowing = false;
  private SearchView mSearchView;
  WordSearchAdapter mWordSearchAdapter;
  String mSearchText;
  OnInteractionListener mOnInteractionListener;
  WordEntry mWordEntry;
  WordDetailEntry mWordDetailEntry;
  FetchWordDetailAsyncTask mFetchWordDetailAsyncTask;



  /**
   * Every constructor passes its context to init, which inflates and wires the layout.
   */
  public FloatingSearchWidget(Context context) {
    super(context);
    init(context);
  }

  public FloatingSearchWidget(Context context, @Nullable AttributeSet attrs, boolean flag) {
    super(context, attrs);
    init(context);
  }

  public FloatingSearchWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean flag) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public FloatingSearchWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes, boolean flag) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(final Context context) {
    mFloatingSearchWidgetView = LayoutInflater.from(context)
        .inflate(R.layout.widget_floating_search, this, true);
    // setClipToOutline exists only from Lollipop, so older versions skip clipping to the outline.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mFloatingSearchWidgetView.setClipToOutline(true);
    }
    mQuickSearchTranslateView = mFloatingSearchWidgetView.findViewById(R.id.view_word_translate);
    mDragItemButton = (ImageButton) mFloatingSearchWidgetView.findViewById(R.id.button_drag);
    mDragItemButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_drag));
    mSearchView = (SearchView) mFloatingSearchWidgetView.findViewById(R.id.search_view);
    mDragButton = (ImageButton) mFloatingSearchWidgetView.findViewById(R.id.button_draggable);
    mBackToMain = (ImageButton) mFloatingSearchWidgetView.findViewById(R.id.button_to_main);
    mBackToMain.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_expand));
    mResizeButton = (ImageButton) mFloatingSearchWidgetView.findViewById(R.id.button_resize);
    mContentView = (RecyclerView) mFloatingSearchWidgetView.findViewById(R.id.list_word_detail);
    mMinimizeButton = (ImageButton) mFloatingSearchWidgetView.findViewById(R.id.button_minimize);
    mMinimizeButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_close));
    mMinimizeButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
      }
    });
    setupWebView();
    setupListView(context, mFloatingSearchWidgetView);
    // With a word shown, the button opens its detail screen; with none, it brings the main screen
    // forward. FLAG_ACTIVITY_NEW_TASK is needed because startActivity may be called from a
    // non-activity context.
    mBackToMain.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (mWordEntry != null) {

          Intent intent = WordDetailContainerActivity.startIntent(context, mWordEntry);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
        else {
          Intent intent = MainActivity.startIntent(context);
          intent.setAction(Intent.ACTION_MAIN);
          intent.addCategory(Intent.CATEGORY_LAUNCHER);
          // setFlags replaces any flags the intent already had, and REORDER_TO_FRONT brings an
          // existing main activity forward rather than stacking a new one.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          context.startActivity(intent);
        }
        // The listener is told after the activity is launched, in either branch.
        if (mOnInteractionListener != null) {
          mOnInteractionListener.onBackToMain();
        }
      }
    });
    mSearchView.setOnSearchListener(new SearchView.OnSearchListener() {
      @Override public void onTextChanged(String txt) {
        onSearchTextChanged(txt);
      }

      @Override public void onVoiceClick(Intent intent) {

      }

      // Gaining focus shows the suggestions and re-runs the query for the current text. Losing
      // focus hides them, and the drag handle returns only when no word is shown.
      @Override public void onFocus(boolean focus) {
        if (focus) {
          mRecyclerView.setVisibility(VISIBLE);
          mSearchView.showBackButton(true);
          mDragItemButton.setVisibility(GONE);
          searchText();
        }
        else {
          mRecyclerView.setVisibility(GONE);
          if (mWordEntry == null) {
            mDragButton.setVisibility(VISIBLE);
          }
          mSearchView.showBackButton(false);
          mDragItemButton.setVisibility(VISIBLE);
        }
      }

      // Submitting the search acts like tapping the first suggestion, when the adapter returns
      // one.
      @Override public void onAction() {
        WordSearchEntry wordSearchEntry = mWordSearchAdapter.getItem(0);
        if (wordSearchEntry != null) {
          mWordSearchAdapter.getItemListener().onSelect(0, wordSearchEntry);
        }
      }
    });
    // Dragging the resize handle changes the widget height, never below its minimum height
    mResizeButton.setOnTouchListener(new OnTouchListener() {
      int mScreenTouchX, mScreenTouchY;
      int mStartTouchY = 0;


      // Returning false leaves the event unconsumed, so the button's own touch handling still
      // runs.
      @Override public boolean onTouch(View view, MotionEvent event) {
        int iAction = event.getAction();
        mScreenTouchX = (int) event.getRawX();
        mScreenTouchY = (int) event.getRawY();
        Rect viewRect = new Rect();
        view.getDrawingRect(viewRect);
        FloatingSearchWidget.this.offsetDescendantRectToMyCoords(view, viewRect);
        int rawTop = viewRect.top;
        int rawLeft = viewRect.left;
        int xPos = (int) event.getX();
        int yPos = (int) event.getY();
        switch (iAction) {
          case MotionEvent.ACTION_MOVE:
            // The height moves by the distance from the down point. For example, height 400,
            // minimum 200 and down at y 10 give 450 for a move to y 60. A move to y -300 gives 90,
            // which is raised to 200. The new params are FrameLayout params, so the parent must
            // accept that type.
            int height = Math.max(getMinimumHeight(), getHeight() + ((int) event.getY() - mStartTouchY));
            setLayoutParams(new FrameLayout.LayoutParams(getWidth(), height));
            break;
          case MotionEvent.ACTION_DOWN:
            // Only the down event sets the start point; each move measures from it.
            mStartTouchY = (int) event.getY();
            break;
        }
        return false;
      }
    });
    // Assigned last; the listeners above read it only when they fire.
    mDictionaryManager = DictionaryManager.getInstance(context);
  }

  /**
   * A non-null word equal to the shown one (case-sensitive) returns early. mWordEntry is set
   * before the fetch completes, so repeating the same word while it loads is skipped too. Null
   * clears the detail and shows the drag handle.
   */
  public void showWordDetail(final WordEntry kWordEntry) {
    if (mWordEntry != null && kWordEntry != null && kWordEntry.getWord().equals(mWordEntry.getWord())) {
      return;
    }
    mWordEntry = kWordEntry;
    if (kWordEntry == null) {
      mContentView.setVisibility(GONE);
      mDragButton.setVisibility(VISIBLE);
    }
    else {
      // An unfinished earlier fetch is cancelled before the new one starts, so only the latest
      // request keeps running.
      if (mFetchWordDetailAsyncTask != null && mFetchWordDetailAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
        mFetchWordDetailAsyncTask.cancel(true);
      }
      mFetchWordDetailAsyncTask = new FetchWordDetailAsyncTask(getContext(), kWordEntry.getWord(), new Function<WordDetailEntry, Boolean>() {
        @Override public Boolean apply(WordDetailEntry wordDetailEntry) {
          // Only the first tab decides the display. An online tab goes to the translate view; any
          // other type fills the detail list.
          if (wordDetailEntry != null && wordDetailEntry.getTabEntries().size() > 0) {
            TabEntry tabEntry = wordDetailEntry.getTabEntries().get(0);
            if (tabEntry.getType() == TabEntry.TAB_TYPE_ONLINE) {
              mQuickSearchTranslateView.setVisibility(VISIBLE);
              mContentView.setVisibility(GONE);
              mQuickSearchTranslateView.translateWord(tabEntry.getWord());
            } else {
              loadWord(tabEntry);
              mQuickSearchTranslateView.setVisibility(GONE);
              mContentView.setVisibility(VISIBLE);
            }
            mDragButton.setVisibility(GONE);
            mRecyclerView.setVisibility(GONE);
            mSearchView.clearFocus();
          }
          else {
            mContentView.setVisibility(GONE);
            mDragButton.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(VISIBLE);
          }
          return true;
        }
      });
      mFetchWordDetailAsyncTask.execute();
      // The box shows the word lowercased, while the repeat check at the top compares the original
      // case.
      mSearchView.getEditText().setText(kWordEntry.getWord().toLowerCase());
    }
  }

  public WordEntry getWordEntry() {
    return mWordEntry;
  }

  public ImageButton getMinimizeButton() {
    return mMinimizeButton;
  }

  public ImageButton getResizeButton() {
    return mResizeButton;
  }

  /**
   * Binds the suggestion list to a vertical layout with dividers, and the adapter's callbacks
   * route back into this widget.
   */
  void setupListView(final Context context, View mFloatingSearchWidgetView) {
    mRecyclerView = (RecyclerView) mFloatingSearchWidgetView.findViewById(R.id.list_view);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    mRecyclerView.addItemDecoration(dividerItemDecoration);
    mWordSearchAdapter = new WordSearchAdapter(context, new WordSearchAdapter.ItemListener() {
      @Override
      public void onSelect(int position, WordSearchEntry item) {
        // Only word and mean are copied; the dictionary stays unset on the new entry.
        WordEntry wordEntry = new WordEntry();
        wordEntry.setWord(item.getWord());
        wordEntry.setMean(item.getMean());
        FloatingSearchWidget.this.onSelectSearch(wordEntry);
      }

      @Override
      public void onPronunciation(final int position, WordSearchEntry item) {
        // Pronunciation goes to the dictionary manager with null as its first argument.
        mDictionaryManager.pronunceWord(null, item);
      }

      @Override
      public void onToogleFavorite(int position, WordEntry item, boolean toFav) {
      }
    });
    mRecyclerView.setAdapter(mWordSearchAdapter);
  }

  /**
   * Null becomes "" and surrounding whitespace is trimmed. The query runs only once the adapter
   * exists, that is, after setupListView.
   */
  public void onSearchTextChanged(final String txt) {
    mSearchText = txt == null ? "" : txt.trim();
    if (mWordSearchAdapter != null) {
      searchText();
    }
  }

  void onSelectSearch(WordEntry item) {
    showWordDetail(item);
  }

  /**
   * Queries the dictionary for the current text and reloads the adapter. When non-empty text has
   * no matches, one online entry is inserted. For example, "xyz" with no hits yields one online
   * row and hides the drag handle, while empty text with no hits yields an empty list and shows
   * it.
   */
  void searchText() {
    ArrayList<WordSearchEntry> searchItems = mDictionaryManager.getSearchItem(mSearchText);
    if (mSearchText != null && !mSearchText.equals("") && searchItems.size() == 0) {
      searchItems.add(0, getOnlineSearchEntry());
    }
    if (searchItems.size() > 0) {
      mDragButton.setVisibility(GONE);
    }
    else {
      mDragButton.setVisibility(VISIBLE);
    }
    mWordSearchAdapter.reloadItems(searchItems);
  }

  /**
   * Builds a suggestion that carries the raw search text, with its description taken from a string
   * resource.
   */
  WordSearchEntry getOnlineSearchEntry() {
    WordSearchEntry wordSearchEntry = new WordSearchEntry();
    wordSearchEntry.setWord(mSearchText);
    wordSearchEntry.setMean(getContext().getString(R.string.search_entry_online_desc));
    // The online type marks this entry as the online search rather than a dictionary match.
    wordSearchEntry.setWordSearchType(WordSearchEntry.SEARCH_TYPE_ONLINE);
    return wordSearchEntry;
  }

  void updateDisplay(boolean minimizeState) {
  }

  /**
   * Fills the detail views inside this widget's layout from the tab. A word tapped inside the
   * detail is loaded the same way, with an empty mean and an empty dictionary.
   */
  void loadWord(@NonNull final TabEntry kTabEntry) {
    WordDetailFragment.loadWordDetail(mFloatingSearchWidgetView, kTabEntry, new WordDetailFragment.OnWordClickListener() {
      @Override
      public void onWordClicked(String word) {
        showWordDetail(new WordEntry(word, "", ""));
      }
    });
  }

  void setupWebView() {
  }

  /**
   * Getters like this expose inner views so code outside the widget can attach its own handlers.
   */
  public ImageButton getDragItemButton() {
    return mDragItemButton;
  }

  public RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  public SearchView getSearchView() {
    return mSearchView;
  }

  public ImageButton getDragButton() {
    return mDragButton;
  }

  public OnInteractionListener getOnInteractionListener() {
    return mOnInteractionListener;
  }

  public void setOnInteractionListener(OnInteractionListener onInteractionListener) {
    mOnInteractionListener = onInteractionListener;
  }

  public ImageButton getBackToMain() {
    return mBackToMain;
  }

  /**
   * onBackToMain is called after the expand button has launched its activity.
   */
  public interface OnInteractionListener {
    void onBackToMain();
  }
}
