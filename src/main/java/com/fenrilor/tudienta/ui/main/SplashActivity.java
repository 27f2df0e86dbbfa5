/*
 * Shows a progress view while assets are copied on a background thread, then opens MainActivity
 * and closes itself. onCreate starts ad SDK initialization and a remote config fetch without
 * waiting on either, and launches a CopyAssetAsyncTask; the task posts each file name the copy
 * callback reports to the progress text and, when done, starts the main screen. The task holds the
 * activity weakly and stops short when it is gone.
 */
package com.fenrilor.tudienta.ui.main;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppRemotePreferences;
import com.fenrilor.tudienta.ui.BaseActivity;
import com.fenrilor.tudienta.util.AssetUtil;
import com.fenrilor.tudienta.util.function.Function;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    ProgressBar mProgressBar;
    TextView mTextView;
    View mProgressView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The completion listener only logs each adapter's name, description and latency; nothing
        // in the splash waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });

        mProgressView = findViewById(R.id.view_progress);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mTextView = (TextView) findViewById(R.id.progress_text);
        mProgressView.setVisibility(View.VISIBLE);

        // The callback does nothing, so how long the fetch takes has no effect on when the splash
        // ends.
        AppRemotePreferences.getInstance().fetchConfig(new Function<Void, Void>() {
            @Override
            public Void apply(Void x) {
                return null;
            }
        });

        new CopyAssetAsyncTask(this).execute();

    }

    /**
     * Inner rather than static, so it reaches the outer activity's views directly; the weak
     * reference is what its null checks test.
     */
    class CopyAssetAsyncTask extends AsyncTask<Void, String, Boolean> {

        WeakReference<Activity> mWeakActivity;

        public CopyAssetAsyncTask(Activity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mWeakActivity.get() != null) {
                Activity activity = mWeakActivity.get();

                mProgressView.setVisibility(View.VISIBLE);
                mTextView.setText("");
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // If the activity is already gone, no assets are copied and false is returned.
            if (mWeakActivity.get() == null) {
                return false;
            }

            Activity activity = mWeakActivity.get();

            // report each copied asset name as progress
            AssetUtil.checkAndCopyAssetsIfNeed(activity, (index, fileName) -> {
                publishProgress(fileName);
            });

            return true;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            if (mWeakActivity.get() == null) {
                return;
            }

            // Only the first value is shown, and a call with no values clears the text.
            if (values.length > 0) {
                mTextView.setText(values[0]);
            } else {
                mTextView.setText("");
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // MainActivity is started whatever success holds, unless this splash is gone: the user
            // left it, or a rotation replaced it with a new one that runs its own task. Finishing the
            // splash removes it from the back stack.
            Activity activity = mWeakActivity.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.startActivity(MainActivity.startIntent(activity));
            activity.finish();
        }
    }
}
