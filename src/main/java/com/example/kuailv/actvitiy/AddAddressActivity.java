package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.bean.AddressBean;
import com.example.kuailv.bean.CityBean;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.view.CitySelectDialog;
import com.example.kuailv.view.TitleBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增地址页面; with extra "addrBean" the given address is edited.
 * The address is the picked province and city, the detail the street typed in et_det.
 */
public class AddAddressActivity extends Activity implements View.OnClickListener {

	TextView cityView, districtView;
	private EditText detailEdit;
	List<CityBean> cityList, districtList;
	CityBean selectedProvince, selectedCity, selectedArea, selectedDistrict;
	CitySelectDialog.OnCitySelectListener provinceListener, districtListener;
	private AddressBean addrBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_address);
		// Null means a new address is added; otherwise this address is updated under its id.
		addrBean = (AddressBean) getIntent().getSerializableExtra("addrBean");
		new TitleBar(this).setTitle(addrBean == null ? "新增地址" : "修改地址");

		cityView = (TextView) findViewById(R.id.sp_city);
		districtView = (TextView) findViewById(R.id.sp_district);
		detailEdit = (EditText) findViewById(R.id.et_det);
		provinceListener = new AddAddressCityListener(this);
		districtListener = new CityPickListener(this);
		cityView.setOnClickListener(new ProvinceClickListener(this));
		districtView.setOnClickListener(new CityClickListener(this));
		findViewById(R.id.btn_que).setOnClickListener(this);

		// 修改地址时显示原地址
		if (addrBean != null) {
			// The whole stored address goes into cityView and districtView stays empty, so saving
			// unchanged sends the same text back.
			cityView.setText(addrBean.getAddr());
			detailEdit.setText(addrBean.getAddrDetail());
		}
	}

	/**
	 * 解析省份, only Beijing can be picked
	 */
	final List<CityBean> parseCityList(String json) {
		return DetailActivity.parseCityList(json);
	}

	/**
	 * 解析城市(区), all of them can be picked
	 */
	final List<CityBean> parseDistrictList(String json) {
		List<CityBean> cs = parseCityList(json);
		for (CityBean cb : cs) {
			// Overrides the enable flag set by parseCityList, so every entry can be picked.
			cb.setEnable(true);
		}
		return cs;
	}

	final void showCityPicker(List<CityBean> cities,
			CitySelectDialog.OnCitySelectListener listener) {
		new CitySelectDialog(this, cities, listener).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_que:// 保存地址
			save();
			break;
		default:
			break;
		}
	}

	private void save() {
		// The two texts are joined with no separator; the check fails only when both are empty.
		String address = cityView.getText().toString()
				+ districtView.getText().toString();
		if ("".equals(address)) {
			Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
			return;
		}
		String detail = detailEdit.getText().toString();
		// Trimmed only for the check; the detail is sent as typed.
		if ("".equals(detail.trim())) {
			Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject params = new JSONObject();
			// Needs a logged-in user, as getUserId throws without one.
			params.put("userid", KuaiLvApp.getUserId());
			JSONObject json = new JSONObject();
			HttpTask task;
			if (addrBean == null) {
				json.put("type", "add");
				task = new HttpTask(this, new AddressAddCallback(this));
			} else {
				json.put("type", "update");
				// Only an update carries the id; an add gets its id from the server.
				params.put("id", addrBean.getId());
				task = new HttpTask(this, new AddressUpdateCallback(this));
			}
			params.put("address", address);
			params.put("addressdetail", detail);
			json.put("params", params);
			// Add and update share one endpoint; "type" picks the action.
			task.execute(new String[] { "http://www.lawservice.example/api.php?op=myaddress",
					json.toString() });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
