/*
 * Shows a fixed strip of eight local drawables, alternating temp and temp1, in
 * item_list_video_detail rows. The array length sets the count, and each position picks its
 * drawable directly.
 */
package com.app.cyclothon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class AdapterVideoDetailsImage extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Position indexes this array directly, so getCount must stay equal to its length; even
	 * positions show temp and odd positions show temp1.
	 */
	private Integer[] mImageIds = { R.drawable.temp, R.drawable.temp1,
			R.drawable.temp, R.drawable.temp1, R.drawable.temp,
			R.drawable.temp1, R.drawable.temp, R.drawable.temp1, };

	public AdapterVideoDetailsImage(Context c) {
		mContext = c;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return mImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		// A row is inflated only when no recycled row is offered; the holder in the tag saves the
		// view lookup.
		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.item_list_video_detail,
					null);
			holder.img_logo = (ImageView) convertView
					.findViewById(R.id.img_video);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.img_logo.setImageResource(mImageIds[position]);
		return convertView;
	}

	class viewHolder {
		ImageView img_logo;
	}

}
