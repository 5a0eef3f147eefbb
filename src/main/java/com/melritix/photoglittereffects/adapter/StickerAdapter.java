/*
 * Feeds a RecyclerView with one square image item per drawable resource id in the array, so the
 * array sets both the item count and each item's picture. Items are built in code as 64 dp squares
 * with 6 dp padding; at a density of 2 that is 128 px with 12 px of padding. A tap passes the
 * item's position and its resource id to the listener given through the setter.
 */
package com.melritix.photoglittereffects.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melritix.photoglittereffects.utils.BitmapUtils;

/**
 * One sticker set in the sticker panel's list: each item shows one of the drawables, and a tap
 * hands its position and drawable to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

	public interface OnStickerClickListener {
		void onStickerClick(int position, int drawable);
	}

	private final Context context;
	private final int[] drawables;
	private OnStickerClickListener listener;

	public StickerAdapter(Context context, int[] drawables) {
		this.context = context;
		this.drawables = drawables;
	}

	public void setOnStickerClickListener(OnStickerClickListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView imageView = new ImageView(context);
		int size = BitmapUtils.dpToPx(context, 64);
		imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
		int padding = BitmapUtils.dpToPx(context, 6);
		imageView.setPadding(padding, padding, padding, padding);
		return new ViewHolder(imageView);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		((ImageView) holder.itemView).setImageResource(drawables[position]);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read when the item is tapped, because the one passed to
				// onBindViewHolder can be out of date if items move without a rebind.
				int position = holder.getAdapterPosition();
				listener.onStickerClick(position, drawables[position]);
			}
		});
	}

	@Override
	public int getItemCount() {
		return drawables.length;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
