/*
 * Shows reviews in review rows, each filled from a ReviewPackage, with the user as title, then the
 * comment and the date. The constructor reverses the caller's list in place before any row is
 * drawn. Both the order shown and the order of the caller's own list are therefore the opposite of
 * the order given.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.cyclopackage.ReviewPackage;

import java.util.ArrayList;

public class AdapterViewReview extends BaseAdapter {

	private LayoutInflater mInflater;
	ArrayList<ReviewPackage> data = null;
	Activity context;

	/**
	 * Holds one row's text views and is stored in the row's tag for reuse.
	 */
	static class ViewHolder2 {
		TextView title, review_by, data, comment;
	}

	public AdapterViewReview(Activity context, ArrayList<ReviewPackage> data) {
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
        reverse(this.data);
	}

    // Reverses the list in place so the newest reviews come first
    void reverse(ArrayList<ReviewPackage>data)
    {
        int i, j;
        // Swaps from both ends toward the middle. With five items it swaps 0 and 4, then 1 and 3,
        // and leaves 2 in place; an empty or one-item list runs no swaps.
        for (i = 0, j = data.size() - 1; i < data.size() / 2; ++i, --j)
        {
            ReviewPackage temp = data.get(i);
            data.set(i, data.get(j));
            data.set(j, temp);
        }
    }
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = mInflater.inflate(R.layout.review, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.txt_review_title);
			holder.review_by = (TextView) convertView
					.findViewById(R.id.txt_review_by);
			holder.data = (TextView) convertView.findViewById(R.id.txt_review_date);
			holder.comment = (TextView) convertView.findViewById(R.id.txt_comment);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Position indexes the already-reversed list.
		ReviewPackage obj = data.get(position);

		holder.title.setText(obj.getTdi_comments_user());
		holder.comment.setText(obj.getTdi_comments_comment());
		holder.data.setText(obj.getTdi_comments_datetime());
		return convertView;
	}

}
