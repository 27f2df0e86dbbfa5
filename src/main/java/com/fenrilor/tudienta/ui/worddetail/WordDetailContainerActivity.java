/*
 * Opens with a WordEntry and an online flag, or with no word at all. With no word it shows a
 * single translator page with the tabs hidden and returns early, so mWordEntry stays null and the
 * menu's word actions stay hidden. With a word it counts a view for the interstitial and may show
 * one, then loads the detail through FetchWordDetailAsyncTask. showWord builds the pages, records
 * the word as recent and redraws the menu. The favorite and pronounce menu items act on
 * mWordEntry, and the note page stores its text through saveNote.
 */
package com.fenrilor.tudienta.ui.worddetail;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.app.InterstitialAdManager;
import com.fenrilor.tudienta.asynctask.FetchWordDetailAsyncTask;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.TabEntry;
import com.fenrilor.tudienta.model.WordDetailEntry;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.BaseActivity;
import com.fenrilor.tudienta.util.NotificationReceiver;
import com.fenrilor.tudienta.util.function.Function;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Shows one word as tabs: one per TabEntry of its detail (dictionary or online), then its note.
 * Without a word it is the online translator with an empty input.
 */
public class WordDetailContainerActivity extends BaseActivity implements OnWordEntryInteraction {
    private static final String ARG_WORD_ENTRY = "word_entry";
    private static final String ARG_ONLINE = "online";

    DictionaryManager mDictionaryManager;
    ViewPager mViewPager;
    TabLayout mTabLayout;
    MenuItem mFavoriteMenuItem;
    // The loaded entry; the note tab holds this same instance.
    WordEntry mWordEntry;

    public static Intent startIntent(Context context, WordEntry wordEntry) {
        return startIntent(context, wordEntry, false);
    }

    /**
     * online puts an online tab first, for the "search online" row.
     */
    public static Intent startIntent(Context context, WordEntry wordEntry, boolean online) {
        Intent intent = new Intent(context, WordDetailContainerActivity.class);
        intent.putExtra(ARG_WORD_ENTRY, wordEntry);
        intent.putExtra(ARG_ONLINE, online);
        return intent;
    }

    public static Intent startOnlineIntent(Context context) {
        // Passing no entry is what onCreate takes as translator mode.
        return startIntent(context, null, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail_container);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists only once setSupportActionBar has been called, so the title calls
        // below come after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mViewPager = findViewById(R.id.pager_word_detail);
        mTabLayout = findViewById(R.id.tab_layout_word_detail);
        // The tabs follow whichever adapter the pager is given later, in either branch.
        mTabLayout.setupWithViewPager(mViewPager);
        mDictionaryManager = DictionaryManager.getInstance(this);

        // Opened from the daily-word notification: remove it
        int notificationId = getIntent().getIntExtra(NotificationReceiver.NOTIFICATION_ID, -1);
        // The default of -1 means the screen was not opened from the notification.
        if (notificationId != -1) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        }

        WordEntry wordEntry = getIntent().getParcelableExtra(ARG_WORD_ENTRY);
        final boolean online = getIntent().getBooleanExtra(ARG_ONLINE, false);
        if (wordEntry == null) {
            getSupportActionBar().setTitle(R.string.word_detail_container_translate_title);
            mTabLayout.setVisibility(View.GONE);
            ArrayList<Fragment> fragments = new ArrayList<>();
            // An empty TabEntry gives the translator an empty input.
            fragments.add(WordTranslateFragment.newInstance(new TabEntry()));
            ArrayList<String> titles = new ArrayList<>();
            titles.add(getString(R.string.word_detail_container_translate_title));
            mViewPager.setAdapter(new TabPagerAdapter(fragments, titles));
            // The early return skips the ad count, the interstitial and the detail fetch.
            return;
        }

        getSupportActionBar().setTitle(wordEntry.getWord());
        // The counter is raised before the ad check, so this view counts toward showing the ad.
        AppPreferences.increase(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 1);
        InterstitialAdManager.getInstance(this).showInterstitialIfPossible(this);

        new FetchWordDetailAsyncTask(this, wordEntry.getWord(), new Function<WordDetailEntry, Boolean>() {
            @Override
            public Boolean apply(WordDetailEntry entry) {
                // If the activity is finishing or no detail was found, nothing is shown and the
                // pager stays without an adapter.
                if (isFinishing() || entry == null) return false;
                showWord(entry, online);
                return true;
            }
        }).execute();
    }

    void showWord(WordDetailEntry entry, boolean online) {
        // Set before invalidateOptionsMenu below, so the rebuilt menu shows the word actions.
        mWordEntry = entry;
        mDictionaryManager.addRecent(entry);

        // A copy, so inserting the online tab does not change the entry's own list.
        ArrayList<TabEntry> tabs = new ArrayList<>(entry.getTabEntries());
        boolean hasOnlineTab = false;
        for (TabEntry tab : tabs) {
            hasOnlineTab |= tab.getType() == TabEntry.TAB_TYPE_ONLINE;
        }
        // The online tab goes first only when none exists; tabs A and B opened with online become
        // Online, A, B and then Note.
        if (online && !hasOnlineTab) {
            TabEntry onlineTab = new TabEntry(getString(R.string.word_detail_tab_online), TabEntry.TAB_TYPE_ONLINE,
                    entry.getWord(), entry.getDictId(), "");
            tabs.add(0, onlineTab);
        }

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (TabEntry tab : tabs) {
            if (tab.getType() == TabEntry.TAB_TYPE_ONLINE) {
                fragments.add(WordTranslateFragment.newInstance(tab));
            } else {
                fragments.add(WordDetailFragment.newInstance(tab));
            }
            titles.add(tab.getName());
        }
        // The note page always comes last and gets the same instance kept in mWordEntry.
        fragments.add(WordNoteFragment.newInstance(entry));
        titles.add(getString(R.string.word_detail_container_tab_note));

        mViewPager.setAdapter(new TabPagerAdapter(fragments, titles));
        // Rebuilds the menu so onCreateOptionsMenu sees the loaded entry and its favorite state.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_word_detail_container, menu);
        mFavoriteMenuItem = menu.findItem(R.id.menu_item_word_favorite);
        // No word, no word actions
        menu.setGroupVisible(0, mWordEntry != null);
        // Does nothing until both the menu item and the entry exist, so an early menu shows no
        // favorite icon.
        updateFavoriteDisplay();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mWordEntry != null && item.getItemId() == R.id.menu_item_word_favorite) {
            // Flips the flag, stores the new value and then redraws the icon, so all three agree.
            mWordEntry.setFavorited(!mWordEntry.isFavorited());
            mDictionaryManager.toogleFavorite(mWordEntry, mWordEntry.isFavorited());
            updateFavoriteDisplay();
            return true;
        }
        if (mWordEntry != null && item.getItemId() == R.id.menu_item_word_pronounce) {
            mDictionaryManager.pronunceWord(this, mWordEntry);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void updateFavoriteDisplay() {
        if (mFavoriteMenuItem == null || mWordEntry == null) return;
        mFavoriteMenuItem.setIcon(AppCompatResources.getDrawable(this,
                mWordEntry.isFavorited() ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off));
    }

    @Override
    public void loadWord(WordEntry wordEntry) {
        // Another word opens a new instance on top of this one instead of replacing its content.
        startActivity(startIntent(this, wordEntry));
    }

    /**
     * The note is set on the entry the note tab passed in, so its next onResume shows it.
     */
    @Override
    public void saveNote(WordEntry wordEntry, String note) {
        // Stores the note first, then updates the entry in memory.
        mDictionaryManager.saveNote(wordEntry, note);
        wordEntry.setNote(note);
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> mFragments;
        ArrayList<String> mTitles;

        TabPagerAdapter(ArrayList<Fragment> fragments, ArrayList<String> titles) {
            // Only the visible page reaches the resumed state, so the note page's onResume runs
            // each time it is selected.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mFragments = fragments;
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are built up front in showWord or onCreate and handed out by position.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
