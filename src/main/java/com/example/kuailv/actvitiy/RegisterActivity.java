/*
 * Registers a user by phone number, a user name and an SMS verification code. Tapping the
 * countdown button checks the phone number and asks the server to text a code. The phone text
 * watcher, status handler and SMS receiver all get this activity. The receiver, registered in
 * onCreate and unregistered in onDestroy, listens for incoming texts, and extractCode pulls a
 * six-digit code out of a message body. The next button checks all three fields and posts the
 * registration, with RegisterCallback handling the reply.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.kuailv.R;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.view.TimeButton;
import com.example.kuailv.view.TitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信手机验证Activity
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	private EditText usernameEdit;

	private Button nextButton;


	TimeButton timeButton;

	EditText phoneEdit;
	EditText codeEdit;

	String verifyCode;

	Handler handler;

	private IntentFilter smsFilter;
	private BroadcastReceiver smsReceiver;
	/**
	 * Matches exactly six digits that have no digit directly before or after them.
	 */
	private String CODE_PATTERN="(?<!\\d)\\d{6}(?!\\d)";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_resgiter);
		TitleBar bar = new TitleBar(this);
		bar.setTitle("手机验证");
		initViews();

		// 设置倒计时按钮
		timeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLength(60000L);
		timeButton.setOnClickListener(this);
		// Starts disabled until the phone text watcher decides otherwise, so no code can be
		// requested with an empty number.
		timeButton.setEnabled(false);

		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

		handler = new StatusHandler(this);

		//register the smsReceiver to receive message
		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The highest priority asks for this receiver to run before other receivers of the same
		// ordered broadcast.
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver(this);
		this.registerReceiver(smsReceiver, smsFilter);
	}

	/**
	 * 提取短信中的数字信息
	 * @param content 短信内容
	 * @return 六位验证码，没有找到时为null
	 */
	final String extractCode(String content) {
		// Empty or null content returns null without running the regex. Package-visible so helper
		// classes in this package can call it.
		if (!TextUtils.isEmpty(content)) {
			Pattern p = Pattern.compile(CODE_PATTERN);
			Matcher m = p.matcher(content);
			// The first match wins: "code 123456, ref 9876543" yields "123456", and "1234567"
			// alone yields null.
			if (m.find()) {
				return m.group();
			}
		}
		return null;
	}

	private void initViews() {
		nextButton = (Button) findViewById(R.id.btn_next);
		phoneEdit = (EditText) findViewById(R.id.tel);
		codeEdit = (EditText) findViewById(R.id.code);
		usernameEdit = (EditText) findViewById(R.id.username);
		timeButton = (TimeButton) findViewById(R.id.img);
	}

	/**
	 * 点击下一步按钮触发
	 *
	 * @param v 被点击的按钮
	 */
	public void next(View v) {
		String tel = phoneEdit.getText().toString();
		if (tel == null || "".equals(tel)) {
			Toast.makeText(this, "手机号码为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (!tel.matches("^1[3578]{1}\\d{9}$")) {
			Toast.makeText(this, "手机号码输入错误", Toast.LENGTH_SHORT).show();
			return;
		}
		String username = usernameEdit.getText().toString();
		// Username and code are trimmed only for the emptiness check; the untrimmed text is what
		// gets sent.
		if (username == null || "".equals(username.trim())) {
			Toast.makeText(this, "用户名为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String code = codeEdit.getText().toString();
		if (code == null || "".equals(code.trim())) {
			Toast.makeText(this, "验证码为空", Toast.LENGTH_SHORT).show();
			return;
		}

		HttpTask task = new HttpTask(this, new RegisterCallback(this));
		String[] params = { "https://www.app-server.example/api.php?op=register", "phone", tel, "username", username, "mobileverify", code };
		task.execute(params);

	}

	@Override
	public void onClick(View v) {
		String tel = phoneEdit.getText().toString();
		if (tel == null || "".equals(tel)) {
			Toast.makeText(this, "手机号码为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (!tel.matches("^1[3578]{1}\\d{9}$")) {
			Toast.makeText(this, "手机号码输入错误", Toast.LENGTH_SHORT).show();
			return;
		}

		HttpTask task = new HttpTask(this, new RegisterCodeCallback(this));
		task.setGetRequest(true);
		// Sent as a GET with the phone number in the query string, unlike the registration
		// request, which passes field name/value pairs.
		task.execute("http://www.app-server.example/api.php?op=sms&mobile=" + tel);
	}

	@Override
	protected void onDestroy() {
		// The countdown timer is cleared before the activity is torn down, and the SMS receiver is
		// unregistered so this activity is not leaked.
		timeButton.clearTimer();
		super.onDestroy();
		this.unregisterReceiver(smsReceiver);
	}

}
