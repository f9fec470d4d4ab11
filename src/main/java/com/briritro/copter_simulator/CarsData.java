/*
 * Plane picker screen: it stores the chosen plane in the static plane field and opens DriveData,
 * which reads it. Without a prior preload run it sends the user to PreloadData, where the shared
 * interstitial is built. Entering and leaving step the shared ads_was_show counter, so an
 * interstitial is tried on one step in three, and a banner loads into adView.
 */
package com.briritro.copter_simulator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CarsData extends Activity {

private AdView mAdView;
/**
 * Values 1 to 4. It is static, so the choice carries over to DriveData.
 */
public static int plane = 1;
public static PreloadData preloader = new PreloadData();

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.cars_data);
	// 0 stops the onAdClosed listener set by DriveData from starting a drive while this screen is
	// shown.
	VarsData.if_car = 0;
	
    if (VarsData.a_preload == 0) {
        startActivity(new Intent(this, PreloadData.class));
    } else {
        start_func();
    }
}

private void start_func() {
	
	// Show ads
	if (VarsData.ads_was_show == 0) {
        preloader.showInterstitial();
        VarsData.ads_was_show = 1;
    } else if (VarsData.ads_was_show == 1) {
        // we did apear
        VarsData.ads_was_show = 2;
    } else if (VarsData.ads_was_show == 2) {
        // we was here, show ads
        VarsData.ads_was_show = 0;
    }
    // Start ads
	mAdView = this.findViewById(R.id.adView);
	mAdView.setAdListener(new AdsData(this));
	AdRequest adRequest = new AdRequest.Builder().build();
	mAdView.loadAd(adRequest);
}

/**
 * An id other than the four car buttons leaves plane unchanged and still starts the drive.
 */
public void choose_car(View v) {
	switch(v.getId()){
	case R.id.car1:
		CarsData.plane = 1;
		break;
	case R.id.car2:
		CarsData.plane = 2;
		break;
	case R.id.car3:
		CarsData.plane = 3;
		break;
	case R.id.car4:
		CarsData.plane = 4;
		break;
	}
	start();
}

public void start() {
	startActivity(new Intent(CarsData.this, DriveData.class));
}

public void back(View v) {
	startActivity(new Intent(CarsData.this, PreloadData.class));
	// Show interstitial
	if (VarsData.ads_was_show == 0) {
        preloader.showInterstitial();
        VarsData.ads_was_show = 1;
    } else if (VarsData.ads_was_show == 1) {
        // we did apear
        VarsData.ads_was_show = 2;
    } else if (VarsData.ads_was_show == 2) {
        // we was here, show ads
        VarsData.ads_was_show = 0;
    }
}
public void onBackPressed() {
	startActivity(new Intent(CarsData.this, PreloadData.class));
	// Show interstitial
	if (VarsData.ads_was_show == 0) {
        preloader.showInterstitial();
        VarsData.ads_was_show = 1;
    } else if (VarsData.ads_was_show == 1) {
        // we did apear
        VarsData.ads_was_show = 2;
    } else if (VarsData.ads_was_show == 2) {
        // we was here, show ads
        VarsData.ads_was_show = 0;
    }
}

}
