/*
 * Checks how words are pronounced: a word with a recording is downloaded to the cache and played
 * through Robolectric's media player, other words go to text-to-speech in the accent chosen in
 * Settings, and a lesson's speech popup changes the rate and volume for both. Before each test a
 * local server starts on port 8765 and the speech engine is installed, and every MediaPlayer
 * created and every source it is asked to play are collected, in order, in two lists that the test
 * and played() read. The last part checks MyMediaPlayer directly when a source is set twice while
 * it is still preparing.
 */
package com.fenrilor.tudienta.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.audio.MyMediaPlayer;
import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.ui.setting.SettingsActivity;
import com.fenrilor.tudienta.ui.voca.VocaWordListActivity;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PronunciationTest {
    /**
     * Appended by the create listener in creation order; played(n) reads the n-th entry by index.
     */
    final List<MediaPlayer> mPlayers = new ArrayList<>();
    /**
     * Appended each time a player asks for media info, so mPlayed.get(1) is the second source
     * played.
     */
    final List<DataSource> mPlayed = new ArrayList<>();

    @Before
    public void startHosts() throws Exception {
        StandInServer.start(8765);
        Screens.installTts();
        // the phone's media player: it plays any file it is given, half a second long, after 50 ms of preparing
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
        // Every source reports a duration of 500 ms and a preparation delay of 50 ms, so 100 ms of
        // idling is enough to finish preparing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            mPlayed.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 50);
        });
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void recordingsForMappedWordsElseSpeechInTheChosenAccentAtTheChosenSpeedAndVolume() throws Exception {
        MainActivity main = AppHost.start();
        // Calls the init listener of the engine the started app created with SUCCESS; speech
        // assertions depend on this happening first.
        ShadowTextToSpeech tts = Screens.ttsReady();

        // hello has a recording: downloaded from the audio host to the cache and played, nothing spoken
        WordDetailContainerActivity hello = pronounce(main, "hello");
        AppHost.waitFor(() -> played(1));
        // The cache path the recording must be stored under; the played source must be that path,
        // and the file's bytes must equal those in stubs/audio/us/hello.wav.
        File file = new File(hello.getCacheDir(), "resources/%2Faudio%2Fus%2Fhello.wav");
        assertEquals(DataSource.toDataSource(file.getPath()), mPlayed.get(0));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/audio/us/hello.wav")), Files.readAllBytes(file.toPath()));
        // Still null, so the recorded word was not also spoken.
        assertEquals(null, tts.getLastSpokenText());

        // other words are spoken in the accent chosen in Settings; Việt-Anh words in Vietnamese
        pronounce(main, "go");
        AppHost.waitFor(() -> "go".equals(tts.getLastSpokenText()));
        assertEquals(Locale.US, tts.getCurrentLanguage());
        ListPreference accent = settings(main).findPreference("english_accent");
        // Stores the accent only if the change listener accepts it, as the preference screen does
        // after a user's choice.
        if (accent.callChangeListener("en_UK")) accent.setValue("en_UK");
        pronounce(main, "eat");
        AppHost.waitFor(() -> "eat".equals(tts.getLastSpokenText()));
        assertEquals(Locale.UK, tts.getCurrentLanguage());
        // book has a recording in the UK set, so after the accent change it is played by a second
        // player from the cache path asserted below.
        pronounce(main, "book");
        AppHost.waitFor(() -> played(2));
        assertEquals(DataSource.toDataSource(new File(hello.getCacheDir(), "resources/%2Faudio%2Fuk%2Fbook.wav").getPath()), mPlayed.get(1));
        pronounce(main, "gia đình");
        AppHost.waitFor(() -> "gia đình".equals(tts.getLastSpokenText()));
        assertEquals(new Locale("vi", "VN"), tts.getCurrentLanguage());

        // the speech popup of a lesson's word list: faster, quieter
        // (the Study tab's row for lesson 1 opens this)
        VocaWordListActivity lesson = Robolectric.buildActivity(VocaWordListActivity.class,
                VocaWordListActivity.startIntent(main, 1, null)).setup().get();
        shadowOf(lesson).clickMenuItem(R.id.menu_item_speech_setting);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // One tap on speed and volume progress 40 together produce the volume 0.4 and the rate 115
        // (1.15x) asserted below.
        popup.getContentView().findViewById(R.id.button_speed_increase).performClick();
        ((SeekBar) popup.getContentView().findViewById(R.id.seekbar_volume)).setProgress(40);
        pronounce(main, "run");
        AppHost.waitFor(() -> "run".equals(tts.getLastSpokenText()));
        assertEquals(0.4f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0.001f);
        // The rate is read by reflection from the engine instance's mParams bundle; a delta of 1
        // allows for rounding.
        Bundle engineParams = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(115, engineParams.getInt(TextToSpeech.Engine.KEY_PARAM_RATE), 1);
        // recordings play at that speed too
        Object recordings = ReflectionHelpers.callStaticMethod(Class.forName("com.fenrilor.tudienta.audio.StreamAudioUtil"), "getInstance");
        assertEquals(1.15f, (float) ReflectionHelpers.callInstanceMethod(recordings, "getSpeed"), 0.001f);

        // the same recording set again while it is still preparing: the phone's player keeps it, no error
        MyMediaPlayer player = new MyMediaPlayer();
        // With EMULATE, a call made in an invalid state reports an error through the error
        // listener, so an empty list shows the second setDataSource during prepareAsync was
        // accepted.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        List<Integer> errors = new ArrayList<>();
        player.setOnErrorListener((mp, what, extra) -> errors.add(what));
        player.setDataSource(file.getPath());
        player.prepareAsync();
        player.setDataSource(file.getPath());
        // 100 ms passes the 50 ms preparation delay, so the player must end in STATUS_PREPARED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(), errors);
        assertEquals(MyMediaPlayer.STATUS_PREPARED, player.getStatus());
    }

    /** Lets time pass until the n-th player has played its file to the end. */
    private boolean played(int n) {
        // Each call advances the main looper 20 ms; the result is true only when exactly n players
        // exist and the n-th has reached PLAYBACK_COMPLETED.
        Screens.frame();
        return mPlayers.size() == n && shadowOf(mPlayers.get(n - 1)).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED;
    }

    /** Opens the word and taps the detail's pronounce action. */
    private static WordDetailContainerActivity pronounce(MainActivity main, String word) {
        WordDetailContainerActivity detail = Screens.openWord(main, word);
        // The pronounce menu item is clicked only once the detail activity holds a fragment.
        AppHost.waitFor(() -> detail.getSupportFragmentManager().getFragments().size() > 0);
        shadowOf(detail).clickMenuItem(R.id.menu_item_word_pronounce);
        return detail;
    }

    private static SettingsActivity.SettingsFragment settings(MainActivity main) {
        // Returns the first settings fragment the main screen holds, which backs its Setting tab,
        // and fails the test if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsActivity.SettingsFragment) return (SettingsActivity.SettingsFragment) f;
        }
        throw new AssertionError("no settings tab");
    }
}
