/*
 * Runs a gift-finding screen that turns user choices into product searches. Every search path ends
 * by starting ListProductsActivity with an empty "searchValue" extra and the query text in
 * "searchComment". A query can come from four places: the typed text (through the search button or
 * the Enter key), a tapped row of the suggestion list, or one of eight recipient tiles that each
 * send a fixed Chinese phrase. onCreate must run first, because it finds every view, sizes the
 * search bar and registers this activity as the click, touch and list listener. onTouch only swaps
 * background drawables for pressed feedback, while onClick does the navigation, and both fire on
 * the same views.
 */
package com.gallavan.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, touches and list events, so each callback tells the views
 * apart by switching on the view id.
 */
public class GiftActivity extends PLTActivity implements
        OnClickListener, OnTouchListener, OnItemClickListener,
        OnItemSelectedListener {
    private Button titleButton;
    private RelativeLayout titleButtonLayout;

    private LinearLayout fatherLayout;
    private LinearLayout motherLayout;
    private LinearLayout boyfriendLayout;
    private LinearLayout girlfriendLayout;
    private LinearLayout grandfatherLayout;
    private LinearLayout grandmotherLayout;
    private LinearLayout littleBoyLayout;
    private LinearLayout littleGirlLayout;

    /**
     * These package-private fields can be reached by other classes in com.gallavan.app, unlike the
     * private view fields around them.
     */
    EditText searchEditText;
    ImageButton clearButton;
    private Button searchButton;

    LinearLayout bodyLayout;
    LinearLayout listViewLayout;
    private ListView listView;

    /**
     * Both lists start empty and live as long as the activity. onItemClick reads suggestions by
     * row position, so it needs an entry for every row the list shows when a row is tapped.
     */
    List<String> recentItems = new ArrayList<String>();
    List<String> suggestions = new ArrayList<String>();
    GiftSearchAdapter listAdapter;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * anything posted to it runs on that thread.
     */
    Handler uiHandler = new Handler();

    /**
     * Builds the adapter before onCreate runs, so it is ready when onCreate attaches it to the
     * list; this activity is passed in both argument positions.
     */
    public GiftActivity() {
        super();
        listAdapter = new GiftSearchAdapter(this, this);
    }

    /**
     * Dispatches on the clicked view id. The search paths share one order: check for input or
     * network, hide the keyboard when typing was involved, then start the product list. Ids not
     * listed here, such as the two title views registered in onCreate, match no case and do
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.gift_ibclear:
                // Empties the existing Editable in place, so the text watcher attached in onCreate
                // is notified of the change.
                searchEditText.getText().clear();

                clearButton.setVisibility(ImageButton.GONE);
                // Hides the soft keyboard through the edit text's window token; flag 0 adds no
                // extra hide conditions.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(),
                        0);
                break;

            case R.id.gift_search_button:
                // Trimming first means input made only of spaces counts as empty and starts
                // nothing; the trimmed text, not the raw text, becomes the query.
                String searchString = searchEditText.getText().toString().trim();
                if (searchString.equals("")) {
                    return;
                }

                // With no network the click simply ends here, and any message is left to
                // AppUtils.checkNetwork, unlike onItemClick, which shows its own toast.
                if (!AppUtils.checkNetwork(this)) {
                    return;
                }

                // The imm declared in the clear-button case is still in scope here under Java
                // switch rules, but it is not assigned on this path, so it must be assigned again
                // before use.
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                // searchValue is always empty on these paths and the query travels only in
                // searchComment. The intent declared here is reused by every later case.
                Intent intent = new Intent(this, ListProductsActivity.class);
                intent.putExtra("searchValue", "");
                intent.putExtra("searchComment", searchString);
                startActivity(intent);
                break;

            // Each of the eight recipient tiles repeats one pattern: check the network, then
            // search with a fixed phrase for that recipient. No keyboard hide happens on these
            // paths.
            case R.id.gift_for_father_layout:
                if (!AppUtils.checkNetwork(this)) {
                    return;
                }
                intent = new Intent(this, ListProductsActivity.class);
                intent.putExtra("searchValue", "");
                intent.putExtra("searchComment", "送爸爸");
                startActivity(intent);
                break;

            case R.id.gift_for_mother_layout:
                if (!AppUtils.checkNetwork(this)) {
                    return;
                }
                intent = new Intent(this, ListProductsActivity.class);
                intent.putExtra("searchValue", "");
                intent.putExtra("searchComment", "送妈妈");
                startActivity(intent);
                break;

            case R.id.gift_for_boyfriend_layout:

                if (!AppUtils.checkNetwork(this)) {
                    return;
                }
                intent = new Intent(this, ListProductsActivity.class);
                intent.putExtra("searchValue", "");
                intent.putExtra("searchComment", "送男朋友");
                startActivity(intent);
                break;

            // This id and the little-girl id end in a capital "Layout"; references in the switches
            // and in onCreate must match the resource ids exactly.
            case R.id.gift_for_girlfriend_Layout:
                if (!AppUtils.checkNetwork(this)) {
                    return;
                }
                intent = new Intent(this, ListProductsActivity.class);
                intent.putExtra("searchValue", "");
                intent.putExtra("searchComment", "送女朋友");
                startActivity(intent);
                break;

            case R.id.gift_for_grandfather_layout:
                if (!AppUtils.checkNetwork(this)) {
                    return;
                }
                intent = new Intent(this, ListProductsActivity.class);
                intent.putExtra("searchValue", "");
                intent.putExtra("searchComment", "送爷爷");
                startActivity(intent);
                break;

            case R.id.gift_for_grandmother_layout:
                if (!AppUtils.checkNetwork(this)) {
                    return;
                }
                intent = new Intent(this, ListProductsActivity.class);
                intent.putExtra("searchValue", "");
                intent.putExtra("searchComment", "送奶奶");
                startActivity(intent);
                break;

            case R.id.gift_for_littleboy_layout:
                if (!AppUtils.checkNetwork(this)) {
                    return;
                }
                intent = new Intent(this, ListProductsActivity.class);
                intent.putExtra("searchValue", "");
                intent.putExtra("searchComment", "送小男孩");
                startActivity(intent);
                break;

            case R.id.gift_for_littlegirl_Layout:
                if (!AppUtils.checkNetwork(this)) {
                    return;
                }
                intent = new Intent(this, ListProductsActivity.class);
                intent.putExtra("searchValue", "");
                intent.putExtra("searchComment", "送小女孩");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gift);

        // findViewById returns null for an id missing from R.layout.gift, and the listener setup
        // below would then fail with a NullPointerException.
        titleButton = (Button) findViewById(R.id.gift_title_button);
        titleButtonLayout = (RelativeLayout) findViewById(R.id.gift_title_button_layout);

        fatherLayout = (LinearLayout) findViewById(R.id.gift_for_father_layout);
        motherLayout = (LinearLayout) findViewById(R.id.gift_for_mother_layout);
        boyfriendLayout = (LinearLayout) findViewById(R.id.gift_for_boyfriend_layout);
        girlfriendLayout = (LinearLayout) findViewById(R.id.gift_for_girlfriend_Layout);
        grandfatherLayout = (LinearLayout) findViewById(R.id.gift_for_grandfather_layout);
        grandmotherLayout = (LinearLayout) findViewById(R.id.gift_for_grandmother_layout);
        littleBoyLayout = (LinearLayout) findViewById(R.id.gift_for_littleboy_layout);
        littleGirlLayout = (LinearLayout) findViewById(R.id.gift_for_littlegirl_Layout);
        clearButton = (ImageButton) findViewById(R.id.gift_ibclear);
        searchButton = (Button) findViewById(R.id.gift_search_button);

        bodyLayout = (LinearLayout) findViewById(R.id.gift_body_layout);
        listViewLayout = (LinearLayout) findViewById(R.id.gift_listView_layout);

        listView = (ListView) findViewById(R.id.gift_listView);
        // A transparent cache colour hint stops the list painting a solid background while
        // scrolling over the layout's own background.
        listView.setCacheColorHint(Color.TRANSPARENT);

        listView.setOnItemClickListener(this);
        listView.setOnItemSelectedListener(this);
        listView.setAdapter(listAdapter);
        // Asks the list to redraw from the adapter's current data as soon as it is attached.
        listAdapter.notifyDataSetChanged();

        // Each tile and both title views get a touch listener and a click listener. onTouch
        // returns false, so the touch is not consumed and the click still reaches onClick.
        titleButtonLayout.setOnTouchListener(this);
        titleButton.setOnTouchListener(this);

        fatherLayout.setOnTouchListener(this);
        motherLayout.setOnTouchListener(this);
        boyfriendLayout.setOnTouchListener(this);
        girlfriendLayout.setOnTouchListener(this);
        grandfatherLayout.setOnTouchListener(this);
        grandmotherLayout.setOnTouchListener(this);
        littleBoyLayout.setOnTouchListener(this);
        littleGirlLayout.setOnTouchListener(this);


        titleButtonLayout.setOnClickListener(this);
        titleButton.setOnClickListener(this);

        fatherLayout.setOnClickListener(this);
        motherLayout.setOnClickListener(this);
        boyfriendLayout.setOnClickListener(this);
        girlfriendLayout.setOnClickListener(this);
        grandfatherLayout.setOnClickListener(this);
        grandmotherLayout.setOnClickListener(this);
        littleBoyLayout.setOnClickListener(this);
        littleGirlLayout.setOnClickListener(this);

        searchEditText = (EditText) findViewById(R.id.gift_search_editText);
        ViewGroup.LayoutParams params = searchEditText.getLayoutParams();
        // The edit text gets 75% of (AppUtils.screenWidth - 15), and the search button gets the
        // rest. If screenWidth were 495, then 480 * 0.75 = 360 for the edit text and 120 for the
        // button. The cast truncates, so the two widths always add up to exactly screenWidth - 15.
        params.width = (int) ((AppUtils.screenWidth - 15) * 0.75);
        // Changing the width on the existing params object and setting it back makes the layout
        // apply the new size.
        searchEditText.setLayoutParams(params);
        ViewGroup.LayoutParams buttonParams = searchButton.getLayoutParams();
        // the search button takes the width the edit text leaves free
        int searchButtonWidth = AppUtils.screenWidth - 15
                - params.width;
        buttonParams.width = searchButtonWidth;
        searchButton.setLayoutParams(buttonParams);
        searchButton.setOnClickListener(this);

        // The clear button starts hidden, and onClick hides it again after clearing the text.
        clearButton.setVisibility(ImageButton.GONE);
        // GiftSearchWatcher receives this activity and is notified on every edit of the search
        // text.
        searchEditText.addTextChangedListener(new GiftSearchWatcher(this));
        clearButton.setOnClickListener(this);

    }

    /**
     * Uses position directly as an index into suggestions. A blank or all-space entry is ignored.
     * The check uses the trimmed text, but the untrimmed entry is sent as the query. Unlike the
     * button path, a missing network shows the no_network toast here.
     */
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        String searchString = (String) suggestions.get(position);

        if (searchString.trim().equals("")) {
            return;
        } else {
            if (!AppUtils.checkNetwork(this)) {
                Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT)
                        .show();
            } else {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                Intent intent = new Intent(this, ListProductsActivity.class);
                intent.putExtra("searchValue", "");
                intent.putExtra("searchComment", searchString);
                startActivity(intent);
            }
        }
    }

    /**
     * Required by OnItemSelectedListener. Selection changes, such as moving through the list with
     * a keypad, have no effect.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
    }

    /**
     * Also required by the interface, and also does nothing.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Enter runs the same search as the search button, with the same empty-text and network
     * checks. Each branch only breaks out of the switch, so super.onKeyUp always runs and its
     * result is returned unchanged.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER: {
                String searchString = searchEditText.getText().toString().trim();

                if (searchString.equals("")) {
                    break;
                }

                if (!AppUtils.checkNetwork(this)) {
                    break;
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                Intent intent = new Intent(this, ListProductsActivity.class);
                intent.putExtra("searchValue", "");
                intent.putExtra("searchComment", searchString);
                startActivity(intent);

                break;
            }
        }
        return super.onKeyUp(keyCode, msg);
    }

    /**
     * Only passes through to the PLTActivity lifecycle; no state is saved or released here.
     */
    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Only passes through as well. The list and views keep whatever content they held before the
     * pause.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * DOWN and MOVE set the pressed drawable, while CANCEL, UP and OUTSIDE restore the normal one.
     * Any other action leaves the background as it is. Touching the title layout restyles
     * titleButton rather than the layout itself, while each tile restyles the touched view. For
     * example, a tap on the father tile goes DOWN (pressed) then UP (normal), after which onClick
     * starts the search.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // down or move
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                || (motionEvent.getAction() == MotionEvent.ACTION_MOVE)) {

            switch (view.getId()) {
                case R.id.gift_title_button:
                    titleButton.setBackgroundResource(R.drawable.button_background_pressed);
                    break;
                case R.id.gift_title_button_layout:
                    titleButton.setBackgroundResource(R.drawable.button_background_pressed);
                    break;

                case R.id.gift_for_father_layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home_clicked);
                    break;
                case R.id.gift_for_mother_layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home_clicked);
                    break;
                case R.id.gift_for_boyfriend_layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home_clicked);
                    break;
                case R.id.gift_for_girlfriend_Layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home_clicked);
                    break;
                case R.id.gift_for_grandfather_layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home_clicked);
                    break;
                case R.id.gift_for_grandmother_layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home_clicked);
                    break;
                case R.id.gift_for_littleboy_layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home_clicked);
                    break;
                case R.id.gift_for_littlegirl_Layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home_clicked);
                    break;

            }

        } else if ((motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                || (motionEvent.getAction() == MotionEvent.ACTION_UP)
                || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            switch (view.getId()) {

                case R.id.gift_title_button:
                    titleButton.setBackgroundResource(R.drawable.button_background);
                    break;
                case R.id.gift_title_button_layout:
                    titleButton.setBackgroundResource(R.drawable.button_background);
                    break;

                case R.id.gift_for_father_layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home);
                    break;
                case R.id.gift_for_mother_layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home);
                    break;
                case R.id.gift_for_boyfriend_layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home);
                    break;
                case R.id.gift_for_girlfriend_Layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home);
                    break;
                case R.id.gift_for_grandfather_layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home);
                    break;
                case R.id.gift_for_grandmother_layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home);
                    break;
                case R.id.gift_for_littleboy_layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home);
                    break;
                case R.id.gift_for_littlegirl_Layout:
                    view.setBackgroundResource(R.drawable.bg_corners_home);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal handling continues and
        // its click listener fires.
        return false;
    }
}
