package com.briritro.copter_simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: as a phone's launcher does, takes the app's launch intent from its manifest and
 * starts that activity until its screen shows. `mvn -q test -Dtest=StartApp` runs it, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void launcherOpensTheMenu() throws Exception {
		new ScreensTest().reset(); // static state outlives other test classes in this sandbox
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity menu = Robolectric.buildActivity(type, launch).setup().get();
		System.out.println("started " + type.getSimpleName() + " (" + menu.getTitle() + "), resumed: " + menu.isResumed());
		assertEquals(PreloadData.class, type);
		assertTrue(menu.isResumed());
		assertEquals(1, VarsData.a_preload);
		assertEquals(menu.getString(R.string.ads_big), ScreensTest.field(PreloadData.mInterstitialAd, "adUnitId"));
		assertTrue(PreloadData.mInterstitialAd.isLoaded());
		assertNotNull(ScreensTest.field(menu.findViewById(R.id.adView1), "request"));
	}
}
