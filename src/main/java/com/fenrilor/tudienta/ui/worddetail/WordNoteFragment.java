/*
 * Shows and edits the note of one WordEntry, which comes in as a Parcelable argument. onAttach
 * takes a DictionaryManager and, if the host implements OnWordEntryInteraction, the host as well.
 * onCreateView wires the EditText to a NoteTextWatcher. onResume fills the EditText with the
 * entry's note, or with empty text when there is no entry. Each edit goes to a Debouncer, whose
 * callback hands the latest text to the host's saveNote.
 */
package com.fenrilor.tudienta.ui.worddetail;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.util.Debouncer;

import java.util.Timer;
import java.util.TimerTask;

public class WordNoteFragment extends Fragment {
    private static final String TAG = "WordNoteFragment";
    private static final String ARG_WORD_ENTRY = "wordEntry";

    EditText mEditText;
    TextView mStatusText;

    DictionaryManager mDictionaryManager;
    WordEntry mWordEntry;
    OnWordEntryInteraction mOnWordEntryInteraction;

    @SuppressWarnings("unused")
    public static WordNoteFragment newInstance(WordEntry wordEntry) {
        WordNoteFragment fragment = new WordNoteFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WORD_ENTRY, wordEntry);
        fragment.setArguments(args);
        return fragment;
    }

    public WordNoteFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDictionaryManager = DictionaryManager.getInstance(context);
        if (context instanceof OnWordEntryInteraction) {
            mOnWordEntryInteraction = (OnWordEntryInteraction) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mWordEntry = getArguments().getParcelable(ARG_WORD_ENTRY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: Note");

        if (mWordEntry != null) {
            // Runs after onCreateView, so mEditText is set; setText here also fires the watcher,
            // and the save callback then ignores that text because it equals the stored note.
            mEditText.setText(mWordEntry.getNote());
        } else {
            mEditText.setText("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: Note");
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        super.setHasOptionsMenu(hasMenu);
        Log.d(TAG, "setHasOptionsMenu: Note");
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_note, container, false);

        // The watcher is attached each time the view is created, before onResume first puts the
        // note text in.
        mEditText = (EditText) view.findViewById(R.id.edit_word_note);
        NoteTextWatcher textWatcher = new NoteTextWatcher();
        mEditText.addTextChangedListener(textWatcher);

        mStatusText = (TextView) view.findViewById(R.id.text_status);

        return view;
    }

    /**
     * Turns every text change into a debounced save request; only afterTextChanged does any work.
     */
    class NoteTextWatcher implements TextWatcher {
        long mLastEditTime = 0;

        Timer timer;
        TimerTask timerTask;

        // saves the note 500 ms after the last edit
        final Debouncer<String> debouncer = new Debouncer<String>(new Debouncer.Callback<String>() {
            @Override
            public void call(String item) {
                // Nothing is saved when the host does not implement OnWordEntryInteraction, or
                // when the fragment has no word.
                if (mOnWordEntryInteraction != null && mWordEntry != null) {
                    // Skips saving when the text matches mWordEntry.getNote(), which is the case
                    // right after onResume loads the note.
                    if (item.equals(mWordEntry.getNote())) return;
                    mOnWordEntryInteraction.saveNote(mWordEntry, item);
                }
            }
        }, 500);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change hands the whole current text to the debouncer, which decides when the
            // save callback runs.
            debouncer.call(s.toString());

            Log.d(TAG, "afterTextChanged: " + s);
        }
    }
}
