/*
 * Second step of password recovery: the user receives an SMS code for the mobile number in the
 * launch intent and submits it. Clicking the countdown button requests the SMS with a GET, and
 * find sends step 2 with the user id, mobile number and code. An SMS receiver is registered in
 * onCreate and unregistered in onDestroy, and extractCode pulls a six-digit code out of message
 * text.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuailv.R;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.view.TimeButton;
import com.example.kuailv.view.TitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FingPwdActivity extends Activity implements View.OnClickListener {

	EditText codeInput;
	private TextView codeView;
	private TimeButton sendCodeButton;

	RelativeLayout rootLayout;
	Handler handler;
	// 短信监听器
	private BroadcastReceiver smsReceiver;
	private IntentFilter smsFilter;
	private Intent launchIntent;
	String verifyCode;
	/**
	 * Matches exactly six digits with no digit directly before or after them: "code 123456."
	 * yields "123456", while "1234567" yields nothing.
	 */
	private String codePattern = "(?<!\\d)\\d{6}(?!\\d)";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_next_password);
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("找回密码");
		initViews();
		handler = new FingPwdHandler(this);
		smsFilter = new IntentFilter();
		// 短信监听器接收的action
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Maximum priority places this receiver ahead of lower-priority receivers of the ordered
		// SMS broadcast.
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsCodeReceiver(this);
		registerReceiver(smsReceiver, smsFilter);

	}

	// 从短信内容中提取6位验证码
	final String extractCode(String content) {
		// Returns the first match, or null for empty text or no match; the pattern is compiled
		// again on every call.
		String code = null;
		if (!TextUtils.isEmpty(content)) {
			Matcher matcher = Pattern.compile(codePattern).matcher(content);
			if (matcher.find()) {
				code = matcher.group();
			}
		}
		return code;
	}

	private void initViews() {
		codeInput = (EditText) findViewById(R.id.et_ycode);
		sendCodeButton = (TimeButton) findViewById(R.id.ib_img);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_find_pwd);
		codeView = (TextView) findViewById(R.id.tv_yanxiaoma);
		launchIntent = getIntent();
		String num = launchIntent.getStringExtra("mobile");
		// Masks the middle digits, so "13812345678" becomes "138****5678". A number shorter than 7
		// characters throws here, and a missing "mobile" extra fails as well.
		num = num.substring(0, 3) + "****" + num.substring(7, num.length());
		codeView.setText(num);
		// Sets the labels shown during and before the countdown, plus a length of 60 * 1000.
		sendCodeButton.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码")
				.setLength(60 * 1000);
		sendCodeButton.setOnClickListener(this);
	}

	public void find(View v) {
		String code = codeInput.getText().toString();
		if (code == null || code.equals("")) {
			Toast.makeText(this, "验证码为空", Toast.LENGTH_SHORT).show();
			return;
		}
		HttpTask task = new HttpTask(this, new FingPwdResetCallback(this));
		// Step 2 sends "userid" from the intent (0 when absent), the mobile number and the entered
		// code; FingPwdResetCallback handles the reply.
		task.execute(new String[] { "https://www.lawservice.example/api.php?op=forget_password",
				"step", "2", "userid",
				String.valueOf(launchIntent.getIntExtra("userid", 0)),
				"mobile", launchIntent.getStringExtra("mobile"),
				"mobile_verify", code });
	}

	@Override
	public void onClick(View v) {
		// Any click routed to this listener requests a new SMS code.
		HttpTask task = new HttpTask(this, new FingPwdCodeCallback(this));
		task.setGetRequest(true);
		task.execute(new String[] { "http://www.lawservice.example/api.php?op=sms&mobile="
				+ launchIntent.getStringExtra("mobile") });
	}

	@Override
	protected void onDestroy() {
		// The countdown is cleared first; the receiver registered in onCreate is unregistered
		// once, here.
		sendCodeButton.clearTimer();
		super.onDestroy();
		unregisterReceiver(smsReceiver);
	}
}
