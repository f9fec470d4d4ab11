/*
 * Ad listener that keeps its given context and overrides no callbacks.
 */
package com.briritro.copter_simulator;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class AdsData extends AdListener
{
	private Context mContext;

	public AdsData(Context ctx) {
		mContext = ctx;
	}
}
