/*
 * Shows race details and route maps for three cities (Mumbai, Delhi, Jaipur) by indexing fixed,
 * parallel string and drawable tables. The shared state is three counters: counter_city picks the
 * city, counter_event picks an event row (or a route column on the route tab), and
 * count_select_category picks a sub-category column. onClick updates those counters from taps. It
 * then calls setDataToView to fill the detail text views, or sets the route caption and image
 * directly. A slide-in side menu is driven by swipes, openCloseMenu and list taps, all sharing the
 * `open` flag; a list tap launches another screen and finishes this one.
 */
package com.app.cyclothon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.cyclopackage.Events;
import com.app.util.Logger;

import java.util.HashMap;

import org.prinera.util.MenuEventController;
import org.prinera.util.MenuLazyAdapter;
import org.prinera.util.OnSwipeTouchListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public class RaceEventsActivity extends Activity implements View.OnClickListener
{
	/**
	 * Adds pinch-zoom to img_map; it is created once in onCreate and keeps working as img_map's
	 * image resource is swapped per route.
	 */
	private PhotoViewAttacher mAttacher;
	/**
	 * True while the side menu is shown; the swipe listener, openCloseMenu and the menu item
	 * handler all read and write it, so they agree on whether to open or close.
	 */
	private boolean open=false;
	WebView web_location;
	WebView web_exhibitor;
	/**
	 * City index used as the first index of start_point, id and map_info: 0 Mumbai, 1 Delhi, 2
	 * Jaipur. It also chooses the M*, D* or J* table family in setDataToView.
	 */
	int counter_city=0;
	/**
	 * On the events tab this is the row of type (or type_jaipur for Jaipur) and of the detail
	 * tables; on the route tab it is the column of map_info and id. The same field carries both
	 * meanings, so each tab resets it when shown.
	 */
	int counter_event=0;
	private LinearLayout ll_full_cyclothon;
	
	private LinearLayout ll_half_cyclothon;
	private LinearLayout ll_green_cyclothon;
	private LinearLayout ll_champion_cyclothon;
	private TextView txt_mumbai;
	private TextView txt_delhi;
	private TextView txt_note;
	private TextView txt_jaipur;
	private TextView txt_map_info;
	/**
	 * Labels shown by the sub-category dialog; kept as a field so the dialog's click listener can
	 * read the chosen label back by index.
	 */
	String[] items;
	/**
	 * Read-only field that shows the current sub-category and opens the picker dialog when tapped.
	 */
	EditText txt_sub_category;
	
	ScrollView scroll_events;
	RelativeLayout rl_route;
	ImageView img_map;
	
	
	int event_sub_category=0;
	HashMap<String, Events> event=new HashMap<String, Events>();
	/**
	 * Sub-category names, one row per event (0 full, 1 half, 2 green, 3 champions); row lengths 1,
	 * 3, 4 and 3 set the valid range of count_select_category for each row.
	 */
	String[][] type={{"N/A"},{"Road","Hybrid","MTB"}, {"Corporate","NGOs","Student NGOs","Individual"},{"Children","Senior Citizens","Specially abled"}};
	/**
	 * Mumbai detail tables; each M* table has exactly the same row and column shape as type, so
	 * one [counter_event][count_select_category] pair indexes all seven.
	 */
	String[][] MDistance={{"About 25kms"},{"About 18.98kms","About 18.98kms","About 18.98kms"},{"About 18.98kms","About 18.98kms","About 18.98kms","About 18.98kms"},
			{"About 5kms","About 5kms","About 2.5kms"}};
	String[][] MAge={{"18yrs and above"},{"18yrs and above","18yrs and above","18yrs and above"},{"18 years and above","13 years and above","13 years and above","14 years and above"},
			{"8 to 13yers","60 years and Above","8 years and above"}};
	String[][] MStart_End={{"6:55am"},{"6:30am","6:30am","6:30am"},{"6:45am","6:45am","6:45am","6:45am"},{"7:50am","7:50am","7:45am"}};
	String[][] MLap={{"10"},{"1","1","1"},{"1","1","1","1"},{"1","1","1"}};
	String[][] MAward={{"Total of Rs. 100000 (1st, 2nd and 3rd Podium positions + Primes)" +
			"Trophy – 1st Place Medals – 2nd and 3rd"},
			
			{"Total of Rs. 30,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions – all sub categories)" + "Trophy – 1st Place Medals – 2nd and 3rd",
			"Total of Rs. 30,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions – all sub categories)" + "Trophy – 1st Place Medals – 2nd and 3rd",
			"Total of Rs. 30,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions – all sub categories)" + "Trophy – 1st Place Medals – 2nd and 3rd"},
			
			{"Medals to all participants upon completion","Medals to all participants upon completion","Medals to all participants upon completion","Medals to all participants upon completion"},
			
			{"Total of Rs. 15,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions all sub categories)" + "Trophy – 1st Place Medals – 2nd and 3rd" +
			"Medals to all participants upon completion",
			"Total of Rs. 15,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions all sub categories)" + "Trophy – 1st Place Medals – 2nd and 3rd" +
			"Medals to all participants upon completion",
			
			"Total of Rs. 15,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions)" +
			"Trophy – 1st Place Medals – 2nd and 3rd" +
			"Medals to all participants upon completion"
			}
	};

	String[][] MBIB_color={{"Yellow"},{"Blue","Blue","Blue"},{"Green","Green","Green","Green"},{"Orange","Orange","Orange"}};
	
	String[][] MRegistration_Fee={{"Rs. 2000 + Taxes"},{"Rs. 700 + Taxes","Rs. 700 + Taxes","Rs. 700 + Taxes"},
			{"Rs. 5000 + Taxes","Rs 500","Rs 300","Rs 1000 + Taxes"},{"Rs 300 + Taxes","Rs 300 + Taxes","Rs 300 + Taxes"}};
	
	
	
	/**
	 * Delhi detail tables, with the same shape as type and the M* tables so setDataToView can use
	 * identical indexes.
	 */
	String[][] DDistance={{"About 25.55kms"},{"About 15.33kms","About 15.33kms","About 15.33kms"},{"About 10.44kms","About 10.44kms","About 10.44kms","About 10.44kms"},
			{"About 5.05kms","About 5.05kms","About 2.64kms"}};
	String[][] DAge={{"18yrs and above"},{"18yrs and above","18yrs and above","18yrs and above"},{"18 years and above","13 years and above","13 years and above","14 years and above"},
			{"8 to 13 years","60 years and Above","8 years and above"}};
	String[][] DStart_End={{"03:00pm"},{"01:35pm","01:35pm","01:35pm"},{"12:50pm","12:50pm","12:50pm","12:50pm"},{"12:20pm","12:20pm","12:15pm"}};
	String[][] DLap={{"5"},{"3","3","3"},{"2","2","2","2"},{"1","1","1/2"}};
	String[][] DAward={{"Total of Rs. 100000 (1st, 2nd and 3rd Podium positions + Primes)" +
			"Trophy – 1st Place Medals – 2nd and 3rd"},
			
			{"Total of Rs. 30,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions – all sub categories)" + "Trophy – 1st Place Medals – 2nd and 3rd",
			"Total of Rs. 30,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions – all sub categories)" + "Trophy – 1st Place Medals – 2nd and 3rd",
			"Total of Rs. 30,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions – all sub categories)" + "Trophy – 1st Place Medals – 2nd and 3rd"},
			
			{"Medals to all participants upon completion","Medals to all participants upon completion","Medals to all participants upon completion","Medals to all participants upon completion"},
			
			{"Total of Rs. 15,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions all sub categories)" + "Trophy – 1st Place Medals – 2nd and 3rd" +
			" Medals to all participants upon completion",
			"Total of Rs. 15,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions all sub categories)" + "Trophy – 1st Place Medals – 2nd and 3rd" +
			" Medals to all participants upon completion",
			
			"Total of Rs. 15,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions)" +
			"Trophy – 1st Place Medals – 2nd and 3rd" +
			" Medals to all participants upon completion"
			}
	
	};
	
	
	String[][] DBIB_color={{"Yellow"},{"Blue","Blue","Blue"},{"Green","Green","Green","Green"},{"Orange","Orange","Orange"}};
	String[][] DRegistration_Fee={{"Rs. 2000 + Taxes"},{"Rs. 700 + Taxes","Rs. 700 + Taxes","Rs. 700 + Taxes"},
			{"Rs. 5000 + Taxes","Rs 500","Rs 300","Rs 1000 + Taxes"},{"Rs 300 + Taxes","Rs 300 + Taxes","Rs 300 + Taxes"}};
	

	/**
	 * Jaipur has only two event rows (0 green, 1 champions), each with three sub-categories, so
	 * Jaipur taps map the green and champions tiles to rows 0 and 1 here instead of 2 and 3.
	 */
	String[][] type_jaipur={{"NGOs","Student NGOs","Individual"},{"Children","Senior Citizens","Specially abled"}};
	
	
	
	/**
	 * Jaipur detail tables, shaped like type_jaipur: two rows of three.
	 */
	String[][] JDistance={{"About 17kms","About 17kms","About 17kms"},{"About 5kms","About 5kms","About 2.5kms"}};
	String[][] JAge={{"13 years and above","13 years and above","18 years and above"},{"8 to 13 years","60 years and Above","8 years and above"}};
	String[][] JStart_End={{"9:30am","9:30am","9:30am"},{"6:35am","6:35am","6:30am"}};
	String[][] JLap={{"1","1","1"},{"1","1","1"}};
	String[][] JAward={
			
			{"Medals to all participants upon completion","Medals to all participants upon completion","Medals to all participants upon completion"},
			
			{"Total of Rs. 15,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions all sub categories)" + "Trophy – 1st Place Medals – 2nd and 3rd" +
			" Medals to all participants upon completion",
			"Total of Rs. 15,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions all sub categories)" + "Trophy – 1st Place Medals – 2nd and 3rd" +
			" Medals to all participants upon completion",
			
			"Total of Rs. 15,000/- worth Gift Vouchers  (1st, 2nd and 3rd Podium positions)" +
			"Trophy – 1st Place Medals – 2nd and 3rd" +
			" Medals to all participants upon completion"
			}
	
	};
	
	
	String[][] JBIB_color={{"Green","Green","Green"},{"Orange","Orange","Orange"}};
	String[][] JRegistration_Fee={{"Rs 500","Rs 300","Rs 700 + Taxes"},{"Rs 300 + Taxes","Rs 300 + Taxes","Rs 300 + Taxes"}};
	

	/**
	 * Assembly-point note per city, indexed by counter_city (0, 1, 2).
	 */
	String[] start_point={"All the cyclists are required to assemble MMRDA, BKC, Bandra East, Mumbai one hour prior to the respective start timings.",
			"All the cyclists are required to assemble Jawaharlal Nehru Stadium, Bhishma Pitamah Marg, Near Lodi Colony, Pragati Vihar, New Delhi, Delhi one hour prior to the respective start timings.",
			"All the cyclists are required to assemble Ramniwas Garden, Jaipur one hour prior to the respective start timings."
			};
	
	/**
	 * Route map drawables, [city][route] with five columns: full, half, green, champions (children
	 * and senior citizens) and champions (specially able).
	 */
	int[][] id={{R.drawable.mumbai_full,R.drawable.mumbai_half,R.drawable.mumbai_green,R.drawable.mumbai_champion_children_senior,R.drawable.mumbai_champion_specially_able},
			{R.drawable.delhi_full,R.drawable.delhi_half,R.drawable.delhi_green,R.drawable.delhi_children_senior,R.drawable.delhi_specially_able},
			{R.drawable.jaipur_green,R.drawable.jaipur_green,R.drawable.jaipur_green,R.drawable.jaipur_children_senior,R.drawable.jaipur_specially_able}};
	
	/**
	 * Route captions with the same [city][route] layout as id, so one index pair keeps caption and
	 * image in step.
	 */
	String[][] map_info={{"Full Cyclothon (2.5km x 10 Laps)","Half and Green Cyclothon (18.41km x 1 Lap)","Half and Green Cyclothon (18.41km x 1 Lap)","Champions (Children and Senior Citizens) (5km x 1 Lap)","Champions (Specially able) (2.5km x 1 Lap)"},
			{"Full Cyclothon (5.11km x 5 Laps)","Half Cyclothon (5.11km x 3 Lap)","Green Cyclothon (5.11km x 2 Lap)","Champions (Children and Senior Citizens) (5.5km x 1 Lap)","Champions (Specially able) (2.65km x 1 Lap)"},
			{"Green Cyclothon (17km x 1 Lap)","Green Cyclothon (17km x 1 Lap)","Green Cyclothon (17km x 1 Lap)","Champions (Children and Senior Citizens) (5.5km x 1 Lap)","Champions (Specially able) (2.25km x 1 Lap)"}};
	
	RelativeLayout rl_layout_move;
	/**
	 * True while the route list slider (ll_event_list) is open; btn_select flips it, and every
	 * route pick or city change sets it back to false.
	 */
	boolean isMove;
	int counter=0;
	
	private LinearLayout layout;
	private TextView appName;
	private ListView listMenu;
	private MenuLazyAdapter menuAdapter;
	
    
	/**
	 * Looks up and wires every view, then shows the starting state: Mumbai, full event, first
	 * sub-category and the Mumbai full route. It also fills the side menu and attaches its swipe
	 * and item listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_race_events);
		
		web_location=(WebView)findViewById(R.id.webview_location);
		web_exhibitor=(WebView)findViewById(R.id.webview_exhibitor);
		
		ll_full_cyclothon=(LinearLayout)findViewById(R.id.ll_full_cyclothon);
		ll_half_cyclothon=(LinearLayout)findViewById(R.id.ll_half_cyclothon);
		ll_green_cyclothon=(LinearLayout)findViewById(R.id.ll_green_cyclothon);
		ll_champion_cyclothon=(LinearLayout)findViewById(R.id.ll_champions_cyclothon);
		
		ll_full_cyclothon.setOnClickListener(this);
		ll_half_cyclothon.setOnClickListener(this);
		ll_green_cyclothon.setOnClickListener(this);
		ll_champion_cyclothon.setOnClickListener(this);
		txt_mumbai=(TextView)findViewById(R.id.txt_mumbai);
		txt_delhi=(TextView)findViewById(R.id.txt_delhi);
		txt_jaipur=(TextView)findViewById(R.id.txt_jaipur);
		txt_note=(TextView)findViewById(R.id.txt_note);
		
		txt_map_info=(TextView)findViewById(R.id.txt_map_info);
		
		txt_mumbai.setOnClickListener(this);
		txt_delhi.setOnClickListener(this);
		txt_jaipur.setOnClickListener(this);
		txt_sub_category=(EditText)findViewById(R.id.txt_sub_category);
		txt_sub_category.setOnClickListener(this);
		// With no input type the soft keyboard is not raised, so the field behaves as a tap target
		// that opens the sub-category dialog in onClick.
		txt_sub_category.setInputType(InputType.TYPE_NULL);
		
		scroll_events=(ScrollView)findViewById(R.id.scroll_events);
		rl_route=(RelativeLayout)findViewById(R.id.rl_route_map);
		
		
		rl_layout_move=(RelativeLayout)findViewById(R.id.rl_layout_move);
		img_map=(ImageView)findViewById(R.id.img_map);
		// The attacher wraps img_map before the first image is set; its tap and matrix listeners
		// are set to handlers that do nothing.
		mAttacher = new PhotoViewAttacher(img_map);
		img_map.setImageResource(R.drawable.mumbai_full);
		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());
		
		mAttacher.setZoomable(true);
		// CENTER draws the map at its own size in the middle of the view without scaling it to
		// fit.
		mAttacher.setScaleType(ImageView.ScaleType.CENTER);
		
		
		
		findViewById(R.id.btn_select).setOnClickListener(this);
		findViewById(R.id.txt_champian_cyclothone).setOnClickListener(this);
		findViewById(R.id.txt_champian_cyclothone_2).setOnClickListener(this);
		findViewById(R.id.txt_full_cyclothone).setOnClickListener(this);
		findViewById(R.id.txt_green_cyclothone).setOnClickListener(this);
		findViewById(R.id.txt_half_cyclothone).setOnClickListener(this);
		
		
		
		
		// Startup matches counter_city 0 and counter_event 0, so the field shows type[0][0] and
		// the note shows the Mumbai assembly point.
		txt_sub_category.setText(type[counter_event][0]);
		txt_note.setText(start_point[0]);
		
		// Fills the details for Mumbai, full event, category 0 (for example "About 25kms", 10
		// laps).
		setDataToView();
		
		findViewById(R.id.ll_events).setOnClickListener(this);
		findViewById(R.id.ll_route_map).setOnClickListener(this);
		
		
		//menu
		listMenu=(ListView)findViewById(R.id.listMenu);
		appName=(TextView)findViewById(R.id.appName);
		layout=(LinearLayout)findViewById(R.id.layoutToMove);
		// Uses the shared MenuEventController.menuArray when it has entries, otherwise the
		// controller's default menu for this context.
		menuAdapter=new MenuLazyAdapter(this, MenuEventController.menuArray.size()==0 ? MenuEventController.getMenuDefault(this) : MenuEventController.menuArray);
		listMenu.setAdapter(menuAdapter);
		// Swipes on the main layout open or close the side menu; the `open` check means a swipe in
		// the same direction as the current state does nothing.
		layout.setOnTouchListener(new OnSwipeTouchListener() {
	        @Override
	        public void onSwipeRight() {
	            if(!open){
	            	open=true;
	            	MenuEventController.open(RaceEventsActivity.this, layout, appName);
	            	// Hides the soft keyboard using whichever view currently has focus.
	            	MenuEventController.closeKeyboard(RaceEventsActivity.this, getCurrentFocus());
	            }
	        }
	        @Override
	        public void onSwipeLeft() {
	            if(open){
	            	open=false;
	            	MenuEventController.close(RaceEventsActivity.this, layout, appName);
	            	MenuEventController.closeKeyboard(RaceEventsActivity.this, getCurrentFocus());
	            }
	        }
	    });
		
		// Maps a menu position to a destination screen, closes the menu, starts that screen and
		// finishes this activity, so the back stack does not keep this screen.
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Logger.errorLog("possiyion " + position);

				Intent intent = null;
				// Positions 0 to 9 are mapped; position 0 relaunches this same activity (which
				// then finishes the current one), and positions 2 and 3 open the gallery list with
				// a "type" extra of "p" or "v".
				switch (position) {
					case 0:
						intent = new Intent(RaceEventsActivity.this,
								RaceEventsActivity.class);
						break;

					case 1:
						intent = new Intent(
								RaceEventsActivity.this, LiveTVScreen.class);
						break;

					case 2:
						intent = new Intent(
								RaceEventsActivity.this,
								GalleryEventsList.class);
						intent.putExtra("type", "p");
						break;

					case 3:
						intent = new Intent(
								RaceEventsActivity.this, GalleryEventsList.class);
						intent.putExtra("type", "v");
						break;

					case 4:
						intent = new Intent(
								RaceEventsActivity.this, TrainingActivity.class);
						break;

					case 5:
						intent = new Intent(
								RaceEventsActivity.this, ExpoInfoActivity.class);
						break;

					case 6:
						intent = new Intent(
								RaceEventsActivity.this, RegistrationActivity.class);
						break;

					case 7:
						intent = new Intent(
								RaceEventsActivity.this, ResultActivity.class);
						break;

					case 8:
						intent = new Intent(
								RaceEventsActivity.this, SocialActivity.class);
						break;

					case 9:
						intent = new Intent(
								RaceEventsActivity.this, TDIInfoActivity.class);
						break;
				}

                // Resets `open` before leaving so the flag matches the closed menu.
                open=false;
                MenuEventController.close(RaceEventsActivity.this, layout, appName);
                MenuEventController.closeKeyboard(RaceEventsActivity.this, view);
                startActivity(intent);
                finish();
			}
		});
	}
	
	/**
	 * Toggles the side menu from a view tap, using the same `open` flag as the swipe listener so
	 * the two kinds of input never disagree.
	 */
	public void openCloseMenu(View v) {
    	if (!open) {
    		open=true;
    		MenuEventController.open(this, layout, appName);
    		MenuEventController.closeKeyboard(this, v);
		} else {
			open=false;
			MenuEventController.close(this, layout, appName);
			MenuEventController.closeKeyboard(this, v);
		}
	}
	
	/**
	 * Routes every tap registered with `this` in onCreate; each branch updates the shared counters
	 * and then redraws either the detail text or the route caption and image.
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.txt_mumbai:
			// Jaipur hides the full and half tiles, so choosing Mumbai shows them again.
			ll_full_cyclothon.setVisibility(View.VISIBLE);
			ll_half_cyclothon.setVisibility(View.VISIBLE);
			
			// Every event change resets count_select_category to 0, because the new row may be
			// shorter. For example, Mumbai green has four sub-categories but half has three, so an
			// old index 3 would not fit.
			counter_city=0;
			count_select_category=0;
			txt_mumbai.setTextColor(getResources().getColor(R.color.yellow));
			txt_delhi.setTextColor(getResources().getColor(R.color.white));
			
			txt_jaipur.setTextColor(getResources().getColor(R.color.white));
			txt_note.setText(start_point[0]);
			
			// Selects the full event; ic_event_f marks the highlighted tile and the other three
			// tiles get the plain ic_event background.
			counter_event=0;
			ll_full_cyclothon.setBackgroundResource(R.drawable.ic_event_f);
			ll_green_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_half_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_champion_cyclothon.setBackgroundResource(R.drawable.ic_event);
			// The field shows the first sub-category of row 0, which for the full event is
			// type[0][0].
			txt_sub_category.setText(type[counter_event][0]);
			setDataToView();
			
			counter_event=0;
			isMove=false;
			
			// Closes the route list slider and puts btn_select back on the right edge.
			slider_off();
			
			// Puts the route tab on the Mumbai full route (map_info[0][0], id[0][0]) so it matches
			// the city just picked.
			txt_map_info.setText(map_info[counter_city][counter_event]);
			img_map.setImageResource(id[counter_city][counter_event]);
			
			// All five route buttons are made visible again, because Jaipur hides the full and
			// half ones.
			findViewById(R.id.txt_champian_cyclothone).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_champian_cyclothone_2).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_full_cyclothone).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_green_cyclothone).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_half_cyclothone).setVisibility(View.VISIBLE);
			break;
		case R.id.txt_jaipur:
			// Jaipur uses type_jaipur and the J* tables, where row 0 is the green event, so
			// counter_event 0 here means green rather than full.
			counter_city=2;
			count_select_category=0;
			counter_event=0;
			txt_note.setText(start_point[2]);
			txt_mumbai.setTextColor(getResources().getColor(R.color.white));
			txt_delhi.setTextColor(getResources().getColor(R.color.white));
			txt_jaipur.setTextColor(getResources().getColor(R.color.yellow));
			ll_full_cyclothon.setBackgroundResource(R.drawable.ic_event_f);
			ll_green_cyclothon.setBackgroundResource(R.drawable.ic_event_f);
			ll_half_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_champion_cyclothon.setBackgroundResource(R.drawable.ic_event);
			
			// The full and half tiles are hidden because Jaipur's tables contain only green and
			// champions rows.
			ll_full_cyclothon.setVisibility(View.GONE);
			ll_half_cyclothon.setVisibility(View.GONE);
			
			// Shows type_jaipur[0][0] and then fills the details from JDistance[0][0] and the
			// other J* tables.
			txt_sub_category.setText(type_jaipur[counter_event][0]);
			setDataToView();
			counter_event=0;
			isMove=false;
			slider_off();
			
			// On the route tab counter_event 0 is the column of map_info and id, here the Jaipur
			// green route "Green Cyclothon (17km x 1 Lap)".
			txt_map_info.setText(map_info[counter_city][counter_event]);
			img_map.setImageResource(id[counter_city][counter_event]);
			findViewById(R.id.txt_champian_cyclothone).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_champian_cyclothone_2).setVisibility(View.VISIBLE);
			// Only the green and both champions route buttons stay visible for Jaipur.
			findViewById(R.id.txt_full_cyclothone).setVisibility(View.GONE);
			findViewById(R.id.txt_green_cyclothone).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_half_cyclothone).setVisibility(View.GONE);
			
			
			break;
		case R.id.txt_delhi:
			
			ll_full_cyclothon.setVisibility(View.VISIBLE);
			ll_half_cyclothon.setVisibility(View.VISIBLE);
			// Delhi repeats the Mumbai steps, with city index 1 and the Delhi note from
			// start_point[1].
			counter_city=1;
			count_select_category=0;
			txt_mumbai.setTextColor(getResources().getColor(R.color.white));
			txt_delhi.setTextColor(getResources().getColor(R.color.yellow));
			
			txt_jaipur.setTextColor(getResources().getColor(R.color.white));
			txt_note.setText(start_point[1]);
			
			counter_event=0;
			ll_full_cyclothon.setBackgroundResource(R.drawable.ic_event_f);
			ll_green_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_half_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_champion_cyclothon.setBackgroundResource(R.drawable.ic_event);
			txt_sub_category.setText(type[counter_event][0]);
			setDataToView();
			
			counter_event=0;
			isMove=false;
			
			slider_off();
			txt_map_info.setText(map_info[counter_city][counter_event]);
			img_map.setImageResource(id[counter_city][counter_event]);
			findViewById(R.id.txt_champian_cyclothone).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_champian_cyclothone_2).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_full_cyclothone).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_green_cyclothone).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_half_cyclothone).setVisibility(View.VISIBLE);
			break;
			
			
		// Toggles the route list slider; isMove records whether it is open, so the next tap does
		// the opposite.
		case R.id.btn_select:
			if(isMove)
			{
				findViewById(R.id.ll_event_list).setVisibility(View.GONE);
				isMove=false;
				slider_off();
			}
			else
			{
				isMove=true;
				slider_on();
			}
			
			break;
		// The route buttons set counter_event to a column of map_info and id, close the slider,
		// and show that route for the current city; they do not change the event details.
		case R.id.txt_full_cyclothone:
			
			
			// Column 0 is the full route for the current city, for example "Full Cyclothon (5.11km
			// x 5 Laps)" for Delhi.
			counter_event=0;
			
			isMove=false;
			
			slider_off();
			
			txt_map_info.setText(map_info[counter_city][counter_event]);
			img_map.setImageResource(id[counter_city][counter_event]);
			break;
		case R.id.txt_half_cyclothone:
			
			
			// Column 1 is the half route; for Delhi this shows map_info[1][1], "Half Cyclothon
			// (5.11km x 3 Lap)".
			counter_event=1;
			
			isMove=false;
			
			slider_off();
			
			txt_map_info.setText(map_info[counter_city][counter_event]);
			img_map.setImageResource(id[counter_city][counter_event]);
			break;
			
		case R.id.txt_green_cyclothone:
			
			
			// Column 2 is the green route; for Jaipur it is map_info[2][2], which has the same 17
			// km caption as columns 0 and 1.
			counter_event=2;
			
			isMove=false;
			
			slider_off();
			
			txt_map_info.setText(map_info[counter_city][counter_event]);
			img_map.setImageResource(id[counter_city][counter_event]);
			break;
			
		case R.id.txt_champian_cyclothone:
			
			
			// Column 3 is the children and senior citizens champions route.
			counter_event=3;
			
			isMove=false;
			
			slider_off();
			
			txt_map_info.setText(map_info[counter_city][counter_event]);
			img_map.setImageResource(id[counter_city][counter_event]);
			break;
			
	
		case R.id.txt_champian_cyclothone_2:
			
			
			// counter_event is left at 3 while column 4 is displayed; for Jaipur this gives
			// "Champions (Specially able) (2.25km x 1 Lap)".
			counter_event=3;
			
			isMove=false;
			
			slider_off();
			
			// the specially-abled route is stored right after the champions route
			txt_map_info.setText(map_info[counter_city][counter_event+1]);
			img_map.setImageResource(id[counter_city][counter_event+1]);
			break;
			
		// The event tiles set counter_event to a detail-table row, highlight the tapped tile, show
		// that row's first sub-category, and redraw the details.
		case R.id.ll_full_cyclothon:
			counter_event=0;
			// Going back to column 0 keeps the index inside the new row, since row 0 has only one
			// entry ("N/A").
			count_select_category=0;
			ll_full_cyclothon.setBackgroundResource(R.drawable.ic_event_f);
			ll_green_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_half_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_champion_cyclothon.setBackgroundResource(R.drawable.ic_event);
			txt_sub_category.setText(type[counter_event][0]);
			setDataToView();
			break;
		case R.id.ll_half_cyclothon:
			counter_event=1;
			count_select_category=0;
			ll_full_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_green_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_half_cyclothon.setBackgroundResource(R.drawable.ic_event_f);
			ll_champion_cyclothon.setBackgroundResource(R.drawable.ic_event);
			txt_sub_category.setText(type[counter_event][0]);
			setDataToView();
			break;
			
		case R.id.ll_green_cyclothon:
			// Jaipur stores green as row 0 of type_jaipur and the J* tables; the other cities
			// store it as row 2 of type and the M* or D* tables.
			if(counter_city==2)
				counter_event=0;
			else
				counter_event=2;
			count_select_category=0;
			ll_full_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_green_cyclothon.setBackgroundResource(R.drawable.ic_event_f);
			ll_half_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_champion_cyclothon.setBackgroundResource(R.drawable.ic_event);
			// The label must come from the same table family that setDataToView will read for this
			// city, or the field and the details would disagree.
			if(counter_city==2)
				txt_sub_category.setText(type_jaipur[counter_event][0]);
			else
				txt_sub_category.setText(type[counter_event][0]);
			setDataToView();
			
			
							
			break;
			
			
		case R.id.ll_champions_cyclothon:
			// For the champions tile, Jaipur uses row 1 of its tables and the other cities use row
			// 3.
			if(counter_city==2)
				counter_event=1;
			else
				counter_event=3;
			count_select_category=0;
			ll_full_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_green_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_half_cyclothon.setBackgroundResource(R.drawable.ic_event);
			ll_champion_cyclothon.setBackgroundResource(R.drawable.ic_event_f);
			if(counter_city==2)
				txt_sub_category.setText(type_jaipur[counter_event][0]);
			else
				txt_sub_category.setText(type[counter_event][0]);
			setDataToView();
			break;
			
		// Opens the picker listing the current row's sub-categories; choosing one updates the
		// field and the details.
		case R.id.txt_sub_category:
				
				showAlertDialog();
				
				 
			
			break;
			
			
			

		// Returning to the events tab lands on Mumbai, row 0, exactly as a tap on Mumbai does.
		case R.id.ll_events:
			onClick(txt_mumbai);
			findViewById(R.id.ll_event_list).setVisibility(View.GONE);
			isMove=false;
			slider_off();
			
			// Switches to the events view: the details scroll view is shown, and the route layout
			// and its caption are hidden.
			scroll_events.setVisibility(View.VISIBLE);
			rl_route.setVisibility(View.GONE);
			txt_map_info.setVisibility(View.GONE);
			
			((ImageView)findViewById(R.id.img_events)).setImageResource(R.drawable.ic_events_f);
			((ImageView)findViewById(R.id.img_route_map)).setImageResource(R.drawable.ic_route);
			((LinearLayout)findViewById(R.id.ll_events)).setBackgroundResource(R.drawable.bottom_bg_f);
			((LinearLayout)findViewById(R.id.ll_route_map)).setBackgroundColor(0);
			
			txt_sub_category.setText(type[counter_event][0]);
			setDataToView();
			
			break;
		
		// Opening the route tab always starts at Mumbai with the full route, as a tap on Mumbai does.
		case R.id.ll_route_map:
			onClick(txt_mumbai);
			counter_city=0;
			counter_event=0;
			
			counter_city=0;
			
			txt_map_info.setText(map_info[counter_city][counter_event]);
			img_map.setImageResource(id[counter_city][counter_event]);
			txt_mumbai.setTextColor(getResources().getColor(R.color.yellow));
			txt_delhi.setTextColor(getResources().getColor(R.color.white));
			
			txt_jaipur.setTextColor(getResources().getColor(R.color.white));
			
			
			// Switches to the route view: the details scroll view is hidden, the route layout and
			// caption are shown, and the bottom tab icons swap to mark this tab as selected.
			scroll_events.setVisibility(View.GONE);
			rl_route.setVisibility(View.VISIBLE);
			txt_map_info.setVisibility(View.VISIBLE);
			
			((ImageView)findViewById(R.id.img_events)).setImageResource(R.drawable.ic_events);
			((ImageView)findViewById(R.id.img_route_map)).setImageResource(R.drawable.ic_route_f);
			((LinearLayout)findViewById(R.id.ll_events)).setBackgroundColor(0);
			((LinearLayout)findViewById(R.id.ll_route_map)).setBackgroundResource(R.drawable.bottom_bg_f);
			break;


		}
		
	}
	
		/**
		 * Column index into the current detail row, set by the sub-category dialog; every event or
		 * city change resets it to 0 so it stays inside the row's length.
		 */
		int count_select_category=0;
		/**
		 * Builds the dialog from the row of type_jaipur (Jaipur) or type (other cities) selected
		 * by counter_event. For example, Delhi green gives Corporate, NGOs, Student NGOs and
		 * Individual; picking index 3 sets count_select_category to 3 and shows
		 * DRegistration_Fee[2][3], "Rs 1000 + Taxes".
		 */
		private void showAlertDialog()
		{
			
			// The table chosen here must match the city branch in setDataToView, because the
			// picked index is used straight away as that table's column.
			if(counter_city==2)
			{
				items=new String[type_jaipur[counter_event].length];
				
				for (int j = 0; j < type_jaipur[counter_event].length; j++) {
					items[j]=type_jaipur[counter_event][j];
				}
			}
			else
			{
				items=new String[type[counter_event].length];
				for (int j = 0; j < type[counter_event].length; j++) {
					items[j]=type[counter_event][j];
				}
				
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(RaceEventsActivity.this);
		    builder.setTitle("Pick a sub category");
		    builder.setItems(items, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {
		        	// The dialog gives the picked position as `item`, which becomes the column for
		        	// every detail table before the details are redrawn.
		        	count_select_category=item;
		        	txt_sub_category.setText(items[item]);
		        	setDataToView();
		        }
		    });
		    AlertDialog alert = builder.create();
		    alert.show();
		}
		
		
		/**
		 * Shows the route list and moves btn_select to the left edge with the open-state
		 * background.
		 */
		private void slider_on()
		{
			findViewById(R.id.ll_event_list).setVisibility(View.VISIBLE);
			Button btn=((Button)findViewById(R.id.btn_select));
			btn.setBackgroundResource(R.drawable.slider_open);
			// Each call builds fresh LayoutParams, so only these two rules apply; the right-edge
			// rule left by slider_off is dropped.
			RelativeLayout.LayoutParams rule= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rule.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rule.addRule(RelativeLayout.CENTER_VERTICAL);
			btn.setLayoutParams(rule);
		}
		
		
		/**
		 * Hides the route list and moves btn_select back to the right edge with the closed-state
		 * background; this is the counterpart of slider_on.
		 */
		private void slider_off()
		{
			findViewById(R.id.ll_event_list).setVisibility(View.GONE);
			Button btn=((Button)findViewById(R.id.btn_select));
			btn.setBackgroundResource(R.drawable.slider_close);
			RelativeLayout.LayoutParams rule= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rule.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rule.addRule(RelativeLayout.CENTER_VERTICAL);
			btn.setLayoutParams(rule);
		}
		
		
		/**
		 * Copies one cell from each of seven tables into the detail text views. The cell is chosen
		 * by counter_city, which picks the M*, D* or J* family, then counter_event for the row and
		 * count_select_category for the column. Callers must set all three first; a counter_city
		 * other than 0, 1 or 2 leaves the views unchanged.
		 */
		private void setDataToView()
		{
			// Mumbai and Delhi share the four-row shape of type; Jaipur uses the two-row shape of
			// type_jaipur.
			if(counter_city==0)
			{
				((TextView)findViewById(R.id.txt_distance)).setText(MDistance[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_age_eligibility)).setText(MAge[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_race_time)).setText(MStart_End[counter_event][count_select_category]);
				((TextView)findViewById(R.id.race_lapse)).setText(MLap[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_awards)).setText(MAward[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_bib_color)).setText(MBIB_color[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_reg_fee)).setText(MRegistration_Fee[counter_event][count_select_category]);
			}
			else if(counter_city==1)
			{
				((TextView)findViewById(R.id.txt_distance)).setText(DDistance[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_age_eligibility)).setText(DAge[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_race_time)).setText(DStart_End[counter_event][count_select_category]);
				((TextView)findViewById(R.id.race_lapse)).setText(DLap[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_awards)).setText(DAward[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_bib_color)).setText(DBIB_color[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_reg_fee)).setText(DRegistration_Fee[counter_event][count_select_category]);
			}
			else if(counter_city==2)
			{
				((TextView)findViewById(R.id.txt_distance)).setText(JDistance[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_age_eligibility)).setText(JAge[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_race_time)).setText(JStart_End[counter_event][count_select_category]);
				((TextView)findViewById(R.id.race_lapse)).setText(JLap[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_awards)).setText(JAward[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_bib_color)).setText(JBIB_color[counter_event][count_select_category]);
				((TextView)findViewById(R.id.txt_reg_fee)).setText(JRegistration_Fee[counter_event][count_select_category]);
			}
			
		}
		
		
		/**
		 * Registered as the tap listener for the route map; the empty body means the app does
		 * nothing when the map image is tapped.
		 */
		private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener 
		{
			@Override
			public void onPhotoTap(View view, float x, float y) 
			{
			}
		}

		/**
		 * Registered as the attacher's matrix listener; the empty body means zoom and pan changes
		 * trigger no app action.
		 */
		private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

			@Override
			public void onMatrixChanged(RectF rect) 
			{
			}
		}
		
		
	
	
}
