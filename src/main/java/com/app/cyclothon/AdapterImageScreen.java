/*
 * Lists gallery photos. Each row comes from item_list_image, its title view is hidden, and its
 * image view goes, with a URL built from the GalleryPackage's image name, to the adapter's
 * ImageDownloadManager to fill. Recycled rows keep their holder in the view tag, and the
 * constructor keeps the caller's list by reference.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cyclopackage.GalleryPackage;
import com.app.util.DownloadImageNew;
import com.app.util.ImageDownloadManager;
import com.app.util.Logger;

import java.util.ArrayList;

public class AdapterImageScreen extends BaseAdapter {

	private LayoutInflater inflater;
	ImageDownloadManager idm;
	ArrayList<GalleryPackage> gallery_list;
    Activity context;

	public AdapterImageScreen(Activity context,
			ArrayList<GalleryPackage> gallery_list) {

		idm = new ImageDownloadManager();
        this.gallery_list = new ArrayList<GalleryPackage>();
		inflater = LayoutInflater.from(context);
		// The caller's list replaces the empty one made above, so later changes to it show on the
		// next getCount.
		this.gallery_list = gallery_list;
        this.context=context;

	}

	private void loadImages(DownloadImageNew downloadImage) {
		idm.loadImages(downloadImage);
	}
	@Override
	public int getCount() {
		return gallery_list.size();
	}

	@Override
	public Object getItem(int i) {
		return gallery_list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		viewHolder holder;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.item_list_image, null);
			holder.img_logo = (ImageView) convertView.findViewById(R.id.img_video);
			holder.txt_title = (TextView) convertView.findViewById(R.id.btn_title);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		GalleryPackage obj = gallery_list.get(i);
		// The title is hidden on every bind, so recycled rows never show a title.
		holder.txt_title.setVisibility(View.GONE);
		String path="http://media.example/upload_images/photos/"+obj.gettdi_photos_image();
		Logger.errorLog("path "+path);
		// This is the text after the last '/', for example a.jpg for an image named a.jpg; it is
		// passed to the download together with the full URL.
		String filenamea = path.substring(path.lastIndexOf('/') + 1);
		loadImages(new DownloadImageNew(context,path, filenamea, holder.img_logo, false, false));
		return convertView;
	}

	class viewHolder {
		ImageView img_logo;
		TextView txt_title;
	}

}
