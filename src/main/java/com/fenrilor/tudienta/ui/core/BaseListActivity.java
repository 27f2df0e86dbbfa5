package com.fenrilor.tudienta.ui.core;

import android.os.Bundle;

import com.fenrilor.tudienta.databinding.ActivityBaseListBinding;
import com.fenrilor.tudienta.ui.BaseActivity;

/**
 * A screen with a toolbar, a search field and a list. Subclasses fill the list through
 * getBinding(); the action bar exists once super.onCreate returns.
 */
public class BaseListActivity extends BaseActivity {
    private ActivityBaseListBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityBaseListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public ActivityBaseListBinding getBinding() {
        return mBinding;
    }
}
