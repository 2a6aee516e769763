/*
 * Lists videos as thumbnails. Each row comes from item_list_video, its title view is hidden, and
 * the image view is passed to the adapter's ImageDownloadManager with a thumbnail URL built from
 * the VideoPackage's image name under the video upload path. Rows are recycled through a holder
 * kept in the view tag, and the caller's list is kept by reference.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cyclopackage.VideoPackage;
import com.app.util.DownloadImageNew;
import com.app.util.ImageDownloadManager;
import com.app.util.Logger;

import java.util.ArrayList;

public class AdapterVideoScreen extends BaseAdapter {

    private LayoutInflater inflater;
    ImageDownloadManager idm;
    ArrayList<VideoPackage> gallery_list;
    Activity context;

    public AdapterVideoScreen(Activity context,
                              ArrayList<VideoPackage> gallery_list) {

        idm = new ImageDownloadManager();
        this.gallery_list = new ArrayList<VideoPackage>();
        inflater = LayoutInflater.from(context);
        // The caller's list replaces the empty one made above; getCount and getView read it live.
        this.gallery_list = gallery_list;
        this.context = context;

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
        // A new row is inflated and its views looked up only when none is recycled.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.item_list_video, null);
            holder.img_logo = (ImageView) convertView.findViewById(R.id.img_video);
            holder.txt_title = (TextView) convertView.findViewById(R.id.btn_title);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        VideoPackage obj = gallery_list.get(i);
        holder.txt_title.setVisibility(View.GONE);
        String path = "http://media.example/upload_video/" + obj.gettdi_video_image();
        Logger.errorLog("path " + path);
        // The file name is what follows the last '/', for example clip.jpg for an image named
        // clip.jpg; the download takes it together with the full URL.
        String filenamea = path.substring(path.lastIndexOf('/') + 1);
        loadImages(new DownloadImageNew(context, path, filenamea, holder.img_logo, false, false));
        return convertView;
    }

    class viewHolder {
        ImageView img_logo;
        TextView txt_title;
    }

}
