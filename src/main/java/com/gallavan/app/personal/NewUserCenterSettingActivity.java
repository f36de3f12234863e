/*
 * Shows the current user's profile and lets it be edited row by row: nickname, avatar, password,
 * gender, birthday, personal intro and browse mode, plus logout. onCreate reads a UserProfile and
 * an optional avatar Bitmap from the launching intent, fills each row from them, and registers
 * this activity as both click and touch listener on every row. onClick opens one dialog per row
 * and hands the user's choice to a listener object built with this activity, whose package-private
 * fields stay reachable from the same package. The avatar is chained through activity results: a
 * camera result (1001) or an album result (1002) goes to a crop step (1003), whose bitmap is
 * shown, written to external storage and offered for saving. The title button checks the intro for
 * edits, then either asks to submit when infoChanged is set or simply goes back.
 */
package com.gallavan.app.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.gallavan.data.ReviewStatsResponse;
import com.gallavan.model.UserProfile;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * 修改个人信息界面
 */
public class NewUserCenterSettingActivity extends Activity implements View.OnClickListener,
    View.OnTouchListener {
  /**
   * Image inside the title button; onTouch swaps it between the pressed and normal drawables while
   * the title button is touched.
   */
  private ImageView fixButton;
  private LinearLayout titleButtonLayout;
  UserProfile userInfo;                                         // 用户信息对象
  /**
   * Read from the "BITMAP" intent extra; when it is null, onCreate starts AvatarLoadThread2
   * instead of showing it.
   */
  private Bitmap initialAvatar;                                 // 原始头像图片
  private Bitmap avatarBitmap;                                  // 当前头像图片
  /**
   * Set to true only when a crop result (request 1003) carrying a bitmap arrives.
   */
  private boolean avatarChanged;                                // 头像是否改变

  private LinearLayout nicknameLayout;
  private LinearLayout iconImageLayout;
  private LinearLayout passwordLayout;
  private LinearLayout sexLayout;
  private LinearLayout birthdayLayout;
  private LinearLayout logoutLayout;
  private LinearLayout browseModeLayout;

  ImageView iconImage;              // 头像图片
  TextView nicknameText;            // 昵称
  TextView sexText;                 // 性别
  TextView birthdayText;            // 生日
  TextView browseModeText;          // 浏览模式
  private EditText introEdit;       // 简介编辑框

  ProgressDialog progressDialog;  // 进度对话框
  ReviewStatsResponse imageTask;
  String nickname;                // 昵称
  String genderValue;
  String birthdayValue;
  String intro;                   // 个人简介
  /**
   * Created when the activity object is built, so it is bound to the looper of the thread that
   * builds the activity.
   */
  Handler handler = new Handler();

  /**
   * Decides what the title button does in onClick: show the submit dialog when true, or just go
   * back when false.
   */
  boolean infoChanged = false;     // 用户信息是否改变
  boolean extraChanged = false;
  boolean introChanged = false;    // 简介改变
  boolean sexChanged = false;      // 性别改变
  String sexType;                  // 性别代码: "1" 男, "0" 女, "3" 未设置

  boolean avatarSaveRequested = false;
  private boolean busy = false;

  private ArrayList itemList = new ArrayList();
  private ArrayList extraItemList = new ArrayList();



  /**
   * 生日时间选择监听类
   */
  private android.app.DatePickerDialog.OnDateSetListener birthdayListener
      = new BirthdayDateSetListener(this);
  /**
   * Seed values for the DatePickerDialog, with a zero-based month. They default to today, become
   * 1970-01-01 when the stored year is "0000", and otherwise take the stored date.
   */
  int birthYear, birthMonth, birthDay;  // 生日的年 月 日
  /**
   * Parsed as stored, so parsedMonth is one-based, unlike birthMonth.
   */
  int parsedYear, parsedMonth, parsedDay;   // 从用户信息中解析出的年 月 日


  public NewUserCenterSettingActivity() {}

  /**
   * Marks the profile as edited, so the title button asks to submit the changes.
   */
  void autoSave() {
    infoChanged = true;
  }

  /**
   * The birthday is sent with the other changes under avatarSaveRequested (see ProfileUpdateThread).
   */
  void markBirthdayChanged() {
    avatarSaveRequested = true;
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestFeature必须放在setContentView之前！
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.new_user_center_setting_layout);

    // A bodyHeight of zero makes the screen finish right away, so every field below stays null.
    // The activity is also taken out of AppUtils.activityStack first.
    if (AppUtils.bodyHeight == 0) {
      AppUtils.activityStack.remove(this);
      finish();
    } else {
      LinearLayout bodyLayout
          = (LinearLayout) findViewById(
              R.id.new_user_center_setting_body_layout);
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
      // Body height is bodyHeight minus 10dp plus 48dp, scaled by density. With bodyHeight 800
      // and density 2 that gives 800 - 20 + 96 = 876 px.
      lp.height = (int) (AppUtils.bodyHeight - 10 * AppUtils.density
          + 48*AppUtils.density);
      bodyLayout.setLayoutParams(lp);

      /**
       * 标题修改
       */
      fixButton = (ImageView) findViewById(
          R.id.new_user_center_setting_title_fix_button);

      titleButtonLayout
          = (LinearLayout) findViewById(
              R.id.new_user_center_setting_title_button_layout);
      // The title button gets both listeners: clicks submit or leave, and touches only change the
      // button image.
      titleButtonLayout.setOnClickListener(this);
      titleButtonLayout.setOnTouchListener(this);

      // The "USERINFO" extra must be present, because the code below calls getters on userInfo
      // with no null check and would throw NullPointerException.
      userInfo = (UserProfile) getIntent().getSerializableExtra("USERINFO");
      initialAvatar = (Bitmap) getIntent().getParcelableExtra("BITMAP");

      // 昵称设置
      nicknameLayout
          = (LinearLayout) findViewById(
              R.id.new_user_center_setting_nickname_layout);

      // 头像设置
      iconImageLayout
          = (LinearLayout) findViewById(
              R.id.new_user_center_setting_icon_image_layout);

      // 密码设置
      passwordLayout
          = (LinearLayout) findViewById(
              R.id.new_user_center_setting_password_layout);

      // 性别设置
      sexLayout
          = (LinearLayout) findViewById(
              R.id.new_user_center_setting_sex_layout);

      // 生日设置
      birthdayLayout
          = (LinearLayout) findViewById(
              R.id.new_user_center_setting_birthday_layout);

      // 退出
      logoutLayout
          = (LinearLayout) findViewById(
              R.id.new_user_center_setting_logout_layout);

      // 浏览模式
      browseModeLayout
          = (LinearLayout) findViewById(
              R.id.new_user_center_setting_browse_mode_layout);

      // Every row shares this activity as its click listener; onClick tells the rows apart by view
      // id.
      nicknameLayout.setOnClickListener(this);
      iconImageLayout.setOnClickListener(this);
      passwordLayout.setOnClickListener(this);
      sexLayout.setOnClickListener(this);
      birthdayLayout.setOnClickListener(this);
      logoutLayout.setOnClickListener(this);
      browseModeLayout.setOnClickListener(this);

      nicknameLayout.setOnTouchListener(this);
      iconImageLayout.setOnTouchListener(this);
      passwordLayout.setOnTouchListener(this);
      sexLayout.setOnTouchListener(this);
      birthdayLayout.setOnTouchListener(this);
      logoutLayout.setOnTouchListener(this);
      browseModeLayout.setOnTouchListener(this);

      iconImage
          = (ImageView) findViewById(
              R.id.new_user_center_setting_icon_image);
      if (initialAvatar != null) {
        iconImage.setImageBitmap(initialAvatar);
      } else {
        //新线程加载头像
        new AvatarLoadThread2(this).start();
      }

      // 密码设置的显示与隐藏
      String userType = AppUtils.prefs.getString("userType", "");
      // Only the stored userType "1" keeps the password row visible; any other value, including
      // the "" default for a missing key, hides it.
      if (!userType.equals("1")) {
        passwordLayout.setVisibility(View.GONE);
      }

      nicknameText
          = (TextView) findViewById(
              R.id.new_user_center_setting_nickname_textView);
      if (userInfo.getNickname() != null) {
        // When the profile has no nickname, the nickname field stays null and the nickname dialog
        // later opens with an empty box.
        nickname = userInfo.getNickname();
        nicknameText.setText("昵称:   " + nickname);
      }

      sexText = (TextView) findViewById(
          R.id.new_user_center_setting_sex_textView);

      birthdayText
          = (TextView) findViewById(
              R.id.new_user_center_setting_birthday_textView);

      // 初始化生日的年月日
      Calendar calendar = Calendar.getInstance();
      birthYear = calendar.get(Calendar.YEAR);
      // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
      birthMonth = calendar.get(Calendar.MONTH);
      birthDay = calendar.get(Calendar.DAY_OF_MONTH);

      if (userInfo.getBirthday() != null) {
        Log.e("birthday", "1" + userInfo.getBirthday());
        // Splitting with limit 2 keeps only the text before the first '-'. For "0000-00-00" that
        // part is "0000", so the birthday counts as unset.
        if (userInfo.getBirthday().split("-", 2)[0].equals("0000")) {
          birthdayText.setText("生日:   未设置");

          // 将日期选择对话框置为1970年1月1日
          birthYear = 1970;
          birthMonth = 0;
          birthDay = 1;
        } else {
          // The date must have the form year-month-day with numeric parts, or parseInt throws. The
          // picker reads birthMonth as zero-based, so one is taken off the stored month.
          parsedYear = Integer.parseInt(userInfo.getBirthday().split("-", 3)[0]);
          parsedMonth = Integer.parseInt(userInfo.getBirthday().split("-", 3)[1]);
          parsedDay = Integer.parseInt(userInfo.getBirthday().split("-", 3)[2]);

          birthYear = parsedYear;
          // For a stored "1990-07-15" this gives birthYear 1990, birthMonth 6 and birthDay 15, so
          // the picker opens on 15 July 1990.
          birthMonth = parsedMonth - 1;
          birthDay = parsedDay;
          birthdayText.setText("生日:   " + userInfo.getBirthday());
        }
      }

      // 初始化性别设定
      if (userInfo.getGender() != null) {
        // A gender other than "1", "0" or "3" leaves sexText with whatever text the layout gives
        // it.
        if (userInfo.getGender().equals("1")) {
          sexText.setText("性别:   男");
        } else if (userInfo.getGender().equals("0")) {
          sexText.setText("性别:   女");
        } else if (userInfo.getGender().equals("3")) {
          sexText.setText("性别:   未设置");
        }
      } else {
        sexText.setText("性别:   未设置");
      }

      // 初始化浏览模式设定
      browseModeText
          = (TextView) findViewById(
              R.id.new_user_center_setting_browse_mode_textView);
      // imageLoadDisabled false means picture mode; true means text mode.
      if (!AppUtils.imageLoadDisabled) {
        browseModeText.setText("浏览模式:   图片模式");
      } else {
        browseModeText.setText("浏览模式:   文字模式");
      }

      // introEdit is always looked up, as the save button reads it; a null intro leaves it empty.
      introEdit
          = (EditText) findViewById(R.id.new_user_center_setting_intro_edit);
      if (userInfo.getPersonalIntro() != null) {
        introEdit.setText(userInfo.getPersonalIntro());
      }
    }  // end of else
  }  // end of onCreate

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.new_user_center_setting_title_button_layout:
        // The intro is trimmed before comparing, so edits that only add leading or trailing spaces
        // do not count as a change; an empty box matches a missing intro.
        intro = introEdit.getEditableText().toString().trim();
        if (!intro.equals(Objects.toString(userInfo.getPersonalIntro(), ""))) {
          // The profile object is updated before the confirm dialog appears, so the object that is
          // submitted already carries the new intro.
          userInfo.setPersonalIntro(intro);
          introChanged = true;
          infoChanged = true;
        }

        if (infoChanged) {
          new AlertDialog.Builder(NewUserCenterSettingActivity.this)
              .setTitle("提醒")
              .setMessage("确定提交修改后的个人信息吗?")
              .setPositiveButton("确定",
                  new ProfileSaveDialogListener(this))
              .setNegativeButton("取消",
                  new SettingCancelClickListener(this))
              .setCancelable(true).show();
        } else {
          // With no tracked change the button just leaves the screen and shows no prompt.
          onBackPressed();
        }

        break;


      case R.id.new_user_center_setting_nickname_layout:
        // A fresh edit box is built on each click and prefilled with the current nickname field;
        // NicknameConfirmListener receives both the box and the clicked row.
        final EditText nicknameEditText = new EditText(this);
        nicknameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        nicknameEditText.setSingleLine(true);
        nicknameEditText.setText(nickname);

        // 显示输入法键盘
        InputMethodManager userNameInputMethodManager
            = (InputMethodManager) getSystemService(
          NewUserCenterSettingActivity.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard up for the new box before the dialog is shown.
        userNameInputMethodManager.showSoftInput(
            nicknameEditText, InputMethodManager.SHOW_FORCED);

        new AlertDialog.Builder(this)
            .setTitle("请填写新昵称")
            .setIcon(android.R.drawable.ic_dialog_info)
            .setView(nicknameEditText)
            .setPositiveButton("确定",
                new NicknameConfirmListener(this, nicknameEditText, v))
            .setNegativeButton("取消",
                new SettingDialogClickListener(this))
            .setCancelable(true).show();
        break;

      case R.id.new_user_center_setting_icon_image_layout:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择要设置为头像的图片");
        // The item order is take photo (index 0), then choose from album (index 1);
        // AvatarSourceDialogListener receives the chosen index.
        builder.setItems(
            new String[]{ "拍照", "从相册中选择"},
            new AvatarSourceDialogListener(this))
            .setPositiveButton("返回", new DismissDialogListener(this))
            .setCancelable(true).show();
        break;

      case R.id.new_user_center_setting_sex_layout:
        // The preselected index follows the item order: "1" gives 0 (male), "0" gives 1 (female),
        // and "3", any other value or null gives 2 (not set).
        int genderIndex = 2;
        if (userInfo.getGender() != null) {
          if (userInfo.getGender().equals("1")) {
            genderIndex = 0;
          } else if (userInfo.getGender().equals("0")) {
            genderIndex = 1;
          }
        }

        new AlertDialog.Builder(NewUserCenterSettingActivity.this)
            .setTitle("选择性别")
            .setSingleChoiceItems(
                new String[]{"男", "女", "不设置"}, genderIndex,
                new GenderChoiceListener(this))
            .setCancelable(true).show();
        break;

      case R.id.new_user_center_setting_password_layout:
        // This local view shadows the passwordLayout field; the dialog layout is inflated anew on
        // each click, so the three boxes always start empty.
        View passwordLayout = View.inflate(this,
            R.layout.new_user_center_setting_password_dialog, null);
        final EditText oldPasswordEditText
            = (EditText) passwordLayout.findViewById(
                R.id.new_user_center_setting_oldpassword_edit);
        final EditText passwordEditText
            = (EditText) passwordLayout.findViewById(
                R.id.new_user_center_setting_password_edit);
        final EditText repasswordEditText
            = (EditText) passwordLayout.findViewById(
                R.id.new_user_center_setting_repassword_edit);

        new AlertDialog.Builder(this)
            .setTitle("修改密码")
            .setIcon(android.R.drawable.ic_dialog_info)
            .setView(passwordLayout)
            .setPositiveButton("确认",
                new PasswordChangeConfirmListener(this,
                    oldPasswordEditText,
                    passwordEditText,
                    repasswordEditText,
                    v))
            .setNegativeButton("取消",
                new SettingAlertClickListener(this))
            .setCancelable(true).show();
        break;

      case R.id.new_user_center_setting_birthday_layout:
        // Opens on birthYear, birthMonth and birthDay, so it shows the stored birthday, 1970-01-01
        // or today; the chosen date goes to birthdayListener.
        DatePickerDialog dialog = new DatePickerDialog(
            NewUserCenterSettingActivity.this,
            birthdayListener, birthYear, birthMonth, birthDay);
        dialog.show();
        break;

      case R.id.new_user_center_setting_logout_layout:
        new AlertDialog.Builder(NewUserCenterSettingActivity.this)
            .setTitle("操作提醒")
            .setMessage("退出后可用其他账号登录，确定要退出吗?")
            .setPositiveButton("确定",
                new LogoutClickListener(this))
            .setNegativeButton("取消",
                new CancelDialogListener(this))
            .setCancelable(true).show();
        break;

      case R.id.new_user_center_setting_browse_mode_layout:
        AlertDialog.Builder builderBrowseMode = new AlertDialog.Builder(this);
        builderBrowseMode.setTitle("浏览模式选择");
        // The item order is picture mode (index 0), then text mode (index 1);
        // BrowseModeDialogListener receives the index.
        builderBrowseMode.setItems(
            new String[]{ "图片模式", "文字模式"},
            new BrowseModeDialogListener(this))
            .setCancelable(true).show();
        break;
    }
  }

  /**
   * Requests a square crop scaled to 150 by 150 pixels and returned as a "data" extra bitmap; the
   * result comes back to onActivityResult with request code 1003.
   */
  private void startCrop(Uri uri) {
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    intent.putExtra("outputX", 150);
    intent.putExtra("outputY", 150);
    intent.putExtra("return-data", true);
    startActivityForResult(intent, 1003);
  }

  @Override
  protected void onActivityResult(int requestCode,
      int resultCode,
      Intent data) {
    // Only RESULT_OK is handled, and super.onActivityResult is called only inside this branch, so
    // a cancelled camera, album or crop step changes nothing here.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // 拍照完成
        case 1001:
          // The camera returns only a thumbnail in the "data" extra. It is written to
          // gallavan/image/iconImage.jpg on external storage so the crop step can open it by file
          // URI.
          Bundle extras = data.getExtras();
          if (extras != null) {
            // When the result has no extras, avatarBitmap keeps its previous value.
            avatarBitmap = (Bitmap) extras.getParcelable("data");
          }

          // 获取图片的存储路径
          File sdcardDir = Environment.getExternalStorageDirectory();
          // Files go under gallavan/image on external storage; the same iconImage.jpg is written
          // here and again after cropping.
          String gwdPath = sdcardDir.getPath() + "/gallavan";

          // 在sd卡上创建相应的目录结构
          File file = new File(gwdPath);
          if (!file.exists()) {
            // mkdir makes a single level, so gallavan is created first and image inside it next.
            file.mkdir();
          }
          String filePath = gwdPath + "/image";
          file = new File(filePath);
          if (!file.exists()) {
            file.mkdir();
          }

          // 保存缩小的头像图片
          file = new File(filePath, "iconImage.jpg");
          FileOutputStream out = null;
          try {
            out = new FileOutputStream(file);
            avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }
          // The file URI of the just-written thumbnail is what the crop step opens.
          Uri uri1 = Uri.fromFile(new File(filePath + "/iconImage.jpg"));
          startCrop(uri1);
          break;

        // 从相册中选取完毕
        case 1002:
          // The album result carries the picked image's URI; when it is null, no crop is started.
          Uri uri = data.getData();
          if (uri != null) {
            startCrop(uri);
          }
          break;

        case 1003:
          Bundle extra2 = data.getExtras();
          if (extra2 != null) {
            avatarBitmap = (Bitmap) extra2.getParcelable("data");
            // The background is cleared so that only the cropped image shows in the avatar view.
            iconImage.setBackgroundDrawable(null);
            iconImage.setImageBitmap(avatarBitmap);
            // Marks the avatar as changed, then overwrites iconImage.jpg with the cropped bitmap
            // and asks whether to save it, with AvatarSaveDialogListener handling the confirm
            // button.
            avatarChanged = true;

            // 获取图片的存储路径
            File sdcardDir2 = Environment.getExternalStorageDirectory();
            String gwdPath2 = sdcardDir2.getPath() + "/gallavan";

            // 在sd卡上创建相应的目录结构
            File file2 = new File(gwdPath2);
            if (!file2.exists()) {
              file2.mkdir();
            }
            String filePath2 = gwdPath2 + "/image";
            file2 = new File(filePath2);
            if (!file2.exists()) {
              file2.mkdir();
            }

            // 保存缩小的头像图片
            file2 = new File(filePath2, "iconImage.jpg");
            FileOutputStream out2 = null;
            try {
              out2 = new FileOutputStream(file2);
              avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out2);
            } catch (FileNotFoundException e) {
              e.printStackTrace();
            }

            // 询问是否保存头像
            new AlertDialog.Builder(NewUserCenterSettingActivity.this)
                .setMessage("是否保存头像？")
                .setPositiveButton("确定",
                    new AvatarSaveDialogListener(this))
                .setNegativeButton("取消",
                    new NoopDialogListener(this))
                .setCancelable(true).show();
          }
          break;
      }
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onPause()
   */
  @Override
  public void onPause() {
    super.onPause();
    // Each pause and resume is reported to the analytics agent in matching pairs.
    Analytics.onPause(this);
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onResume()
   */
  @Override
  public void onResume() {
    super.onResume();
    Analytics.onResume(this);
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Each row shows the pressed look on DOWN or MOVE and drops it on UP, CANCEL or OUTSIDE; other
    // actions leave the look unchanged.
    switch (view.getId()) {
      case R.id.new_user_center_setting_title_button_layout:
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
            || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
          fixButton.setImageResource(R.drawable.bt_fix_pressed);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE
            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
            || motionEvent.getAction() == MotionEvent.ACTION_UP) {
          fixButton.setImageResource(R.drawable.bt_fix);
        }
        break;

      case R.id.new_user_center_setting_nickname_layout:
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
            || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
          nicknameLayout.setBackgroundResource(
                R.drawable.new_user_center_setting_shape_pressed);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE
            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
            || motionEvent.getAction() == MotionEvent.ACTION_UP) {
          // Most rows restore by clearing the background to null, while the logout and browse mode
          // rows below set new_user_center_setting_shape instead.
          nicknameLayout.setBackgroundDrawable(null);
        }
        break;

      case R.id.new_user_center_setting_icon_image_layout:
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
            || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
          iconImageLayout.setBackgroundResource(
            R.drawable.new_user_center_setting_shape_pressed);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE
            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
            || motionEvent.getAction() == MotionEvent.ACTION_UP) {
          iconImageLayout.setBackgroundDrawable(null);
        }
        break;
      case R.id.new_user_center_setting_sex_layout:
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
            || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
          sexLayout.setBackgroundResource(
            R.drawable.new_user_center_setting_shape_pressed);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE
            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
            || motionEvent.getAction() == MotionEvent.ACTION_UP) {
          sexLayout.setBackgroundDrawable(null);
        }
        break;
      case R.id.new_user_center_setting_password_layout:
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
            || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
          passwordLayout.setBackgroundResource(
              R.drawable.new_user_center_setting_shape_pressed);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE
            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
            || motionEvent.getAction() == MotionEvent.ACTION_UP) {
          passwordLayout.setBackgroundDrawable(null);
        }
        break;
      case R.id.new_user_center_setting_birthday_layout:
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
            || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
          birthdayLayout.setBackgroundResource(
              R.drawable.new_user_center_setting_shape_pressed);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE
            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
            || motionEvent.getAction() == MotionEvent.ACTION_UP) {
          birthdayLayout.setBackgroundDrawable(null);
        }
        break;
      case R.id.new_user_center_setting_logout_layout:
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
            || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
          logoutLayout.setBackgroundResource(
              R.drawable.new_user_center_setting_shape_pressed);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE
            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
            || motionEvent.getAction() == MotionEvent.ACTION_UP) {
          logoutLayout.setBackgroundResource(
              R.drawable.new_user_center_setting_shape);
        }
        break;
      case R.id.new_user_center_setting_browse_mode_layout:
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
            || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
          browseModeLayout.setBackgroundResource(
              R.drawable.new_user_center_setting_shape_pressed);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE
            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
            || motionEvent.getAction() == MotionEvent.ACTION_UP) {
          browseModeLayout.setBackgroundResource(
              R.drawable.new_user_center_setting_shape);
        }
        break;
    }
    // Returning false leaves the event unconsumed, so the view still handles it and the click
    // listener still fires after the touch.
    return false;
  }
}
