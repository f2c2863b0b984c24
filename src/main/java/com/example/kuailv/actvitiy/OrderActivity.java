/*
 * Shows the signed-in user's orders in a pull-to-load-more list, with two tab buttons whose
 * listeners are built around this activity. When the screen becomes visible, a signed-in user gets
 * the order list fetched once; anyone else is sent to the login screen. loadOrders is the single
 * request path used by the first load, by load-more and by a returning child screen. Each request
 * asks the server for the first limit records of the current orderType. The result goes to
 * OrderListCallback, which, like the tab and item listeners, gets this activity and can call back
 * into its package-visible members.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.adapter.OrderAdapter;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.view.TitleBar;
import com.example.kuailv.view.XListView;

/**
 * 我的订单，显示相关的订单信息
 */
public class OrderActivity extends Activity implements XListView.OnXListViewListener {
	/**
	 * 每页的记录数
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * 查询结果列表
	 */
	XListView listView;
	/**
	 * 定制订单tab按钮
	 */
	TextView customOrderButton;
	/**
	 * 预定订单tab按钮
	 */
	TextView beforeButton;
	/**
	 * 订单列表adapter
	 */
	OrderAdapter orderAdapter;
	/**
	 * 没有结果提示信息区域
	 */
	View noListView;
	/**
	 * 当前加载记录数，下拉加载更多的时候，仅仅是修改这个值<br>
	 * 这个变量的最小值是{@link #PAGE_SIZE}
	 */
	int limit = PAGE_SIZE;
	/**
	 * 当前订单的类型，默认为1
	 */
	int orderType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dingdan);
		new TitleBar(this).setTitle("我的订单");
		listView = (XListView) this.findViewById(R.id.lv_query_result_before);
		customOrderButton = (TextView) this.findViewById(R.id.dingzhi);
		beforeButton = (TextView) this.findViewById(R.id.before);
		noListView = this.findViewById(R.id.rl_nolist);

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		customOrderButton.setOnClickListener(new OrderFirstTabClickListener(this));
		beforeButton.setOnClickListener(new OrderSecondTabClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (KuaiLvApp.getUser() != null) {
			if (orderAdapter == null) {
				// Loading only while orderAdapter is still null means a return to this screen
				// after the list has been built does not fetch it again.
				loadOrders(orderType, limit);
			}
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			// Finishing stops a signed-out user from reaching this screen again with Back after
			// login.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 with RESULT_FIRST_USER means a started screen reports a change; the
		// reload keeps the current type and the number of rows already shown.
		if (requestCode == 2 && resultCode == RESULT_FIRST_USER) {
			loadOrders(orderType, limit);
		}
	}

	/**
	 * 加载指定类型的订单
	 * 
	 * @param type 订单类型
	 * @param limit 加载的记录数
	 */
	final void loadOrders(int type, int limit) {
		// The request always starts at record 0 and asks for limit rows. Load-more therefore
		// re-fetches the whole list rather than just the next page: after two load-more calls it
		// sends start 0, num 30.
		String[] params = { "http://www.app-server.example/api.php?op=orderlist", "userid", KuaiLvApp.getUserId(), "month", String.valueOf(type), "start", "0", "num", "" + limit };
		HttpTask task = new HttpTask(this, new OrderListCallback(this));
		task.execute(params);
	}

	@Override
	public void onLoadMore() {
		// Grows by one page per call, 10 → 20 → 30, and is never reduced in this class.
		limit += PAGE_SIZE;
		loadOrders(orderType, limit);
	}

	/**
	 * 加载完毕后调用
	 */
	final void stopLoading() {
		// Package-visible so the list callback can end the load-more spinner once a response
		// arrives.
		listView.stopLoadMore();
	}

}
