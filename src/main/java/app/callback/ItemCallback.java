package app.callback;

import android.app.Activity;

import app.download.IconCallback;

/**
 * The icon callback of the promotion grids, which also carries the screen that shows them.
 */
public class ItemCallback extends IconCallback {
	public Activity activity;

	public ItemCallback(Object target, int kind) {
		super(target, kind);
	}
}
