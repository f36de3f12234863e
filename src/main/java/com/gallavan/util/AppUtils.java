/*
 * Holds process-wide state for the app's screens as static fields, plus helpers for loading
 * images, building HTML and URLs, switching bottom tabs, handling option menu items, checking the
 * network and validating barcodes. The update check spans several classes: handleMenuItem opens
 * progressDialog and starts UpdateCheckThread, which posts UpdateDialogRunnable to mainHandler,
 * while UpdateCancelListener sets updateAllowed to false so that result is dropped. prefs must be
 * assigned before switchTab's user tab or any history thread reads it. activityStack holds the
 * activities that the home tab and ExitClickListener finish from last to first.
 */
package com.gallavan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.gallavan.app.FeedbackActivity;
import com.gallavan.app.HomeActivity;
import com.gallavan.app.Main;
import com.gallavan.app.MenuShareActivity;
import com.gallavan.app.NewPriceOffActivity;
import com.gallavan.app.PLTActivity;
import com.gallavan.app.SettingsActivity;
import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;

import dsji.fgpfgg.gdf.R;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.impl.client.DefaultHttpClient;

public class AppUtils {
	/**
	 * Read by switchTab and by the history threads; it starts null, so it must be assigned before
	 * either runs.
	 */
	public static SharedPreferences prefs = null;
	public static boolean shortcutAnswered = false;
	static final String tag = AppUtils.class.getSimpleName();

	public static float density = 1f;
	public static int widthPixels = 0;
	public static int heightPixels = 0;
	/**
	 * Appended to the os parameter of the track and nickname URLs that UrlBuilder builds.
	 */
	public static int versionCode = 6;
	public static int screenHeight;
	public static int screenWidth;
	public static int bodyHeight;
	/**
	 * Shown as the current version in the up-to-date dialog.
	 */
	public static String versionName = "1.2";
	public static boolean cameraBeep = false;
	public static boolean cameraVibrate = true;
	public static boolean cameraTorch = false;

	public static Drawable placeholder;

	public static boolean remindBeep = true;
	public static boolean remindVibrate = true;
	public static boolean homeInitialized = false;

	/**
	 * One instance shared by all callers; the pattern always prints two decimals, so 3.5 becomes
	 * 3.50 and 2 becomes 2.00.
	 */
	public static final DecimalFormat PriceFormatter = new DecimalFormat("0.00"); // 价格格式，保留2位小数

	/**
	 * Opened by handleMenuItem and dismissed by UpdateDialogRunnable; a second check overwrites
	 * the reference.
	 */
	static ProgressDialog progressDialog; // 检查升级提示框
	/**
	 * Created when AppUtils is first loaded and bound to that thread's looper, so the class must
	 * first be loaded on the main thread for the update dialogs posted through it to run there.
	 */
	static Handler mainHandler = new Handler();
	/**
	 * Set to false when the progress dialog is cancelled; UpdateDialogRunnable reads it, skips its
	 * dialog once, and sets it back to true.
	 */
	static boolean updateAllowed = true; // 升级是否允许

	/**
	 * When true, loadDrawable returns null without opening any connection.
	 */
	public static boolean imageLoadDisabled = false;

	/**
	 * Raw list whose entries are cast to Activity; switchTab's home tab and ExitClickListener
	 * finish them from the last entry to the first.
	 */
	public static LinkedList activityStack = new LinkedList(); // activity堆栈记录
	public static boolean isExiting = false;
	
	/**
	 * Blocks while downloading, so it belongs on a background thread such as ImageLoaderThread;
	 * any exception, including a response that is not a stream, yields null, as does a null stream
	 * or imageLoadDisabled.
	 */
	public static Drawable loadDrawable(String path){

		if(!imageLoadDisabled) {
			try{
				InputStream i = (InputStream) new URL(path).getContent();
				
				if (i != null) {
					Drawable d = Drawable.createFromStream(i, null);
					i.close();
					return d;
				}
			}catch (Exception e) {}
		}
		return null;
	}
	
	/**
	 * Both parts are appended straight after the fixed prefix with no separator, so callers must
	 * supply any slash or file suffix themselves.
	 */
	public static String buildImageUrl(String param1, String param2){
		StringBuffer imgUrl = new StringBuffer("http://img.reviewgroup.example/dp");
		imgUrl.append(param1);
		imgUrl.append(param2);
		return imgUrl.toString();   
	}
	
	/**
	 * Builds a five-row HTML table, 5 stars down to 1; both arrays need at least five entries,
	 * index 0 being the 5-star row. Each proportion becomes a pixel width inside the 70px grey
	 * bar, so 35.0 fills half of it, and each count is followed by 人, e.g. 12 gives 12人.
	 */
	public static String buildStarChart(float[] starProportions, String[] starcount){
    	StringBuffer sb = new StringBuffer();
    	sb.append("<head><style type=text/css>");
    	sb.append(".star_proportion{background: none repeat scroll 0 0 #D4DEBE;height: 12px;width: 70px;}");
    	sb.append(" .star_proportion_img { background: none repeat scroll 0 0 #96C737; height: 12px; }");
    	sb.append("</style></head><body bgColor=white>");
    	sb.append("<table cellpadding=1 cellspacing=0 border=0><tr><td width=60px >");
    	sb.append("5星</td><td >");
    	sb.append("<div class=star_proportion>");
    	sb.append("<div class=star_proportion_img style=width:");
    	sb.append(starProportions[0]);
    	sb.append("px></div><div class=clear></div></div></td><td width=120px>");
    	sb.append(starcount[0]);
    	sb.append("人</td></tr><tr><td>");
    	sb.append("4星</td><td >");
    	sb.append("<div class=star_proportion>");
    	sb.append("<div class=star_proportion_img style=width:");
    	sb.append(starProportions[1]);
    	sb.append("px></div><div class=clear></div></div></td><td >");
    	sb.append(starcount[1]);
    	sb.append("人</td></tr><tr><td>");
    	sb.append("3星</td><td >");
    	sb.append("<div class=star_proportion>");
    	sb.append("<div class=star_proportion_img style=width:");
    	sb.append(starProportions[2]);
    	sb.append("px></div><div class=clear></div></div></td><td >");
    	sb.append(starcount[2]);
    	sb.append("人</td></tr><tr><td>");
    	sb.append("2星</td><td >");
    	sb.append("<div class=star_proportion>");
    	sb.append("<div class=star_proportion_img style=width:");
    	sb.append(starProportions[3]);
    	sb.append("px></div><div class=clear></div></div></td><td >");
    	sb.append(starcount[3]);
    	sb.append("人</td></tr><tr><td>");
    	sb.append("1星</td><td >");
    	sb.append("<div class=star_proportion>");
    	sb.append("<div class=star_proportion_img style=width:");
    	sb.append(starProportions[4]);
    	sb.append("px></div><div class=clear></div></div></td><td >");
    	sb.append(starcount[4]);
    	sb.append("人</td></tr>");
    	sb.append("</table></body>");
    	return sb.toString();
	}

	/**
	 * Has an empty body, so it and the log methods that call it change nothing; ExitClickListener
	 * still calls it right before System.exit.
	 */
	public static void resetState() {

	}

	public static void log() {
		resetState();
	}

	public static void logDebug() {
		resetState();
	}
	
	/**
	 * Highlights the chosen tab's background, resets the other four to normal and opens that tab's
	 * screen; ids not listed do nothing.
	 */
	public static void switchTab(int tabLayoutId, Context context, LinearLayout searchLayout, LinearLayout barcodeLayout, LinearLayout userLayout, LinearLayout promotionLayout, LinearLayout homeLayout){
        switch (tabLayoutId) {
        // Skipped entirely when the context is already a Main screen, so tapping search there
        // neither reopens it nor repaints the tabs.
        case R.id.searchlayout:
        	// 判断是否再搜索结果页面
			if(!(context instanceof Main)){
				searchLayout.setBackgroundResource(R.drawable.tab_search_highlight);
				barcodeLayout.setBackgroundResource(R.drawable.tab_scan_normal);
				userLayout.setBackgroundResource(R.drawable.tab_user_normal);
				promotionLayout.setBackgroundResource(R.drawable.tab_promotion_normal);
				homeLayout.setBackgroundResource(R.drawable.tab_home_normal);
				context.startActivity(new Intent(context, Main.class));
			}
			break;
        case R.id.scanlayout:
			searchLayout.setBackgroundResource(R.drawable.tab_search_normal);
			barcodeLayout.setBackgroundResource(R.drawable.tab_scan_highlight);
			userLayout.setBackgroundResource(R.drawable.tab_user_normal);
			promotionLayout.setBackgroundResource(R.drawable.tab_promotion_normal);
			homeLayout.setBackgroundResource(R.drawable.tab_home_normal);
			context.startActivity(new Intent(context, CaptureActivity.class));
			break;
        // The isLogin flag reads as false when it was never stored.
        case R.id.userlayout:
        	// 判断是否登录
			boolean isLogin = AppUtils.prefs.getBoolean("isLogin",false);
			
			// When not logged in, the tab backgrounds stay as they were and the login screen
			// receives the simple name of NewUserCenterMyReviewsActivity in its callback extra.
			if(!isLogin){
				Toast.makeText(context, "请先登录",Toast.LENGTH_SHORT).show();
				
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("callback", NewUserCenterMyReviewsActivity.class.getSimpleName());
			    context.startActivity(intent);
			}else{
				searchLayout.setBackgroundResource(R.drawable.tab_search_normal);
				barcodeLayout.setBackgroundResource(R.drawable.tab_scan_normal);
				userLayout.setBackgroundResource(R.drawable.tab_user_highlight);
				promotionLayout.setBackgroundResource(R.drawable.tab_promotion_normal);
				homeLayout.setBackgroundResource(R.drawable.tab_home_normal);
				context.startActivity(new Intent(context, NewUserCenterMyReviewsActivity.class));
			}
			break;
        case R.id.promotionlayout:
			searchLayout.setBackgroundResource(R.drawable.tab_search_normal);
			barcodeLayout.setBackgroundResource(R.drawable.tab_scan_normal);
			userLayout.setBackgroundResource(R.drawable.tab_user_normal);
			promotionLayout.setBackgroundResource(R.drawable.tab_promotion_highlight);
			homeLayout.setBackgroundResource(R.drawable.tab_home_normal);
			context.startActivity(new Intent(context, NewPriceOffActivity.class));
			break;
        case R.id.homelayout:
        	
			// Walks from the end so removing index i never shifts the entries still to be visited;
			// null entries are skipped and stay in the list.
			for(int i = activityStack.size() - 1; i >= 0; i--) {
		        Activity tempActivity = (Activity)activityStack.get(i);
		        if(tempActivity != null)  {
		            tempActivity.finish();
		            activityStack.remove(i);
		        }
			}
			
			context.startActivity(new Intent(context, HomeActivity.class));
        // Also reached from the home case, which has no break; it does nothing more.
        default:
        	break;
        }
	}
	
	/** 处理选项菜单切换事件 **/
	public static void handleMenuItem(int id, PLTActivity activity){
		// Menu ids not listed here are ignored.
		switch (id) {
			case R.id.menu_update:// 检查升级
				// checkNetwork shows its own dialog when offline, so neither a progress dialog nor
				// a request is started then.
				if(AppUtils.checkNetwork(activity)) {
					// Indeterminate and cancelable; cancelling drops the later result through
					// updateAllowed rather than stopping the request thread.
					progressDialog = ProgressDialog.show(activity, null, "检查中", true, true);
					progressDialog.setOnCancelListener(new UpdateCancelListener());
					new UpdateCheckThread(activity).start();
				}
				break;
			case R.id.menu_feedback:// 意见反馈
				activity.startActivity(new Intent(activity, FeedbackActivity.class));
				break;
			case R.id.menu_share: // 推荐给朋友
				Intent intent = new Intent(Intent.ACTION_SEND);
				String shareContent = "推荐一款口碑比价、优惠大全的免费应用【比价宝】，下载地址：http://m.shopcompare.example/app/mobile/";
				intent.putExtra(Intent.EXTRA_TEXT,shareContent);
				intent.setType("text/plain");
				// Wrapping the send intent in a chooser lets the user pick the sharing app each
				// time.
				activity.startActivity(Intent.createChooser(intent, "分享给朋友"));
				break;
			case R.id.menu_help:// 帮助中心
				Intent intent2 = new Intent(activity, MenuShareActivity.class);
				intent2.putExtra("menuitem_id", R.id.menu_help);
				activity.startActivity(intent2);
				break;
			case R.id.menu_settings:// 设置中心
				activity.startActivity(new Intent(activity, SettingsActivity.class));
				break;
			case R.id.menu_exit:// 退出activity
				// Exits only after the user confirms; the cancel button, having no listener, just
				// closes the dialog.
				new AlertDialog.Builder(activity)
				.setIcon(R.drawable.icon48)
				.setTitle("提示信息")
				.setMessage("您确定退出吗？")
				.setPositiveButton("确定",new ExitClickListener(activity))
				.setNegativeButton("取消", null)
				.show();
				break;
		}
	}
	
	/*
	 * check if network connected
	 */
	public static boolean checkNetwork(Context context) {
		// Returns true when an active network is reported available; otherwise it shows a dialog
		// whose Settings button opens wireless settings and returns false at once, without waiting
		// for the user.
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			new AlertDialog.Builder(context)
			        .setIcon(R.drawable.icon48)
					.setTitle("网络连接错误")
					.setMessage("请设置网络后重试")
					.setPositiveButton("设置", new WirelessSettingsListener(context))
					.setNegativeButton("关闭", null)
					.show();
			return false;
		}
		return true;
	}
	
	/** 计算含有中文字符串的字符数 */
	public static int countChineseLength(String str){
		// Counts each character from U+4E00 to U+9FA5 twice and every other character once:
		// groupCount is 0 for this group-less pattern, so the inner loop adds one per match, and
		// the total is added to length. For example, "ab中文" gives 2 + 4 = 6.
		String regex = "[\\u4e00-\\u9fa5]"; //中文正则表达式
	    Pattern p = Pattern.compile(regex);
	    Matcher m = p.matcher(str);
	    int count = 0;
	    while (m.find()) {
	          for (int i = 0; i <= m.groupCount(); i++) {
	          	count = count + 1;
	          }
	    }
	    return count + str.length();
	}
	
	public static DefaultHttpClient createHttpClient() {
        DefaultHttpClient client = new DefaultHttpClient();

        // Both limits are in milliseconds, so reads and connection attempts each give up after 60
        // seconds.
        client.getParams().setIntParameter("http.socket.timeout", 60000);
        client.getParams().setIntParameter("http.connection.timeout", 60000);
        return client;
	}
	
	// 判断是否为isbn条码
	public static boolean isIsbn(String ean){
		// Only the first three characters are tested; length and digits are not checked here.
		if (ean.startsWith("977") || ean.startsWith("978") || ean.startsWith("979"))
            return true;
		else
			return false;
	}
	
	// 判断是否为url
	public static boolean isUrl(String url){
		// Any string starting with those letters matches, including https addresses and words such
		// as httpd.
		if (url.startsWith("http") || url.startsWith("www")) 
            return true;
		else
			return false;
	}
	
	public static boolean isValidEan(String ean){
		// Callers must pass at least one digit: an empty string matches this pattern but then has
		// no c[1] to read.
		Pattern pattern = Pattern.compile("[0-9]*");
    	if(pattern.matcher(ean).matches() == true){
			StringBuffer str = new StringBuffer(ean);
			StringBuffer s = str.reverse();
			// c is 1-based over the reversed digits, so c[1] is the check digit, c[2], c[4] and so
			// on carry weight 3, and c[3], c[5] and so on weight 1.
			String c[] = new String[s.length() + 1];
			c[0] = "";
			for (int k = 0; k < s.length(); k++) {
				c[k + 1] = String.valueOf(s.charAt(k));
			}
			int i = 0;
			int open = 0;
			int even = 0;
			int total = 0;
			for (i = 1; i < c.length; i++) {
				if (i % 2 == 0) {
					even = even + Integer.valueOf(c[i]);
				}
				if (i % 2 == 1 && i != 1) {
					open = open + Integer.valueOf(c[i]);
				}
			}
			// round the weighted sum up to the next multiple of ten
			total = open + even * 3;
			while (total % 10 != 0) {
				total++;
			}
			// temp is the digit that makes the weighted sum a multiple of ten. For 4006381333931
			// the weight-3 digits 3,3,3,8,6,0 give 69, the others 9,3,1,3,0,4 give 20, 89 rounds
			// to 90, and temp 1 matches c[1], so the code is valid.
			int temp = total - even * 3 - open;
			if (temp == Integer.valueOf(c[1])) {
				return true;
			} else {
				return false;
			}
    	}else{
    		return false;
    	}
	}
}
