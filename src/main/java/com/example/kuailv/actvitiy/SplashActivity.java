/*
 * Startup screen. It starts a background fetch of welcome-image data and schedules a jump to the
 * next screen after two seconds. Meanwhile it shows a cached welcome image from the "welcomeData"
 * preferences if one is valid right now, and otherwise the bundled default. When the delay runs,
 * SplashRunnable is given this activity, and goNext compares the installed version code with the
 * one saved in "kuailvConfig" to choose the guide screen or the main screen. JPush is notified on
 * resume and pause.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.example.kuailv.R;
import com.example.kuailv.bean.WelcomeImgBean;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.util.ImageUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 用来显示启动页面，这个页面是启动后的第一个页面
 */
public class SplashActivity extends Activity {
	/**
	 * Milliseconds before goNext runs.
	 */
	private static final long SPLASH_DELAY = 2000L;

	/**
	 * 保存欢迎图片数据的配置
	 */
	SharedPreferences prefs;

	/**
	 * 显示欢迎图片
	 */
	private ImageView splashImage;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm",
			Locale.getDefault());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		prefs = getSharedPreferences("welcomeData", MODE_PRIVATE);

		// 请求下载欢迎图片
		loadActiveImages();

		// 延时显示
		jumpAfterDelay();

		splashImage = (ImageView) findViewById(R.id.open_img);

		// The cached list is a JSON array of WelcomeImgBean stored under "list". A missing entry,
		// a parse failure or a list with no image valid right now all fall back to
		// R.drawable.welcom.
		String dataString = prefs.getString("list", null);
		if (dataString != null) {
			try {
				Gson gson = new Gson();
				List<WelcomeImgBean> welcomeImgs = gson.fromJson(dataString, new WelcomeImgListType(this).getType());
				boolean haveImage = false;
				// Only the first image valid right now is shown; the loop stops there.
				for (WelcomeImgBean imgBean:welcomeImgs) {
					if (showWelcomeImage(imgBean)) {
						haveImage=true;
						break;
					}
				}
				if (!haveImage) {
					splashImage.setImageResource(R.drawable.welcom);
				}
			} catch (Exception e) {
				Log.w("myTag", "SplashActivity onCreate() Error", e);
				splashImage.setImageResource(R.drawable.welcom);
			}
		} else {
			splashImage.setImageResource(R.drawable.welcom);
		}
	}

	/**
	 * 检查欢迎图是否在此时间应该显示，是则显示
	 * @param welcomeImg 欢迎图信息
	 * @return 是否显示了该欢迎图
	 */
	private boolean showWelcomeImage(WelcomeImgBean welcomeImg) {
		long start = welcomeImg.getStarttime();
		long end = welcomeImg.getEndtime();
		long nowTimestamp = new Date().getTime();
		// Converts milliseconds to seconds, since start and end are compared as seconds. The
		// window includes start and excludes end: start 100, end 200 shows at 100 and 199 but not
		// at 200.
		nowTimestamp /= 1000;
		if (start <= nowTimestamp && nowTimestamp < end) {
			String thumbUrl = welcomeImg.getThumb();
			// A thumb URL of ten characters or fewer counts as absent, and the next bean is tried.
			if (thumbUrl != null && thumbUrl.length() > 10) {
				ImageUtil.displayImage(
						thumbUrl,
						splashImage,this,new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());
				return true;
			}
		}
		return false;
	}
	/**
	 * 加载欢迎图片
	 */
	private void loadActiveImages() {
		String url = "http://www.app-server.example/api.php?op=getactiveimg";
		HttpTask task = new HttpTask(this, new SplashConfigCallback(this));
		task.setShowDialog(false);
		task.execute(url);
	}

	/**
	 * 延迟显示应用初始页面
	 */
	private void jumpAfterDelay() {
		new Handler().postDelayed(new SplashRunnable(this), SPLASH_DELAY);
	}

	/**
	 * 根据版本号判段应用应该跳动到的页面：<br>
	 * 版本 > 之前版本：引导页<br>
	 * 否则：主页
	 */
	public void goNext() {
		int lastVersion = this.getSharedPreferences("kuailvConfig", MODE_PRIVATE)
				.getInt("versionCode", 0);
		int curVersion = this.getVersionCode(this);
		// If getVersionCode fails it returns 0, which is never greater than the saved value, so
		// the app goes to the main page.
		if (curVersion > lastVersion) {
			// 如果版本号增加，跳转到引导页
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
		} else {
			// 否则跳转到主页
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}

		overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// show it again.
		this.finish();
	}

	/**
	 * 获取应用当前版本号
	 *
	 * @param context 上下文
	 * @return 版本号，获取失败时为0
	 */
	private int getVersionCode(Context context) {
		int vercode = 0;
		try {
			// 获取包管理器
			PackageManager pm = context.getPackageManager();
			// 得到指定应用的信息
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			vercode = info.versionCode;// 获取版本号
		} catch (PackageManager.NameNotFoundException e) {
			// 出异常就直接等于0
			e.printStackTrace();
		}
		return vercode;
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
