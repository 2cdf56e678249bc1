/*
 * Holds ready references to a player layout's title text, icon and video PlayerView under a
 * FrameLayout root, which getRoot returns.
 */
package app.ui4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerLayoutBinding implements ViewBinding {
	public final FrameLayout rootView;

	public final AppCompatTextView titleView;

	public final ImageView iconView;

	public final PlayerView playerView;

	/**
	 * Stores the views as given and does not inflate or look them up, so the caller must supply
	 * views from the same layout.
	 */
	public PlayerLayoutBinding(
		final FrameLayout rootView,
		final AppCompatTextView titleView,
		final ImageView iconView,
		final PlayerView playerView
	) {
		this.rootView = rootView;
		this.titleView = titleView;
		this.iconView = iconView;
		this.playerView = playerView;
	}

	@Override
	public final View getRoot() {
		return rootView;
	}
}
