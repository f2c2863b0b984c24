/*
 * Collects a home-visit booking (name, phone, address, visit date and time) and either creates a
 * new booking or edits an existing one. onCreate looks for an "orderBean" JSON extra. When it is
 * present, its "info" object becomes orderInfo, prefills the form, and submit later sends an
 * update request. When it is absent, onResume fetches the user's saved addresses and submit passes
 * the form to AppointemtActivity in a Bundle. The static needsAddressLoad flag ties onPause,
 * onActivityResult and onResume together, so the address fetch runs only when no address was just
 * picked.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.bean.CityBean;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.view.CitySelectDialog;
import com.example.kuailv.view.TitleBar;
import com.example.kuailv.view.CitySelectDialog.OnCitySelectListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so its value outlives a single instance of this screen; onPause sets it, while
	 * onResume and onActivityResult clear it.
	 */
	private static boolean needsAddressLoad = true;
	private static final String TAG = "DetailActivity";
	public static final int REQUEST_CODE = 101;

	private EditText nameInput, phoneInput, addressInput;
	/**
	 * Package-private, so these views and the picker fields below can be reached from other
	 * classes in this package.
	 */
	TextView startDateView, startTimeView, cityView, districtView;
	private Button submitButton;
	DatePickerDialog datePicker;
	TimePickerDialog timePicker;
	private ScrollView scrollView;
	CityBean selectedProvince, selectedCity;
	CityBean selectedDistrict, selectedStreet;
	private CitySelectDialog cityDialog;
	private OnCitySelectListener contactPicker, areaPicker;
	private OnCitySelectListener cityPicker;
	private Integer startYear, startMonth, startDay;
	/**
	 * Non-null only in edit mode; submit uses it to choose between updating an order and opening
	 * the confirmation screen.
	 */
	private JSONObject orderInfo;
	List<CityBean> provinces;
	List<CityBean> cities, districts;
	private String orderJson;
	/**
	 * Set only by fillOrderForm, as "yyyy-MM-dd" and "HH:mm" strings; submit joins them with a
	 * space to compute the visit time in milliseconds.
	 */
	String visitDate, visitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order);
		// 获取上一个界面传过来的数据
		orderJson = getIntent().getStringExtra("orderBean");
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("预约登记");
		initViews();

		// A missing extra means a new booking. A malformed JSON string is only printed and leaves
		// orderInfo null. Because orderJson is then non-null, onResume also skips the address
		// load.
		if (orderJson != null) {
			try {
				JSONObject json = new JSONObject(orderJson);
				// 通过json获得对象
				orderInfo = json.getJSONObject("info");
				fillOrderForm();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("zhangsan数据" + orderJson);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 是否第一次加载地址
		if (needsAddressLoad && orderJson == null) {
			// Android delivers onActivityResult before onResume, so an address picked on another
			// screen clears the flag first and is not replaced by a fresh load.
			loadAddresses();
			needsAddressLoad = false;
		}
	}

	@Override
	protected void onPause() {
		// Leaving the screen re-arms the load; a result handled in onActivityResult can clear it
		// again before the next onResume.
		super.onPause();
		// 标记地址为需要加载
		needsAddressLoad = true;
	}

	// 填充表单
	private void fillOrderForm() {
		if (orderInfo == null) {
			return;
		}
		// 设置按钮为确认修改订单
		submitButton.setText("确定修改");
		try {
			nameInput.setText(orderInfo.getString("name"));
			phoneInput.setText(orderInfo.getString("phone"));
			// The saved company address goes into the city field; the detail address field stays
			// empty in edit mode.
			String address = orderInfo.getString("companyaddress");
			cityView.setText(address);
			// 添加显示时间
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// "visittime" holds seconds, so it is multiplied by 1000 for the millisecond-based
			// formatter (1500000000 becomes 1500000000000). Both strings use the device's default
			// time zone.
			visitDate = dateFormat.format(orderInfo
					.getLong("visittime") * 1000L);
			DateFormat timeFormat = new SimpleDateFormat("HH:mm");
			visitTime = timeFormat.format(orderInfo
					.getLong("visittime") * 1000L);
			// 显示到页面
			startDateView.setText(visitDate);
			startTimeView.setText(visitTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 初始化表单中的控件
	private void initViews() {
		nameInput = (EditText) findViewById(R.id.et_username);
		phoneInput = (EditText) findViewById(R.id.et_tel);
		addressInput = (EditText) findViewById(R.id.et_deail);
		startDateView = (TextView) findViewById(R.id.timestart);
		startTimeView = (TextView) findViewById(R.id.timeend);
		cityView = (TextView) findViewById(R.id.sp_city);
		districtView = (TextView) findViewById(R.id.sp_district);
		submitButton = (Button) findViewById(R.id.btn_contune);
		scrollView = (ScrollView) findViewById(R.id.sv_order);
		scrollView.scrollTo(0, scrollView.getBottom());
		// 按钮点击事件
		submitButton.setOnClickListener(this);
		// 日期编辑框点击事件
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Both pickers open on the current date and time. Calendar.MONTH is zero-based, which is
		// what DatePickerDialog expects, and the final true makes the time picker 24-hour.
		this.datePicker = new DatePickerDialog(this, new DetailDateSetListener(this),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		this.startDateView.setOnClickListener(new DetailDateDialogClickListener(this));

		// 时间编辑框点击事件
		this.timePicker = new TimePickerDialog(this, new DetailTimeSetListener(this),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), true);
		this.startTimeView.setOnClickListener(new DetailTimeDialogClickListener(this));
		initCityPicker();

	}

	// 初始化城市选择器
	private void initCityPicker() {
		cityPicker = new DetailCityChooseListener(this);
		/*
		 * 城市编辑框点击事件
		 * setOnClickListener让控件去响应方法
		 */
		cityView.setOnClickListener(new DetailAddressClickListener(this));

	}

	// 接收地址选择界面返回的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result code 102 is handled, whatever the requestCode. A result without "addinfor"
		// re-arms the address load instead.
		super.onActivityResult(requestCode, resultCode, data);
		// 判断结果
		if (resultCode == 102) {
			// 取得返回的地址数据
			if (data.getStringExtra("addinfor") != null) {
				// 显示地址
				cityView.setText(data.getStringExtra("addinfor"));
				needsAddressLoad = false;
			} else {
				needsAddressLoad = true;
			}

		}
	}

	/*
	 * 解析省市区数据
	 */

	static List<CityBean> parseCityList(String json) {
		// Turns a JSON object keyed by arbitrary names, each value holding "linkageid" and "name",
		// into CityBean items. A null string yields an empty list. A JSONException stops parsing
		// but keeps and sorts the entries read so far.
		List<CityBean> cs = new ArrayList<CityBean>();
		if (json != null) {
			try {
				JSONObject cityList = new JSONObject(json);
				JSONArray names = cityList.names();
				int count = names.length();
				for (int i = 0; i < count; i++) {
					JSONObject city = cityList.getJSONObject(names
							.getString(i));
					CityBean cb = new CityBean();
					cb.setId(city.getInt("linkageid"));
					cb.setName(city.getString("name"));
					// Every entry whose name does not contain "北京" is disabled, so only matching
					// names stay enabled.
					if (!cb.getName().contains("北京")) {
						cb.setEnable(false);
					}
					cs.add(cb);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Order comes from CityBean's own comparison, not from the JSON key order.
		Collections.sort(cs);
		return cs;
	}

	// 从地址管理获取地址
	private void loadAddresses() {
		// Sends a "select" request carrying the logged-in user's id as a JSON body;
		// DetailAddressListCallback receives the reply.
		HttpTask task = new HttpTask(this, new DetailAddressListCallback(this));
		task.execute(new String[] { "http://www.lawservice.example/api.php?op=myaddress",
				"{\"type\":\"select\",\"params\":" + "{\"userid\":"
						+ KuaiLvApp.getUserId() + "}}" });

	}

	@Override
	public void onClick(View v) {
		// Only the submit button is registered with this listener.
		switch (v.getId()) {
		// 提交登记信息
		case R.id.btn_contune:// 提交预约
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		String username = nameInput.getText().toString();
		// Each check stops at the first failure with a toast. The name is trimmed for its check
		// but the phone is not, so a phone number with spaces fails the pattern below.
		if (username == null || "".equals(username.trim())) {
			Toast.makeText(this, "用户名为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String tel = phoneInput.getText().toString();
		if (tel == null || "".equals(tel)) {
			Toast.makeText(this, "手机号码为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Requires exactly 11 digits, starting with 1 and with a second digit of 3, 5, 7 or 8. For
		// example, "13812345678" passes, while "12812345678" and "1381234567" fail.
		String regex = "^1[3578]{1}\\d{9}$";
		if (!tel.matches(regex)) {
			Toast.makeText(this, "手机号码输入错误", Toast.LENGTH_SHORT).show();
			return;
		}
		String city = cityView.getText().toString();
		if (city == null || "".equals(city)) {
			Toast.makeText(this, "地址为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// 上门日期非空
		String startDate = this.startDateView.getText().toString();
		if (startDate == null || "".equals(startDate.trim())) {
			Toast.makeText(this, "请输入上门日期", Toast.LENGTH_SHORT).show();
			return;
		}

		// 上门时间非空
		String startTime = this.startTimeView.getText().toString();
		if (startTime == null || "".equals(startTime.trim())) {
			Toast.makeText(this, "请输入上门时间", Toast.LENGTH_SHORT).show();
			return;
		}

		// 上门时间的毫秒数
		long timems = 0;

		// Parsed in the default locale and time zone. If parsing throws, the exception is only
		// printed and timems stays 0.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.getDefault());
		try {
			Log.i("myTag", "DetailActivity timems = " + visitDate + " "
					+ visitTime);
			timems = sdf.parse(visitDate + " " + visitTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 修改订单时
		if (orderInfo != null) {
			// In edit mode the city text and detail address are joined without a separator. The
			// time is sent in whole seconds, so 1500000000000 ms becomes "1500000000".
			String address = cityView.getText().toString();
			String detail = addressInput.getText().toString();
			updateOrder(username, (address + detail), tel, (timems / 1000) + "");
		} else {
			// 添加订单
			Bundle bundle = new Bundle();
			// New bookings are not sent from here; the raw form values and the computed
			// milliseconds go to AppointemtActivity for confirmation.
			bundle.putString("Username", nameInput.getText().toString());
			bundle.putString("tel", phoneInput.getText().toString());
			bundle.putString("Detailadress", addressInput.getText().toString());
			bundle.putString("city", cityView.getText().toString());
			bundle.putString("date", this.startDateView.getText().toString());
			bundle.putString("time", this.startTimeView.getText().toString());
			bundle.putLong("dateMs", timems);
			// 跳转到预约界面核对信息

			Intent intent = new Intent(this, AppointemtActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Builds {"type":"gaiyue","params":{...}} with the user id, the order "id" from orderInfo and
	 * the edited fields, then passes the URL and the JSON text as the two task arguments;
	 * DetailSaveCallback handles the reply. If orderInfo lacks "id", the JSONException is printed
	 * and nothing is sent.
	 */
	private void updateOrder(String name, String address, String phone,
			String visittime) {
		try {
			JSONObject json = new JSONObject();
			json.put("type", "gaiyue");
			JSONObject params = new JSONObject();
			params.put("userid", KuaiLvApp.getUserId());
			params.put("id", orderInfo.getString("id"));
			params.put("name", name);
			params.put("phone", phone);
			params.put("visittime", visittime);
			params.put("address", address);
			json.put("params", params);
			HttpTask task = new HttpTask(this, new DetailSaveCallback(this));
			task.execute(new String[] {
					"http://www.lawservice.example/api.php?op=updateorder",
					json.toString() });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
