/*
 * Three-tab screen in which each button makes its own panel visible, hides the other two and
 * copies its label into the title. On creation it binds views, attaches button listeners, sets up
 * the expandable list with KuaiLvGroupClickListener and starts one HttpTask whose
 * KuaiLvInfoCallback fills the intro and advantage texts. Pressing the third tab also sends a
 * membership-card request while membershipLoaded is false. The helper classes read and write this
 * fragment's package-private fields.
 */
package com.example.kuailv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.kuailv.R;
import com.example.kuailv.http.HttpTask;

public class KuaiLvFragment extends Fragment implements View.OnClickListener{
	private Button introButton,superButton,weaponButton;
	private View introPanel,superPanel,weaponPanel;
	private TextView titleView;
	
	private ScrollView messagesScroll,showScroll;
	
	/**
	 * Index of the group that is currently expanded, or -1 when none is; KuaiLvGroupClickListener
	 * maintains it so that at most one group is open.
	 */
	int expandedGroup = -1;
	TextView introText,superText,greenText,greenText2;
	/**
	 * Checked before each membership-card request on the third tab.
	 */
	boolean membershipLoaded = false;
	
	ExpandableListView contentList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_kuai_lv, container, false);
		
		// Order matters: bindClickListeners and loadContent both use the views that bindViews
		// looks up.
		bindViews(view);
		bindClickListeners();
		loadContent();

		// This runs after the selectTab(0) inside loadContent, so the screen opens on tab 1.
		selectTab(1);
		return view;
	}

	private void loadContent() {
		// 默认加载快律简介
		selectTab(0);
		// A null indicator removes the default expand arrow from the groups.
		contentList.setGroupIndicator(null);
		// FOCUS_BEFORE_DESCENDANTS lets the list itself take focus ahead of its rows.
		contentList.setDescendantFocusability(ExpandableListView.FOCUS_BEFORE_DESCENDANTS);
		
		// Group clicks go to a listener that expands and collapses groups itself, tracking the
		// open one in expandedGroup.
		contentList.setOnGroupClickListener(new KuaiLvGroupClickListener(this));
		
		//　加快律超强内容
		new HttpTask(getActivity(), new KuaiLvInfoCallback(this)).execute(
				"http://www.legal-api.example/api.php?op=kuailv",
				"type",
				"advantage"
		);
	}

	private void bindClickListeners() {
		introButton.setOnClickListener(this);
		superButton.setOnClickListener(this);
		weaponButton.setOnClickListener(this);
	}

	private void bindViews(View view) {
		introButton=(Button) view.findViewById(R.id.bt_intro);
		superButton=(Button) view.findViewById(R.id.bt_super);
		weaponButton=(Button) view.findViewById(R.id.bt_weapon);
		
		introPanel = view.findViewById(R.id.ll_intro);
		superPanel = view.findViewById(R.id.ll_super);
		weaponPanel = view.findViewById(R.id.ll_weapon);
		
		titleView = (TextView)view.findViewById(R.id.title);
		introText = (TextView)view.findViewById(R.id.tv_intro);
		superText = (TextView)view.findViewById(R.id.tv_kl_super_content);
		
		greenText = (TextView)view.findViewById(R.id.tv_green);
		greenText2 = (TextView)view.findViewById(R.id.tv_green2);
		messagesScroll = (ScrollView)view.findViewById(R.id.scrollView_showMessages);
		showScroll = (ScrollView)view.findViewById(R.id.scrollView_show);
		contentList = (ExpandableListView)view.findViewById(R.id.elv_kl_content);
		contentList.setVerticalScrollBarEnabled(false);
		messagesScroll.scrollTo(0, messagesScroll.getBottom());
		
		showScroll.scrollTo(1, showScroll.getBottom());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_intro:
			selectTab(0);
			break;
		case R.id.bt_super:
			selectTab(1);
			break;
		case R.id.bt_weapon:
			selectTab(2);
			// The request goes out again on each press while membershipLoaded stays false.
			if(!membershipLoaded) {
				new HttpTask(getActivity(), new VipCardCallback(this)).execute("http://www.legal-api.example/api.php?op=membercard");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Indexes 0, 1 and 2 each show their own panel and hide the other two; any other value changes
	 * nothing.
	 */
	private void selectTab(int index) {
		switch (index) {
		case 0:
			showTab(introPanel, introButton);
			hideTab(superPanel, superButton);
			hideTab(weaponPanel, weaponButton);
			titleView.setText(introButton.getText().toString());
			break;
		case 1:
			hideTab(introPanel, introButton);
			showTab(superPanel, superButton);
			hideTab(weaponPanel, weaponButton);
			titleView.setText(superButton.getText().toString());
			break;
		case 2:
			hideTab(introPanel, introButton);
			hideTab(superPanel, superButton);
			showTab(weaponPanel, weaponButton);
			titleView.setText(weaponButton.getText().toString());
			break;
		}
		
	}

	private void hideTab(View panelView, Button button) {
		// INVISIBLE keeps the panel's space in the layout, unlike GONE.
		panelView.setVisibility(View.INVISIBLE);
		button.setTextColor(getResources().getColor(R.color.black1));
		button.setBackgroundResource(R.color.white);
	}

	private void showTab(View panelView, Button button) {
		panelView.setVisibility(View.VISIBLE);
		button.setTextColor(getResources().getColor(R.color.white));
		// The selected button is drawn in white on light green, and unselected ones in black on
		// white.
		button.setBackgroundResource(R.color.lightgreen);
	}
	
	
	
}
