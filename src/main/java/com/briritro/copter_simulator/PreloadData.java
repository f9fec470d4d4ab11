/*
 * Start screen that builds the interstitial shared by all screens and loads its own banner.
 * onCreate sets a_preload, which CarsData and DriveData check before using the ad. start_admob
 * builds the static mInterstitialAd with a listener that reloads it after each close. Other
 * screens call showInterstitial and requestNewInterstitial through plain instances of this class.
 */
package com.briritro.copter_simulator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PreloadData extends Activity {
	
	private AdView mAdView;
	public static InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preload_data);
		VarsData.a_preload = 1;
		
		start_admob();

		mAdView = this.findViewById(R.id.adView1);
		mAdView.setAdListener(new AdsData(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	public void start_admob() {
        // Each onCreate replaces the static ad object, dropping any listener DriveData set on the
        // old one.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ads_big));
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // Starts the first load; this must come after mInterstitialAd is assigned, since
        // requestNewInterstitial dereferences it.
        requestNewInterstitial();
    }

    /**
     * When no ad is ready it only requests one, shows nothing and leaves ads_was_show as it is.
     */
    public void showInterstitial() {
        if (mInterstitialAd!=null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            VarsData.ads_was_show = 1; 
        } else {
        	requestNewInterstitial();
        }
    }
    
    // Loads the next interstitial unless one is loading or ready
    public static void requestNewInterstitial() {
        // The isLoading and isLoaded guard makes repeated calls, from showInterstitial or
        // onAdClosed, start at most one load at a time.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
	
	// Play btn
	public void start(View v) {
		startActivity(new Intent(PreloadData.this, CarsData.class));
	}
	// Privacy policy btn
	public void privacy_func(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/privacy-policy")));
	}
	// More games
	public void more_games(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleStudio")));
	}
	
	// Close app	
	public void onBackPressed() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(home);
	}
}
