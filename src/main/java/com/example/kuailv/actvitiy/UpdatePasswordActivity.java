/*
 * Lets a signed-in user change the password. submitUpdate checks the current password, the new one
 * and its confirmation, then posts all three with the user id, and UpdatePasswordCallback gets the
 * reply. onStart sends a signed-out user to the login screen and closes this page.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.view.TitleBar;

public class UpdatePasswordActivity extends  Activity {


	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
    RelativeLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_updata_password);
		new TitleBar(this).setTitle("修改密码");
		rootLayout = (RelativeLayout) findViewById(R.id.rl_xiugai);

		oldPasswordEdit = (EditText) findViewById(R.id.oldpassword);
		newPasswordEdit = (EditText) findViewById(R.id.passWord);
		confirmPasswordEdit = (EditText) findViewById(R.id.repassword);
		
	}

	/**
	 * 提交修改密码
	 *
	 * @param v 被点击的按钮
	 */
	public void submitUpdate(View v) {
		String oldPwd = oldPasswordEdit.getText().toString();
		if (oldPwd == null || "".equals(oldPwd)) {
			Toast.makeText(this, "当前密码为空", Toast.LENGTH_SHORT).show();
			return;
		}

		String newPwd = newPasswordEdit.getText().toString();
		// Accepts new passwords of 6 to 18 characters inclusive; the length counts spaces.
		if (newPwd == null || newPwd.length() < 6 || newPwd.length() > 18) {
			Toast.makeText(this, "新密码必须在6-20位之间", Toast.LENGTH_SHORT).show();
			return;
		}

		String confirmPwd = confirmPasswordEdit.getText().toString();
		// The confirmation is trimmed only for the emptiness check; the match below compares the
		// untrimmed texts, so "abcdef " does not equal "abcdef".
		if (confirmPwd == null || "".equals(confirmPwd.trim())) {
			Toast.makeText(this, "再次确认为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!newPwd.equals(confirmPwd)) {
			Toast.makeText(this, "两次输入的密码必须一致", Toast.LENGTH_SHORT).show();
			return;
		}

		HttpTask task = new HttpTask(this, new UpdatePasswordCallback(this));
		String[] params = { "https://www.app-server.example/api.php?op=editpassword", "userid", KuaiLvApp.getUserId(), "password", oldPwd, "newpassword", newPwd,
				"newpasswordconf", confirmPwd };
		task.execute(params);
	}



	@Override
	protected void onStart() {
		super.onStart();
		if (KuaiLvApp.getUser() == null) {
			// 没有登录，先跳转到登录页面
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			// Finishing keeps this page off the back stack, so Back from login does not return to
			// a form that cannot be submitted.
			finish();
		}
	}

}
