/*
 * Runs the app's home screen: a grid of tiles that open feature screens, with login-gated tiles
 * sending the user to LoginActivity along with a callback name, and touch handling that highlights
 * a tile while it is pressed. onCreate finishes the start screens and older stacked activities,
 * starts a Timer that runs RemindCheckTask every three minutes, and starts the data and
 * announcement loader threads depending on preference flags and timestamps. onResume computes
 * screen metrics once per process, refreshes the login greeting and the remind badge, asks about a
 * launcher shortcut, and derives soundOn and vibrateOn from the ringer mode.
 * showRemindNotification reads those flags, the beep player and the static notificationManager, so
 * it relies on onCreate and onResume having run first.
 */
package com.gallavan.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.gallavan.app.personal.HisDPActivity;
import com.gallavan.app.personal.ListMyRemindsActivity;
import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.NewUserCenterMyCollectsActivity;
import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
import com.gallavan.data.SiteList;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.io.IOException;
import java.util.Timer;

/**
 * Acts as its own click and touch listener, and both dispatch on view id. A tile's id must appear
 * in onClick's switch for it to navigate and in onTouch's switch for it to highlight.
 */
public class HomeActivity extends PLTActivity implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * Simple class name sent as the FROM extra and as the login callback, so the receiving screens
     * can tell they were opened from here.
     */
    public static final String className = HomeActivity.class.getSimpleName();
    /**
     * Static so that the static showRemindNotification can post without an instance field. It is
     * null until the first onCreate assigns it.
     */
    public static NotificationManager notificationManager;
    static boolean debugFlag = false;
    /**
     * Handlers created during field initialization bind to the looper of the constructing thread,
     * which for an activity is the main thread.
     */
    Handler handler = new Handler();

    Handler uiHandler = new Handler();

    TextView announceTextView;
    String status;
    private LinearLayout homeLayout;
    private LinearLayout scanLayout;
    private LinearLayout collectLayout;
    private LinearLayout myReviewLayout;
    private LinearLayout remindLayout;
    private LinearLayout historyLayout;

    private LinearLayout priceOffLayout;

    private LinearLayout moreLayout;
    private LinearLayout giftLayout;
    private LinearLayout hotStoreLayout;
    private LinearLayout loginLayout;
    private ImageView loginImageView;

    TextView remindCountTextView;
    private MediaPlayer player;
    /**
     * Recomputed on every onResume from the ringer mode and the AppUtils flags.
     * showRemindNotification reads both flags to decide on the beep and the vibration.
     */
    private boolean soundOn = false;
    boolean vibrateOn = false;
    Handler timerHandler = new Handler();
    /**
     * Created in onCreate and cancelled in onDestroy. Between the two it owns the background
     * thread that runs RemindCheckTask.
     */
    private Timer remindTimer;
    SiteList configHolder = null;
    LinearLayout announceLayout;
    private ImageView announceImageView;

    // Shows the remind notification, beeping and vibrating when enabled.
    static void showRemindNotification(HomeActivity activity, String ticker,
            String title, String text) {
        // The player exists only if onResume saw sound enabled and preparing the beep succeeded,
        // so a null player skips the sound without error.
        if (activity.soundOn && activity.player != null) {
            activity.player.start();
        }
        Notification notification = new Notification(R.drawable.icon, ticker,
                System.currentTimeMillis());
        // Vibration is done directly through the Vibrator for 100 ms at post time, not through the
        // notification's own vibration pattern.
        if (activity.vibrateOn) {
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE))
                    .vibrate(100);
        } else {
            notification.vibrate = null;
        }
        // Tapping the notification opens the remind list, tagged with this screen's name.
        Intent intent = new Intent(activity, ListMyRemindsActivity.class);
        intent.putExtra("FROM", className);
        notification.setLatestEventInfo(activity, title, text,
                PendingIntent.getActivity(activity, 0, intent, 0));
        // The id is fixed to the layout resource R.layout.remind, so each new remind notification
        // replaces the previous one instead of adding another.
        notificationManager.notify(R.layout.remind, notification);
    }

    // Checks whether the launcher already has a shortcut with the app name.
    static boolean hasShortcut(HomeActivity activity) {
        Uri uri = Uri
                .parse("content://com.android.launcher.settings/favorites?notify=true");
        // The query matches rows whose title equals the app name. A null cursor counts as no
        // shortcut, the same as an empty result.
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[] { "title", "iconResource" }, "title=?",
                new String[] { activity.getString(R.string.app_name) }, null);
        return cursor != null && cursor.getCount() > 0;
    }

    static void createShortcut(HomeActivity activity) {
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                activity.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity,
                        R.drawable.icon));
        // Setting the duplicate extra to false asks the launcher not to add a second shortcut with
        // the same name.
        shortcut.putExtra("duplicate", false);
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        // The shortcut launches PreStartActivity, not this activity.
        launchIntent.setComponent(new ComponentName(activity.getPackageName(),
                PreStartActivity.class.getName()));
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        // The request goes out as a broadcast, so this method returns without knowing whether any
        // launcher installed the shortcut.
        activity.sendBroadcast(shortcut);
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing, so this activity and its
        // timer keep running in the background.
        Intent intent = new Intent(Intent.ACTION_MAIN);  
        intent.addCategory(Intent.CATEGORY_HOME);  
        startActivity(intent);  
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.home_title_login_layout:
                // When logged in, the title login area opens the user's reviews. Otherwise login
                // runs with this class name as its callback.
                if (AppUtils.prefs.getBoolean("isLogin", false)) {
                    intent = new Intent(HomeActivity.this,
                            NewUserCenterMyReviewsActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(HomeActivity.this, LoginActivity.class);
                    intent.putExtra("callback", className);
                    startActivity(intent);
                }
                break;
            case R.id.llhome2:
                startActivity(new Intent(HomeActivity.this, Main.class));
                break;
            case R.id.home_new_scan_layout:
                startActivity(new Intent(HomeActivity.this,
                        CaptureActivity.class));
                break;
            case R.id.home_new_review_layout:
                intent = new Intent(HomeActivity.this,
                        ListAllReviewsActivity.class);
                startActivity(intent);
                break;
            case R.id.home_new_collect_layout:

                // The collect, my-review and remind tiles share one pattern. Without a stored
                // isLogin flag, each shows a login prompt toast and passes the target screen's
                // simple name as the callback, so login knows which screen was wanted.
                if (AppUtils.prefs.getBoolean("isLogin", false)) {
                    intent = new Intent(HomeActivity.this,
                            NewUserCenterMyCollectsActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(HomeActivity.this, "请先登录",
                            Toast.LENGTH_SHORT).show();
                    intent = new Intent(HomeActivity.this, LoginActivity.class);
                    intent.putExtra("callback",
                            NewUserCenterMyCollectsActivity.class
                                    .getSimpleName());
                    startActivity(intent);
                }
                break;
            case R.id.home_new_my_review_layout:
                if (AppUtils.prefs.getBoolean("isLogin", false)) {
                    intent = new Intent(HomeActivity.this,
                            NewUserCenterMyReviewsActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(HomeActivity.this, "请先登录",
                            Toast.LENGTH_SHORT).show();
                    intent = new Intent(HomeActivity.this, LoginActivity.class);
                    intent.putExtra("callback",
                            NewUserCenterMyReviewsActivity.class
                                    .getSimpleName());
                    startActivity(intent);
                }
                break;
            case R.id.home_new_remind_layout:
                if (AppUtils.prefs.getBoolean("isLogin", false)) {
                    intent = new Intent(HomeActivity.this,
                            ListMyRemindsActivity.class);
                    intent.putExtra("FROM", className);
                    startActivity(intent);
                } else {
                    Toast.makeText(HomeActivity.this, "请先登录",
                            Toast.LENGTH_SHORT).show();
                    intent = new Intent(HomeActivity.this, LoginActivity.class);
                    intent.putExtra("callback", ListMyRemindsActivity.class
                            .getSimpleName());
                    startActivity(intent);
                }

                break;

            case R.id.home_new_history_layout:
                // An empty hisdp string means there is no browsing history, so a toast is shown
                // and the history screen is not opened.
                String h = AppUtils.prefs.getString("hisdp", "");
                if (h.equals("")) {
                    Toast.makeText(this, "没有浏览历史", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(HomeActivity.this, HisDPActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.home_new_tool_layout:
                intent = new Intent(HomeActivity.this, MenuShareActivity.class);
                // The tool tile passes its own view id as the menuitem_id extra to
                // MenuShareActivity.
                intent.putExtra("menuitem_id", R.id.home_new_tool_layout);
                startActivity(intent);
                break;
            case R.id.home_new_more_layout:
                // Opens the menu built in onCreateOptionsMenu. Selections are routed through
                // onOptionsItemSelected.
                openOptionsMenu();
                break;
            case R.id.home_new_price_off_layout:
                intent = new Intent(HomeActivity.this,
                        NewPriceOffActivity.class);
                startActivity(intent);
                break;
            case R.id.home_new_gift_layout:
                intent = new Intent(HomeActivity.this, GiftActivity.class);
                startActivity(intent);

                break;
            case R.id.home_new_hot_store_layout:
                intent = new Intent(HomeActivity.this, HotStoreActivity.class);
                // REORDER_TO_FRONT brings an existing HotStoreActivity forward instead of stacking
                // a new instance on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

                break;
            case R.id.home_announce_imageView:
                announceLayout.setVisibility(View.GONE);
                SharedPreferences.Editor e = AppUtils.prefs.edit();
                // Persisting CLOSE_ANNOUNCE makes later onCreate calls skip the announcement
                // loader unless more than a day has passed since lastupdatetimeannounce.
                e.putBoolean("CLOSE_ANNOUNCE", true);
                e.commit();
                break;

        }

    }

    /**
     * Order matters here: the window feature is requested before the content is set, and the views
     * are found before any listener is attached to them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature throws if it is called after content has been added, so it must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_new_);

        // Assigns the static manager that showRemindNotification uses. Until this runs, that field
        // is null.
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        String closeStartMessage = "## close StartActivity  "
                + StartActivity.instance;
        // State is reset and the splash screens are finished, so they do not remain on the stack
        // behind the home screen.
        AppUtils.resetState();
        if (StartActivity.instance != null) {
            StartActivity.instance.finish();
        }

        String closePreStartMessage = "## close PreStartActivity "
                + PreStartActivity.instance;
        AppUtils.resetState();
        if (PreStartActivity.instance != null) {
            PreStartActivity.instance.finish();
        }

        homeLayout = (LinearLayout) findViewById(R.id.llhome2);
        scanLayout = (LinearLayout) findViewById(R.id.home_new_scan_layout);
        priceOffLayout = (LinearLayout) findViewById(R.id.home_new_price_off_layout);
        giftLayout = (LinearLayout) findViewById(R.id.home_new_gift_layout);
        collectLayout = (LinearLayout) findViewById(R.id.home_new_collect_layout);
        myReviewLayout = (LinearLayout) findViewById(R.id.home_new_my_review_layout);
        remindLayout = (LinearLayout) findViewById(R.id.home_new_remind_layout);
        historyLayout = (LinearLayout) findViewById(R.id.home_new_history_layout);
        hotStoreLayout = (LinearLayout) findViewById(R.id.home_new_hot_store_layout);
        moreLayout = (LinearLayout) findViewById(R.id.home_new_more_layout);
        loginLayout = (LinearLayout) findViewById(R.id.home_title_login_layout);
        loginImageView = (ImageView) findViewById(R.id.home_title_login_imageView);
        remindCountTextView = (TextView) findViewById(R.id.home_new_remind_count_textView);

        homeLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        myReviewLayout.setOnClickListener(this);
        remindLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        priceOffLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        hotStoreLayout.setOnClickListener(this);
        findViewById(R.id.home_new_review_layout).setOnClickListener(this);
        findViewById(R.id.home_new_tool_layout).setOnClickListener(this);

        // Tiles start with no background, which matches the released state that onTouch restores.
        scanLayout.setBackgroundDrawable(null);
        priceOffLayout.setBackgroundDrawable(null);
        giftLayout.setBackgroundDrawable(null);
        collectLayout.setBackgroundDrawable(null);
        myReviewLayout.setBackgroundDrawable(null);
        remindLayout.setBackgroundDrawable(null);
        historyLayout.setBackgroundDrawable(null);
        moreLayout.setBackgroundDrawable(null);
        hotStoreLayout.setBackgroundDrawable(null);

        // The touch listeners only swap backgrounds; the navigation itself happens in onClick.
        homeLayout.setOnTouchListener(this);
        scanLayout.setOnTouchListener(this);
        collectLayout.setOnTouchListener(this);
        myReviewLayout.setOnTouchListener(this);
        remindLayout.setOnTouchListener(this);
        historyLayout.setOnTouchListener(this);
        priceOffLayout.setOnTouchListener(this);
        giftLayout.setOnTouchListener(this);
        moreLayout.setOnTouchListener(this);
        loginLayout.setOnTouchListener(this);
        hotStoreLayout.setOnTouchListener(this);
        findViewById(R.id.home_new_review_layout).setOnTouchListener(this);
        findViewById(R.id.home_new_tool_layout).setOnTouchListener(this);

        announceLayout = (LinearLayout) findViewById(R.id.home_announce_layout);
        announceTextView = (TextView) findViewById(R.id.home_announce_textView);
        announceImageView = (ImageView) findViewById(R.id.home_announce_imageView);

        // Only the image gets a click listener, so it acts as the close button and tapping the
        // announcement text does nothing.
        announceImageView.setOnClickListener(this);

        // Finish every activity on the stack except the newest one.
        if (AppUtils.activityStack != null && AppUtils.activityStack.size() >= 2) {
            // Walking from the end toward index 0 keeps the lower indices valid while entries are
            // removed. With four entries, indices 2, 1 and 0 are finished and removed, leaving
            // index 3. Null entries are skipped and stay in the list.
            for (int i = AppUtils.activityStack.size() - 2; i >= 0; i--) {
                Activity activity = (Activity) AppUtils.activityStack.get(i);
                if (activity != null) {
                    activity.finish();
                    AppUtils.activityStack.remove(i);
                }
            }
        }

        // First check runs one second after creation, then every 180 * 1000 = 180000 ms, three
        // minutes. A new Timer is created on every onCreate and is cancelled in onDestroy.
        remindTimer = new Timer();
        remindTimer.scheduleAtFixedRate(new RemindCheckTask(this), 1000,
                180 * 1000);

        // Created unconditionally, so both start conditions below share this one thread object.
        Thread initThread = new HomeDataLoadThread(this);

        // prefs is created here if it is still null, because the reads below need it. onResume
        // applies the same check.
        if (AppUtils.prefs == null) {
            AppUtils.prefs = getSharedPreferences("gallavan", MODE_PRIVATE);
        }

        AppUtils.homeInitialized = AppUtils.prefs.getBoolean("home_initialize", false);
        // When the home_initialize flag is absent, a non-cancelable progress dialog is shown,
        // stored in progressDialog, and initThread is started.
        if (!AppUtils.homeInitialized) {
            progressDialog = ProgressDialog.show(HomeActivity.this, null,
                    "正在初始化数据，请稍后", false, false);
            initThread.start();
        }

        long currentTimestamp = System.currentTimeMillis();
        // A missing timestamp defaults to now. The difference is then 0, so the daily refresh does
        // not fire when no timestamp has been stored yet.
        long lastupdatetimehome = AppUtils.prefs.getLong("lastupdatetimehome",
                currentTimestamp);
        long lastupdatetimeannounce = AppUtils.prefs.getLong("lastupdatetimeannounce",
                currentTimestamp);

        // 24 * 3600 * 1000 = 86400000 ms, one day; this fits in int, so the multiplication does
        // not overflow. If initThread was already started above because the app is not offline,
        // it is not started a second time here.
        if (currentTimestamp - lastupdatetimehome > 24 * 3600 * 1000) {
            SharedPreferences.Editor e = AppUtils.prefs.edit();
            e.putLong("lastupdatetimehome", currentTimestamp);
            e.commit();
            // A Thread can be started only once, and the NEW state check avoids an
            // IllegalThreadStateException. Example: a last update 90,000,000 ms ago exceeds
            // 86,400,000, so the timestamp is rewritten and the thread starts if it has not
            // already.
            if (initThread.getState() == Thread.State.NEW) {
                initThread.start();
            }
        }

        Thread announceLoader = new HomeAnnouncementLoader(this);
        // While the announcement is not closed, it is loaded on every create. Once closed, it
        // loads again only when more than a day has passed since lastupdatetimeannounce.
        boolean close = AppUtils.prefs.getBoolean("CLOSE_ANNOUNCE", false);
        if (!close) {
            announceLoader.start();
        } else {
            if (currentTimestamp - lastupdatetimeannounce > 24 * 3600 * 1000) {
                SharedPreferences.Editor e = AppUtils.prefs.edit();
                e.putLong("lastupdatetimehome", currentTimestamp);
                e.commit();
                announceLoader.start();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further RemindCheckTask runs, which hold a reference to this
        // activity.
        if (remindTimer != null) {
            remindTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The menu comes from R.menu.menu. It opens either from the menu key or from the more tile
        // in onClick.
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item id is passed to AppUtils.handleMenuItem, and the item is reported as handled.
        AppUtils.handleMenuItem(item.getItemId(), HomeActivity.this);
        return true;
    }

    /**
     * Runs on every return to the screen, so the greeting, badge, shortcut prompt and sound flags
     * reflect changes made on other screens.
     */
    public void onResume() {
        super.onResume();

        if (AppUtils.prefs == null) {
            AppUtils.prefs = getSharedPreferences("gallavan", MODE_PRIVATE);
        }

        // A bodyHeight of 0 is treated as a first resume that still needs screen metrics. After
        // this block it holds the computed content height, which is normally nonzero, so the block
        // runs once per process.
        if (AppUtils.bodyHeight == 0) {
            AppUtils.resetState();
            Display display = getWindowManager().getDefaultDisplay();
            AppUtils.screenHeight = display.getHeight();
            AppUtils.screenWidth = display.getWidth();

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Use for scale
            AppUtils.density = dm.density;
            AppUtils.widthPixels = dm.widthPixels;
            AppUtils.heightPixels = dm.heightPixels;

            // The three values are 25, 30 and 48 dp converted to pixels and truncated by the int
            // cast.
            int height20 = (int) (25 * dm.density);
            int height30 = (int) (30 * dm.density);
            int height48 = (int) (48 * dm.density);

            // Worked example: a density of 1.5 and a screen height of 800 give 37, 45 and 72 px,
            // so bodyHeight is 800 - 37 - 72 - 45 = 646.
            AppUtils.bodyHeight = AppUtils.screenHeight - height20 - height48 - height30;

            AppUtils.placeholder = getResources().getDrawable(R.drawable.temp_no_img_90);

            // If the package lookup fails, versionCode and versionName keep their previous values.
            // versionCode then feeds the shortcut preference key below.
            try {
                AppUtils.versionCode = getPackageManager().getPackageInfo(getPackageName(),
                        0).versionCode;

                AppUtils.versionName = getPackageManager().getPackageInfo(
                        getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            // Re-reads prefs unconditionally before loading the image and shortcut flags.
            AppUtils.prefs = getSharedPreferences("gallavan", MODE_PRIVATE);
            AppUtils.imageLoadDisabled = AppUtils.prefs.getBoolean("close_img", false);
            // The key includes versionCode, so the shortcut answer is looked up separately for
            // each version code.
            AppUtils.shortcutAnswered = AppUtils.prefs.getBoolean("Shortcutversion" + AppUtils.versionCode, false);
        }

        // 显示欢迎.
        if (AppUtils.prefs.getBoolean("isLogin", false)) {
            // Logged-in users see a greeting with the stored nickname, which defaults to empty,
            // and the login image is hidden. Logged-out users see the login image instead.
            TextView nameTextView = (TextView) findViewById(R.id.home_welcome_name);
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText("欢迎," + AppUtils.prefs.getString("nickname", ""));
            loginImageView.setVisibility(View.GONE);
        } else {
            TextView nameTextView = (TextView) findViewById(R.id.home_welcome_name);
            nameTextView.setVisibility(View.GONE);
            loginImageView.setVisibility(View.VISIBLE);
        }

        // Shown on every resume while shortcutAnswered is false. setCancelable(false) means the
        // user has to press a button to dismiss it.
        if (!AppUtils.shortcutAnswered) {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.icon48)
                    .setTitle("是否在桌面创建快捷方式")
                    .setPositiveButton("确定", new ShortcutCreateListener(this))
                    .setNegativeButton("取消", new ShortcutSavedListener(this))
                    .setCancelable(false).show();
        }

        // 初始化提点数目
        if (AppUtils.prefs.getString("REMIND_SIZE", "0").equals("0")) {
            remindCountTextView.setVisibility(View.GONE);
        } else {
            // REMIND_SIZE is stored as a string, and any value other than "0" is shown as it is,
            // in fake bold.
            remindCountTextView.setVisibility(View.VISIBLE);
            remindCountTextView.setText(AppUtils.prefs.getString("REMIND_SIZE", "0"));
            TextPaint paint = remindCountTextView.getPaint();
            paint.setFakeBoldText(true);
        }

        // Sound needs both the normal ringer mode and AppUtils.remindBeep. Vibration needs the
        // normal or vibrate mode and AppUtils.remindVibrate.
        AudioManager mael = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A ringer mode other than the three checked leaves soundOn and vibrateOn at their
        // previous values.
        if (mael.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            if (AppUtils.remindBeep) {
                soundOn = true;
            } else {
                soundOn = false;
            }

            if (AppUtils.remindVibrate) {
                vibrateOn = true;
            } else {
                vibrateOn = false;
            }

        } else if (mael.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            soundOn = false;
            vibrateOn = false;
        } else if (mael.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            soundOn = false;
            if (AppUtils.remindVibrate) {
                vibrateOn = true;
            } else {
                vibrateOn = false;
            }

        }

        if (soundOn) {
            // The player is built only once and then kept, so later resumes reuse it even after
            // sound is turned off. showRemindNotification still checks soundOn before playing.
            if (player == null) {
                this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnCompletionListener(completionListener);
                AssetFileDescriptor file = getResources().openRawResourceFd(
                        R.raw.remind_beep);
                try {
                    player.setDataSource(file.getFileDescriptor(),
                            file.getStartOffset(), file.getLength());
                    file.close();
                    // Plays at 20 percent of the stream volume on both channels. prepare is
                    // synchronous, so the beep is ready before onResume returns.
                    player.setVolume(0.2f, 0.2f);
                    player.prepare();
                } catch (IOException ioe) {
                    // On failure the player is dropped, and the null check in
                    // showRemindNotification then skips the beep.
                    player = null;
                }
            }
        }
    }

    /**
     * Returns false for the press and release actions it handles, so the view still processes the
     * event itself and its click listener fires.
     */
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        int action = event.getAction();
        // MOVE is included so the highlight is reapplied while the finger stays down.
        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE) {
            switch (v.getId()) {
                case R.id.home_new_scan_layout:
                    v.setBackgroundResource(R.drawable.home_corners_clicked);
                    break;
                case R.id.home_new_promotion_layout:
                    v.setBackgroundResource(R.drawable.home_corners_clicked);
                    break;
                case R.id.home_new_review_layout:
                    v.setBackgroundResource(R.drawable.home_corners_clicked);
                    break;
                case R.id.home_new_collect_layout:
                    v.setBackgroundResource(R.drawable.home_corners_clicked);
                    break;
                case R.id.home_new_my_review_layout:
                    v.setBackgroundResource(R.drawable.home_corners_clicked);
                    break;
                case R.id.home_new_remind_layout:
                    v.setBackgroundResource(R.drawable.home_corners_clicked);
                    break;
                case R.id.home_new_history_layout:
                    v.setBackgroundResource(R.drawable.home_corners_clicked);
                    break;
                case R.id.home_new_tool_layout:
                    v.setBackgroundResource(R.drawable.home_corners_clicked);
                    break;
                case R.id.home_new_more_layout:
                    v.setBackgroundResource(R.drawable.home_corners_clicked);
                    break;
                case R.id.home_new_price_off_layout:
                    v.setBackgroundResource(R.drawable.home_corners_clicked);
                    break;
                case R.id.home_new_gift_layout:
                    v.setBackgroundResource(R.drawable.home_corners_clicked);
                    break;
                case R.id.home_new_hot_store_layout:
                    v.setBackgroundResource(R.drawable.home_corners_clicked);
                    break;
                case R.id.home_title_login_layout:
                    // The login area changes only the login image, and only while the user is
                    // logged out, because a logged-in user sees the greeting instead.
                    if (!AppUtils.prefs.getBoolean("isLogin", false)) {
                        loginImageView
                                .setBackgroundResource(R.drawable.home_title_login_pressed);
                    }
                    break;
            }
        } else if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            switch (v.getId()) {
                case R.id.home_new_scan_layout:
                    v.setBackgroundDrawable(null);
                    break;
                case R.id.home_new_promotion_layout:
                    v.setBackgroundDrawable(null);
                    break;
                case R.id.home_new_review_layout:
                    v.setBackgroundDrawable(null);
                    break;
                case R.id.home_new_collect_layout:
                    v.setBackgroundDrawable(null);
                    break;
                case R.id.home_new_my_review_layout:
                    v.setBackgroundDrawable(null);
                    break;
                case R.id.home_new_remind_layout:
                    v.setBackgroundDrawable(null);
                    break;
                case R.id.home_new_history_layout:
                    v.setBackgroundDrawable(null);
                    break;
                case R.id.home_new_tool_layout:
                    v.setBackgroundDrawable(null);
                    break;
                case R.id.home_new_more_layout:
                    v.setBackgroundDrawable(null);
                    break;
                case R.id.home_new_price_off_layout:
                    v.setBackgroundDrawable(null);
                    break;
                case R.id.home_new_gift_layout:
                    v.setBackgroundDrawable(null);
                    break;
                case R.id.home_new_hot_store_layout:
                    v.setBackgroundDrawable(null);
                    break;
                case R.id.home_title_login_layout:
                    if (!AppUtils.prefs.getBoolean("isLogin", false)) {
                        loginImageView
                                .setBackgroundResource(R.drawable.home_title_login);
                    }
                    break;
            }
        } else {
            // Any other action falls through to the activity's onTouchEvent, and that result is
            // returned.
            consumed = super.onTouchEvent(event);
        }

        return consumed;
    }

    /**
     * Assigned in onCreate when first-run initialization starts.
     */
    ProgressDialog progressDialog;
    /**
     * Built when the activity is constructed, with this activity passed in, and attached to the
     * beep player in onResume.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new HomeLoopCompletionListener(
            this);

}
