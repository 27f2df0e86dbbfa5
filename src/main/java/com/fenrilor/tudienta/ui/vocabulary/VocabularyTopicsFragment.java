/*
 * Builds the topic list each time the view is created and hands it to VocabularyTopicsAdapter,
 * which picks row layouts from each item's type. Taps come back through the listener set here,
 * which switches on the same type. Word-list rows start VocabularyListActivity with their file
 * path, the irregular-verb row starts IrregularListActivity, and the grammar row opens
 * GrammerListActivity for all grammar entries.
 */
package com.fenrilor.tudienta.ui.vocabulary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.database.GrammarDatabase;
import com.fenrilor.tudienta.database.WordListDatabase;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows grammar, irregular verbs, a divider, then one row per word-list file. Tapping a row opens
 * the matching screen.
 */
public class VocabularyTopicsFragment extends Fragment {
    private static final String TAG = VocabularyTopicsFragment.class.getSimpleName();
    RecyclerView mRecyclerView;
    VocabularyTopicsAdapter mAdapter;
    ArrayList<VocabularyTopic> mItems;


    /**
     * The arguments are an empty Bundle; nothing is put into it or read back from it.
     */
    public static VocabularyTopicsFragment newInstance() {
        VocabularyTopicsFragment fragment = new VocabularyTopicsFragment();

        // set data
        Bundle data = new Bundle();
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData
        Bundle data = getArguments();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vocabulary_topics, container, false);
        setupListView(view);
        return view;
    }

    void setupListView(View view) {
        // Kept in a final local so the click listener below can use it to open the grammar screen.
        final Context context = getContext();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mItems = new ArrayList<>();

        // Order is fixed: grammar row, irregular verbs, the divider of type 4, then the file rows.
        VocabularyTopic topic = new VocabularyTopic(getResources().getString(R.string.grammar_title), 0, "");
        // The type is set to 3 after construction so that both the adapter and the click switch
        // treat this row as grammar.
        topic.type = 3; // grammar
        mItems.add(topic);
        mItems.add(new VocabularyTopic(getResources().getString(R.string.irregular_list_title), 1, ""));

        // The divider has no title or file; the adapter hides its text and gives it no click
        // listener.
        topic = new VocabularyTopic("", 0, "");
        topic.type = 4; // break line
        mItems.add(topic);

        // Each file path becomes one row. Its title drops ".txt", so "Food.txt" shows as "Food",
        // and its file field keeps the full path for the click handler.
        for (String file : WordListDatabase.getList(getContext())) {
            String title = new File(file).getName().replace(".txt", "");
            topic = new VocabularyTopic(title, 0, file);
            mItems.add(topic);
        }
        mAdapter = new VocabularyTopicsAdapter(context, mItems, new VocabularyTopicsAdapter.OnItemInteractionListener() {
            @Override
            public void onClick(int position, Object item, RecyclerView.ViewHolder holder) {
                VocabularyTopic topic = (VocabularyTopic) item;
                // Divider rows never reach this switch because they get no listener, and any type
                // not listed here is ignored.
                switch (topic.type) {
                    case 0: // word list
                        startActivity(VocabularyListActivity.startIntent(getContext(), topic.file));
                        break;
                    case 1: // irregular verbs
                        IrregularListActivity.start(getActivity());
                        break;
                    case 3: // grammar
                        GrammerListActivity.start(context, GrammarDatabase.GrammarEntry.TYPE_ALL, null);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
}
