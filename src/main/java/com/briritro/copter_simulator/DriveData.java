/*
 * Drive screen for the plane picked in CarsData: it shows that plane over a looping animated
 * background, plays a looping engine sound, and has four buttons that swap the plane image, switch
 * the sound and cycle the backdrop. On create it either sends the user to PreloadData or uses the
 * shared ads_was_show counter to decide whether to show the interstitial first, in which case the
 * drive starts from onAdClosed. The engine sound lives in the static player mm, which func_car
 * swaps and back and onBackPressed release.
 */
package com.briritro.copter_simulator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

// Run after make choose plane
public class DriveData extends Activity {
	
	private AdView mAdView;
	AnimationDrawable anim;
	ImageView iv;
	int time1 = 1;
	int imgID = 0;
	/**
	 * 0 or 1, flipped by both func1 and func2. At 1 func1 shows the l image and func2 the r image,
	 * and at 0 both show the s image.
	 */
	int pos = 0;
	/**
	 * 0 while car_normal loops, 1 while car_speed loops; func3 toggles it.
	 */
	int speed = 0;
	/**
	 * 1 day, 2 night, 3 smoke, 4 o_night. It starts at 1 to match the day image that set_plane
	 * puts up.
	 */
	int weather = 1;
	/**
	 * A plain instance, used only to call showInterstitial, which works on the static
	 * mInterstitialAd.
	 */
	public static PreloadData preloader = new PreloadData();
	
	/**
	 * Static, so the player outlives this activity instance until back, onBackPressed or func3
	 * releases it.
	 */
	public static MediaPlayer mm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drive_data);
		// 1 lets the onAdClosed listener below start the drive; CarsData sets it back to 0.
		VarsData.if_car = 1;
		
		// mInterstitialAd is created only in PreloadData, and the listener call below needs it.
		if (VarsData.a_preload == 0) {
            startActivity(new Intent(this, PreloadData.class));
        } else {
            // mInterstitialAd is static, so this replaces the listener set in start_admob. It keeps
            // the reload through requestNewInterstitial and adds starting the drive once the ad closes.
            PreloadData.mInterstitialAd.setAdListener(new AdListener() {
                // It fires for every later interstitial close, including ones shown from CarsData,
                // so it checks if_car.
                public void onAdClosed() {
                    PreloadData.requestNewInterstitial();
                    if (VarsData.if_car == 1) {
                        start_func();
                    }
                }
            });
            // Starting ads
    		if (PreloadData.mInterstitialAd!=null && PreloadData.mInterstitialAd.isLoaded()) {
                // in onAdClosed called start_func()
                if (VarsData.ads_was_show == 0) {
                    // Example: entering with the counter at 0 shows the ad and sets 1. The next
                    // two entries set 2 and then 0 and start at once, so a loaded ad appears on
                    // one entry in three.
                    preloader.showInterstitial();
                    VarsData.ads_was_show = 1;
                } else if (VarsData.ads_was_show == 1) {
                    // we did apear
                    VarsData.ads_was_show = 2;
                    start_func();
                } else if (VarsData.ads_was_show == 2) {
                    // we was here, show ads
                    VarsData.ads_was_show = 0;
                    start_func();
                }
            } else {
    		    // With no loaded ad the drive starts at once and the counter is left as it is.
    		    start_func();
            }
            
        }
	}
	
	/**
	 * Runs once per drive, either from onCreate or from onAdClosed. It draws the plane and the day
	 * backdrop, starts the background animation, starts car_normal looping in mm and loads the
	 * banner.
	 */
	private void start_func() {
		
		set_plane(CarsData.plane);
		start(time1);
		
		// This matches the starting speed of 0, so the first func3 press switches to car_speed.
		mm = MediaPlayer.create(DriveData.this, R.raw.car_normal);
		mm.setVolume(100, 100);
		mm.setLooping(true);
		mm.start();
		
		mAdView = this.findViewById(R.id.adView);
		mAdView.setAdListener(new AdsData(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	/**
	 * Codes map to drawables by name: 1 to plane_1s, 2 to plane_3s, 3 to plane_2s and 4 to
	 * plane_4s. Any other code leaves the whatcar image as the layout set it. The backdrop is then
	 * reset to day.
	 */
	private void set_plane(int code) {
		switch(code) {
		case 1:
			imgID = this.getResources().getIdentifier("plane_1s", "drawable", this.getPackageName());
			((ImageView)this.findViewById(this.getResources().getIdentifier("whatcar", "id", this.getPackageName()))).setImageResource(imgID);
			break;
		case 2:
			imgID = this.getResources().getIdentifier("plane_3s", "drawable", this.getPackageName());
			((ImageView)this.findViewById(this.getResources().getIdentifier("whatcar", "id", this.getPackageName()))).setImageResource(imgID);
			break;
		case 3:
			imgID = this.getResources().getIdentifier("plane_2s", "drawable", this.getPackageName());
			((ImageView)this.findViewById(this.getResources().getIdentifier("whatcar", "id", this.getPackageName()))).setImageResource(imgID);
			break;
		case 4:
			imgID = this.getResources().getIdentifier("plane_4s", "drawable", this.getPackageName());
			((ImageView)this.findViewById(this.getResources().getIdentifier("whatcar", "id", this.getPackageName()))).setImageResource(imgID);
			break;
		}
		
		// set day img to map
		imgID = this.getResources().getIdentifier("day", "drawable", this.getPackageName());
		((ImageView)this.findViewById(this.getResources().getIdentifier("weather", "id", this.getPackageName()))).setImageResource(imgID);
	}
	
	/**
	 * Puts the animation resource into main_bg and starts it. The cast needs that resource to
	 * inflate to an AnimationDrawable, or it throws ClassCastException.
	 */
	private void start(int speed) {
		iv = this.findViewById(R.id.main_bg);
		iv.setImageResource(R.anim.r);
		anim = (AnimationDrawable) iv.getDrawable();
		anim.start();
	}
	
	public void func_car(View v) {
		switch(v.getId()){
		case R.id.func1:
			// func1 and func2 toggle the same pos. Pressing func1 and then func2 goes from 0 to 1
			// to 0, so it shows plane_Nl and then plane_Ns, not plane_Nr.
			if (pos==0) {
				pos = 1;
			} else {
				pos = 0;
			}
			// Hard code code ^^
			// Change img of plane
			switch(CarsData.plane) {
			// Uses the same code-to-image order as set_plane, so plane 2 gets the plane_3 images
			// and plane 3 the plane_2 images.
			case 1:
				if (pos==0) {
					imgID = this.getResources().getIdentifier("plane_1s", "drawable", this.getPackageName());
				} else {
					// pos == 1
					imgID = this.getResources().getIdentifier("plane_1l", "drawable", this.getPackageName());
				}
				((ImageView)this.findViewById(this.getResources().getIdentifier("whatcar", "id", this.getPackageName()))).setImageResource(imgID);
				break;
			case 2:
				if (pos==0) {
					imgID = this.getResources().getIdentifier("plane_3s", "drawable", this.getPackageName());
				} else {
					// pos == 1
					imgID = this.getResources().getIdentifier("plane_3l", "drawable", this.getPackageName());
				}
				((ImageView)this.findViewById(this.getResources().getIdentifier("whatcar", "id", this.getPackageName()))).setImageResource(imgID);
				break;
			case 3:
				if (pos==0) {
					imgID = this.getResources().getIdentifier("plane_2s", "drawable", this.getPackageName());
				} else {
					// pos == 1
					imgID = this.getResources().getIdentifier("plane_2l", "drawable", this.getPackageName());
				}
				((ImageView)this.findViewById(this.getResources().getIdentifier("whatcar", "id", this.getPackageName()))).setImageResource(imgID);
				break;
			case 4:
				if (pos==0) {
					imgID = this.getResources().getIdentifier("plane_4s", "drawable", this.getPackageName());
				} else {
					// pos == 1
					imgID = this.getResources().getIdentifier("plane_4l", "drawable", this.getPackageName());
				}
				((ImageView)this.findViewById(this.getResources().getIdentifier("whatcar", "id", this.getPackageName()))).setImageResource(imgID);
				break;
			}
			break;
		case R.id.func2:
			// Same toggle as func1, but when pos becomes 1 it picks the r image instead of the l
			// image.
			if (pos==0) {
				pos = 1;
			} else {
				pos = 0;
			}
			// Hard code code ^^
			// Change img of plane
			switch(CarsData.plane) {
			case 1:
				if (pos==0) {
					imgID = this.getResources().getIdentifier("plane_1s", "drawable", this.getPackageName());
				} else {
					// pos == 1
					imgID = this.getResources().getIdentifier("plane_1r", "drawable", this.getPackageName());
				}
				((ImageView)this.findViewById(this.getResources().getIdentifier("whatcar", "id", this.getPackageName()))).setImageResource(imgID);
				break;
			case 2:
				if (pos==0) {
					imgID = this.getResources().getIdentifier("plane_3s", "drawable", this.getPackageName());
				} else {
					// pos == 1
					imgID = this.getResources().getIdentifier("plane_3r", "drawable", this.getPackageName());
				}
				((ImageView)this.findViewById(this.getResources().getIdentifier("whatcar", "id", this.getPackageName()))).setImageResource(imgID);
				break;
			case 3:
				if (pos==0) {
					imgID = this.getResources().getIdentifier("plane_2s", "drawable", this.getPackageName());
				} else {
					// pos == 1
					imgID = this.getResources().getIdentifier("plane_2r", "drawable", this.getPackageName());
				}
				((ImageView)this.findViewById(this.getResources().getIdentifier("whatcar", "id", this.getPackageName()))).setImageResource(imgID);
				break;
			case 4:
				if (pos==0) {
					imgID = this.getResources().getIdentifier("plane_4s", "drawable", this.getPackageName());
				} else {
					// pos == 1
					imgID = this.getResources().getIdentifier("plane_4r", "drawable", this.getPackageName());
				}
				((ImageView)this.findViewById(this.getResources().getIdentifier("whatcar", "id", this.getPackageName()))).setImageResource(imgID);
				break;
			}
			break;
		case R.id.func3:
			if (speed==0) {
				// The old player is stopped and released before being replaced, so only one loop
				// plays and none is left behind. speed 0 plays car_normal and speed 1 plays car_speed.
				speed = 1;
				if (mm != null) {
					mm.stop();
					mm.release();
				}
				mm = MediaPlayer.create(DriveData.this, R.raw.car_speed);
				mm.setVolume(100, 100);
				mm.setLooping(true);
				mm.start();
			} else {
				speed = 0;
				if (mm != null) {
					mm.stop();
					mm.release();
				}
				mm = MediaPlayer.create(DriveData.this, R.raw.car_normal);
				mm.setVolume(100, 100);
				mm.setLooping(true);
				mm.start();
			}
			break;
			
		case R.id.func4:
			// Cycles 1, 2, 3, 4 and back to 1. From day, four presses show night, smoke, o_night
			// and then day again.
			switch(weather) {
			case 1:
				weather = 2;
				imgID = this.getResources().getIdentifier("night", "drawable", this.getPackageName());
				((ImageView)this.findViewById(this.getResources().getIdentifier("weather", "id", this.getPackageName()))).setImageResource(imgID);
				break;
			case 2:
				weather = 3;
				imgID = this.getResources().getIdentifier("smoke", "drawable", this.getPackageName());
				((ImageView)this.findViewById(this.getResources().getIdentifier("weather", "id", this.getPackageName()))).setImageResource(imgID);
				break;
			case 3:
				weather = 4;
				imgID = this.getResources().getIdentifier("o_night", "drawable", this.getPackageName());
				((ImageView)this.findViewById(this.getResources().getIdentifier("weather", "id", this.getPackageName()))).setImageResource(imgID);
				break;
			case 4:
				weather = 1;
				imgID = this.getResources().getIdentifier("day", "drawable", this.getPackageName());
				((ImageView)this.findViewById(this.getResources().getIdentifier("weather", "id", this.getPackageName()))).setImageResource(imgID);
				break;
			}
			break;
		}
	}
	
	/**
	 * Stops the player without releasing it; mm keeps it until back, onBackPressed or func3
	 * releases it.
	 */
	public void onPause(){
		super.onPause();
		if (mm != null)
			mm.stop();
	}
	
	// Back btn
	public void back(View v) {
		// mm is static and would otherwise keep looping after CarsData opens. It is released, as
		// the next drive screen makes its own, and cleared so that onPause has nothing to stop.
		if (mm != null) {
			mm.stop();
			mm.release();
			mm = null;
		}
		// There is no finish call, so this activity stays on the back stack beneath the new
		// CarsData.
		startActivity(new Intent(DriveData.this, CarsData.class));
	}
	/**
	 * Does not call super, so it matches the back button and does not finish the activity.
	 */
	public void onBackPressed() {
		if (mm != null) {
			mm.stop();
			mm.release();
			mm = null;
		}
		startActivity(new Intent(DriveData.this, CarsData.class));
	}
}
