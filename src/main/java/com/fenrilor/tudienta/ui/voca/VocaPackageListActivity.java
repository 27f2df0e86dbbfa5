package com.fenrilor.tudienta.ui.voca;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.app.InterstitialAdManager;
import com.fenrilor.tudienta.databinding.ActivityVocaPackageListBinding;
import com.fenrilor.tudienta.ui.BaseActivity;

public class VocaPackageListActivity extends BaseActivity {
    ActivityVocaPackageListBinding mBinding;

    public static Intent startIntent(Context context, boolean isPickerMode) {
        Intent intent = new Intent(context, VocaPackageListActivity.class);

        intent.putExtras(VocaPackageListFragment.getStartArgument(isPickerMode));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityVocaPackageListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Must run before the title is set, because the action bar used below is the toolbar
        // installed here.
        setupDetailToolbar(this);

        getSupportActionBar().setTitle(getString(R.string.voca_package_list_title));
        if (findViewById(R.id.fragment_container) != null) {
            // If we're being restored from a previous state, then we don't need to do anything and
            // should return or else we could end up with overlapping fragments.
            if (savedInstanceState != null) {
                return;
            }

            // Create the package list fragment and add it to the activity using a fragment transaction.
            VocaPackageListFragment fragment = VocaPackageListFragment.newInstance();
            // The intent extras built by startIntent become the fragment arguments that carry the
            // picker-mode flag.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }

        // Reached only on a fresh start. When the activity is restored from saved state, the early
        // return above skips both the counter increment and the interstitial attempt.
        AppPreferences.increase(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 1);
        InterstitialAdManager.getInstance(this).showInterstitialIfPossible(this);
    }

    void setupDetailToolbar(Context context) {
        Toolbar toolBar = mBinding.getRoot().findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
