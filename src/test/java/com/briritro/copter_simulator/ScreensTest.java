/*
 * Drives the app's menu, chooser and flight screens under Robolectric and checks their navigation,
 * interstitial rotation, aircraft and weather images, and engine sound loops. The screens share
 * state through static fields, so reset() clears them before every test. Most tests open the menu
 * first, because it fills PreloadData.mInterstitialAd, which the chooser and flight screens then
 * show or request. The helpers find views and read private fields, started intents, drawn
 * resources and the playing sound, so that each assertion checks one visible effect.
 */
package com.briritro.copter_simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void reset() {
		// With the rotation counters at zero, the first chooser or flight screen is at step 0;
		// StartApp expects opening the menu to raise a_preload to 1.
		VarsData.if_car = 0;
		VarsData.ads_was_show = 0;
		VarsData.a_preload = 0;
		CarsData.plane = 1;
		// With mm and mInterstitialAd null, a screen opened without the menu has no loop and no
		// interstitial left over from an earlier test.
		DriveData.mm = null;
		PreloadData.mInterstitialAd = null;
		// ShadowMediaPlayer rejects a data source it has no MediaInfo for, so both engine loops
		// are registered under their resource URIs with a 1000 ms duration and no preparation
		// delay.
		for (int sound : new int[] {R.raw.car_normal, R.raw.car_speed}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.briritro.copter_simulator/" + sound), new MediaInfo(1000, 0));
		}
	}

	static <T extends Activity> T open(Class<T> type) {
		// setup() runs create, start, resume and visible; the chooser test relies on a requested
		// interstitial having arrived by the time this returns.
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Shows the ready interstitial, as the app does, so that the next one is still on its way. */
	static void adNotReady() {
		PreloadData.mInterstitialAd.show();
		assertFalse(PreloadData.mInterstitialAd.isLoaded());
	}

	/** Runs only onCreate, so that what it requested has not arrived yet. */
	static <T extends Activity> T created(Class<T> type) {
		return Robolectric.buildActivity(type).create().get();
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself and throws NoSuchFieldException
		// when the name is absent there.
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static View button(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		// A view matches when its text contains the given text, ignoring case, so the first hit is
		// used; no hit throws IndexOutOfBoundsException.
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	static Intent next(Activity a) {
		// Each call removes the intent it returns, so calling it again after another click yields
		// that click's intent.
		return shadowOf(a).getNextStartedActivity();
	}

	static int shown(Activity a, int id) {
		// The drawable is identified by the resource id it was created from, so assertions compare
		// it with R.drawable values.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static int playing() {
		assertTrue(DriveData.mm.isPlaying());
		return shadowOf(DriveData.mm).getSourceResId();
	}

	@Test
	public void menuButtonsOpenChooserPrivacyPolicyAndStore() {
		PreloadData menu = open(PreloadData.class);
		assertTrue(button(menu, "Play").performClick());
		assertEquals(CarsData.class.getName(), next(menu).getComponent().getClassName());
		button(menu, "Privacy policy").performClick();
		Intent privacy = next(menu);
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		assertEquals("https://docs.example/privacy-policy", privacy.getDataString());
		button(menu, "More games").performClick();
		Intent store = next(menu);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=pub:SampleStudio", store.getDataString());
	}

	@Test
	public void backKeyOnMenuGoesHomeAndKeepsMenu() {
		PreloadData menu = open(PreloadData.class);
		menu.onBackPressed();
		Intent home = next(menu);
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// Comparing with assertEquals requires NEW_TASK to be the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void screensOpenedBeforeTheMenuStartItFirst() {
		CarsData chooser = open(CarsData.class);
		assertEquals(PreloadData.class.getName(), next(chooser).getComponent().getClassName());
		DriveData flight = open(DriveData.class);
		assertEquals(PreloadData.class.getName(), next(flight).getComponent().getClassName());
		// A flight screen that redirects to the menu sets no aircraft image and starts no loop.
		assertNull(((ImageView) flight.findViewById(R.id.whatcar)).getDrawable());
		assertNull(DriveData.mm);
	}

	@Test
	public void chooserAdvancesRotationShowingOrRequestingInterstitial() throws Exception {
		open(PreloadData.class);
		adNotReady();
		// if_car starts at 1 here so the assertion below shows that the chooser clears it.
		VarsData.if_car = 1;
		CarsData chooser = open(CarsData.class);
		// The ad is still loading, so nothing is shown. Each chooser opening moves the rotation
		// one step, 0 to 1, then 2, then back to 0.
		assertEquals(0, VarsData.if_car);
		assertEquals(1, VarsData.ads_was_show);
		assertNotNull(field(chooser.findViewById(R.id.adView), "request"));
		open(CarsData.class);
		assertEquals(2, VarsData.ads_was_show);
		open(CarsData.class);
		assertEquals(0, VarsData.ads_was_show);

		// At step 0 with a loaded ad, the chooser shows the ad; it closes at once, and the
		// rotation still advances to 1.
		assertTrue(PreloadData.mInterstitialAd.isLoaded());
		created(CarsData.class);
		// shown: the menu's listener had the next one requested
		assertTrue(PreloadData.mInterstitialAd.isLoading());
		assertEquals(1, VarsData.ads_was_show);
	}

	@Test
	public void eachAircraftButtonSetsPlaneAndOpensFlight() {
		open(PreloadData.class);
		CarsData chooser = open(CarsData.class);
		int[] ids = {R.id.car1, R.id.car2, R.id.car3, R.id.car4};
		for (int i = 0; i < ids.length; i++) {
			assertTrue(chooser.findViewById(ids[i]).performClick());
			// Buttons map to plane 1 through 4 in layout order.
			assertEquals(i + 1, CarsData.plane);
			assertEquals(DriveData.class.getName(), next(chooser).getComponent().getClassName());
		}
	}

	@Test
	public void backButtonAndKeyOnChooserOpenMenuAndAdvanceRotation() {
		open(PreloadData.class);
		VarsData.ads_was_show = 1;
		CarsData chooser = open(CarsData.class);
		// Step 1 becomes 2 on opening; the Back button then wraps it to 0, and the back key moves
		// it to 1.
		assertEquals(2, VarsData.ads_was_show);
		button(chooser, "Back").performClick();
		assertEquals(PreloadData.class.getName(), next(chooser).getComponent().getClassName());
		assertEquals(0, VarsData.ads_was_show);
		chooser.onBackPressed();
		assertEquals(PreloadData.class.getName(), next(chooser).getComponent().getClassName());
		assertEquals(1, VarsData.ads_was_show);
	}

	@Test
	public void flightWithReadyAdAtRotationZeroStartsWhenAdCloses() throws Exception {
		open(PreloadData.class);
		CarsData.plane = 2;
		DriveData flight = created(DriveData.class);
		// Rotation 0 with a ready ad: the flight sets if_car, advances to 1, and starts only on
		// the ad's close, which also requests the next ad.
		assertEquals(1, VarsData.if_car);
		assertEquals(1, VarsData.ads_was_show);
		assertTrue(PreloadData.mInterstitialAd.isLoading());
		// Plane 2 shows the plane_3s image, which is the reverse of what plane 3 gets in the next
		// test.
		assertEquals(R.drawable.plane_3s, shown(flight, R.id.whatcar));
		assertEquals(R.drawable.day, shown(flight, R.id.weather));
		assertTrue(((AnimationDrawable) ((ImageView) flight.findViewById(R.id.main_bg)).getDrawable()).isRunning());
		assertEquals(R.raw.car_normal, playing());
		assertNotNull(field(flight.findViewById(R.id.adView), "request"));
	}

	@Test
	public void flightStartsAtOnceWhenNoAdIsShown() {
		open(PreloadData.class);
		adNotReady();
		CarsData.plane = 3;
		DriveData flight = open(DriveData.class);
		// At step 0 with no loaded ad, the rotation stays at 0; at step 1 it moves to 2.
		assertEquals(0, VarsData.ads_was_show);
		assertEquals(R.drawable.plane_2s, shown(flight, R.id.whatcar));

		VarsData.ads_was_show = 1;
		CarsData.plane = 4;
		flight = open(DriveData.class);
		assertEquals(2, VarsData.ads_was_show);
		assertEquals(R.drawable.plane_4s, shown(flight, R.id.whatcar));
	}

	@Test
	public void tiltButtonsShareOneTiltState() {
		open(PreloadData.class);
		DriveData flight = open(DriveData.class);
		View left = flight.findViewById(R.id.func1);
		View right = flight.findViewById(R.id.func2);
		// Two lefts return to straight, and a left after a right also returns to straight, so both
		// buttons step one shared value.
		left.performClick();
		assertEquals(R.drawable.plane_1l, shown(flight, R.id.whatcar));
		left.performClick();
		assertEquals(R.drawable.plane_1s, shown(flight, R.id.whatcar));
		right.performClick();
		assertEquals(R.drawable.plane_1r, shown(flight, R.id.whatcar));
		left.performClick();
		assertEquals(R.drawable.plane_1s, shown(flight, R.id.whatcar));
	}

	@Test
	public void speedButtonSwapsLoopsAndStopsTheOld() {
		open(PreloadData.class);
		DriveData flight = open(DriveData.class);
		MediaPlayer normal = DriveData.mm;
		flight.findViewById(R.id.func3).performClick();
		assertEquals(R.raw.car_speed, playing());
		// State END means the old player was released, not just paused.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(normal).getState());
		MediaPlayer fast = DriveData.mm;
		flight.findViewById(R.id.func3).performClick();
		assertEquals(R.raw.car_normal, playing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(fast).getState());
	}

	@Test
	public void weatherButtonCyclesLayers() {
		open(PreloadData.class);
		DriveData flight = open(DriveData.class);
		// Four layers follow day, so the fifth click wraps back to night.
		for (int layer : new int[] {R.drawable.night, R.drawable.smoke, R.drawable.o_night, R.drawable.day, R.drawable.night}) {
			flight.findViewById(R.id.func4).performClick();
			assertEquals(layer, shown(flight, R.id.weather));
		}
	}

	@Test
	public void leavingFlightStopsLoop() {
		open(PreloadData.class);
		DriveData flight = open(DriveData.class);
		MediaPlayer loop = DriveData.mm;
		button(flight, "Back").performClick();
		assertFalse(loop.isPlaying());
		assertEquals(CarsData.class.getName(), next(flight).getComponent().getClassName());

		flight = open(DriveData.class);
		loop = DriveData.mm;
		flight.onBackPressed();
		assertFalse(loop.isPlaying());
		assertEquals(CarsData.class.getName(), next(flight).getComponent().getClassName());

		// Pausing a freshly set up flight is enough to stop the loop it started.
		Robolectric.buildActivity(DriveData.class).setup().pause();
		assertFalse(DriveData.mm.isPlaying());
	}

	@Test
	public void closedAdOnChooserRequestsNextWithoutStartingFlight() {
		open(PreloadData.class);
		VarsData.ads_was_show = 1;
		open(DriveData.class);
		MediaPlayer loop = DriveData.mm;
		VarsData.ads_was_show = 0;
		// The menu's setup loaded an ad, so at step 0 the chooser shows it; the close listener
		// requests the next ad but leaves the existing loop in place.
		created(CarsData.class);
		assertTrue(PreloadData.mInterstitialAd.isLoading());
		assertSame(loop, DriveData.mm);
	}
}
