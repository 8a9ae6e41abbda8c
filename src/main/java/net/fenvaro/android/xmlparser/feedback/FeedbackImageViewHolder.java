/*
 * Finds a slot's picture and delete views once, when the holder is made, so that FeedbackActivity
 * can set their click listeners on attach without searching the row again.
 */
package net.fenvaro.android.xmlparser.feedback;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.GiftAdapter;

import tools.compass.bubblelevel.R;

/**
 * A picked-image slot of the feedback image grid (GiftAdapter in image mode).
 */
public final class FeedbackImageViewHolder extends RecyclerView.ViewHolder {
	public final GiftAdapter adapter;
	public final AppCompatImageView imageView;
	public final View deleteView;

	public FeedbackImageViewHolder(GiftAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		// The activity sets listeners on both views, so the row layout needs both ids.
		imageView = itemView.findViewById(R.id.iv_feedback_image);
		deleteView = itemView.findViewById(R.id.iv_feedback_delete);
	}
}
