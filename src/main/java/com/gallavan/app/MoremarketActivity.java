/*
 * Shows the stores that sell one product as a list and opens the one the user taps. onCreate stops
 * at once when AppUtils.bodyHeight is zero. Otherwise it reads the intent extras, shows dialog 1
 * and wires up the list view. Creating that dialog starts a MoremarketLoadThread and attaches a
 * MoremarketCancelListener, each given this activity. onItemClick reads the tapped row from items
 * by position and, if AppUtils.checkNetwork passes, starts BrowserActivity or WhereBuy2Activity.
 */
package com.gallavan.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavan.data.MarketList;
import com.gallavan.model.ProductItem;
import com.gallavan.util.AppUtils;
import com.gallavan.util.ImageLoader;

import dsji.fgpfgg.gdf.R;

import java.util.List;

//页面效果或UI跳转部分
public class MoremarketActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Built during field initialization, before onCreate runs, with this activity passed as both
	 * of the first two arguments.
	 */
	MoremarketAdapter presenter = new MoremarketAdapter(this,this,new ImageLoader());
    ListView listView;
    ProgressDialog progressDialog;
    Handler handler = new Handler();
    List items;
    TextView titleView;
    String siteId ;
    private boolean fromBrowser = false;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listmoremarket);
		// With a zero body height the activity finishes without reading extras, showing the dialog
		// or looking up any view.
		if(AppUtils.bodyHeight==0){
			finish();
		}else{
			fromBrowser= getIntent().getBooleanExtra("from_browser", false);
			siteId=getIntent().getStringExtra("SITE_ID");
	        // The first showDialog(1) runs onCreateDialog case 1, which starts the loader before
	        // the title and list views below are set up.
	        showDialog(1);
	        titleView = (TextView)findViewById(R.id.tvlistmoremarket);
	        titleView.setText(getIntent().getStringExtra("MARKET_NAME"));
	        listView = (ListView)findViewById(R.id.lvlistmoremarket);
	        listView.setCacheColorHint(Color.TRANSPARENT);
	        listView.setOnItemClickListener(this);
	        
		}
    }
    boolean dataLoaded = false;
    MarketList marketList;
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 1:
            // The two true arguments make the progress indeterminate and cancellable, so the back
            // key can cancel it and reach the listener set next.
            progressDialog = ProgressDialog.show(this, null, "正在加载购买信息", true, true);
            progressDialog.setOnCancelListener(new MoremarketCancelListener(this));
            // Activity keeps a managed dialog after it is first created, so a later showDialog(1)
            // reuses this dialog and does not start a second loader.
            new MoremarketLoadThread(this).start();
            return progressDialog;
        default:
            break;
        }
        return null;
    }
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if(AppUtils.checkNetwork(this)){
			// from_browser overrides the per-store flag: every row then opens its URL in
			// BrowserActivity, with no title extra.
			if(fromBrowser){
	            Intent intent = new Intent(MoremarketActivity.this, BrowserActivity.class);
	            intent.putExtra("URL", ((ProductItem)items.get(position)).getUrl());
	            startActivity(intent);				
			}else{
				// A store flagged "1" opens in the browser; any other store opens in the store page
				// screen, titled with the store and product names.
				if(((ProductItem)items.get(position)).getUrlM().equals("1")){
		            Intent intent = new Intent(MoremarketActivity.this, BrowserActivity.class);
		            intent.putExtra("URL", ((ProductItem)items.get(position)).getUrl());
		            intent.putExtra("TITLE", ((ProductItem)items.get(position)).getTitle());
		            startActivity(intent);
				}else{
		            Intent intent = new Intent(MoremarketActivity.this, WhereBuy2Activity.class);
		            intent.putExtra("MARKET_URL", ((ProductItem)items.get(position)).getUrl());
		            intent.putExtra("MARKET_NAME", ((ProductItem)items.get(position)).getMarketName());
		            intent.putExtra("DP_TITLE", ((ProductItem)items.get(position)).getTitle());
		            startActivity(intent);				
				}       				
			}


		}
	}
    @Override
    public void onPause(){
    	super.onPause();
    	com.analytics.agent.Analytics.onPause(this);
    }	
    @Override
    public void onResume(){
    	super.onResume();
    	com.analytics.agent.Analytics.onResume(this);
    }	
    

    /**
     * Called when the loading dialog is cancelled: a result that arrives later is not shown.
     */
    void stopLoading() {
    	dataLoaded = true;
    }
}
