// Stand-in for the channel SDK's extras: the channel's type number.
package com.dmfsduc;

public class Extend {
	public static final int CHANNEL_TYPE = 1;

	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		return CHANNEL_TYPE;
	}
}
