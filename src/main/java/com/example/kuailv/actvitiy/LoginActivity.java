/*
 * Login screen. login checks that both fields are non-blank, then posts the username and password,
 * with LoginCallback handling the reply. register and forget open the matching screens with
 * request code 0. These public methods take a View, and this class attaches no listener to the
 * buttons itself.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Toast;

import com.example.kuailv.R;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.view.TitleBar;

public class LoginActivity extends Activity {

	private EditText usernameInput, passwordInput;
	private Button loginButton;
	private ImageButton registerButton, forgetButton;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 登陆界面
		setContentView(R.layout.activity_login);
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("");
		initViews();
	}

	private void initViews() {
		registerButton = (ImageButton) findViewById(R.id.btn_register);
		forgetButton = (ImageButton) findViewById(R.id.btn_forget);
		loginButton = (Button) findViewById(R.id.btn_login);
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
		scrollView = (ScrollView) findViewById(R.id.sv_login);
		scrollView.scrollTo(0, scrollView.getBottom());
	}

	/**
	 * Both launched screens share request code 0, and this class does not override
	 * onActivityResult.
	 */
	public void register(View v) {
		startActivityForResult(new Intent(this, RegisterActivity.class), 0);
	}

	public void forget(View v) {
		startActivityForResult(new Intent(this, ForgetPwdActivity.class), 0);
	}

	public void login(View v) {
		String username = usernameInput.getText().toString();
		// Both fields are checked after trimming, but the text is sent exactly as typed.
		if (username == null || "".equals(username.trim())) {
			Toast.makeText(this, "用户名为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String password = passwordInput.getText().toString();
		if (password == null || "".equals(password.trim())) {
			Toast.makeText(this, "密码为空", Toast.LENGTH_SHORT).show();
			return;
		}
		HttpTask task = new HttpTask(this, new LoginCallback(this));
		// The task arguments are the URL followed by name/value pairs for the username and
		// password.
		task.execute(new String[] { "https://www.lawservice.example/api.php?op=login",
				"username", username, "password", password });
	}
}
