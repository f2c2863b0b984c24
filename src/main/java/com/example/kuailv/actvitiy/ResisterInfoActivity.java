/*
 * Shows the registered account after sign-up: nickname as login name, user name, and an initial
 * password taken from the nickname. A button closes the page through CloseClickListener. It reads
 * KuaiLvApp.getUser() in onCreate, so a user must already be set when this screen opens.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.view.TitleBar;

/**
 * 注册成功后提示用户信息确认的页面，显示用户注册信息，并提供一个完成按钮
 */
public class ResisterInfoActivity extends Activity {

	private TextView loginNameView;
	private TextView usernameView;
	private TextView initPwdView;

	private Button continueButton ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_resgiter_info);
		TitleBar bar = new TitleBar(this);
		bar.setTitle("消息确认");

		continueButton = (Button) findViewById(R.id.contune);
		loginNameView = (TextView) findViewById(R.id.tv_login_name);
		usernameView = (TextView) findViewById(R.id.tv_username);

		initPwdView = (TextView) findViewById(R.id.tv_initPwd);

		loginNameView.setText(KuaiLvApp.getUser().getNickname());
		usernameView.setText(KuaiLvApp.getUser().getUsername());

		// The initial password is whatever follows the first five characters of the nickname:
		// "abcde123456" shows "123456". A nickname of five characters or fewer leaves the field
		// unchanged.
		String initPassword = KuaiLvApp.getUser().getNickname();
		if (initPassword != null && initPassword.length() > 5) {
			initPassword = initPassword.substring(5);
			initPwdView.setText(initPassword);
		}

		continueButton.setOnClickListener(new CloseClickListener(this));
	}



}
