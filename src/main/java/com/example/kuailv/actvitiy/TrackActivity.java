/*
 * Shows one order's tracking details and lets the user edit or cancel it. The OrderBean comes from
 * the launching intent and decides which action buttons are visible. The full detail is then
 * fetched by id, with TrackInfoCallback given this activity. Editing opens DetailActivity with
 * orderJson, and a changed result there triggers a reload and marks this screen as updated. When
 * Back closes the page, it reports RESULT_FIRST_USER to its caller if anything changed. Cancelling
 * is allowed only when cancelStatus is positive; it asks for confirmation and then posts a cancel
 * request.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.bean.OrderBean;
import com.example.kuailv.http.HttpTask;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 订单跟踪页面
 */
public class TrackActivity extends Activity implements View.OnClickListener {

    TextView idView;
    TextView orderTimeView;
    TextView statusView;
    TextView nameView;
    TextView telView;
    TextView lawyerView;
    TextView lawyerTelView;
    TextView timeView;
    TextView addressView;
    TextView typeView;
    View lawyersLayout;
    View secretaryLayout;
    TextView usernameView;
    TextView phoneView;
    private View evaluateLayout;
    private ScrollView infoScroll;

    private Button deleteButton;
    private Button updateButton;
    private ImageButton successButton;

    /**
     * Only read in this class; while it is null, the edit button shows "订单错误" instead of opening
     * the editor.
     */
    String orderJson;
    OrderBean order;


    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
    /**
     * 订单是否有更新
     */
    boolean updated = false;
    /**
     * 取消订单状态，大于0时可以取消
     */
    int cancelStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activtiy_order_track);
        new TrackBackDialog(this, this).setTitle("订单跟踪");
        Intent intent = this.getIntent();
        // initViews reads order.getStatus() right away, so the intent must carry an OrderBean
        // under "orderBean".
        order = (OrderBean) intent.getSerializableExtra("orderBean");
        initViews();
        loadDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 matches the startActivityForResult call in onClick.
        if (requestCode == 3 && resultCode == RESULT_FIRST_USER) {
            // 修改了数据，刷新
            loadDetail();
            updated = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回按钮，关闭前判断是否修改过
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (updated) {
                // Without the flag no result is set, so a caller that checks for
                // RESULT_FIRST_USER, as OrderActivity does, reloads only after a real change.
                setResult(RESULT_FIRST_USER);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initViews() {
        idView = (TextView) findViewById(R.id.tv_odrid);
        orderTimeView = (TextView) findViewById(R.id.tv_odr_ordertime);
        statusView = (TextView) findViewById(R.id.tv_odr_status);
        nameView = (TextView) findViewById(R.id.tv_odr_name);
        telView = (TextView) findViewById(R.id.tv_odr_tel);
        lawyerView = (TextView) findViewById(R.id.tv_odr_lawy);
        lawyerTelView = (TextView) findViewById(R.id.tv_odr_lawtel);
        timeView = (TextView) findViewById(R.id.tv_odr_time);
        addressView = (TextView) findViewById(R.id.tv_odr_address);
        typeView = (TextView) findViewById(R.id.tv_odr_type);
        lawyersLayout = findViewById(R.id.ll_lawyers);
        secretaryLayout = findViewById(R.id.ll_secretary);
        usernameView = (TextView) findViewById(R.id.tv_odr_username);
        phoneView = (TextView) findViewById(R.id.tv_odr_phone);


        evaluateLayout = findViewById(R.id.ll_pingjia);
        deleteButton = (Button) findViewById(R.id.bt_delorder);
        updateButton = (Button) findViewById(R.id.bt_updateorder);
        successButton=(ImageButton)findViewById(R.id.sucess);

        infoScroll = (ScrollView) findViewById(R.id.sv_info);
        findViewById(R.id.bt_updateorder).setOnClickListener(this);
        findViewById(R.id.bt_delorder).setOnClickListener(this);

        infoScroll.scrollTo(0, infoScroll.getBottom());


        // Status 5 shows the evaluation area and hides both buttons. Status 0 shows delete and
        // leaves the update button as the layout has it. Any other status hides both buttons.
        if (order.getStatus() == 5) {
            evaluateLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        } else if (order.getStatus() == 0) {
            evaluateLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }else{
            deleteButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }

        // 评价
        successButton.setOnClickListener(new AppraiseClickListener(this));
    }

    private void loadDetail() {
        String[] params = { "http://www.app-server.example/api.php?op=orderdetail", "id", String.valueOf(order.getId()) };
        HttpTask task = new HttpTask(this, new TrackInfoCallback(this));
        task.execute(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_updateorder: {//修改订单
                if (orderJson != null) {
                    Intent intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("orderBean", orderJson);
                    startActivityForResult(intent, 3);
                } else {
                    Toast.makeText(this, "订单错误", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case R.id.bt_delorder: {//删除订单
                // cancelStatus starts at 0 and is not set in this class, so cancelling stays
                // refused until something else makes it positive.
                if (cancelStatus > 0) {
                    // 确定是否要取消该订单
                    new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("确定要取消该订单？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定",
                                    new CancelOrderConfirmListener(this)).create().show();
                } else {
                    Toast.makeText(this, "订单错误", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 取消订单
     *
     * @param orderId 订单id
     */
    final void cancelOrder(int orderId) {
        HttpTask task = new HttpTask(this, new CancelOrderCallback(this));
        // The second array entry is one JSON text with type "cancel" and a params object holding
        // the user id, unquoted, and the order id.
        String paramsJson = "{\"userid\":" + KuaiLvApp.getUserId() + ",\"id\":" + orderId + "}}";

        String[] params = { "http://www.app-server.example/api.php?op=updateorder", "{\"type\":\"cancel\"," + "\"params\":" + paramsJson };
        task.execute(params);
    }

}
