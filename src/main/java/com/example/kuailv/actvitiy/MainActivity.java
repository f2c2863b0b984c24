/*
 * Hosts the three bottom tabs and swaps their fragments inside R.id.id_content. A tab click, or
 * onStart while the static needsRefresh flag is set, calls showTab. showTab resets every tab icon,
 * hides every fragment created so far, then shows the selected one or adds it under a fixed tag.
 * Those tags let onCreate pick up fragments the system restored, so a recreated activity reuses
 * them instead of adding duplicates. The class also handles a press-back-twice exit and forwards
 * onResume/onPause to JPush.
 */
package com.example.kuailv.actvitiy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.fragment.FaWuFragment;
import com.example.kuailv.fragment.KuaiLvFragment;
import com.example.kuailv.fragment.MeFragment;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private RelativeLayout faWuTab, contactTab, findTab;
	private FaWuFragment faWuFragment;
	private KuaiLvFragment kuaiLvFragment;
	private MeFragment meFragment;
	private FragmentManager fragmentManager;
	/**
	 * Time of the last back press that showed the toast. It starts at 0, so the first press always
	 * shows the toast.
	 */
	private long lastBackPressTime;
	// 切换标记
	public static boolean needsRefresh = false;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);

		initViews();
		// On a fresh start all three tag lookups return null, and showTab(0) adds the first
		// fragment.
		fragmentManager = getSupportFragmentManager();
		// 重建时取回恢复的Fragment
		faWuFragment = (FaWuFragment) fragmentManager.findFragmentByTag("fawu");
		kuaiLvFragment = (KuaiLvFragment) fragmentManager.findFragmentByTag("kuailv");
		meFragment = (MeFragment) fragmentManager.findFragmentByTag("me");
		// 选中第一个页签
		showTab(0);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// For example, a press at 10000 ms shows the toast; a second press at 11500 ms (1500
		// apart) finishes the activity; one at 12500 ms (2500 apart) shows the toast again and
		// restarts the window.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果两次返回时间间隔超过2000毫秒，则开始计时
			// 否则执行退出逻辑
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				// 显示提示信息
				Toast.makeText(this, "再按一次退出中国快律", Toast.LENGTH_SHORT).show();
				// 记录时间
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Back is always consumed here, so the default back handling never runs.
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// needsRefresh is static and public, so code elsewhere can set it; here it returns the
		// user to the first tab once and is then cleared.
		if (needsRefresh) {
			showTab(0);
			needsRefresh = false;
		}
	};

	/**
	 * Stores TelephonyManager.getDeviceId() as the session token, which needs the phone-state
	 * permission, then wires the three tab containers to onClick.
	 */
	private void initViews() {
		
		// 保存设备ID
		KuaiLvApp.setSessionToken(((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId());
		faWuTab = (RelativeLayout) findViewById(R.id.re_fawu);
		contactTab = (RelativeLayout) findViewById(R.id.re_contact_list);
		findTab = (RelativeLayout) findViewById(R.id.re_find);
		faWuTab.setOnClickListener(this);
		contactTab.setOnClickListener(this);
		findTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//关于法务的一切和widget有关的操作
		case R.id.re_fawu:
			showTab(0);
			break;
		//关于快律的一切和widget有关的操作
		case R.id.re_contact_list:
			showTab(1);
			break;
		//关于我的一切和widget有关的操作
		case R.id.re_find:
			showTab(2);
			break;
		default:
			break;
		}
	}

	// 根据索引显示或创建Fragment
	@SuppressLint("NewApi")
	private void showTab(int idx) {
		// Icons are reset first, so only the selected tab ends up highlighted.
		resetTabIcons();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding before showing leaves only the selected fragment visible; fragments not yet
		// created are skipped.
		hideFragments(transaction);
		switch (idx) {
		case 0:
			// 法务状态按钮
			ImageButton faWuIcon = (ImageButton) faWuTab
					.findViewById(R.id.ib_fawu);
			// 当选中时，更换按钮
			faWuIcon.setImageResource(R.drawable.fawue);
			// Each fragment is added only once; later selections just show it again.
			if (faWuFragment == null) {
				faWuFragment = new FaWuFragment();
				transaction.add(R.id.id_content, faWuFragment, "fawu");
			} else {
				transaction.show(faWuFragment);
			}
			break;
		case 1:
			// 快律状态按钮
			ImageButton chatIcon = (ImageButton) contactTab
					.findViewById(R.id.ib_contact_list);
			// 当选中时，更换按钮
			chatIcon.setImageResource(R.drawable.kuailve);
			if (kuaiLvFragment == null) {
				kuaiLvFragment = new KuaiLvFragment();
				transaction.add(R.id.id_content, kuaiLvFragment, "kuailv");
			} else {
				transaction.show(kuaiLvFragment);
			}
			break;
		case 2:
			// 我的按钮
			ImageButton meIcon = (ImageButton) findTab
					.findViewById(R.id.ib_find);
			// 当选中时，更换按钮
			meIcon.setImageResource(R.drawable.woe);
			if (meFragment == null) {
				meFragment = new MeFragment();
				transaction.add(R.id.id_content, meFragment, "me");
			} else {
				transaction.show(meFragment);
			}
			break;
		// Any other index only resets the icons and hides all fragments.
		default:
			break;
		}
		// commit schedules the transaction on the main thread rather than applying it immediately.
		transaction.commit();
	}

	// 将所有标签的图标更换到未选中状态
	private void resetTabIcons() {
		// 法务状态按钮
		ImageButton faWuIcon = (ImageButton) faWuTab
				.findViewById(R.id.ib_fawu);
		//未选中
		faWuIcon.setImageResource(R.drawable.fawud);
		
		// 快律状态按钮
		ImageButton chatIcon = (ImageButton) contactTab
				.findViewById(R.id.ib_contact_list);
		chatIcon.setImageResource(R.drawable.kuailvd);
	
		// 我的按钮
		ImageButton meIcon = (ImageButton) findTab.findViewById(R.id.ib_find);
		meIcon.setImageResource(R.drawable.wod);
	}

	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		if (faWuFragment != null) {
			transaction.hide(faWuFragment);
		}
		if (kuaiLvFragment != null) {
			transaction.hide(kuaiLvFragment);
		}
		if (meFragment != null) {
			transaction.hide(meFragment);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
