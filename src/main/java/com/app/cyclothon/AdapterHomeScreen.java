/*
 * Backs the home-screen list with a fixed menu of ten entries, each a label and an icon drawable
 * added in the constructor. getView binds one entry to an inflated item_list_home row and reuses
 * recycled rows through a holder stored in the row's tag.
 */
package com.app.cyclothon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdapterHomeScreen extends BaseAdapter {

    /**
     * The order here is the on-screen order: position 0 is Race & Events and position 9 is TDI
     * INFO.
     */
    private final List<Item> items = new ArrayList<Item>();
    private final LayoutInflater inflater;

    public AdapterHomeScreen(Context context) {
        inflater = LayoutInflater.from(context);
        items.add(new Item("Race & Events", R.drawable.ic_race_events_menu));
        items.add(new Item("Latest Video", R.drawable.live));
        items.add(new Item("Gallery", R.drawable.ic_gallery_menu));
        items.add(new Item("Video", R.drawable.ic_video_menu));
        items.add(new Item("Cycling Info", R.drawable.ic_training_menu));
        items.add(new Item("Expo Info", R.drawable.ic_expo_menu));
        items.add(new Item("Registration", R.drawable.ic_reg));
        items.add(new Item("Results", R.drawable.ic_results_menu));
        items.add(new Item("Social", R.drawable.ic_social_menu));
        items.add(new Item("TDI INFO", R.drawable.ic_info_menu));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The drawable id doubles as the item id; all ten drawables differ, so the ids are unique
        // across the menu.
        return items.get(i).drawableId;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder holder;
        // A row is inflated and its child views looked up only when no recycled view is offered;
        // otherwise the holder saved in the tag is reused and findViewById is skipped.
        if (view == null) {
            holder = new viewHolder();
            view = inflater.inflate(R.layout.item_list_home, null);
            holder.img_logo = (ImageView) view.findViewById(R.id.img_icon);
            holder.txt_app_name = (TextView) view.findViewById(R.id.txt_name);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }

        Item item = (Item) getItem(i);
        holder.img_logo.setImageResource(item.drawableId);
        holder.txt_app_name.setText(item.name);
        return view;
    }

    private class Item {
        final String name;
        final int drawableId;

        Item(String name, int drawableId) {
            this.name = name;
            this.drawableId = drawableId;
        }
    }

    /**
     * Caches the icon and label views of one row and is stored as that row's tag.
     */
    class viewHolder {
        ImageView img_logo;
        TextView txt_app_name;
    }
}
