package com.briritro.copter_simulator;

/**
 * Process-wide flags; all reset to 0 when the process restarts.
 */
public class VarsData {
	public static int if_car = 0; // 1 while the drive screen is active
	public static int ads_was_show = 0; // 0 - show interstitial next, 1 - just shown, 2 - skipped once
	public static int a_preload = 0; // 1 once the preload screen has run
}
