/*
 * Shows the race results of one past year, 2010 or 2011, chosen by the "counter" intent extra, and
 * hosts the app's slide-out navigation menu. The label, winner-text and picture tables are
 * parallel arrays: fillUpData fills the category labels from the event tables, and fillUpImageText
 * shows the three winners and their pictures for the row in counter_event. Tapping a category
 * label sets counter_event, closes the category slider and redraws the winners. Swipes, a menu
 * toggle method and menu item clicks all share the open flag, which keeps the menu's open or
 * closed state.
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

/**
 * Handles every click in the screen itself; onCreate registers this instance on the slider button
 * and the four category labels.
 */
public class ResultDetailActivityOther extends Activity implements
        View.OnClickListener {

    String[] items;
    /**
     * True while the category list slider is shown; onClick flips it on the slider button and
     * clears it when a category is picked.
     */
    boolean isMove;
    RelativeLayout rl_route;
    TextView txt_map_info, txt_map_info_2, txt_map_info_3;
    ImageView img_map, img_map_2, img_map_3;

    private ListView listMenu;
    private TextView appName, txt_champian_cyclothone, txt_full_cyclothone,
            txt_green_cyclothone, txt_half_cyclothone;
    private LinearLayout layout;
    private MenuLazyAdapter menuAdapter;
    private boolean open = false;
    RelativeLayout rl_layout_move;
    /**
     * Row index into the chosen year's winner and picture tables; it starts at 0, so the first
     * category's winners are shown on entry.
     */
    int counter_event = 0;

    /**
     * Year selector read from the intent: 0 picks the 2010 tables and 1 the 2011 tables, and any
     * other value leaves the labels and winners unfilled.
     */
    int counter = 0;

    /**
     * One row of four category labels for 2011, in label order full, half, green, champion; the
     * index of each label here equals the counter_event value its click sets.
     */
    String event_2011[][] = {
            {
                    "Tour de Mumbai I - Nashik Leg - Elite National Men Winners",
                    "Tour de Mumbai I - Nashik Leg - Elite International Men Winners",
                    "Tour de Mumbai II – Mumbai Leg",
                    "Most Consistent Riders with maximum combatability points (Tour de Mumbai I & II 2011)"}};
    /**
     * Winner lines for 2011, one row per category in the same order as the labels; each row needs
     * exactly three entries because fillUpImageText reads indexes 0 to 2.
     */
    String year_2011[][] = {
            {"1st Place : Sabu Gangar - Karnataka",
                    "2nd Place : Sachin Kumar - Delhi",
                    "3rd Place : Sridhar Savanur - Karnataka",},
            {"1st Place : Elia Vivian Liquigas Cannondale - Italy",
                    "2nd Place : Robbie McEwen Radioshack - USA",
                    "3rd Place : Tyler Day Bonitas - South Africa"},
            {"1st Place : Robbie Hunter Radioshack - USA",
                    "2nd Place : Elia Vivian Liquigas Cannondale - Italy",
                    "3rd Place : Jonny McEvoy Motorpoint - UK"},
            {"1st Place : Elia Vivian Liquigas Cannondale - Italy",
                    "2nd Place : Robbie Hunter Radioshack - USA",
                    "3rd Place : Robbie McEwen Radioshack - USA"}};
    // -1 marks a result without a picture
    int id_2011[][] = {
            {-1, -1, -1},
            {R.drawable.mumbai_international_1_2011,
                    R.drawable.mumbai_international_2_2011,
                    R.drawable.mumbai_international_3_2011},
            {R.drawable.mumbai_lag_1_2011,
                    R.drawable.mumbai_international_1_2011,
                    R.drawable.mumbai_lag_3_2011},
            {R.drawable.mumbai_international_1_2011,
                    R.drawable.mumbai_lag_1_2011,
                    R.drawable.mumbai_international_2_2011}};

    /**
     * One row of three 2010 category labels; with three entries the champion label stays hidden,
     * so only counter_event values 0 to 2 arise for 2010.
     */
    String event_2010[][] = {{"Elite Mens International - 2010",
            "Sprint Winner - 2010", "Elite Men’s National Winners - 2010"},};
    /**
     * 2010 winner rows, parallel to the labels; the second row has one entry, and fillUpImageText
     * takes a separate single-winner path for it.
     */
    String year_2010[][] = {
            {
                    "Jose Juan HAEDO (Team Saxo Bank) 2 hrs 15 mins 7 secs – Argentina",
                    "Dirk MULLER (Team Nutrixxion) – Germany",
                    "Tobias ERLER ( Tabriz Petrochemical) – Germany",

            }, {"Tobias ERLER ( Tabriz Petrochemical) – Germany"}, {
                    "Dayala Ram Sharan (374)", "Shishpal Jat. R (310)",
                    "Sarpreet Singh (373)"}};

    /**
     * 2010 picture ids, parallel to year_2010 row by row and entry by entry; a row's length, not
     * the text row's, decides whether the single-winner layout is used.
     */
    int id_2010[][] = {{R.drawable.elite_international_1_2010,
            R.drawable.elite_international_2_2010,
            R.drawable.elite_international_3_2010},
            {R.drawable.elite_international_3_2010}, {-1, -1, -1}};

    int count_select_category = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_detail_other);

        // The year must be read before fillUpData and fillUpImageText run, because both branch on
        // it.
        counter = getIntent().getIntExtra("counter", 0);
        txt_map_info = (TextView) findViewById(R.id.txt_map_info);
        txt_map_info_2 = (TextView) findViewById(R.id.txt_map_info_2);
        txt_map_info_3 = (TextView) findViewById(R.id.txt_map_info_3);
        rl_route = (RelativeLayout) findViewById(R.id.rl_route_map);
        rl_layout_move = (RelativeLayout) findViewById(R.id.rl_layout_move);

        img_map = (ImageView) findViewById(R.id.img_map);
        img_map_2 = (ImageView) findViewById(R.id.img_map_2);
        img_map_3 = (ImageView) findViewById(R.id.img_map_3);

        // The slider button and the four category labels all route to onClick below, which tells
        // them apart by view id.
        findViewById(R.id.btn_select).setOnClickListener(this);

        txt_champian_cyclothone = (TextView) findViewById(R.id.txt_champian_cyclothone);
        txt_full_cyclothone = (TextView) findViewById(R.id.txt_full_cyclothone);
        txt_green_cyclothone = (TextView) findViewById(R.id.txt_green_cyclothone);
        txt_half_cyclothone = (TextView) findViewById(R.id.txt_half_cyclothone);
        txt_champian_cyclothone.setOnClickListener(this);
        txt_full_cyclothone.setOnClickListener(this);
        txt_green_cyclothone.setOnClickListener(this);
        txt_half_cyclothone.setOnClickListener(this);

        // Both fill methods use views looked up above, so they must stay after the findViewById
        // calls.
        fillUpData();
        fillUpImageText();
        listMenu = (ListView) findViewById(R.id.listMenu);
        appName = (TextView) findViewById(R.id.appName);
        layout = (LinearLayout) findViewById(R.id.layoutToMove);
        // Uses the shared menu list when it already has items, otherwise the default menu from
        // MenuEventController.
        menuAdapter = new MenuLazyAdapter(this,
                MenuEventController.menuArray.size() == 0 ? MenuEventController
                        .getMenuDefault(this) : MenuEventController.menuArray);
        listMenu.setAdapter(menuAdapter);
        // Swipe right opens and swipe left closes the menu; the open flag guards each side so a
        // repeated swipe in the same direction does nothing.
        layout.setOnTouchListener(new OnSwipeTouchListener() {

            @Override
            public void onSwipeRight() {
                if (!open) {
                    open = true;
                    MenuEventController.open(ResultDetailActivityOther.this,
                            layout, appName);
                    // Hides the soft keyboard for whatever view has focus, so it does not stay
                    // over the sliding layout.
                    MenuEventController.closeKeyboard(
                            ResultDetailActivityOther.this,
                            getCurrentFocus());
                }

            }

            @Override
            public void onSwipeLeft() {

                if (open) {
                    open = false;
                    MenuEventController.close(ResultDetailActivityOther.this,
                            layout, appName);
                    MenuEventController.closeKeyboard(
                            ResultDetailActivityOther.this,
                            getCurrentFocus());
                }

            }

        });

        // Each menu row starts a different screen and then closes this one.
        listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Logger.errorLog("possiyion " + (position));
                Intent intent = null;

                // Positions follow the order of the menu adapter's items; rows 2 and 3 open the
                // same gallery list, told apart by the "type" extra "p" or "v".
                switch (position) {
                    case 0:
                        intent = new Intent(ResultDetailActivityOther.this,
                                RaceEventsActivity.class);
                        break;
                    case 1:
                        intent = new Intent(ResultDetailActivityOther.this,
                                LiveTVScreen.class);
                        break;
                    case 2:
                        intent = new Intent(ResultDetailActivityOther.this,
                                GalleryEventsList.class);
                        intent.putExtra("type", "p");
                        break;

                    case 3:
                        intent = new Intent(ResultDetailActivityOther.this,
                                GalleryEventsList.class);
                        intent.putExtra("type", "v");
                        break;

                    case 4:
                        intent = new Intent(ResultDetailActivityOther.this,
                                TrainingActivity.class);
                        break;

                    case 5:
                        intent = new Intent(ResultDetailActivityOther.this,
                                ExpoInfoActivity.class);
                        break;

                    case 6:
                        intent = new Intent(ResultDetailActivityOther.this,
                                RegistrationActivity.class);
                        break;

                    case 7:
                        intent = new Intent(ResultDetailActivityOther.this,
                                ResultActivity.class);
                        break;
                    case 8:
                        intent = new Intent(ResultDetailActivityOther.this,
                                SocialActivity.class);
                        break;

                    case 9:
                        intent = new Intent(ResultDetailActivityOther.this,
                                TDIInfoActivity.class);
                        break;
                    default:
                        break;
                }
                // The flag is reset before closing so the swipe listener and openCloseMenu see the
                // menu as closed.
                open = false;
                MenuEventController.close(ResultDetailActivityOther.this,
                        layout, appName);
                MenuEventController.closeKeyboard(
                        ResultDetailActivityOther.this, view);
                startActivity(intent);
                // Finishing removes this results screen from the back stack, so Back from the new
                // screen does not return here.
                finish();

            }
        });
    }

    /**
     * Shows up to three winners for the category in counter_event of the current year, with one
     * picture each where the picture id is not -1. Example: with counter 0 and counter_event 1,
     * id_2010[1] has length 1, so only img_map shows elite_international_3_2010 with the single
     * Tobias ERLER line and the other two texts are cleared.
     */
    void fillUpImageText() {

        // Starts from all three pictures visible; the branches below hide the ones a row has no
        // picture for.
        img_map.setVisibility(View.VISIBLE);
        img_map_2.setVisibility(View.VISIBLE);
        img_map_3.setVisibility(View.VISIBLE);

        if (counter == 0) {
            // A row of length 1 means a single winner, and indexing entries 1 and 2 of that row
            // would go past its end.
            int lenght = id_2010[counter_event].length;
            if (lenght == 1) {
                img_map.setVisibility(View.VISIBLE);
                img_map.setImageResource(id_2010[counter_event][0]);
                img_map_2.setVisibility(View.GONE);
                img_map_3.setVisibility(View.GONE);
                // Clears the second and third lines so text left over from an earlier category
                // does not remain.
                txt_map_info.setText(year_2010[counter_event][0]);
                txt_map_info_2.setText("");
                txt_map_info_3.setText("");

            }

            else {
                // Each slot is checked on its own, so a row can mix shown and hidden pictures; row
                // 2 of 2010 is all -1 and shows only the three text lines.
                if (id_2010[counter_event][0] == -1) {
                    img_map.setVisibility(View.GONE);

                }
                else {
                    img_map.setVisibility(View.VISIBLE);
                    img_map.setImageResource(id_2010[counter_event][0]);
                }
                if (id_2010[counter_event][1] == -1) {
                    img_map_2.setVisibility(View.GONE);

                }
                else {
                    img_map_2.setVisibility(View.VISIBLE);
                    img_map_2.setImageResource(id_2010[counter_event][1]);

                }
                if (id_2010[counter_event][2] == -1) {
                    img_map_3.setVisibility(View.GONE);

                }
                else {
                    img_map_3.setVisibility(View.VISIBLE);
                    img_map_3.setImageResource(id_2010[counter_event][2]);

                }
                txt_map_info.setText(year_2010[counter_event][0]);
                txt_map_info_2.setText(year_2010[counter_event][1]);
                txt_map_info_3.setText(year_2010[counter_event][2]);
            }
        }
        else if (counter == 1) {

            // The 2011 rows all have three pictures or -1 markers, so no single-winner path is
            // needed; for counter_event 0 all three pictures are hidden.
            if (id_2011[counter_event][0] == -1) {
                img_map.setVisibility(View.GONE);

            }
            else {
                img_map.setVisibility(View.VISIBLE);
                img_map.setImageResource(id_2011[counter_event][0]);
            }
            if (id_2011[counter_event][1] == -1) {
                img_map_2.setVisibility(View.GONE);

            }
            else {
                img_map_2.setVisibility(View.VISIBLE);
                img_map_2.setImageResource(id_2011[counter_event][1]);

            }
            if (id_2011[counter_event][2] == -1) {
                img_map_3.setVisibility(View.GONE);

            }
            else {
                img_map_3.setVisibility(View.VISIBLE);
                img_map_3.setImageResource(id_2011[counter_event][2]);

            }

            // Text is always set for all three lines, even when pictures are hidden.
            txt_map_info.setText(year_2011[counter_event][0]);
            txt_map_info_2.setText(year_2011[counter_event][1]);
            txt_map_info_3.setText(year_2011[counter_event][2]);
        }
    }

    /**
     * Shows and fills the category labels for the chosen year by the number of labels in its
     * table, hiding the labels not needed. The label a user taps decides counter_event, so the
     * visible labels must match the rows of the winner tables.
     */
    void fillUpData() {
        if (counter == 0) {
            // counter is 0 here, so this reads the single label row of 2010; its length is 3, so
            // only the first branch runs with the current table.
            int length = event_2010[counter].length;
            if (length == 3) {
                txt_full_cyclothone.setVisibility(View.VISIBLE);
                txt_half_cyclothone.setVisibility(View.VISIBLE);
                txt_green_cyclothone.setVisibility(View.VISIBLE);
                // The champion label is the fourth slot, hidden whenever a year has fewer than
                // four categories.
                txt_champian_cyclothone.setVisibility(View.GONE);

                txt_full_cyclothone.setText(event_2010[counter][0]);
                txt_half_cyclothone.setText(event_2010[counter][1]);
                txt_green_cyclothone.setText(event_2010[counter][2]);

            }
            else if (length == 2) {
                txt_full_cyclothone.setVisibility(View.VISIBLE);
                txt_half_cyclothone.setVisibility(View.VISIBLE);
                txt_green_cyclothone.setVisibility(View.GONE);
                txt_champian_cyclothone.setVisibility(View.GONE);

                txt_full_cyclothone.setText(event_2010[counter][0]);
                txt_half_cyclothone.setText(event_2010[counter][1]);

            }
            else if (length == 1) {
                txt_full_cyclothone.setVisibility(View.VISIBLE);
                txt_half_cyclothone.setVisibility(View.GONE);
                txt_green_cyclothone.setVisibility(View.GONE);
                txt_champian_cyclothone.setVisibility(View.GONE);

                txt_full_cyclothone.setText(event_2010[counter][0]);

            }
        }
        else if (counter == 1) {

            // 2011 has four labels, so all four labels are shown and the champion label gives
            // counter_event 3.
            int length = event_2011[0].length;
            if (length == 4) {
                txt_full_cyclothone.setVisibility(View.VISIBLE);
                txt_half_cyclothone.setVisibility(View.VISIBLE);
                txt_green_cyclothone.setVisibility(View.VISIBLE);
                txt_champian_cyclothone.setVisibility(View.VISIBLE);

                txt_full_cyclothone.setText(event_2011[0][0]);
                txt_half_cyclothone.setText(event_2011[0][1]);
                txt_green_cyclothone.setText(event_2011[0][2]);
                txt_champian_cyclothone.setText(event_2011[0][3]);

            }
            else if (length == 2) {
                txt_full_cyclothone.setVisibility(View.VISIBLE);
                txt_half_cyclothone.setVisibility(View.VISIBLE);
                txt_green_cyclothone.setVisibility(View.GONE);
                txt_champian_cyclothone.setVisibility(View.GONE);

                txt_full_cyclothone.setText(event_2011[0][0]);
                txt_half_cyclothone.setText(event_2011[0][1]);

            }
        }

    }

    /**
     * Toggles the menu in the direction opposite to the open flag, keeping the flag in step with
     * the swipe listener.
     */
    public void openCloseMenu(View v) {
        if (!open) {
            open = true;
            MenuEventController.open(this, layout, appName);
            MenuEventController.closeKeyboard(this, v);
        } else {
            open = false;
            MenuEventController.close(this, layout, appName);
            MenuEventController.closeKeyboard(this, v);
        }
    }

    /**
     * Leaves photo taps without any reaction.
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
        }
    }

    /**
     * Leaves zoom and pan changes without any reaction.
     */
    private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {
        }
    }

    /**
     * The slider button toggles the category list; each category label picks its row, closes the
     * slider and redraws the winners for that row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_select:
                // When closing, the list is hidden here and again in slider_off, which also resets
                // the button.
                if (isMove) {
                    findViewById(R.id.ll_event_list).setVisibility(View.GONE);
                    isMove = false;
                    slider_off();
                } else {
                    isMove = true;
                    slider_on();
                }
                break;
            case R.id.txt_full_cyclothone:
                // Picking a category always closes the slider and clears isMove, so the next
                // button press opens it again.
                counter_event = 0;
                isMove = false;
                slider_off();
                fillUpImageText();
                break;
            case R.id.txt_half_cyclothone:
                counter_event = 1;
                isMove = false;
                slider_off();
                fillUpImageText();
                break;
            case R.id.txt_green_cyclothone:
                counter_event = 2;
                isMove = false;
                slider_off();
                fillUpImageText();
                break;
            case R.id.txt_champian_cyclothone:
                counter_event = 3;
                isMove = false;
                slider_off();
                fillUpImageText();
                break;

            // Resets to the first category, shows the route area and its first caption, and swaps
            // the icons and backgrounds so the route tab looks selected and the events tab does
            // not.
            case R.id.ll_route_map:
                counter_event = 0;
                rl_route.setVisibility(View.VISIBLE);
                txt_map_info.setVisibility(View.VISIBLE);

                ((ImageView) findViewById(R.id.img_events))
                        .setImageResource(R.drawable.ic_events);
                ((ImageView) findViewById(R.id.img_route_map))
                        .setImageResource(R.drawable.ic_route_f);

                ((LinearLayout) findViewById(R.id.ll_events))
                        .setBackgroundColor(Color.TRANSPARENT);
                ((LinearLayout) findViewById(R.id.ll_route_map))
                        .setBackgroundResource(R.drawable.bottom_bg_f);
                break;
            default:
                break;
        }

    }

    /**
     * Shows the category list and moves the slider button to the left edge with its open
     * background.
     */
    private void slider_on() {
        findViewById(R.id.ll_event_list).setVisibility(View.VISIBLE);
        Button btn = (Button) findViewById(R.id.btn_select);
        btn.setBackgroundResource(R.drawable.slider_open);
        // Fresh layout params replace those from the layout file, so only the rules added here
        // apply to the button.
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lay.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lay.addRule(RelativeLayout.CENTER_VERTICAL);
        btn.setLayoutParams(lay);
    }

    /**
     * Hides the category list and moves the slider button back to the right edge with its closed
     * background, the mirror of slider_on.
     */
    private void slider_off() {
        findViewById(R.id.ll_event_list).setVisibility(View.GONE);
        Button btn = (Button) findViewById(R.id.btn_select);
        btn.setBackgroundResource(R.drawable.slider_close);
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lay.addRule(RelativeLayout.CENTER_VERTICAL);
        btn.setLayoutParams(lay);
    }

}
