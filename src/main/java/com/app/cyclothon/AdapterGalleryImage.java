/*
 * Supplies a Gallery with one image per GalleryPackage. getView makes a 100x80 ImageView, builds
 * the photo URL from the package's image name, and hands the URL, file name and view to the
 * adapter's ImageDownloadManager to fill. The list given to the constructor is kept by reference,
 * so the count follows it.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.app.cyclopackage.GalleryPackage;
import com.app.util.DownloadImageNew;
import com.app.util.ImageDownloadManager;

import java.util.ArrayList;

public class AdapterGalleryImage extends BaseAdapter
{
    ImageDownloadManager	idm;
	private Activity mContext;
	ArrayList<GalleryPackage> gallery_list;
	
	public AdapterGalleryImage(Activity c,ArrayList<GalleryPackage> obj)
	{		idm=new ImageDownloadManager();
        gallery_list = new ArrayList<GalleryPackage>();

		mContext = c;
		gallery_list= obj;
	}
	private void loadImages(DownloadImageNew downloadImage) {
		idm.loadImages(downloadImage);
	}

	@Override
	public int getCount() {
		return gallery_list.size();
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
		ImageView i = new ImageView(mContext);

		i.setLayoutParams(new Gallery.LayoutParams(100, 80));
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		GalleryPackage obj = gallery_list.get(position);
		String path="http://media.example/upload_images/photos/"+obj.gettdi_photos_image();
		// The file name is the text after the last '/', so an image named a.jpg yields a.jpg.
		String filenamea = path.substring(path.lastIndexOf('/') + 1);
		loadImages(new DownloadImageNew(mContext, path, filenamea, i, false, false));
		return i;
	}
}
