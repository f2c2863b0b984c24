/*
 * Shows the signed-in user's profile. The TextViews are looked up once in onCreate, and the
 * profile request is sent on every onStart. PersonInfoCallback receives the response and is given
 * this activity. A user who is not signed in is sent to the login screen instead.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.view.TitleBar;

/**
 * 个人资料，显示用户的基本信息
 */
public class PersonActivity extends Activity {

    TextView vipStatusView;
    TextView userNameView;
    TextView amountView;
    TextView emailView;
    TextView modelView;
    TextView addressView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window title feature must be removed before setContentView, or the framework throws.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person);
        new TitleBar(this).setTitle("个人资料");
        initViews();
    }

    private void initViews() {
        userNameView = (TextView) findViewById(R.id.tv_UserName);
        modelView = (TextView) findViewById(R.id.tv_model);
        addressView = (TextView) findViewById(R.id.tv_addr);
        vipStatusView = (TextView) findViewById(R.id.tv_vipstatus);
        amountView = (TextView) findViewById(R.id.tv_amount);
        emailView = (TextView) findViewById(R.id.tv_email);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart rather than onCreate refetches the profile each time the screen comes
        // back into view, so edits made elsewhere show up.
        if (KuaiLvApp.getUser() != null) {
            //已登录，加载个人信息
            HttpTask task = new HttpTask(this, new PersonInfoCallback(this));
            String[] params = { "https://www.app-server.example/api.php?op=memberinfo", "userid", KuaiLvApp.getUserId() };
            task.execute(params);
        } else {
            //跳转到登录页面
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Finishing keeps this screen off the back stack, so Back from login does not return
            // to an empty profile.
            finish();
        }
    }

}
