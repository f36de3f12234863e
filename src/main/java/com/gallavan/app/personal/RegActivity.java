/*
 * Collects an email, a nickname and a password for a new account, checks them in a fixed order,
 * and toasts only the first failing check. Nothing is read or checked while AppUtils.checkNetwork
 * reports no network. When every check passes, a cancelable progress dialog is shown and
 * RegisterThread is started with this activity. The package-private fields keep the read values,
 * the dialog and a Handler after onClick returns.
 */
package com.gallavan.app.personal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

public class RegActivity extends Activity implements View.OnClickListener {

  private EditText emailEdit;
  private EditText nicknameEdit;
  private EditText passwordEdit;
  private Button registerButton;
  ProgressDialog progressDialog;  // 进度对话框
  String email;
  String nickname;
  String password;
  Handler handler = new Handler();

  @Override
  public void onClick(View v) {
    boolean canSubmit = true;
    switch (v.getId()) {
      case R.id.btreg:
        // Without a network the click does nothing in this method.
        if (AppUtils.checkNetwork(this)) {
          email = emailEdit.getEditableText().toString();
          nickname = nicknameEdit.getEditableText().toString();
          password = passwordEdit.getEditableText().toString();

          // Only spaces are removed for the blank test, so a value made only of spaces counts as
          // empty.
          if (email.replace(" ", "").equals("")) {
            canSubmit = false;
            Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
          } else if (!email.matches("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+")) {
            canSubmit = false;
            Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_LONG).show();
          } else if (email.length() > 32) {
            canSubmit = false;
            Toast.makeText(this, "邮箱也太长了吧", Toast.LENGTH_LONG).show();
          } else if (nickname.replace(" ", "").equals("")) {
            canSubmit = false;
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
          } else if (AppUtils.countChineseLength(nickname) < 4) {
            canSubmit = false;
            Toast.makeText(this, "昵称至少4个字符，1个汉字算两个字符", Toast.LENGTH_LONG).show();
          } else if (AppUtils.countChineseLength(nickname) > 14) {
            canSubmit = false;
            Toast.makeText(this, "昵称至多14个字符，1个汉字算两个字符", Toast.LENGTH_LONG).show();
          } else if (password.equals("")) {
            canSubmit = false;
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
          } else if (password.length() < 6) {
            canSubmit = false;
            Toast.makeText(this, "密码至少6位", Toast.LENGTH_LONG).show();
          } else if (AppUtils.prefs.getInt("regcnt", 0) >= 5) {
            canSubmit = false;
            Toast.makeText(this, "小子，注册的号够用了吧", Toast.LENGTH_LONG).show();
          }

          if (canSubmit) {
            // No title, an indeterminate spinner, and a dialog that can be cancelled by the user.
            progressDialog = ProgressDialog.show(this, null, "正在提交", true, true);
            progressDialog.setOnCancelListener(
                new RegCancelListener(this));
            new RegisterThread(this).start();
          }
        }

        break;
      default:
        break;
    }
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestFeature必须放在setContentView之前！
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.reg);

    // With bodyHeight at 0 the screen closes without wiring any views.
    if (AppUtils.bodyHeight == 0) {
      finish();
    } else {
      emailEdit = (EditText) findViewById(R.id.etregemail);
      nicknameEdit = (EditText) findViewById(R.id.etregnickname);
      passwordEdit = (EditText) findViewById(R.id.etregpassword);
      registerButton = (Button) findViewById(R.id.btreg);
      registerButton.setOnClickListener(this);
    }
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onPause()
   */
  @Override
  public void onPause() {
    super.onPause();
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

}
