package net.dranevik.android;

public final class R {
	private R() {
	}
}
