/*
 * Shows a results screen where the user picks a year and then a city button to open that year's
 * detailed results. Tapping a year label stores its index in counter, recolors the labels and
 * calls fillupList, which shows and labels the city buttons from the matching row of city. A city
 * tap then launches a detail screen, passing counter as the year index and the button's position
 * as city_counter. A slide-out menu lists other app screens. A right swipe or openCloseMenu opens
 * it, and a left swipe closes it. Picking a menu entry starts that screen and finishes this one.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.Logger;

import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

public class ResultActivity extends Activity implements View.OnClickListener{
	
	private TextView appName,txt_2010,txt_2011,txt_2012,txt_2013;
	private ListView listMenu;
	private LinearLayout layout;
	/**
	 * Tracks whether the side menu is shown. The swipe handlers, openCloseMenu and the menu item
	 * handler all read or set it, so open and close calls stay paired.
	 */
	private boolean open = false;
	private MenuLazyAdapter menuAdapter;
	Button btn_mumbai,btn_delhi,btn_jaipur;
	/**
	 * Index of the selected year, 0 to 3. It is the row of city and is passed on as the "counter"
	 * extra: 0 for txt_2010, 3 for txt_2013.
	 */
	int counter=0;
	/**
	 * Each row holds the city button labels for one year, and fillupList shows one button per
	 * entry. So a row's length decides how many buttons appear. Rows 0 and 1 have a single entry,
	 * which leaves only btn_mumbai visible.
	 */
	String[][] city={{"2010"},
			{"Mumbai and Nashik Cyclothon - Tour de Mumbai I & II 2011"},
			{"Mumbai","Srinagar","Delhi/NCR"},
			{"Mumbai","Delhi","Jaipur"}};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
		txt_2010=(TextView) findViewById(R.id.txt_2010);
		txt_2011=(TextView) findViewById(R.id.txt_2011);
		txt_2012=(TextView) findViewById(R.id.txt_2012);
		txt_2013=(TextView) findViewById(R.id.txt_2013);
		
		listMenu = (ListView)findViewById(R.id.listMenu);
		appName = (TextView)findViewById(R.id.appName);
		layout  = (LinearLayout)findViewById(R.id.layoutToMove);
		
		// The shared MenuEventController.menuArray is used when it already has entries; otherwise
		// the default menu list is built for this activity.
		menuAdapter = new MenuLazyAdapter(this, 
		MenuEventController.menuArray.size() == 0 ? MenuEventController.getMenuDefault(ResultActivity.this) : MenuEventController.menuArray);
		listMenu.setAdapter(menuAdapter);
		
		btn_mumbai=(Button)findViewById(R.id.btn_mumbai);
		btn_delhi=(Button)findViewById(R.id.btn_delhi);
		btn_jaipur=(Button)findViewById(R.id.btn_jaipur);
		// Year labels and city buttons all route to onClick, which tells them apart by view id.
		btn_mumbai.setOnClickListener(this);
		btn_delhi.setOnClickListener(this);
		btn_jaipur.setOnClickListener(this);
		
		txt_2010.setOnClickListener(this);
		txt_2011.setOnClickListener(this);
		txt_2012.setOnClickListener(this);
		txt_2013.setOnClickListener(this);
		
		// Starts on the first year, so fillupList shows that row's single button before any tap.
		counter=0;
		
		fillupList();
		// Swipes on the content layout slide the menu. Each handler acts only when open shows the
		// opposite state, so repeated swipes in one direction do nothing more.
		layout.setOnTouchListener(new OnSwipeTouchListener() {
			
			@Override
			public void onSwipeRight() {
				if(!open){
					open = true;
					MenuEventController.open(ResultActivity.this, layout, appName);
					MenuEventController.closeKeyboard(ResultActivity.this, getCurrentFocus());
				}
			}
			
			@Override
			public void onSwipeLeft() {
				if(open){
					open = false;
					MenuEventController.close(ResultActivity.this, layout, appName);
					MenuEventController.closeKeyboard(ResultActivity.this, getCurrentFocus());

				}
			}
		});
		
		// Positions follow the menu order. Positions 2 and 3 both open GalleryEventsList, told
		// apart by the "type" extra "p" or "v", and 7 reopens this screen.
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Logger.errorLog("possiyion "+position);
			Intent intent = null;
			switch(position){
				case 0:
					intent = new Intent(ResultActivity.this, RaceEventsActivity.class);

				break;
				case 1:
					intent = new Intent(ResultActivity.this, LiveTVScreen.class);
				break;
				case 2:
					intent = new Intent(ResultActivity.this, GalleryEventsList.class);
					intent.putExtra("type", "p");
				break;
				case 3:
					intent = new Intent(ResultActivity.this, GalleryEventsList.class);
					intent.putExtra("type", "v");
				break;
				case 4:
					intent = new Intent(ResultActivity.this, TrainingActivity.class);
				break;
				case 5:
					intent = new Intent(ResultActivity.this, ExpoInfoActivity.class);
				break;
				case 6:
					intent = new Intent(ResultActivity.this, RegistrationActivity.class);
				break;
				case 7:
					intent = new Intent(ResultActivity.this, ResultActivity.class);
				break;
				case 8:
					intent = new Intent(ResultActivity.this, SocialActivity.class);
				break;
				case 9:
					intent = new Intent(ResultActivity.this, TDIInfoActivity.class);
				break;
			}
			// The menu is closed and the keyboard hidden before launching. finish then removes
			// this screen, so Back from the new screen does not return here.
			open = false;
			MenuEventController.close(ResultActivity.this, layout, appName);
			MenuEventController.closeKeyboard(ResultActivity.this, view);
			startActivity(intent);
			finish();
			}
		});
	}
	
	/**
	 * Toggles the menu from a view. It flips open and calls the matching open or close, so it
	 * stays in step with the swipe handlers.
	 */
	public void openCloseMenu(View v){
		if(!open){
			open = true;
			MenuEventController.open(ResultActivity.this, layout, appName);
			MenuEventController.closeKeyboard(ResultActivity.this, v);
		}else{
			open = false;
			MenuEventController.close(ResultActivity.this, layout, appName);
			MenuEventController.closeKeyboard(ResultActivity.this, v);
		}
	}

	@Override
	public void onClick(View v) {

		Intent i=new Intent();
		
		switch(v.getId()){
		
		// Each year label sets counter, turns itself yellow and the other three labels white, then
		// rebuilds the city buttons for that year.
		case R.id.txt_2013:
						counter=3;
						txt_2010.setTextColor(getResources().getColor(R.color.white));
						txt_2011.setTextColor(getResources().getColor(R.color.white));
						txt_2012.setTextColor(getResources().getColor(R.color.white));
						txt_2013.setTextColor(getResources().getColor(R.color.yellow));
						fillupList();
						break;
		case R.id.txt_2010:
						counter=0;
						txt_2010.setTextColor(getResources().getColor(R.color.yellow));
						txt_2011.setTextColor(getResources().getColor(R.color.white));
						txt_2012.setTextColor(getResources().getColor(R.color.white));
						txt_2013.setTextColor(getResources().getColor(R.color.white));
						fillupList();
						break;
		case R.id.txt_2011:
						counter=1;
						txt_2010.setTextColor(getResources().getColor(R.color.white));
						txt_2011.setTextColor(getResources().getColor(R.color.yellow));
						txt_2012.setTextColor(getResources().getColor(R.color.white));
						txt_2013.setTextColor(getResources().getColor(R.color.white));
						fillupList();
						break;
		case R.id.txt_2012:
						counter=2;
						txt_2010.setTextColor(getResources().getColor(R.color.white));
						txt_2011.setTextColor(getResources().getColor(R.color.white));
						txt_2012.setTextColor(getResources().getColor(R.color.yellow));
						txt_2013.setTextColor(getResources().getColor(R.color.white));
						fillupList();
						break;
		// Mumbai opens ResultDetailActivityOther for years 0 and 1 and ResultDetailActivity for
		// years 2 and 3. city_counter 0 is its position in the row.
		case R.id.btn_mumbai:
							if(counter==2){			//for 2012 full event detail of mumbai 
								i.setClass(ResultActivity.this, ResultDetailActivity.class);
								i.putExtra("counter", counter);
								i.putExtra("city_counter", 0);
								startActivity(i);
							}else if(counter==1){	//for 2011
								i.setClass(ResultActivity.this, ResultDetailActivityOther.class);
								i.putExtra("counter", 1);
								i.putExtra("city_counter", 0);
								startActivity(i);
							}else if(counter==0){  //for 2010
								i.setClass(ResultActivity.this, ResultDetailActivityOther.class);
								i.putExtra("counter", 0);
								i.putExtra("city_counter", 0);
								startActivity(i);
							}else{
								i.setClass(ResultActivity.this, ResultDetailActivity.class);
								i.putExtra("counter", counter);
								i.putExtra("city_counter", 0);
								startActivity(i);
							}
					 
						break;
		// Delhi and Jaipur launch only for years 2 and 3, the rows with three cities; for years 0
		// and 1, fillupList hides these buttons. city_counter 1 or 2 matches the button's position
		// in the row.
		case R.id.btn_delhi:
								if(counter == 2){
									i.setClass(ResultActivity.this, ResultDetailActivity.class);
									i.putExtra("counter", counter);
									i.putExtra("city_counter", 1);
									startActivity(i);	
								}else if(counter==3){
									i.setClass(ResultActivity.this, ResultDetailActivity.class);
									i.putExtra("counter", counter);
									i.putExtra("city_counter", 1);
									startActivity(i);
								}
								
							break;
		case R.id.btn_jaipur:
								if(counter==2){
									i.setClass(ResultActivity.this, ResultDetailActivity.class);
									i.putExtra("counter", counter);
									i.putExtra("city_counter", 2);
									startActivity(i);		
								}else if(counter==3){
									i.setClass(ResultActivity.this, ResultDetailActivity.class);
									i.putExtra("counter", counter);
									i.putExtra("city_counter", 2);
									startActivity(i);
								}
							 
							break;
		}
		
	}
	/**
	 * Shows and labels the city buttons according to city[counter].length. A length of 3 shows all
	 * three; counter 3, for example, gives Mumbai, Delhi and Jaipur. A length of 1 shows only
	 * btn_mumbai, so counter 0 labels it "2010". Buttons past the row length are set GONE.
	 */
	void fillupList(){
		
		int arg_counter=city[counter].length;
		
		if(arg_counter==3){
			btn_jaipur.setVisibility(View.VISIBLE);
			btn_mumbai.setVisibility(View.VISIBLE);
			btn_delhi.setVisibility(View.VISIBLE);
			
			btn_mumbai.setText(city[counter][0]);
			btn_delhi.setText(city[counter][1]);
			btn_jaipur.setText(city[counter][2]);
			
		}else if(arg_counter==2){
			btn_jaipur.setVisibility(View.GONE);
			btn_mumbai.setVisibility(View.VISIBLE);
			btn_delhi.setVisibility(View.VISIBLE);
			
			btn_mumbai.setText(city[counter][0]);
			btn_delhi.setText(city[counter][1]);
			
		}else if(arg_counter==1){
			btn_jaipur.setVisibility(View.GONE);
			btn_mumbai.setVisibility(View.VISIBLE);
			btn_delhi.setVisibility(View.GONE);
			
			btn_mumbai.setText(city[counter][0]);
		}
		
	}
}
