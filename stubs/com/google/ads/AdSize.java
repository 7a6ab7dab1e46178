/* Stand-in for the legacy ad SDK's banner size: only the BANNER size that Listclass uses. */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
