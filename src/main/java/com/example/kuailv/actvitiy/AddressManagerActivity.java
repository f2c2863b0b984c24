package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.adapter.AddressAdapter;
import com.example.kuailv.bean.AddressBean;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.view.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理页面; started with extra "ok" from a booking, a tap on a row returns that address.
 */
public class AddressManagerActivity extends Activity implements View.OnClickListener {

	ListView addressList;
	AddressAdapter addressAdapter;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addr_manager);
		new TitleBar(this).setTitle("地址管理");
		context = this;
		addressList = (ListView) findViewById(R.id.lv_address);
		findViewById(R.id.bt_newaddr).setOnClickListener(this);
		initData(savedInstanceState);
	}

	/**
	 * Loads the address list; AddressListCallback fills the list view.
	 */
	final void initData(Bundle savedInstanceState) {
		// The bundle is not used, so the list is fetched anew each time. userid goes in as a bare
		// number, e.g. {"type":"select","params":{"userid":42}}.
		HttpTask task = new HttpTask(this, new AddressListCallback(this));
		task.execute(new String[] { "http://www.lawservice.example/api.php?op=myaddress",
				"{\"type\":\"select\",\"params\":" + "{\"userid\":"
						+ KuaiLvApp.getUserId() + "}}" });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_newaddr:// 新增地址
			// The reply comes to onActivityResult, which does not check the request code.
			startActivityForResult(new Intent(this, AddAddressActivity.class), 0x01);
			break;
		default:
			break;
		}
	}

	// 新增或修改地址成功后刷新列表
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_FIRST_USER reloads; a cancelled add or edit leaves the list as it is.
		if (resultCode == RESULT_FIRST_USER) {
			initData(null);
		}
	}

	/**
	 * 设为默认地址
	 */
	final void setDefaultAddress(AddressBean bean) {
		try {
			JSONObject params = new JSONObject();
			params.put("userid", KuaiLvApp.getUserId());
			// The server picks the row by this id together with the user id.
			params.put("id", bean.getId());
			JSONObject json = new JSONObject();
			json.put("type", "default");
			json.put("params", params);
			HttpTask task = new HttpTask(this, new SetDefaultCallback(this, bean));
			task.execute(new String[] { "http://www.lawservice.example/api.php?op=myaddress",
					json.toString() });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 确认后删除地址
	 */
	final void confirmDelete(AddressBean bean) {
		// The null listener for "取消" just closes the dialog.
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("确定要删除该地址？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DeleteClickListener(this, bean))
				.create().show();
	}
}
