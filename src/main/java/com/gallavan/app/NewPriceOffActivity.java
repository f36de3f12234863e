/*
 * Runs the promotions screen: three spinners filter by merchant, class and brand, and a body area
 * embeds PriceOffListActivity through the inherited local activity manager. onCreate sizes the
 * header and body from AppUtils values and seeds each spinner and its backing list with one
 * catch-all entry. It then creates three handlers, starts three loader threads, attaches selection
 * and touch listeners and loads the unfiltered list. The static fetch methods each run one HTTP
 * GET and parse the body with a different parser. The three pending flags start true and are
 * cleared by the show methods at the end.
 */
package com.gallavan.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.gallavan.model.Attribute;
import com.gallavan.model.Notice;
import com.gallavan.model.Tag;
import com.gallavan.parser.BrandParser;
import com.gallavan.parser.ClassParser;
import com.gallavan.parser.SiteParser;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

//新的特价activity
public class NewPriceOffActivity extends PLTActivity implements View.OnClickListener,View.OnTouchListener{
	//总体容器
	LinearLayout bodyLayout;
	//标题图层
	private LinearLayout headerPart1Layout;
	private LinearLayout headerPart2Layout;
	private LinearLayout headerPart3Layout;
	private LinearLayout productTitleLayout;
	private ImageView searchImageView;
	//下拉列表
    Spinner leftSpinner;
    Spinner centerSpinner;
    Spinner rightSpinner;
    //下拉列表对应值
    ArrayList categoryList;
	ArrayList brandList;
	ArrayList merchantList;
	//下拉列表内容适配器
    ArrayAdapter leftAdapter;
    ArrayAdapter centerAdapter;
    ArrayAdapter rightAdapter;
	String  searchValue;
	boolean initialized = false;
    /**
     * Empty siteId and classId, with brandName at the all-brands label, are the unfiltered
     * defaults sent to the embedded list in onCreate and built into its activity id.
     */
    String  siteId =""; //(商家ID)	
    String  classId=""; //(品类)
    private String allMerchantsLabel = "所有商家";
    private String allCategoriesLabel = "所有种类";
	String  brandName="所有品牌"; //（品牌）
	
	//装载handler
	Handler loadHandler;
	Handler refreshHandler;
	Handler updateHandler;
	Handler mergeHandler;
	Handler sortHandler;
	Handler filterHandler;
	Handler errorHandler;
	
	//判断标记
	boolean merchantsPending = true;
	/**
	 * One flag per spinner; in this class each one only ever changes from true to false.
	 */
	boolean categoriesPending = true;
	boolean brandsPending = true;
	/**
	 * Start at 0, the position of the catch-all entry each spinner is seeded with.
	 */
	int leftIndex = 0;
	int centerIndex = 0;
	int rightIndex = 0;
	boolean tabsReady=false;
    private static DefaultHttpClient createHttpClient() {
        // Each fetch builds its own client: a connection attempt or a read that stalls gives up
        // after 60 000 ms, so one loader thread can wait up to a minute at each of those steps.
        DefaultHttpClient ret = new DefaultHttpClient();
        HttpParams params = ret.getParams();
        params.setIntParameter("http.socket.timeout", 60*1000);
        params.setIntParameter("http.connection.timeout", 60*1000);
        return ret;
    }	

    
    //获取商家
    static ArrayList fetchMerchants(String url) 
    {
        // ret starts empty, so an exception caught below returns an empty list; on success the
        // result is whatever getClasses returns after parsing.
        ArrayList ret = new ArrayList();
        HttpGet request = new HttpGet(url);
        HttpClient httpClient = createHttpClient();
        InputStream in;
        try {
            HttpResponse response = httpClient.execute(request);
            // Any status but 200 skips parsing and leaves ret empty.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                
                HttpEntity entity = response.getEntity();
                in = entity.getContent();

                // The body is read through a 1024-byte buffer and parsed by ClassParser.
                BufferedInputStream bufferedIn = new BufferedInputStream(in, 1024);
                
                ClassParser parser = new ClassParser(ret);
                parser.parse(bufferedIn);
                
                ret = parser.getClasses();
                
                bufferedIn.close();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after a parse exception, so each call releases its own
            // client's connections.
            httpClient.getConnectionManager().shutdown();
        }
        
        return ret;
    }
    //获取分类
    static ArrayList fetchCategories(String url) 
    {
        // Same flow as fetchMerchants, but the body is parsed by SiteParser and the result is
        // whatever getSites returns; failures give an empty list.
        ArrayList ret = new ArrayList();
        HttpGet request = new HttpGet(url);
        HttpClient httpClient = createHttpClient();
        InputStream in;
        try {
            HttpResponse response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                
                HttpEntity entity = response.getEntity();
                in = entity.getContent();

                BufferedInputStream bufferedIn = new BufferedInputStream(in, 1024);
                
                SiteParser parser = new SiteParser(ret);
                parser.parse(bufferedIn);
                
                ret = parser.getSites();
                
                bufferedIn.close();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        
        return ret;
    } 
    //获取品牌
    static ArrayList fetchBrands(String url) 
    {
        // Same flow again with BrandParser and getBrands; an exception or a non-200 status gives
        // the empty list created here.
        ArrayList ret = new ArrayList();
        HttpGet request = new HttpGet(url);
        HttpClient httpClient = createHttpClient();
        InputStream in;
        try {
            HttpResponse response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                
                HttpEntity entity = response.getEntity();
                in = entity.getContent();

                BufferedInputStream bufferedIn = new BufferedInputStream(in, 1024);
                
                BrandParser parser = new BrandParser(ret);
                parser.parse(bufferedIn);
                
                ret = parser.getBrands();
                
                bufferedIn.close();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        
        return ret;
    }
	
	
	
	
	
	
	//catchClickEvents
    @Override
    public void onClick(View v) {
    	// Every click first goes to AppUtils.switchTab with the five inherited tab views assigned
    	// in onCreate; the switch then handles the two non-tab views, and tab ids fall to default.
    	AppUtils.switchTab(v.getId(),this,searchTab,scanTab,userTab,promotionTab,homeTab);	
    	switch (v.getId())
    	{
    	   case R.id.new_price_off_title_product_layout:
    		   // Tapping the product title area opens NewSaleProductActivity without extras.
    		   Intent intent = new Intent(this,NewSaleProductActivity.class);
    		   startActivity(intent);
    		   break;
    	   case R.id.product_header_search_imageView:
    		   Intent searchIntent = new Intent(this, Main.class);
    		   searchIntent.putExtra("FROM_PROMOTION", true);
    		   startActivity(searchIntent);
    		   break;
    	   default:
    		   break;
       }
    }
	
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_price_off);
        // With a zero body height the activity removes itself from AppUtils.activityStack and
        // finishes, skipping all setup below.
        if(AppUtils.bodyHeight == 0){
            AppUtils.activityStack.remove(this);
            finish();
        }else{
            // The network check only shows a toast; the loader threads and the embedded list still
            // start when no network is available.
            boolean networkOk = false; 
        	ConnectivityManager manager=(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);   
        	NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
    		if(activeNetworkInfo!=null){
    			if(activeNetworkInfo.isAvailable() == true)
    			{
    				networkOk = true;
    			}
    		}
    		if(networkOk == false)
    		{
                Toast.makeText(this, "网络环境不给力", Toast.LENGTH_SHORT).show();
    		}	
            
	        //自适应高:
	        LinearLayout bodyListLayout = (LinearLayout)findViewById(R.id.new_price_off_body_list);
	        LinearLayout.LayoutParams bodyLayoutParams = (LinearLayout.LayoutParams)bodyListLayout.getLayoutParams();
	        // Body height is bodyHeight less 10 density-scaled pixels, truncated: with bodyHeight
	        // 700 and density 1.5 it is 700 - 15 = 685.
	        int viewHeight = (int) (AppUtils.bodyHeight - 10*AppUtils.density);
	        bodyLayoutParams.height = viewHeight;
	        bodyListLayout.setLayoutParams(bodyLayoutParams);
	        //标题分段
	    	headerPart1Layout = (LinearLayout)findViewById( R.id.product_header_view_part_1);
	    	headerPart2Layout = (LinearLayout)findViewById( R.id.product_header_view_part_2);
	    	headerPart3Layout = (LinearLayout)findViewById( R.id.product_header_view_part_3);
	    	ViewGroup.LayoutParams headerPart1LayoutParams = headerPart1Layout.getLayoutParams();
	    	// The three header parts take 33%, 33% and 34% of the screen width, each truncated: a
	    	// 480-pixel screen gives 158, 158 and 163, which sum to 479.
	    	headerPart1LayoutParams.width = (int)(AppUtils.screenWidth * 0.33);
	    	headerPart1Layout.setLayoutParams(headerPart1LayoutParams);

	    	ViewGroup.LayoutParams headerPart2LayoutParams = headerPart2Layout.getLayoutParams();
	    	headerPart2LayoutParams.width = (int)(AppUtils.screenWidth * 0.33);
	    	headerPart2Layout.setLayoutParams(headerPart2LayoutParams);

	    	ViewGroup.LayoutParams headerPart3LayoutParams = headerPart3Layout.getLayoutParams();
	    	headerPart3LayoutParams.width = (int)(AppUtils.screenWidth * 0.34);
	    	headerPart3Layout.setLayoutParams(headerPart3LayoutParams);
	    	
	    	//总体body容器
	    	bodyLayout  =(LinearLayout)findViewById( R.id.new_price_off_body_layout);
	        productTitleLayout = (LinearLayout)findViewById(R.id.new_price_off_title_product_layout);
	        productTitleLayout.setOnClickListener(this);
	        // searchTab and the other tab fields are inherited; switchTab in onClick needs them
	        // assigned here first.
	        searchTab  = (LinearLayout)findViewById(R.id.searchlayout);
	        scanTab  = (LinearLayout)findViewById(R.id.scanlayout);
	        userTab  = (LinearLayout)findViewById(R.id.userlayout);
	        promotionTab  = (LinearLayout)findViewById(R.id.promotionlayout);
	        promotionTab.setBackgroundResource(R.drawable.tab_promotion_highlight);
	        homeTab  = (LinearLayout)findViewById(R.id.homelayout);
	        searchTab.setOnClickListener(this); 
	        scanTab.setOnClickListener(this);   
	        userTab.setOnClickListener(this);       
	        promotionTab.setOnClickListener(this);   
	        homeTab.setOnClickListener(this);
	        searchTab.setOnTouchListener(this);
	        promotionTab.setOnTouchListener(this);
	        searchValue = getIntent().getStringExtra("SEARCH_VALUE");
	        //下拉列表
	        categoryList = new ArrayList();//种类列表
	        brandList = new ArrayList();//品牌列表
	        merchantList = new ArrayList();//商家列表
	        
	        //搜索
	        searchImageView = (ImageView)findViewById(R.id.product_header_search_imageView);
	        // The search image both opens Main on click and has its own touch listener.
	        searchImageView .setOnClickListener(this);
	        searchImageView.setOnTouchListener(
	        		new PriceOffTouchListener(this) 
        		);        
	        
	        
	        leftSpinner  = (Spinner)findViewById(R.id.product_header_spinner_left);	   
	        centerSpinner  = (Spinner)findViewById(R.id.product_header_spinner_center);
	        rightSpinner  = (Spinner)findViewById(R.id.product_header_spinner_right);
	        // Adapters hold only the display strings; the model objects for each spinner are kept
	        // in the matching ArrayList.
	        leftAdapter = new ArrayAdapter(this,R.drawable.product_spinner_text_item);	
	        centerAdapter = new ArrayAdapter(this,R.drawable.product_spinner_text_item);
	        rightAdapter = new ArrayAdapter(this,R.drawable.product_spinner_text_item);
	        leftAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        centerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        rightAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	        // Each backing list gets one catch-all entry at index 0, matching the one string each
	        // adapter receives below, so list index and spinner position agree at the start.
	        Notice allMerchants = new Notice();
	        allMerchants.setSiteId("");
	        allMerchants.setSiteName("所有商家");
	        allMerchants.setSiteUrl("");
	        merchantList.add(allMerchants);
	        //Attribute
	        Attribute allAttribute = new Attribute();
	        allAttribute.setClassId("");
	        allAttribute.setClassName("所有分类");
	        categoryList.add(allAttribute);
	        //Tag
	        Tag allBrands = new Tag();
	        allBrands.setName("所有品牌");
	        brandList.add(allBrands);
	        
	        leftSpinner.setAdapter(leftAdapter);
	        centerSpinner.setAdapter(centerAdapter);
	        rightSpinner.setAdapter(rightAdapter);
	        leftSpinner.setPrompt("选择商家");
	        centerSpinner.setPrompt("选择分类");
	        rightSpinner.setPrompt("选择品牌");
	        // ArrayAdapter.add notifies attached views by default, so adding after setAdapter
	        // still shows these entries.
	        leftAdapter.add("所有商家");
	        centerAdapter.add("所有分类");
	        rightAdapter.add("所有品牌");

	        //装载Handler
	        loadHandler = new PriceOffSiteHandler2(this);
	        refreshHandler = new PriceOffClassHandler2(this);
	        updateHandler = new PriceOffBrandHandler(this);
	        //装载参数
	        PriceOffSiteLoaderThread siteThread = new PriceOffSiteLoaderThread(this);
	        siteThread.start();
	        PriceOffClassLoaderThread classThread = new PriceOffClassLoaderThread(this);
	        classThread.start();
	        PriceOffBrandLoaderThread brandThread = new PriceOffBrandLoaderThread(this);
	        brandThread.start();	        
	        
	        leftSpinner.setOnItemSelectedListener(new PriceOffSiteSelectedListener(this));
	        centerSpinner.setOnItemSelectedListener(new PriceOffClassSelectedListener(this));
	        rightSpinner.setOnItemSelectedListener(new PriceOffSiteSpinnerListener(this));
	        //综合处理效果
	        bodyLayout.removeAllViews();
	        Intent intent = new Intent(this, PriceOffListActivity.class);
	        intent.putExtra("SITE_ID",siteId);
	        intent.putExtra("CLASS_ID",classId);
	        intent.putExtra("BRAND_NAME",brandName);
	        intent.putExtra("SEARCH_VALUE", searchValue);
	        // The id joins a fixed prefix, siteId, the number 1, classId and brandName, so each
	        // filter combination gets its own id; with siteId 7 and classId 3 it is
	        // 521000000001713 followed by the brand name.
	        String keyId="521000000001"+siteId+1+classId+brandName;//keyId
	        // startActivity returns a Window whose decor view is added as the body's only child.
	        bodyLayout.addView (getLocalActivityManager().startActivity(keyId,intent).getDecorView());
	        // The brand spinner is made unclickable; its touch events go to
	        // PriceOffCategoryTouchListener instead.
	        rightSpinner.setClickable(false);
	        rightSpinner.setOnTouchListener(
	        		new PriceOffCategoryTouchListener(this) 
        		);
	        leftSpinner.setOnTouchListener(
	        		new PriceOffHighlightTouchListener(this) 
        		);
	        centerSpinner.setOnTouchListener(
	        		new PriceOffPressTouchListener(this) 
        		);
        }
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.menu, menu);
	    // Returning true lets the inflated menu be shown.
	    return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    // Every item id is passed to AppUtils.handleMenuItem, and true is returned whatever it
	    // does, so the event is treated as handled.
	    AppUtils.handleMenuItem(item.getItemId(), this);	    
	    return true;
	}	
    @Override
    public void onResume(){
    	super.onResume();
    }		
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves touches on the search and promotion tabs unconsumed, so their
        // click listeners still fire.
        return false;
    }         
    

    /**
     * The first selection on the merchant spinner only clears merchantsPending; later ones load
     * the merchant.
     */
    void showProgress() {
        merchantsPending = false;
    }

    /**
     * The first selection on the class spinner only clears categoriesPending; later ones load the
     * class.
     */
    void showClassProgress() {
        categoriesPending = false;
    }

    /**
     * The first selection on the brand spinner only clears brandsPending; later ones load the
     * brand.
     */
    void showBrandProgress() {
        brandsPending = false;
    }
}
