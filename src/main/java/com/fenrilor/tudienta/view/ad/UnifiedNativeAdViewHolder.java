package com.fenrilor.tudienta.view.ad;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrilor.tudienta.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Holder for a native ad row. The asset views are registered once here and reused by every
 * bindData call.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
    private UnifiedNativeAdView adView;

    public UnifiedNativeAdView getAdView() {
        return adView;
    }

    public UnifiedNativeAdViewHolder(View view) {
        super(view);
        // The layout must hold R.id.ad_view and every asset id below. The populate code casts and
        // calls setVisibility on each registered view without null checks.
        adView = (UnifiedNativeAdView) view.findViewById(R.id.ad_view);

        // Register the view used for each individual asset.
        adView.setImageView(adView.findViewById(R.id.ad_image));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

    public void bindData(UnifiedNativeAd nativeAd)
    {
        populateNativeAdView(nativeAd, adView);
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView the view to be populated
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the ad assets.
        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Only the first image is shown, and only when the ad supplies at least one; otherwise the
        // image is cleared.
        if (nativeAd.getImages().size() > 0 && adView.getContext() != null)
        {
            if(adView.getContext() instanceof Activity)
            {
                // Glide rejects loads tied to a destroyed Activity, so the image is skipped once
                // the Activity is finishing.
                if(!((Activity) adView.getContext()).isFinishing())
                {
                    Glide.with(adView.getContext()).load(nativeAd.getImages().get(0).getUri().toString()).into((ImageView) adView.getImageView());
                }
            }
            else
            {
                // Non-Activity contexts load with no lifecycle check.
                Glide.with(adView.getContext()).load(nativeAd.getImages().get(0).getUri().toString()).into((ImageView) adView.getImageView());
            }
        }
        else
        {
            // A recycled holder would otherwise keep the previous ad's image.
            ((ImageView) adView.getImageView()).setImageDrawable(null);
        }

        // Each optional asset is hidden when absent and explicitly shown when present, because a
        // recycled holder keeps the visibility left by the previous ad.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar)adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            // The rating is set before the bar becomes visible, so an old value is never shown.
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
}
