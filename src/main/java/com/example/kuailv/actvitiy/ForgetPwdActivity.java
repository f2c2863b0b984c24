/*
 * First step of password recovery: the user enters a username, and the next button sends it as
 * step 1 of the forget_password request. ForgetPwdCallback handles the reply.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.kuailv.R;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.view.TitleBar;

public class ForgetPwdActivity extends Activity implements View.OnClickListener {

	private EditText usernameInput;
	private Button nextButton;
	Intent launchIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_password);
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("找回密码");

		initViews();

	}

	private void initViews() {
		usernameInput = (EditText) findViewById(R.id.eit_username);
		nextButton = (Button) findViewById(R.id.btn_xiayibu);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String username = usernameInput.getText().toString();
		// A blank or whitespace-only name stops with a toast; otherwise the untrimmed text is what
		// gets sent.
		if (username == null || "".equals(username.trim())) {
			Toast.makeText(this, "用户名为空", Toast.LENGTH_SHORT).show();
			return;
		}
		HttpTask task = new HttpTask(this, new ForgetPwdCallback(this));
		// The task arguments are the URL followed by name/value pairs: "step" with "1", then
		// "username".
		task.execute(new String[] { "https://www.lawservice.example/api.php?op=forget_password",
				"step", "1", "username", username });
	}

}
