/*
 * Shows a swipeable guide of three images with dot indicators, then opens MainActivity from a
 * start button on the last page. onCreate sets the image list before initViews builds one page and
 * one dot per image. onPageSelected keeps the dots and the button in step with the current page.
 * Tapping start stores the app's versionCode in the kuailvConfig preferences before leaving.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.example.kuailv.R;
import com.example.kuailv.adapter.BasePagerAdapter;
import com.example.kuailv.util.DensityUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class WelcomeActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, View.OnTouchListener {
	
	
	/** 定义ViewPager对象 */
	private ViewPager viewPager;

	/** 定义ViewPager适配器 */
	private PagerAdapter pagerAdapter;

	/** 定义一个ArrayList来存放View */
	private ArrayList<View> pageViews;

	/** 引导图片资源 */
	private int[] imageResIds;

	/** 底部小点的布局 */
	private LinearLayout indicatorLayout;
	
	private ImageButton startButton;

	/** 底部小点的图片 */
	private ImageView[] dotViews = null;

	int pageIndex;

	/** 上下文 */
	private Context context;

	/** 屏幕信息 */
	private DisplayMetrics metrics;
	
	/**
	 * Set on the first tap of the start button, so further taps before the screen closes launch
	 * MainActivity only once.
	 */
	private boolean startClicked = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// A window feature must be requested before setContentView; Android throws if content is
		// already set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.activity_welcome);

		context = this;
		
		/*这个地方为了加载更快，最好把要显示的图片放在drawable里面*/
		imageResIds = new int[] { R.drawable.img1,R.drawable.img2,R.drawable.img3 };
		
		// initViews sizes the pages and dots from imageResIds, so the array must be assigned
		// first.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	/**
	 * The length of imageResIds sets both the page count and the dot count, so adding a drawable
	 * to the array adds a page and a dot.
	 */
	private void initViews() {
		// 实例化ViewPager
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		
		startButton = (ImageButton) findViewById(R.id.start_Button);
		startButton.setOnClickListener(this);
		
		// 实例化小红点的屏幕
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator);

		pageViews = new ArrayList<View>();

		dotViews = new ImageView[imageResIds.length];

		for (int i = 0; i < imageResIds.length; i++) {
			ImageView imageView = new ImageView(context);

			// Each image is decoded from its raw resource stream, and the stream is closed after
			// decoding whether or not the decode succeeded.
			InputStream is = getResources().openRawResource(
					imageResIds[i]);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = false;

			// 获取屏幕的长和宽
			metrics = new DisplayMetrics();
			// Screen metrics are read again on every pass of the loop; widthPixels is copied into
			// the options before the sample size is computed.
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			opt.outWidth = metrics.widthPixels;
			// 计算缩放比，使支持各种大小手机
			int chazhi = opt.outHeight * metrics.widthPixels / opt.outWidth;

			opt.inSampleSize = chazhi;
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			imageView.setImageBitmap(bitmap);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			pageViews.add(imageView);

			// dot
			dotViews[i] = new ImageView(context);

			// Each dot is 12 dp square with 8 dp of horizontal margin on both sides, converted to
			// pixels through DensityUtil.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtil.dp2px(context, 12),
					DensityUtil.dp2px(context, 12));
			params.setMargins(DensityUtil.dp2px(context, 8), 0,
					DensityUtil.dp2px(context, 8), 0);
			dotViews[i].setLayoutParams(params);
			dotViews[i].setImageResource(R.drawable.yuandian);
			indicatorLayout.addView(dotViews[i]);

		}

		// 设置Guide的默认启动位置
		dotViews[0].setImageResource(R.drawable.yuandianshi);

		// Pages and dots share the same order, so a page index is also its dot index. Dot 0 is
		// marked selected before this, since ViewPager does not call onPageSelected for the
		// initial page.
		pagerAdapter = new BasePagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		// onTouch returns false, so touches still reach the ViewPager's own swipe handling.
		viewPager.setOnTouchListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.start_Button:
			if(!startClicked){//防止多次进入MainActivity
				startClicked = true;
				//把当前版本号保存起来
				Editor editor = getSharedPreferences("kuailvConfig", MODE_PRIVATE).edit();
				// If the package lookup fails, getVersionCode returns 0 and that 0 is what gets
				// stored.
				editor.putInt("versionCode", getVersionCode(this));
				editor.commit();
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}
	
	/**
	 * Reads versionCode from this app's own PackageInfo; returns 0 when NameNotFoundException is
	 * caught.
	 */
	private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

	/**
	 * Left empty; the OnPageChangeListener interface requires it.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	/**
	 * Left empty; the OnPageChangeListener interface requires it.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// 最后一页时显示开始按钮
		if (position == dotViews.length-1) {
			startButton.setVisibility(View.VISIBLE);
		}else{
			startButton.setVisibility(View.INVISIBLE);
		}
		//设置底部小点选中状态
		for (ImageView dotView : dotViews) {
			dotView.setImageResource(R.drawable.yuandian);
		}
		dotViews[position].setImageResource(R.drawable.yuandianshi);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
