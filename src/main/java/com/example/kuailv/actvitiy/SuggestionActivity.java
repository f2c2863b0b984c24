/*
 * Collects user feedback and posts it with an optional e-mail and the device's Wi-Fi IP. onClick
 * requires non-empty content, and an e-mail only if one was typed, before sending through
 * SuggestionCallback. The static helpers check connectivity and turn the integer IP that
 * WifiManager reports into dotted form.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuailv.R;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.view.TitleBar;

/**
 * 用户意见反馈
 */
public class SuggestionActivity extends Activity implements View.OnClickListener {
    private static final String TAG = null;
    Intent intent;
    private EditText contentEdit;
    private EditText emailEdit;
    private TextView submitView;
    private ScrollView scrollView;
    private CharSequence hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_view);
        new TitleBar(this).setTitle("信息反馈");
        initViews();
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.suggestion);
        emailEdit = (EditText) findViewById(R.id.et_email);
        submitView = (TextView) findViewById(R.id.tv_submiit);
        scrollView = (ScrollView) findViewById(R.id.sv_suggestion);
        // Scrolls to the bottom of the feedback form when the views are first set up.
        scrollView.scrollTo(0, scrollView.getBottom());
        submitView.setOnClickListener(this);
    }

    /****
     * 判断网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        // Reports false when there is no active network or it is not available; it does not test
        // real internet reachability.
        if ((info == null) || (!info.isAvailable())) {
            return false;
        } else {
            return true;
        }
    }

    /***
     * IP转化
     *
     * @param i 整数形式的IP地址
     * @return 点分形式的IP地址
     */
    public static String intToIp(int i) {
        StringBuilder sb = new StringBuilder();
        // WifiManager stores the address lowest byte first, so byte 0 comes out first: 0x0101A8C0
        // → 192.168.1.1. The & 0xFF mask keeps negative ints from giving negative parts.
        sb.append((i >> 0) & 0xFF).append(".");
        sb.append((i >> 8) & 0xFF).append(".");
        sb.append((i >> 16) & 0xFF).append(".");
        sb.append((i >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * 获得本地ip
     *
     * @param context 上下文
     * @return 本地ip，出错时为错误信息
     */
    public String getIpAddress(Context context) {
        String ip;
        try {// 如果为wifi
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            WifiInfo info = wm.getConnectionInfo();
            int ipAddress = info.getIpAddress();

            ip = intToIp(ipAddress);

        } catch (Exception ex) {
            // On failure the error text, not an address, is returned and sent to the server as the
            // ip field.
            ip = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
        }

        return ip;
    }

    @Override
    public void onClick(View view) {
        String content = contentEdit.getText().toString();
        if (content == null || "".equals(content.trim())) {
            Toast.makeText(this, "意见反馈不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String email = emailEdit.getText().toString().trim();
        if (!"".equals(email) && !email.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
            Toast.makeText(this, "邮箱格式错误", Toast.LENGTH_SHORT).show();
            return;
        }

        HttpTask task = new HttpTask(this, new SuggestionCallback(this));
        String[] params = { "http://www.app-server.example/api.php?op=feedback", "ip", getIpAddress(this), "content", content, "email", email };
        task.execute(params);
    }

}
