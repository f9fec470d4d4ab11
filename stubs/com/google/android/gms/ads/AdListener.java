// Stand-in for the ads SDK (not served by our registries): only what the app calls.
package com.google.android.gms.ads;

/** Receives ad events; every callback does nothing unless overridden. */
public class AdListener {
	public void onAdClosed() {
	}
}
