// Stand-in for the ad service's AdRequest: a plain request that carries nothing. Not the ad SDK.
package com.google.android.gms.ads;

public class AdRequest {

	/**
	 * Only build() exists here; the real Builder also accepts keywords and test devices.
	 */
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
