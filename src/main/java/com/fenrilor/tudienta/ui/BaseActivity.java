package com.fenrilor.tudienta.ui;

import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AdmobManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Base Activity dùng chung cho các Activity, xử lý ads
 */
public class BaseActivity extends AppCompatActivity {

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { // Back mũi tên
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every onResume. Does nothing on screens whose layout has no layout_banner_ad.
     */
    protected void loadBannerAd() {

        FrameLayout adLayout = (FrameLayout) findViewById(R.id.layout_banner_ad);
        if (adLayout == null)
            return;

        // With no connection the slot is hidden, so a later resume with a connection shows it
        // again and loads.
        if (!AdmobManager.isConnect(this)) {
            adLayout.setVisibility(View.GONE);
            return;
        }

        // Ad dang load roi, khong can load lai
        if (adLayout.getVisibility() == View.VISIBLE && adLayout.getChildCount() >= 1)
            return;

        // Bat dau load ad
        adLayout.setVisibility(View.VISIBLE);

        // Tinh toan kich thuoc ad
        AdSize adSize = getAdSize();
        // Reserves the banner's height in the slot before the ad arrives, so content below does
        // not jump when it loads.
        ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
        layoutParams.height = adSize.getHeightInPixels(this);
        adLayout.setLayoutParams(layoutParams);


        loadAdmobBannerAd(adLayout);
    }

    private void loadAdmobBannerAd(FrameLayout adLayout) {
        // The banner it replaces is released first.
        if (adView != null) adView.destroy();
        adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Keeps at most one AdView in the slot. A visible slot with a child is skipped on resume,
        // so each screen loads once.
        adLayout.removeAllViews();
        adLayout.addView(adView);

        AdRequest adRequest = AdmobManager.createAdRequest();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setVolumeControlStream(AudioManager.STREAM_MUSIC); // Phím âm lượng điều chỉnh âm lượng media
        loadBannerAd(); // Load ads
    }

    /**
     * Tinh toan kich thuoc ad dua tren do rong man hinh
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Adaptive banners take a width in dp: 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Does nothing until a banner has been created.
     */
    protected void pauseAd() {
        if (adView != null) {
            adView.pause();
            Log.d("BaseActivity", "Ad pause: ");
        }
    }

    protected void resumeAd() {
        if (adView != null) {
            adView.resume();
            Log.d("BaseActivity", "Ad resume: ");
        }
    }
}
