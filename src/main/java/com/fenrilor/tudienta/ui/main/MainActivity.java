/*
 * Hosts the main screen: a five-page ViewPager driven by a bottom navigation bar, a search bar
 * whose results fragment sits in an overlay shown or hidden with search focus, and Play in-app
 * update checks. onCreate wires the search overlay first, then the pager, and starts remote
 * config, notification alarms, text-to-speech and interstitial loading. Each onResume asks the
 * update manager for update info, and onSuccess either starts a flexible update, throttled by a
 * stored request time, or offers to install an update already downloaded. Tab switches and
 * interstitial requests arrive as sticky EventBus events, received between onStart and onStop.
 */
package com.fenrilor.tudienta.ui.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.tudienta.Constants;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppNotification;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.app.AppRemotePreferences;
import com.fenrilor.tudienta.app.InterstitialAdManager;
import com.fenrilor.tudienta.audio.SpeechManager;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.model.WordSearchEntry;
import com.fenrilor.tudienta.ui.BaseActivity;
import com.fenrilor.tudienta.ui.favorite.FavoriteWordFragment;
import com.fenrilor.tudienta.ui.home.HomeFragment;
import com.fenrilor.tudienta.ui.search.WordSearchResultFragment;
import com.fenrilor.tudienta.ui.setting.SettingsActivity;
import com.fenrilor.tudienta.ui.voca.VocaLessonListFragment;
import com.fenrilor.tudienta.ui.vocabulary.VocabularyTopicsFragment;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;
import com.fenrilor.tudienta.util.AppUtil;
import com.fenrilor.tudienta.util.KeyboardUtil;
import com.fenrilor.tudienta.util.function.Function;
import com.fenrilor.tudienta.view.NotificationDialog;
import com.fenrilor.tudienta.view.SearchView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements OnSuccessListener<AppUpdateInfo> {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request codes passed to startActivityForResult and startUpdateFlowForResult;
     * onActivityResult uses them to tell voice search results from update flow results.
     */
    public static final int REQUEST_CODE_VOICE = 100;
    public static final int REQUEST_CODE_APP_UPDATE = 101;
    ViewPager vpPager;
    MyPagerAdapter adapterViewPager;
    View mSearchContainer;
    SearchView mSearchView;
    FloatingActionButton mSearchFAB;
    boolean isFirstStart = true;
    BottomNavigationViewEx mBottomNavigation;
    WordSearchResultFragment mWordSearchResultFragment;

    /**
     * Time of the last back press that showed the exit hint; it is zero until then, so the first
     * press shows the hint.
     */
    private long mLastBackPressedTime;
    private boolean mNeedsFlexibleUpdate;
    private AppUpdateManager appUpdateManager;

    /**
     * The splash screen starts this activity through this intent once asset copying is done.
     */
    public static Intent startIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The search overlay is set up before the pager; the hidden soft input mode and the
        // clearFocus below keep the search field from taking focus, and the keyboard, at launch.
        setupSearchView();
        setupViewPager();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mSearchView.getEditText().clearFocus();

        AppRemotePreferences.getInstance().fetchConfig();
        AppNotification.registerFirebaseTopic();
        AppNotification.registerDailyWordRepeatAlarm(MainActivity.this);
        AppNotification.registerVocaReminderRepeatAlarm(this);
        SpeechManager.getInstance().initTts();
        InterstitialAdManager.getInstance(this).startLoadInterstitial(this);

        // Asks about notification time at most once; see showNotificationDialogForFirstUser.
        showNotificationDialogForFirstUser();

        mNeedsFlexibleUpdate = false;
    }

    /**
     * onResume, startUpdate and the snackbar action all use the manager assigned here, so it has
     * to be set before the first onResume.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(context);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here delivers any sticky MainTabEvent posted while the activity was stopped;
        // the matching unregister in onStop keeps the bus from holding the activity past onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the current update info; the result is handled in onSuccess.
        Task<AppUpdateInfo> appUpdateInfo = appUpdateManager.getAppUpdateInfo();
        appUpdateInfo.addOnSuccessListener(this);

        // close the lesson reminder notification once today's lesson is done
        if (VocaManager.getInstance().hasLearntToday()) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(AppNotification.NOTIFICATION_ID_VOCA_REMINDER);
        }

        AppUtil.showAppRatingIfNeed(MainActivity.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts as the search back button: it closes the overlay only
        // while it is shown, and the item still goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (mSearchContainer.getVisibility() == View.VISIBLE) {
                toggleSearchView(false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While the overlay is open, back only clears the search focus and never reaches the exit
        // logic below.
        if (mSearchContainer.getVisibility() == View.VISIBLE) {
            mSearchView.clearFocus();
            return;
        }

        // Two presses within PRESS_BACK_TWICE_TIME_INTERVAL exit: e.g. if the interval were 2000
        // ms, presses at t=10000 and t=11500 give a toast then finish(), while presses at t=10000
        // and t=12500 give two toasts.
        if (System.currentTimeMillis() - mLastBackPressedTime > Constants.PRESS_BACK_TWICE_TIME_INTERVAL) {
            Toast.makeText(this, getString(R.string.message_press_back_again_to_exist), Toast.LENGTH_SHORT).show();
            mLastBackPressedTime = System.currentTimeMillis();
            return;
        }
        finish();
    }

    /**
     * List order is page order: index 2 is Study, which onMainTabMessage opens for TAB_VOCA, so
     * reordering here changes which page that event selects. Each entry holds a factory rather
     * than a fragment, so the adapter gets a new fragment whenever it asks for one.
     */
    ArrayList<MainMenuItem> generateMenuItems() {
        ArrayList<MainMenuItem> items = new ArrayList<>();
        items.add(new MainMenuItem("Dictionary", new Function<Void, Fragment>() {
            @Override
            public Fragment apply(Void x) {
                return HomeFragment.newInstance();
            }
        }));
        items.add(new MainMenuItem("Favorite", new Function<Void, Fragment>() {
            @Override
            public Fragment apply(Void x) {
                return FavoriteWordFragment.newInstance();
            }
        }));
        items.add(new MainMenuItem("Study", new Function<Void, Fragment>() {
            @Override
            public Fragment apply(Void x) {
                // The package id is read when the page's fragment is created, not when this list
                // is built.
                return VocaLessonListFragment.newInstance(VocaManager.getInstance().getCurrentLearningPackageId());
            }
        }));
        items.add(new MainMenuItem("Vocabulary", new Function<Void, Fragment>() {
            @Override
            public Fragment apply(Void x) {
                return VocabularyTopicsFragment.newInstance();
            }
        }));
        items.add(new MainMenuItem("Setting", new Function<Void, Fragment>() {
            @Override
            public Fragment apply(Void input) {
                // The settings page reuses the fragment nested in SettingsActivity instead of
                // opening that activity.
                return new SettingsActivity.SettingsFragment();
            }
        }));
        return items;

    }

    void goToSetting() {
        startActivity(SettingsActivity.startIntent(this));
    }

    void setupViewPager() {
        vpPager = (ViewPager) findViewById(R.id.vpPager);
        vpPager.addOnPageChangeListener(new MainPageChangeListener());
        // With five pages a limit of 4 keeps every page alive whichever one is selected, so no
        // tab's fragment is torn down on swipe.
        vpPager.setOffscreenPageLimit(4);
        mBottomNavigation = (BottomNavigationViewEx) findViewById(R.id.bottom_navigation);
        mBottomNavigation.setTextVisibility(false);

        ArrayList<MainMenuItem> menuItems = generateMenuItems();
        adapterViewPager = new MyPagerAdapter(this, getSupportFragmentManager(), menuItems);
        vpPager.setAdapter(adapterViewPager);
        // Ties the bottom bar to the pager so tapping an item switches page and swiping moves the
        // selection.
        mBottomNavigation.setupWithViewPager(vpPager, false);
    }

    void setupSearchView() {
        mSearchContainer = findViewById(R.id.search_result);
        // A tap on the overlay container performs a click on the search view's clear button.
        mSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchView.getClearButton().performClick();
            }
        });

        mSearchView = (SearchView) findViewById(R.id.search_word_view);
        mSearchView.getButtonVoice().setVisibility(View.VISIBLE);
        mSearchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onTextChanged(String text) {
                // Reads the field's current content rather than the passed text, the same value
                // the voice and clear-recents paths send.
                mWordSearchResultFragment.onSearchTextChanged(mSearchView.getEditText().getText().toString());
            }

            @Override
            public void onFocus(boolean hasFocused) {
                // Search focus drives the overlay: gaining it shows the results, losing it hides
                // them and the keyboard.
                toggleSearchView(hasFocused);
            }

            @Override
            public void onAction() {
                // The keyboard's action key opens the first result shown.
                mWordSearchResultFragment.openFirstWordDetail();
            }

            @Override
            public void onVoiceClick(Intent intent) {
                // With no app to handle speech recognition the launch throws
                // ActivityNotFoundException, which is answered with a toast.
                try {
                    startActivityForResult(intent, REQUEST_CODE_VOICE);

                } catch (ActivityNotFoundException a) {
                    Toast t = Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.search_speech_not_supported),
                            Toast.LENGTH_SHORT);
                    t.show();
                }
            }
        });

        mSearchFAB = findViewById(R.id.fab_search);
        mSearchFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearchView(true);
            }
        });

        // The listeners above call this fragment directly, so it is created here during onCreate,
        // before any search event can fire.
        mWordSearchResultFragment = WordSearchResultFragment.newInstance();
        mWordSearchResultFragment.setOnSearchResultInteraction(new WordSearchResultFragment.OnSearchResultInteraction() {
            @Override
            public void onSelectWord(WordSearchEntry entry) {
                // Online results open the detail screen in online mode; the keyboard is hidden
                // after the detail activity is started.
                boolean online = entry.getWordSearchType() == WordSearchEntry.SEARCH_TYPE_ONLINE;
                startActivity(WordDetailContainerActivity.startIntent(MainActivity.this, entry, online));
                KeyboardUtil.hideKeyboard(MainActivity.this);
            }

            @Override
            public void onClearRecents() {
                // After recents are cleared the current query is run again so the list reflects
                // the change.
                mWordSearchResultFragment.onSearchTextChanged(mSearchView.getEditText().getText().toString());
            }
        });

        // The fragment is tagged "search_result" in the manager; commit() applies the transaction
        // after this method returns, not immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_result, mWordSearchResultFragment, "search_result").commit();

        // The overlay starts hidden; only toggleSearchView shows it.
        mSearchContainer.setVisibility(View.GONE);
    }

    /**
     * Showing also focuses the search field and hiding also dismisses the keyboard; the search
     * view's back button follows the same flag in both cases.
     */
    void toggleSearchView(boolean show) {
        if (show) {
            mSearchContainer.setVisibility(View.VISIBLE);
            mSearchView.focus(true);

        } else {
            mSearchContainer.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(this);
        }

        mSearchView.showBackButton(show);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (data != null) {
            Log.d(TAG, "onActivityResult: " + resultCode + "__" + data.toUri(0));
        }
        if (requestCode == REQUEST_CODE_VOICE) {
            if (resultCode == RESULT_OK && data != null) {
                // Only the first recognized string is used, lowercased, e.g. "Apple" becomes
                // "apple"; the overlay then opens and the search runs on it.
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (result != null && result.size() > 0) {
                    mSearchView.getEditText().setText(result.get(0).toLowerCase());
                    toggleSearchView(true);
                    mWordSearchResultFragment.onSearchTextChanged(mSearchView.getEditText().getText().toString());
                }
            }
        } else if (requestCode == REQUEST_CODE_APP_UPDATE) {
            // Any result code but 1 stores the current time, so startUpdate waits
            // TIME_BETWEEN_UPDATE_REQUEST again before asking.
            if (resultCode != 1) {
                AppPreferences.setLong(AppPreferences.APP_UPDATE_LAST_REQUEST_TIME, (new Date()).getTime());
            }

        } else {
            // Other request codes go to the superclass so results meant for fragments still reach
            // them.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Sticky: the learning screen posts its event after finish(), while this one is stopped.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainTabMessage(MainTabEvent event) {
        // Removing the sticky event first keeps it from being delivered again at the next onStart.
        // TAB_VOCA selects page 2, the Study page, and SHOW_AD_INTERESTITIAL asks the ad manager
        // to show an interstitial; other types have no effect here.
        EventBus.getDefault().removeStickyEvent(event);
        switch (event.type) {
            case MainTabEvent.TAB_VOCA:
                vpPager.setCurrentItem(2);
                break;
            case MainTabEvent.SHOW_AD_INTERESTITIAL:
                InterstitialAdManager.getInstance(this).showInterstitialIfPossible(this);
                break;
        }
    }

    /**
     * Registered on the pager in setupViewPager; every callback is empty, so page changes trigger
     * nothing here.
     */
    public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for a page whose fragment is not already in the
     * manager, so each factory runs when its page is first built. Being static, the adapter holds
     * the context passed in rather than the outer activity.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        Context mContext;
        ArrayList<MainMenuItem> mMenuItems;
        long randomKey;

        public MyPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<MainMenuItem> menuItems) {
            super(fragmentManager);
            mContext = context;
            mMenuItems = menuItems;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return mMenuItems.size();
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            if (position < mMenuItems.size()) {
                return mMenuItems.get(position).action.apply(null);
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the menu list; a position past its end gets an empty title.
            if (position < mMenuItems.size()) {
                return mMenuItems.get(position).title;
            }

            return "";
        }
    }

    /**
     * Pairs a page title with a factory that builds that page's fragment; the factory ignores its
     * Void input and is called with null.
     */
    class MainMenuItem {
        String title;
        Function<Void, Fragment> action;

        public MainMenuItem(String title, Function<Void, Fragment> action) {
            this.title = title;
            this.action = action;
        }
    }

    /**
     * Carries one of the constants below as type; onMainTabMessage reacts only to TAB_VOCA and
     * SHOW_AD_INTERESTITIAL.
     */
    public static class MainTabEvent {
        public static final int TAB_VOCA = 2;
        public static final int TAB_MAIN = 3;
        public static final int TAB_FAVORITE = 4;
        public static final int TAB_SETTING = 5;
        public static final int TAB_TOPIC = 6;
        public static final int SHOW_AD_INTERESTITIAL = 11;

        public final int type;

        public MainTabEvent(int type) {
            this.type = type;
        }
    }

    void showNotificationDialogForFirstUser() {
        // The dialog appears only if it was never asked and the stored open count is 0 or 1; the
        // flag is set before the dialog shows, so a later call finds it set whether or not the
        // dialog was answered, and the dialog's callback does nothing.
        if (!AppPreferences.getBool(AppPreferences.NOTIFICATION_WOD_TIME_ASKED, false)) {
            int openCount = AppPreferences.getInt(AppPreferences.OPEN_APP_COUNT, 0);
            if (openCount <= 1) {
                AppPreferences.setBool(AppPreferences.NOTIFICATION_WOD_TIME_ASKED, true);
                NotificationDialog dialog = new NotificationDialog(this, false, di -> {
                });
                dialog.show();
            }
        }

    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // A flow starts only when an update is available, has been out at least
        // DAYS_FOR_FLEXIBLE_UPDATE days and allows a flexible install; a null staleness starts
        // nothing. When no update is available but one is already downloaded, the user is offered
        // to install it instead.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.clientVersionStalenessDays() != null && appUpdateInfo.clientVersionStalenessDays() >= Constants.AppUpdate.DAYS_FOR_FLEXIBLE_UPDATE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE);
            }
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate();
        }
    }

    private void startUpdate(AppUpdateInfo appUpdateInfo, int updateType) {
        // With no stored time the default 0 makes the difference the whole current epoch time,
        // which passes the check, so a first request goes through.
        long appUpdateLastRequestTime = AppPreferences.getLong(AppPreferences.APP_UPDATE_LAST_REQUEST_TIME, 0);
        // ask for an update at most once every 18 hours
        if ((new Date().getTime() - appUpdateLastRequestTime) < Constants.AppUpdate.TIME_BETWEEN_UPDATE_REQUEST) {
            return;
        }
        Activity activity = this;
        // The flow starts on a new thread; the request time is saved only when
        // startUpdateFlowForResult returns without throwing, and a SendIntentException just prints
        // its stack trace.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, REQUEST_CODE_APP_UPDATE);
                    AppPreferences.setLong(AppPreferences.APP_UPDATE_LAST_REQUEST_TIME, (new Date()).getTime());
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void popupSnackbarForCompleteUpdate() {

        // LENGTH_INDEFINITE keeps the message up until the user acts or it is dismissed; its
        // action calls completeUpdate to install the downloaded update.
        Snackbar snackbar =
                Snackbar.make(
                        vpPager,
                        R.string.message_new_update_downloaded,
                        Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction(R.string.action_new_update_downloaded, view -> appUpdateManager.completeUpdate());
        int orangeColor = getResources().getColor(R.color.header_orange_text);
        snackbar.setBackgroundTint(orangeColor);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        // Anchoring places the snackbar above the bottom navigation rather than over it.
        snackbar.setAnchorView(mBottomNavigation);
        snackbar.show();
    }

}
