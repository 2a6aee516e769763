/*
 * Shows results for one year and city chosen on the previous screen, as a text block plus, for
 * years other than index 3, an image the user can zoom. onCreate reads the "counter" and
 * "city_counter" extras. fillUpData then labels the event choices from event[counter], and
 * fillUpImageText fills the text and image from the year tables at [city_counter][counter_event].
 * The select button toggles a slider that lists the events; picking one sets counter_event, closes
 * the slider and refreshes the content. A slide-out menu, opened by a right swipe or openCloseMenu
 * and closed by a left swipe, leads to other screens and finishes this one.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.Logger;

import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ResultDetailActivity extends Activity implements View.OnClickListener{
	
	private TextView appName;
	private ListView listMenu;
	private LinearLayout layout;
	private boolean open = false;
	private MenuLazyAdapter menuAdapter;
	private  TextView txt_champian_cyclothone,txt_full_cyclothone,txt_green_cyclothone,txt_half_cyclothone,txt_map_info;
	/**
	 * counter is the year row, city_counter the city row and counter_event the chosen event
	 * column. All three index the tables below, so they must stay within those tables' bounds.
	 */
	int counter_event=0,counter,city_counter;
	String[] items;
	
	/**
	 * One row per year index: rows 0 to 2 offer two events and row 3 offers four. fillUpData shows
	 * one event label per entry.
	 */
	String[][] event={{"Elite International Winners","Elite National Winners"},
					 {"Elite International Winners","Elite National Winners"},
					 {"Elite International Winners","Elite National Winners"},
					 {"Full Cyclothon","Half Cyclothon","Green Cyclothon","Champion Cyclothon"}};
	
	/**
	 * Indexed [city_counter][counter_event]: three cities with two events each, matching id_2012
	 * cell for cell.
	 */
	String[][] year_2012={ {"1st - Tannor Quill\n2nd - Veskov Ilyan\n3rd - Brandt Olef",
							"1st - Dhaliwal Raveen\n2nd - Sethi Keshav\n3rd - Dhaliwal Tejvir"},
							
						   {"1st - Qasemi Faris\n2nd - Orrin Calder Perrin\n3rd - Wongsakul Kittipan",
							"1st - Orrin Calder Perrin\n2nd - Keshav Sethi\n3rd - Raveen Dhaliwal"},
							
						   {"1st- Veskov Ilyan -KAZ\n2nd- Brandt Olef - LKT\n3rd- Durdiev Rustam - UZB",
							"Varma Nilesh"}};
	
	/**
	 * Indexed [city_counter][counter_event]: three cities with four events each, in the order of
	 * event row 3. A cell reads "no record" where nothing is listed.
	 */
	String[][] year_2013={ 
							{"1st - Imtiyaz Rafiq Tambade (Team Sangli)\n2nd - Sushen Vasant Jadhavar (Team Sangli)\n3rd - Ravindra Pandurang Gavade (Team Sangli)\nPrime 1 - Imtiyaz Rafiq Tambade (Team Sangli)\nPrime 2 - Imtiyaz Rafiq Tambade (Team Sangli)",
							 "Road Men \n1st - Zubin Farooqi\n2nd - Harshvardhan\n3rd - Himesh \n\n Hybrid Men \n1st - Ajit Bhonsle\n2nd - Capt. Milind K\n3rd - Debabrata Roy Mitra \n\n Hybrid Women \n1st - Sunita Trivedi\n2nd - Nasreen P\n3rd - Lata Mohan \n\n MTB Men \n1st - Harjot Dhaliwal Kohli\n2nd - Nitin Shinde\n3rd - Dummy",
							 "no record",
							 "Sr. Citizen \n1st - Prabhakar Gopalrao Sawant"},
							
						   {"no record",
							"Road Men \n1st - Jaswant\n2nd - Himesh\n3rd - Harshvardhan \n\n Hybrid Men \n1st - Irfan Siddiqui\n2nd- Ankit Dhaliwal\n2nd- Manpreet Dhaliwal\n2nd- Allen Mathew\n3rd- Sandipan Ghoshal\n3rd- Rohit Verma\n3rd- Vikram Malhotra \n\n Hybrid Women \n1st - Ritika Jayant\n\n MTB Men \n1st - Pranav Bedi\n2nd - Rohan Jain\n3rd - Varun Bansal",
							"no record",
							"Children \n\n 1st - Pooja Verma\n2nd - Aarav\n3rd - Kunal Lalwani\nConsolation - Zara Yusuf\nConsolation - Shruti Deshmukh"},
							
						  {"no record",
							"no record",
							"no record",
							"1st - Ishaan"}};
	
	
   /**
    * Image per city and event, parallel to year_2012. fillUpImageText loads the same cell it takes
    * text from.
    */
   int[][] id_2012={{R.drawable.mumbai_international_2012,R.drawable.mumbai_national_2012},
					{R.drawable.shrinagar_international_2012,R.drawable.shrinagar_national_2012},
					{R.drawable.delhi_international_2012,		R.drawable.delhi_national_2012}};
						
	int count_select_category=0;
	
	ImageView img_map;
	private PhotoViewAttacher mAttacher;
	
	RelativeLayout rl_route,rl_layout_move;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_detail);
		
		// Both extras default to 0 when absent, which selects the first year row and the first
		// city.
		counter=getIntent().getIntExtra("counter", 0);
		city_counter=getIntent().getIntExtra("city_counter", 0);
		
		txt_map_info=(TextView) findViewById(R.id.txt_map_info);
		rl_route=(RelativeLayout) findViewById(R.id.rl_route_map);
		rl_layout_move=(RelativeLayout) findViewById(R.id.rl_layout_move);
		
		img_map=(ImageView)findViewById(R.id.img_map);
		
		// The attacher adds pinch zoom to img_map. CENTER scale shows the image at its own size,
		// centered, until it is zoomed.
		mAttacher = new PhotoViewAttacher(img_map);
		
		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());
		 
		mAttacher.setZoomable(true);
		mAttacher.setScaleType(ImageView.ScaleType.CENTER);
		
		findViewById(R.id.btn_select).setOnClickListener(this);
		
		
		txt_champian_cyclothone=(TextView)findViewById(R.id.txt_champian_cyclothone);
		txt_full_cyclothone=(TextView)findViewById(R.id.txt_full_cyclothone);
		txt_green_cyclothone=(TextView)findViewById(R.id.txt_green_cyclothone);
		txt_half_cyclothone=(TextView)findViewById(R.id.txt_half_cyclothone);
		
		txt_champian_cyclothone.setOnClickListener(this);
		txt_full_cyclothone.setOnClickListener(this);
		txt_green_cyclothone.setOnClickListener(this);
		txt_half_cyclothone.setOnClickListener(this);
		
		// Both run before the menu setup. counter_event is still 0, so the first event is shown on
		// opening.
		fillUpData();
		fillUpImageText();
		
		listMenu = (ListView)findViewById(R.id.listMenu);
		appName = (TextView)findViewById(R.id.appName);
		layout  = (LinearLayout)findViewById(R.id.layoutToMove);
		
		// The shared menu list is reused when filled; otherwise the default list is built for this
		// activity.
		menuAdapter = new MenuLazyAdapter(this, 
		MenuEventController.menuArray.size() == 0 ? MenuEventController.getMenuDefault(ResultDetailActivity.this) : MenuEventController.menuArray);
		listMenu.setAdapter(menuAdapter);
		
		// Each swipe handler acts only when open shows the opposite state, keeping menu open and
		// close calls paired.
		layout.setOnTouchListener(new OnSwipeTouchListener() {
			
			@Override
			public void onSwipeRight() {
				if(!open){
					open = true;
					MenuEventController.open(ResultDetailActivity.this, layout, appName);
					MenuEventController.closeKeyboard(ResultDetailActivity.this, getCurrentFocus());
				}
			}
			
			@Override
			public void onSwipeLeft() {
				if(open){
					open = false;
					MenuEventController.close(ResultDetailActivity.this, layout, appName);
					MenuEventController.closeKeyboard(ResultDetailActivity.this, getCurrentFocus());

				}
			}
		});
		
		// Positions 0 to 9 each open one screen; 2 and 3 share GalleryEventsList with a different
		// "type" extra. This activity finishes after starting the new screen.
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Logger.errorLog("possiyion "+position);
			Intent intent = null;
			switch(position){
				case 0:
					intent = new Intent(ResultDetailActivity.this, RaceEventsActivity.class);

				break;
				case 1:
					intent = new Intent(ResultDetailActivity.this, LiveTVScreen.class);
				break;
				case 2:
					intent = new Intent(ResultDetailActivity.this, GalleryEventsList.class);
					intent.putExtra("type", "p");
				break;
				case 3:
					intent = new Intent(ResultDetailActivity.this, GalleryEventsList.class);
					intent.putExtra("type", "v");
				break;
				case 4:
					intent = new Intent(ResultDetailActivity.this, TrainingActivity.class);
				break;
				case 5:
					intent = new Intent(ResultDetailActivity.this, ExpoInfoActivity.class);
				break;
				case 6:
					intent = new Intent(ResultDetailActivity.this, RegistrationActivity.class);
				break;
				case 7:
					intent = new Intent(ResultDetailActivity.this, ResultActivity.class);
				break;
				case 8:
					intent = new Intent(ResultDetailActivity.this, SocialActivity.class);
				break;
				case 9:
					intent = new Intent(ResultDetailActivity.this, TDIInfoActivity.class);
				break;
			}
			open = false;
			MenuEventController.close(ResultDetailActivity.this, layout, appName);
			MenuEventController.closeKeyboard(ResultDetailActivity.this, view);
			startActivity(intent);
			finish();
			}
		});
		
	}
	
	/**
	 * Year index 3 shows only text from year_2013 and hides the image; any other year shows
	 * year_2012 text with its image. Example: counter 2, city_counter 1 and counter_event 1 give
	 * row 1's second text and id_2012[1][1]. The first log reads year_2013 at the same indices for
	 * every year, so they must lie within its 3 by 4 bounds.
	 */
	void fillUpImageText(){
		
		Logger.errorLog("year_2013[city_counter][counter_event] "+year_2013[city_counter][counter_event]);
		Logger.errorLog("city_counter "+city_counter);
		Logger.errorLog("counter_event "+counter_event);
		Logger.errorLog("counter "+counter);
		
		if(counter==3){
			txt_map_info.setText(year_2013[city_counter][counter_event]);
			img_map.setVisibility(View.GONE);
		}else{
			img_map.setVisibility(View.VISIBLE);
			txt_map_info.setText(year_2012[city_counter][counter_event]);
			img_map.setImageResource(id_2012[city_counter][counter_event]);
		}
	}
	
	/**
	 * A row length of 4 shows all four event labels, and a length of 2 shows only the first two.
	 * So for years 0 to 2, counter_event can only become 0 or 1. Example: counter 3 labels them
	 * Full, Half, Green and Champion Cyclothon.
	 */
	void fillUpData(){
		int counter_arg=event[counter].length;
		
		
		if(counter_arg==4){
			
			txt_full_cyclothone.setVisibility(View.VISIBLE);
			txt_half_cyclothone.setVisibility(View.VISIBLE);
			txt_green_cyclothone.setVisibility(View.VISIBLE);
			txt_champian_cyclothone.setVisibility(View.VISIBLE);
			
			txt_full_cyclothone.setText(event[counter][0]);
			txt_half_cyclothone.setText(event[counter][1]);
			txt_green_cyclothone.setText(event[counter][2]);
			txt_champian_cyclothone.setText(event[counter][3]);
		}
		else if(counter_arg==2){
			
			txt_full_cyclothone.setVisibility(View.VISIBLE);
			txt_half_cyclothone.setVisibility(View.VISIBLE);
			txt_green_cyclothone.setVisibility(View.GONE);
			txt_champian_cyclothone.setVisibility(View.GONE);
			
			txt_full_cyclothone.setText(event[counter][0]);
			txt_half_cyclothone.setText(event[counter][1]);
				
		}
	}
	
	/**
	 * Toggles the menu by flipping open and calling the matching open or close, consistent with
	 * the swipe handlers.
	 */
	public void openCloseMenu(View v){
		if(!open){
			open = true;
			MenuEventController.open(ResultDetailActivity.this, layout, appName);
			MenuEventController.closeKeyboard(ResultDetailActivity.this, v);
		}else{
			open = false;
			MenuEventController.close(ResultDetailActivity.this, layout, appName);
			MenuEventController.closeKeyboard(ResultDetailActivity.this, v);
		}
	}
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
			// isMove starts false, so the first tap opens the slider; the next tap hides the event
			// list and closes it.
			case R.id.btn_select:

				if(isMove){
					findViewById(R.id.ll_event_list).setVisibility(View.GONE);
					isMove=false;
					slider_off();
					
				}else{
					isMove=true;
					slider_on();
				}
			break;
			
			// Each event label sets counter_event to its position, closes the slider and redraws
			// the text and image for that event.
			case R.id.txt_full_cyclothone:
				counter_event=0;
				
				isMove=false;
				slider_off();
				fillUpImageText();
			
			break;
			case R.id.txt_half_cyclothone:
				counter_event=1;
				
				isMove=false;
				slider_off();
				fillUpImageText();
				
			break;
			case R.id.txt_green_cyclothone:
				counter_event=2;
				
				isMove=false;
				slider_off();
				fillUpImageText();
				
			break;
			case R.id.txt_champian_cyclothone:
				counter_event=3;
				
				isMove=false;
				slider_off();
				fillUpImageText();
				
			break;
			
			// Resets to the first event and shows the route panel and text. It also swaps the tab
			// icons and backgrounds so the route map tab appears selected.
			case R.id.ll_route_map:

				counter_event=0;
				rl_route.setVisibility(View.VISIBLE);
				txt_map_info.setVisibility(View.VISIBLE);
				((ImageView)findViewById(R.id.img_events)).setImageResource(R.drawable.ic_events);
				((ImageView)findViewById(R.id.img_route_map)).setImageResource(R.drawable.ic_route_f);
				
				((LinearLayout)findViewById(R.id.ll_events)).setBackgroundColor(Color.TRANSPARENT);
				((LinearLayout)findViewById(R.id.ll_route_map)).setBackgroundResource(R.drawable.bottom_bg_f);
				
			break;
			
		}
		
	}
	
	/**
	 * Slider Functionality
	 */
	
	private void slider_on(){
		
		// Shows the event list and pins the select button, with its open graphic, to the left
		// edge, vertically centered.
		findViewById(R.id.ll_event_list).setVisibility(View.VISIBLE);
		 Button btn=(Button)findViewById(R.id.btn_select);
			btn.setBackgroundResource(R.drawable.slider_open);
		    RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		    lay.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		    lay.addRule(RelativeLayout.CENTER_VERTICAL);
		    btn.setLayoutParams(lay);
	}
	
	private void slider_off(){
		
		// Hides the list and moves the button back to the right edge with its closed graphic. The
		// fresh layout params drop the left-align rule set by slider_on.
		findViewById(R.id.ll_event_list).setVisibility(View.GONE);
		 Button btn=(Button)findViewById(R.id.btn_select);
			btn.setBackgroundResource(R.drawable.slider_close);
		    RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		    
		    //RIGHT
		    lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    
		    //CENTER_VERTICAL
		    lay.addRule(RelativeLayout.CENTER_VERTICAL);
		    btn.setLayoutParams(lay);
	}
	
	/**
	 * True while the event slider is open. The select button sets it, and picking an event clears
	 * it.
	 */
	boolean isMove;
	
	/**
	 * Receives taps on the map image from the attacher; the body leaves the view unchanged.
	 */
	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
		}
	}
	
	/**
	 * Called by the attacher when zooming or panning changes the image's displayed rectangle; the
	 * body makes no change.
	 */
	private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
		}
	}
	

	
}
