/*
 * In-app browser screen that loads a URL passed in the intent and checks each visited page against
 * share patterns from a stored site list. For matching pages it builds a price-comparison query.
 * onCreate restores the site list from preferences into siteConfig, collects every site's tag
 * patterns into shareKeywords, and wires the WebView and the footer and plug-in buttons.
 * checkShareUrl sets shareMatched and the share icon for a URL and starts a BrowserLoadThread on a
 * match. fetchProduct scrapes the page title and an ISBN-like field, queries the comparison
 * service, and records siteKey, productTitle and productFetched. onClick's share action needs
 * shareMatched, productFetched and pageLoaded all true before it opens DPPreShareActivity.
 */
package com.gallavan.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
import com.gallavan.util.AppUtils;
import com.gallavan.util.Base64Util;

import dsji.fgpfgg.gdf.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public class BrowserActivity extends PLTActivity implements OnClickListener,OnTouchListener {
	LinearLayout backLayout;
	LinearLayout forwardLayout;
	/**
	 * pageUrl and pageLoaded are read by the share action: sharing is refused until pageLoaded is
	 * true, and pageUrl becomes the encoded target of the share link.
	 */
	String pageUrl;
	boolean pageLoaded;
	LinearLayout shareLayout;
	private LinearLayout homeLayout;
	private LinearLayout userCenterLayout;
	/**
	 * position indexes siteConfig.getSites() and is only used when hasPosition is true; both come
	 * from the POSITION extra in onCreate.
	 */
	int position;
	
	private String startUrl="";
	int currentIndex=0;
	private boolean sharing=false;
	
	private String productTitle;
	
	Handler handler = new Handler();
	boolean titleLoaded=false;
	boolean finishedLoad=false;
	boolean errorReceived=false;
	boolean hasPosition=false;
	/**
	 * Holds the tag regexes of every configured site, in site order, filled once in onCreate;
	 * checkShareUrl tries each one case-insensitively against a URL.
	 */
	ArrayList shareKeywords = new ArrayList();

	/**
	 * Passed unchanged as PLUG_IN_DATA to the three plug-in activities in onClick; it is null
	 * there if nothing has assigned it.
	 */
	com.gallavan.data.PriceComparison plugInData;
	
	LinearLayout normalLayout;
	LinearLayout plugInLayout;
	
	private LinearLayout plugInClearLayout;
	
	LinearLayout b2cLayout;
	TextView b2cTextView;
	
	LinearLayout tmallLayout;
	TextView tmallTextView;
	
	LinearLayout taobaoLayout;
	TextView taobaoTextView;
	
	private LinearLayout searchLayout;
	private RelativeLayout scanLayout;
	
	ProgressBar progressBar;
	WebView webView;
	
	com.gallavan.data.SiteList siteConfig=null;
	/**
	 * True only after checkShareUrl found a matching pattern for the latest URL it was given;
	 * cleared again when a URL matches nothing.
	 */
	boolean shareMatched=false;
	/**
	 * Holds the site name derived in fetchProduct after "tmall" is mapped to "taobao"; the share
	 * action compares it with each site's cover.
	 */
	private String siteKey="";
	private boolean productFetched=false;
	// 抓网页标题和相关的ISBN码
	final com.gallavan.data.PriceComparison fetchProduct(String Url){		
		productFetched = false;
		if (Url==null||Url.equals("")){
			return null;
		}
		String Isbn="";
		StringBuffer pageSource=new StringBuffer();
		String Site="";
		if (Url.contains(".com")){
			Site=Url.substring(0, Url.indexOf(".com"));
			Site=Site.substring(Site.lastIndexOf(".")+1);
		} else if (Url.contains(".cn")){
			Site=Url.substring(0, Url.indexOf(".cn"));
			Site=Site.substring(Site.lastIndexOf(".")+1);
		} else if (Url.contains(".net")){
			Site=Url.substring(0, Url.indexOf(".net"));
			Site=Site.substring(Site.lastIndexOf(".")+1);
		}
		String Title="";
		URL DefaultUrl=null;
		BufferedReader in=null;
		try {
			DefaultUrl = new URL(Url);
			in = new BufferedReader(new InputStreamReader(DefaultUrl.openStream()));
			String line="";
			while((line=in.readLine())!=null){
				pageSource.append(line);
			} in.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// 正则表达式来筛选
		Pattern myPattern;
		Matcher myMatcher;
		
		// Finds the site whose cover equals Site; on a match its patterns are applied and the loop
		// breaks, and only when the last entry is passed without a match is the plain page title
		// used. An empty site list leaves Title empty.
		for (int i=0;i<siteConfig.getSites().size();i++){
			if (Site.equals(siteConfig.getSites().get(i).getCover())){
				if (siteConfig.getSites().get(i).getImages()==null||siteConfig.getSites().get(i).getImages().size()==0){
					myPattern=Pattern.compile("<title>(.*?)</title>");
					myMatcher=myPattern.matcher(pageSource.toString());
					// Every match is visited, so the last title element in the page wins;
					// substring(7, length-8) strips "<title>" (7 chars) and "</title>" (8 chars),
					// so "<title>Shoes</title>" gives "Shoes".
					while(myMatcher.find()){
						Title=myMatcher.group(0);
						Title=Title.substring(7, Title.length()-8);
					}					
				} else {
					// Only the first images pattern is used to locate the product name markup; if
					// it does not match, the page title is used instead.
					myPattern=Pattern.compile(siteConfig.getSites().get(i).getImages().get(0));
					myMatcher=myPattern.matcher(pageSource.toString());
					if (!myMatcher.find()){
						myPattern=Pattern.compile("<title>(.*?)</title>");
						myMatcher=myPattern.matcher(pageSource.toString());
						while(myMatcher.find()){
							Title=myMatcher.group(0);
							Title=Title.substring(7, Title.length()-8);
						}
					} else {
						String imageTag="";
						// Only the first match is used; the "dangdang" and "efeihu" branches keep
						// the text after the last ">" before the closing tag, so "<a
						// href=x>Book</a>" gives "Book". Other sites leave Title empty here.
						imageTag=myMatcher.group(0);
						// 当当网需要特别的处理
						if (Site.equals("dangdang")){
							if (imageTag.contains("</a>")){
								Title=imageTag.substring(0,imageTag.indexOf("</a>"));
								if (Title.contains(">")){
									Title=Title.substring(Title.lastIndexOf(">")+1);
								}
							}							
						} else if (Site.equals("efeihu")){
							if (imageTag.contains("</strong>")){
								Title=imageTag.substring(0,imageTag.indexOf("</strong>"));
								if (Title.contains(">")){
									Title=Title.substring(Title.lastIndexOf(">")+1);
								}
							}
						} else if (Site.equals("taoxie")){
							if (imageTag.contains(">")&&imageTag.contains("<")){
								// For "taoxie" the text between the first ">" and the last "<" is
								// kept, so "<h1>Boot</h1>" gives "Boot".
								Title = imageTag.substring(imageTag.indexOf(">")+1,imageTag.lastIndexOf("<"));
							}
						}
					}
				}

				// The first comments pattern finds the ISBN-like field; since every match is
				// visited, the last match that fits the site's branch sets Isbn, and sites without
				// a branch never set it.
				if (siteConfig.getSites().get(i).getComments()!=null&&siteConfig.getSites().get(i).getComments().size()!=0){
					myPattern=Pattern.compile(siteConfig.getSites().get(i).getComments().get(0));
					myMatcher=myPattern.matcher(pageSource.toString());
					while (myMatcher.find()){
						String temp = "";
						temp=myMatcher.group(0);
						if (Site.equals("tmall")||Site.equals("taobao")){
							if (temp.contains("</p>")){
								Isbn=temp.substring(0,temp.lastIndexOf("</p>"));
								if (Isbn.contains(">")){
									Isbn=Isbn.substring(Isbn.lastIndexOf(">")+1);
								}
							}
						}
						if (Site.equals("dangdang")){
							if (temp.contains("</span>")&&temp.contains("</p>")){
								// "</span>" is 7 characters, so +7 starts just after the last span
								// close: "<p><span>ISBN:</span>978</p>" gives "978".
								Isbn=temp.substring(temp.lastIndexOf("</span>")+7, temp.lastIndexOf("</p>"));
							}
						}
						if (Site.equals("china-pub")){
							if (temp.contains("ISBN")&&temp.contains("</li>")){
								// +5 skips "ISBN" plus one following character, so
								// "<li>ISBN:978</li>" gives "978".
								Isbn = temp.substring(temp.lastIndexOf("ISBN")+5, temp.lastIndexOf("</li>"));
							}
						}
					}	
				}
				break;
			} else if (i==siteConfig.getSites().size()-1){
				// 没有匹配的网站时直接取网页标题
				myPattern=Pattern.compile("<title>(.*?)</title>");
				myMatcher=myPattern.matcher(pageSource.toString());
				if (myMatcher.find()){
					Title=myMatcher.group(0);
					Title=Title.substring(7, Title.length()-8);
				}
			}
		}

		// The query carries format, device, the encoded page URL, the site, the encoded title and,
		// when found, the ISBN and the Base64 keywords.
		String url = "http://www.shopcompare.example/brwext/dp_query_new/";
		StringBuffer uB = new StringBuffer();
		uB.append(url);
		uB.append("?format=json_app");
		uB.append("&device=mobile");
		uB.append("&url=");
		try {
			String encodeUrl = URLEncoder.encode(Url, "UTF-8");
			uB.append(encodeUrl);
		} catch (UnsupportedEncodingException e) {
			// Returning here leaves siteKey and productTitle from the previous call, with
			// productFetched already false.
			return null;
		}
		// "tmall" is reported as "taobao", and this remapped value is what the keyword step and
		// siteKey see.
		if (Site.equals("tmall")){
			Site="taobao";
		}
		uB.append("&site="+Site);
		uB.append("&name=");
		try {
			String encodeTitle = URLEncoder.encode(Title, "UTF-8");
			uB.append(encodeTitle);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		if (!Isbn.equals("")){
			uB.append("&isbn="+URLEncoder.encode(Isbn));
		}
		
		String keywords="";
		// For taobao pages, including remapped tmall ones, label/value pairs from the hidden
		// description table are joined as "label|value" with ":" between pairs; labels [A,B] with
		// values [1] give "A|1:B|".
		if (Site.equals("taobao")){
			StringBuffer keywordsBuffer = new StringBuffer();
			
			ArrayList titles = new ArrayList();
			ArrayList contents = new ArrayList();
			String sTitle = "";
			String sContent = "";
			
			myPattern=Pattern.compile("<section class=\"description\" style=\"display: none;\">(.*?)</section>",Pattern.CASE_INSENSITIVE);
			myMatcher=myPattern.matcher(pageSource.toString());
			if (myMatcher.find()){
				sTitle=myMatcher.group(0);
			} else {
				sTitle="";
			}
			
			if (!sTitle.equals("")){
				myPattern=Pattern.compile("<ul class=\"table\">(.*?)</ul>");
				myMatcher=myPattern.matcher(sTitle);
				if (myMatcher.find()){
					sContent=myMatcher.group(0);
				} else {
					sContent="";
				}
				
				if (!sContent.equals("")){
					myPattern=Pattern.compile("<span class=\"label\">(.*?)</span>");
					myMatcher=myPattern.matcher(sContent);
					while(myMatcher.find()){
						// substring(20, ...) drops the 20-character opening tag <span
						// class="label">, keeping only the label text.
						titles.add(myMatcher.group(0).substring(20, myMatcher.group(0).lastIndexOf("</span>")));
					}
					
					// 带着空格
					myPattern=Pattern.compile("</span></p>        <p>(.*?)</p>    </li>");
					// The value pattern matches the exact whitespace between tags, so different
					// spacing in the page yields fewer values than labels.
					myMatcher=myPattern.matcher(sContent);
					while(myMatcher.find()){
						contents.add(myMatcher.group(0).substring(myMatcher.group(0).lastIndexOf("<p>")+3,myMatcher.group(0).lastIndexOf("</p>")));
					}
					
					for (int i=0;i<titles.size();i++){
						keywordsBuffer.append(titles.get(i)+"|");
						// Values pair with labels by index; a label beyond the value count is
						// written with an empty value.
						if (contents.size()>i){
							keywordsBuffer.append(contents.get(i));
						}
						if (i!=titles.size() -1){
							keywordsBuffer.append(":");
						}
					}
					
					keywords=keywordsBuffer.toString();
				}
			}
		}

		if (!keywords.equals("")){
		    uB.append("&keyword=");
		    try {
				// The keyword string is UTF-8 encoded, Base64-encoded, then URL-encoded; an
				// encoding failure leaves "&keyword=" with no value.
				uB.append(URLEncoder.encode(Base64Util.encode(keywords.getBytes("UTF-8"))));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// These are set before the request, so productFetched is true even when the query below
		// returns null.
		siteKey = Site;
		productTitle = Title;
		productFetched = true;
		
		HttpGet getRequest = new HttpGet(uB.toString());
		HttpResponse getResponse;
		HttpClient httpClient = AppUtils.createHttpClient();
		com.gallavan.data.PriceComparison pCModel=null;
		try {
			getResponse = httpClient.execute(getRequest);
			final int statusCode = getResponse.getStatusLine().getStatusCode();
            // Any status other than 200 returns null; the finally block still shuts the client
            // down.
            if (statusCode != HttpStatus.SC_OK) {
            	return null;
            }
            final HttpEntity getResponseEntity = getResponse.getEntity();
            InputStream httpInput = getResponseEntity.getContent();
            if (httpInput != null){
                BufferedInputStream bIS = new BufferedInputStream(httpInput,1024);
                
                try {
                	// A parse exception is swallowed and pCModel stays null.
                	pCModel = new com.gallavan.data.PriceComparison(bIS);
				} catch (Exception e) {
					// 解析失败时返回null
				}
                
                bIS.close();
            } else {
            	httpClient.getConnectionManager().shutdown();
            	return null;
            }
            
		} catch (ClientProtocolException e) {
			return null;
		} catch (ConnectTimeoutException au){
			return null;
		} catch (SocketTimeoutException su) {
			return null;
		} catch (InterruptedIOException i){
			return null;
		} catch (IOException io){
			return null;
		} finally {
			// Runs on every exit from the try, including the early returns, so each call's client
			// is shut down.
			httpClient.getConnectionManager().shutdown();
		}
		return pCModel;
	}
	
	// 当前链接符合可分享的规则时，开启线程抓取商品信息
	static void checkShareUrl(BrowserActivity activity, String url) {
		// When a position is given, that site's tags are tried first; then every site's tags in
		// shareKeywords are tried, so a miss on the position site can still match another site.
		// The thread is created on each call but started only on a match. It changes views, so it
		// must run on the UI thread.
		Thread fetchThread = new BrowserLoadThread(activity, url);
		if (activity.hasPosition&&activity.siteConfig!=null){
			for (int i=0;i<activity.siteConfig.getSites().get(activity.position).getTags().size();i++){
				if (Pattern.compile(activity.siteConfig.getSites().get(activity.position).getTags().get(i), Pattern.CASE_INSENSITIVE).matcher(url).find()){
					activity.shareMatched = true;
					activity.shareLayout.setBackgroundResource(R.drawable.foot_browser_share);
					fetchThread.start();
					return;
				}
			}
		}
		for (int i=0;i<activity.shareKeywords.size();i++){
			if (Pattern.compile((String) activity.shareKeywords.get(i), Pattern.CASE_INSENSITIVE).matcher(url).find()){
				activity.shareMatched = true;
				activity.shareLayout.setBackgroundResource(R.drawable.foot_browser_share);
				fetchThread.start();
				return;
			}
		}
		// With no match the share icon shows its failure image and the plug-in bar is hidden
		// behind the normal bar.
		activity.shareMatched = false;
		activity.shareLayout.setBackgroundResource(R.drawable.foot_browser_share_failure);
		activity.normalLayout.setVisibility(View.VISIBLE);
		activity.plugInLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉最上面的标题条
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before setContentView; calling it after the content is
		// set throws.
		setContentView(R.layout.browser);
		
		LinearLayout bodyLayout = (LinearLayout)findViewById(R.id.browser_body);
		LinearLayout.LayoutParams layoutParameters = (LinearLayout.LayoutParams)bodyLayout.getLayoutParams();
		// Uses AppUtils.bodyHeight as a pixel height, minus 6 dp.
		layoutParameters.height = (int)(AppUtils.bodyHeight - 6 * AppUtils.density);
		// For example, bodyHeight 800 at density 2.0 gives 800 - 12 = 788 pixels.
		bodyLayout.setLayoutParams(layoutParameters);
		
		// If bodyHeight is 0, the activity finishes without wiring any views, leaving them null
		// for onResume.
		if (AppUtils.bodyHeight!=0){
			// 插件相关的操作
			normalLayout = (LinearLayout)findViewById(R.id.browser_normal_layout);
			plugInLayout = (LinearLayout)findViewById(R.id.browser_plug_in_layout);
			plugInClearLayout = (LinearLayout)findViewById(R.id.browser_plug_in_clear_layout);
			plugInClearLayout.setOnClickListener(this);
			
			b2cTextView = (TextView)findViewById(R.id.browser_plug_in_b2c_textView);
			b2cLayout = (LinearLayout)findViewById(R.id.browser_plug_in_b2c_layout);
			
			// Each bar gets both listeners: onTouch only swaps backgrounds and returns false, so
			// the tap still reaches onClick.
			b2cLayout.setOnTouchListener(this);
			b2cLayout.setOnClickListener(this);
			
			tmallTextView = (TextView)findViewById(R.id.browser_plug_in_tmall_textView);
			tmallLayout = (LinearLayout)findViewById(R.id.browser_plug_in_tmall_layout);
			
			tmallLayout.setOnTouchListener(this);
			tmallLayout.setOnClickListener(this);
			
			taobaoTextView = (TextView)findViewById(R.id.browser_plug_in_taobao_textView);
			taobaoLayout = (LinearLayout)findViewById(R.id.browser_plug_in_taobao_layout);
			
			taobaoLayout.setOnClickListener(this);
			taobaoLayout.setOnTouchListener(this);
			
			backLayout = (LinearLayout) findViewById(R.id.foot_browser_back_layout);
			forwardLayout = (LinearLayout) findViewById(R.id.foot_browser_forword_layout);
			homeLayout = (LinearLayout) findViewById(R.id.foot_browser_home_layout);
			shareLayout = (LinearLayout) findViewById(R.id.foot_browser_share_layout);
			userCenterLayout = (LinearLayout)findViewById(R.id.foot_browser_user_center_layout);
			
			backLayout.setOnTouchListener(this);
			backLayout.setOnClickListener(this);
			
			forwardLayout.setOnTouchListener(this);
			forwardLayout.setOnClickListener(this);
			
			homeLayout.setOnTouchListener(this);
			homeLayout.setOnClickListener(this);
			
			shareLayout.setOnTouchListener(this);
			shareLayout.setOnClickListener(this);
			
			userCenterLayout.setOnTouchListener(this);
			userCenterLayout.setOnClickListener(this);
			
			searchLayout = (LinearLayout)findViewById(R.id.browser_search_layout);
			scanLayout = (RelativeLayout)findViewById(R.id.browser_scan_layout);
			
			searchLayout.setOnClickListener(this);
			scanLayout.setOnClickListener(this);
			
			startUrl = getIntent().getStringExtra("URL");
			// finish() does not end onCreate, so the setup below still runs when the URL is
			// missing.
			if (startUrl==null||startUrl.equals("")){
				Toast.makeText(BrowserActivity.this, "对不起，没有获取正确的网址", Toast.LENGTH_SHORT).show();
				finish();
			} 		
			// 某个位置的Browser
			if (getIntent().getStringExtra("POSITION")!=null){
				hasPosition=true;
				// POSITION is a string extra; a non-numeric value makes parseInt throw.
				position = Integer.parseInt(getIntent().getStringExtra("POSITION"));
			}
			
			// The site list is stored as a Base64-encoded serialized SiteList. A decode or read
			// failure leaves siteConfig null, and no share keywords are loaded.
			String storeList = AppUtils.prefs.getString("home_store", "");
			byte[] redo;
			
			try {
				redo = Base64Util.decode(storeList);
				ByteArrayInputStream bat = new ByteArrayInputStream(redo);
				
				try {
					ObjectInputStream oit = new ObjectInputStream(bat);
					try {
						siteConfig=(com.gallavan.data.SiteList) oit.readObject();
					} catch (ClassNotFoundException ce) {
						ce.printStackTrace();
					}
				} catch (StreamCorruptedException se) {
					se.printStackTrace();
				} catch (IOException ie) {
					ie.printStackTrace();
				}
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// Flattening keeps site order and any duplicate tags; with siteConfig null the loop is
			// skipped, shareKeywords stays empty and checkShareUrl can never match.
			for (int i=0;siteConfig!=null&&i<siteConfig.getSites().size();i++){
				for (int j=0;j<siteConfig.getSites().get(i).getTags().size();j++){
					shareKeywords.add(siteConfig.getSites().get(i).getTags().get(j));
				}
			}
			
			progressBar = (ProgressBar)findViewById(R.id.browser_progressBar_horizontal);
			progressBar.setVisibility(View.INVISIBLE);
			webView=(WebView) findViewById(R.id.browser_webview);
			// 目前找到的让滚动条嵌入页面的方式
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.requestFocus();
			// Both clients and the key listener are built with this activity; the key listener is
			// attached only after loading has started.
			webView.setWebChromeClient(new BrowserChromeClient(BrowserActivity.this));
			webView.setWebViewClient(new BrowserWebViewClient(BrowserActivity.this));
			webView.loadUrl(startUrl);
			webView.setOnKeyListener(new BrowserBackKeyListener(BrowserActivity.this));
		} else {
			AppUtils.activityStack.remove(this);
			finish();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		AppUtils.handleMenuItem(menuItem.getItemId(),this);
		return true;
	}
	
	public void onResume(){
		super.onResume();
		// The back icon is always reset to its enabled image, while the forward icon follows
		// WebView.canGoForward().
		backLayout.setBackgroundResource(R.drawable.foot_browser_back);
		if (!webView.canGoForward()){
			forwardLayout.setBackgroundResource(R.drawable.foot_browser_forword_failure);
		} else {
			forwardLayout.setBackgroundResource(R.drawable.foot_browser_forword);
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motioneEvent) {
		// DOWN and MOVE highlight the three plug-in rows; UP, CANCEL and OUTSIDE remove their
		// background; other views are left alone. Returning false lets the click listener still
		// fire.
		if (motioneEvent.getAction()==MotionEvent.ACTION_DOWN||motioneEvent.getAction()==MotionEvent.ACTION_MOVE){
			switch(view.getId()){
			case R.id.browser_plug_in_b2c_layout:
				view.setBackgroundResource(R.drawable.promotion_title_background);
				break;
			case R.id.browser_plug_in_tmall_layout:
				view.setBackgroundResource(R.drawable.promotion_title_background);
				break;
			case R.id.browser_plug_in_taobao_layout:
				view.setBackgroundResource(R.drawable.promotion_title_background);
				break;
			default:
				break;
			}
		} else if (motioneEvent.getAction()==MotionEvent.ACTION_CANCEL||motioneEvent.getAction()==MotionEvent.ACTION_UP||motioneEvent.getAction()==MotionEvent.ACTION_OUTSIDE){
			switch(view.getId()){
			case R.id.browser_plug_in_b2c_layout:
				view.setBackgroundDrawable(null);
				break;
			case R.id.browser_plug_in_tmall_layout:
				view.setBackgroundDrawable(null);
				break;
			case R.id.browser_plug_in_taobao_layout:
				view.setBackgroundDrawable(null);
				break;
			default:
				break;
			}
		}
		return false;
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.foot_browser_back_layout:
			// With no history the back button closes the browser; going back also hides the
			// plug-in bar.
			if (webView.canGoBack()){
				normalLayout.setVisibility(View.VISIBLE);
				plugInLayout.setVisibility(View.GONE);
				
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.foot_browser_forword_layout:
			if (webView.canGoForward()){
				webView.goForward();
				normalLayout.setVisibility(View.VISIBLE);
				plugInLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.foot_browser_home_layout:
			Intent mainIntent = new Intent(BrowserActivity.this,HomeActivity.class);
			startActivity(mainIntent);
			break;
		case R.id.foot_browser_share_layout:
			// 是否支持抓取当前链接的相关信息
			// 获取不到当前的信息就不能分享
			if (AppUtils.checkNetwork(BrowserActivity.this)&&shareMatched&&productFetched){
				if (!pageLoaded){
					Toast.makeText(BrowserActivity.this, "加载完当前页才能分享哦~", Toast.LENGTH_SHORT).show();
				} else {
					StringBuffer sb = new StringBuffer();
					sb.append("http://m.shopcompare.example/union/go/?");
					sb.append("target_url=");
					try {
						sb.append(URLEncoder.encode(pageUrl, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(BrowserActivity.this,DPPreShareActivity.class);
					intent.putExtra("FROM_BROWSER", true);
					intent.putExtra("PRODUCT_TITLE", productTitle);
					// The site whose cover equals siteKey supplies PRODUCT_SITE from its author
					// and site_id from its title, and taobao gets "&from=m". If the last site
					// passes without a match, the link is replaced by the raw pageUrl and
					// PRODUCT_SITE is empty; with an empty list neither happens.
					for (int i=0;i<siteConfig.getSites().size();i++){
						if (siteKey.equals(siteConfig.getSites().get(i).getCover())){
							intent.putExtra("PRODUCT_SITE",siteConfig.getSites().get(i).getAuthor());
							sb.append("&site_id="+siteConfig.getSites().get(i).getTitle());
							if (siteKey.equals("tmall")||siteKey.equals("taobao")){
								sb.append("&from=m");
							}
							break;
						} else {
							if (i==siteConfig.getSites().size()-1){
								intent.putExtra("PRODUCT_SITE", "");
								sb = new StringBuffer();
								sb.append(pageUrl);
							}
						}
					}
					intent.putExtra("URL", sb.toString());
					startActivity(intent);
				}
			}
			break;
		case R.id.foot_browser_user_center_layout:
			// Without a login, LoginActivity opens with the reviews activity's simple name as the
			// callback; otherwise the reviews screen opens directly.
			if (!AppUtils.prefs.getBoolean("isLogin", false)){
				Toast.makeText(BrowserActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent goLoginIntent = new Intent(BrowserActivity.this,LoginActivity.class);
				goLoginIntent.putExtra("callback",NewUserCenterMyReviewsActivity.class.getSimpleName());
				startActivity(goLoginIntent);
			} else {
				Intent proIntent = new Intent(BrowserActivity.this,NewUserCenterMyReviewsActivity.class);
				startActivity(proIntent);
			}
			
			break;
		case R.id.browser_search_layout:
			Intent intent = new Intent(BrowserActivity.this,Main.class);
			startActivity(intent);
			break;
		case R.id.browser_scan_layout:
			Intent scanIntent = new Intent(BrowserActivity.this,CaptureActivity.class);
			startActivity(scanIntent);
			break;
		case R.id.browser_plug_in_clear_layout:
			normalLayout.setVisibility(View.VISIBLE);
			plugInLayout.setVisibility(View.GONE);
			break;
		case R.id.browser_plug_in_b2c_layout:
			Intent b2cIntent = new Intent(BrowserActivity.this,PlugInB2CActivity.class);
			b2cIntent.putExtra("PLUG_IN_DATA", plugInData);
			startActivity(b2cIntent);
			break;
		case R.id.browser_plug_in_tmall_layout:
			Intent tmallIntent = new Intent(BrowserActivity.this,PlugInTmallActivity.class);
			tmallIntent.putExtra("PLUG_IN_DATA", plugInData);
			startActivity(tmallIntent);
			break;
		case R.id.browser_plug_in_taobao_layout:
			Intent taobaoIntent = new Intent(BrowserActivity.this,PlugInTaobaoActivity.class);
			taobaoIntent.putExtra("PLUG_IN_DATA", plugInData);
			startActivity(taobaoIntent);
			break;
		default:
			break;
		}
	}
	
	public void onBackPressed(){
		super.onBackPressed();
		// clearCache(true) also deletes the disk cache; it runs after super.onBackPressed() and is
		// skipped when onCreate left webView null.
		if (webView!=null)
			webView.clearCache(true);
	}
}
