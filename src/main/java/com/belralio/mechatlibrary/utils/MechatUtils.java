/*
 * Static helpers for an Android chat library: MD5 hex hashing, shrinking bitmaps to at most 1024
 * pixels per side and a JPEG size budget, choosing decode sample sizes, and building picture and
 * voice paths under the app's files folder. Other helpers read package, screen, network and device
 * details, and getDeviceInfo gathers several of them into one map. sendVisit and checkSdkVersion
 * fill request parameters and pass them to FileDownloader.request, with VisitResponseHandler and
 * VersionCheckHandler handling the replies. The only shared state is the pair of fixed limits
 * maxWidth and maxHeight, read by getSampleSize.
 */
package com.belralio.mechatlibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.loopj.android.http.RequestParams;
import com.belralio.mechatlibrary.MessageSender;
import com.belralio.mechatlibrary.callback.ResultCallback;
import com.belralio.mechatlibrary.model.VoiceMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 工具类
 */
public class MechatUtils {
	protected static final String TAG = "Utils"; // TAG

	/**
	 * getSampleSize keeps doubling the sample size until the scaled width is strictly below this
	 * value, so a width of exactly 480 still needs a sample size of 2.
	 */
	private static int maxWidth = 480;  //图片宽度最大限制
	/**
	 * Height counterpart of maxWidth; the scaled height must fall strictly below 960.
	 */
	private static int maxHeight = 960;  //图片高度最大限制

	/**
	 * 计算字符串的MD5值
	 * @param txt 原文
	 * @return 十六进制MD5串，出错时为null
	 */
	public static String md5(String txt){
		// Returns null when the digest cannot be computed, so callers must check for null; a null
		// txt throws NullPointerException instead.
		byte[] md5;
		try {
			// The hash covers the UTF-8 bytes of the text, so non-ASCII text is hashed by its
			// UTF-8 encoding, and the digest is always 16 bytes.
			md5 = MessageDigest.getInstance("MD5").digest(txt.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		// 16 digest bytes give 32 hex characters, so the builder never grows.
		StringBuilder sb = new StringBuilder(md5.length * 2);

		for (byte b : md5) {
			// Masking with 0xFF turns a signed byte such as -1 into 255 instead of ffffffff;
			// values below 16 print as one digit (0x0a gives "a"), so a leading "0" keeps two
			// characters per byte.
			if ((b & 0xFF) < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(b & 0xFF));
		}
		return sb.toString();
	}
	
	/**
	 * 压缩图片
	 * @param originalBitmap 原图
	 * @return 压缩之后的图片字节
	 */
	public static byte[] compressToSizeLimit(Bitmap originalBitmap){
		// Size budget in kilobytes for the JPEG bytes.
		int target = 200;
		Bitmap compressImg = originalBitmap;
		float width;
		float height;
		// Each pass scales the longer side down to 1024, so 3000x2000 gives scale 0.3413 and about
		// 1024x682; the loop re-reads the new size and stops once both sides are at most 1024. An
		// input already within 1024 is encoded as it is.
		while(true){
			width = compressImg.getWidth();
			height = compressImg.getHeight();
			// The scale is computed on every pass but used only when a side exceeds 1024; for a
			// square image the height branch is taken, which gives the same value.
			float scale = (width > height) ? 1024 / width : 1024 / height;
			if(width > 1024 || height > 1024){
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				compressImg = Bitmap.createBitmap(compressImg, 0, 0, (int) width, (int) height, matrix, true);
			}else{
				break;
			}
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 50;
		// The first attempt uses full quality, and later attempts start at 50, so the quality
		// sequence is 100, 50, 20; a picture still too large at 20 is sent as it is then.
		compressImg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// The limit is 200 KB, using integer division, so up to 200*1024+1023 bytes passes.
		while (baos.toByteArray().length / 1024 > target && quality > 0) {
			baos.reset();
			compressImg.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= 30;
		}
		// Logs the final size in whole kilobytes and the pixel size after scaling.
		DebugLog.debug("pic size = ", ""+baos.toByteArray().length / 1024 + " width = " + compressImg.getWidth() + " height = " + compressImg.getHeight());
		return baos.toByteArray();
	}

	/**
	 * 压缩图片
	 * @param originalBitmap 原图
	 * @return 压缩之后的图片
	 */
	public static Bitmap compressToFitBitmap(Bitmap originalBitmap){
		// Same steps as compressToSizeLimit but with a 150 KB budget, and the JPEG bytes are
		// decoded back into a Bitmap, so the result carries JPEG loss.
		int target = 150;
		Bitmap compressImg = originalBitmap;
		float width;
		float height;
		while(true){
			width = compressImg.getWidth();
			height = compressImg.getHeight();
			float scale = (width > height) ? 1024 / width : 1024 / height;
			if(width > 1024 || height > 1024){
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				compressImg = Bitmap.createBitmap(compressImg, 0, 0, (int) width, (int) height, matrix, true);
			}else{
				break;
			}
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 50;
		compressImg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		while (baos.toByteArray().length / 1024 > target && quality > 0) {
			baos.reset();
			compressImg.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= 30;
		}
		// The returned Bitmap is a new object decoded from the compressed bytes; the caller's
		// original bitmap is not changed.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	/**
	 * 保存图片到应用外部存储的mq文件夹中
	 * @param context 上下文
	 * @param fileName 文件名
	 * @param bitmap 需要存储的图片
	 * @return false if the file cannot be opened for writing
	 */
	public static boolean saveBitmap(Context context, String fileName, Bitmap bitmap){
		// The file goes into the mq folder from getPicDir, and an existing file of the same name
		// is overwritten.
		File f = new File(getPicDir(context) + "/" + fileName);
		try {
			// A failure here is only logged, because opening the FileOutputStream below also
			// creates the file, and a failure to open it is what returns false.
			f.createNewFile();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		// Quality 95 is used; once the stream has opened, true is returned and flush or close
		// errors are only logged.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Returns the path of an mq subfolder of the external app files folder, or of the internal one
	 * when there is no external storage, creating both levels on each call if they are missing.
	 */
	public static String getPicDir(Context context){
		// getExternalFilesDir returns null when external storage is unavailable: the app's own
		// files folder serves then.
		File appFile = context.getExternalFilesDir(null);
		if (appFile == null) {
			appFile = context.getFilesDir();
		}
		// mkdir creates only the last level, which is enough because the parent folders of app
		// files folders already exist.
		if(appFile.exists() == false){
			appFile.mkdir();
		}
		File file = new File(appFile.getAbsolutePath() + "/mq"); // 获取文件
		if (file.exists() == false) { // 判断目录是否存在
			file.mkdir(); // 创建目录
		}
		return file.getAbsolutePath();
	}

	/**
	 * 得到录音文件的保存路径
	 */
	public static String getVoiceFilePath(Context context, String fileName){
		// Returns null if the directory cannot be built; without external storage the app's own
		// files folder serves, as in getPicDir.
		String voicePath = null;
		// Builds the same base folder as getPicDir but with a voice subfolder.
		File appFile = context.getExternalFilesDir(null);
		if (appFile == null) {
			appFile = context.getFilesDir();
		}
		if(appFile != null && appFile.exists() == false){
			appFile.mkdir();
		}
		try {
			File voiceDir = new File(appFile.getAbsolutePath() + "/voice"); // 获取文件
			if (voiceDir.exists() == false) { // 判断目录是否存在
				voiceDir.mkdir(); // 创建目录
			}
			// Only the path is built; the voice file itself is not created here.
			voicePath = voiceDir.getAbsolutePath() + "/" + fileName;
		} catch (Exception e) {
		}
		return voicePath;
	}

	/**
	 * 文件拷贝
	 *
	 * @param oldPath String 原文件路径
	 * @param newPath String 复制后路径
	 * @return boolean
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		// Any I/O error returns false; the streams opened before it are closed.
		try {
			// Returns false when the source does not exist; the target at newPath is created or
			// overwritten.
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
						FileOutputStream fs = new FileOutputStream(newPath)) {
					// Copies in 1 KB chunks until read returns -1 at end of file.
					byte[] buffer = new byte[1024];
					while ((byteread = inStream.read(buffer)) != -1) {
						fs.write(buffer, 0, byteread);
					}
					fs.flush();
					// The resource block closes both streams again on exit, which has no effect on
					// streams already closed.
					fs.close();
					inStream.close();
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 当前网络是否可用
	 * @param context 上下文
	 * @return 是否可用
	 */
	public static boolean isNetworkConnected(Context context) { // 网络是否连接  
		// Returns true when any known network reports CONNECTED, not only the active one; a
		// missing ConnectivityManager or an empty list gives false.
		ConnectivityManager connectivity = (ConnectivityManager) context  
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {  
			 NetworkInfo[] info = connectivity.getAllNetworkInfo();  
			 if (info != null) {
				 for (int i = 0; i < info.length; i++) {
					 if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						 return true;  
					 }  
				 }
			 }
		 }  
		return false;
	}

	/**
	 * 获取本应用的版本名
	 * @param context 上下文
	 * @return 版本名，获取失败时为null
     */
	public static String getAppVersionName(Context context) {
		String versionName = null;
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			// Flags of 0 ask for the basic package record, which includes versionName.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Reads the package name back from the package's own PackageInfo, and returns null if the
	 * lookup fails.
	 */
	public static String getAppPackageName(Context context){
		String packName = null;
		try{
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			packName = pi.packageName;
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return packName;

	}

	/**
	 * 获取本应用的app名称
     */
	public static String getAppName(Context context){
		PackageManager pManager = null;
		ApplicationInfo appInfo = null;
		try {
			pManager = context.getPackageManager();
			appInfo = pManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {

		}
		// getApplicationLabel returns a CharSequence, which is cast to String here.
		return (String) pManager.getApplicationLabel(appInfo);
	}

	/**
	 * 获取服务端SDK的最新版本号，与本地版本比较，有新版本时输出日志
	 * @param context 上下文
     */
	public static void checkSdkVersion(Context context){
		DebugLog.info(TAG, "compareSdkVersion()");
		// Dots are removed and the rest is read as one integer, so "2.3.1" becomes 231; a version
		// with other characters makes parseInt throw NumberFormatException.
		int localVersion = Integer.parseInt(MessageSender.getSdkVersion().replace(".", ""));

		SpManager spManager = new SpManager(context);
		String versionFile = "android.sdkversion.json";
		RequestParams asyncHttpParams = new RequestParams();
		// The server is queried with the unit id stored in SpManager.
		asyncHttpParams.put("unitid", spManager.getUnitId());

		// The request runs asynchronously, so this method returns at once; VersionCheckHandler
		// compares the reply against localVersion.
		FileDownloader.request("https://android.sdk.example/", versionFile, asyncHttpParams, new VersionCheckHandler(localVersion));

	}

	/**
	 * reqWidth is used as the minimum side length and reqHeight as the maximum pixel count. An
	 * initial size up to 8 rounds up to a power of two (3 gives 4, 6 gives 8); above 8 it rounds
	 * up to a multiple of 8 (10 gives (10+7)/8*8 = 16).
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int initialSize = computeSampleSize(options, reqWidth, reqHeight);
		int roundedSize;
		if(initialSize <= 8){
			roundedSize = 1;
			while(roundedSize < initialSize){
				roundedSize <<= 1;
			}
		}else{
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * options must already hold outWidth and outHeight, for example from a bounds-only decode. A
	 * value of -1 leaves either limit unset.
	 */
	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// The smallest sample size that keeps the pixel count within the limit: a 4000x3000 image
		// with a limit of 1,000,000 gives ceil(sqrt(12)) = 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		// The largest sample size that keeps both sides at least minSideLength long: 4000x3000
		// with 500 gives min(8, 6) = 6.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		if(upperBound < lowerBound){
			return lowerBound;
		}
		// With both limits set, the upper bound wins when it is at least the lower bound: in the
		// example 6 is returned, which calculateInSampleSize then rounds up to 8.
		return (maxNumOfPixels == -1 && minSideLength == -1) ? 1 : minSideLength == -1 ? lowerBound : upperBound;
	}

	public static int getSampleSize(String photoAddr){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only decode fills outWidth and outHeight without allocating pixels; on a decode
		// error BitmapFactory sets them to -1, which passes the loop test at once and gives a
		// sample size of 1.
		BitmapFactory.decodeFile(photoAddr, options);
		int sampleSize = 1;
		int scaleX, scaleY;
		scaleX = options.outWidth/sampleSize;
		scaleY = options.outHeight/sampleSize;
		// Doubles until both scaled sides fall below the limits: 2000x1500 goes through 1000x750
		// and 500x375 and stops at 250x187 with a sample size of 8.
		while(!(scaleX < MechatUtils.maxWidth) || !(scaleY < MechatUtils.maxHeight)){
			sampleSize = sampleSize*2;
			scaleX = options.outWidth/sampleSize;
			scaleY = options.outHeight/sampleSize;
		}

		return sampleSize;
	}

	/**
	 * 获取屏幕分辨率
	 * @param context 上下文
	 * @return 屏幕分辨率
	 */
	private static String getScreenResolution(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;

		// Height comes first, so a portrait 1080x1920 screen gives "1920x1080"; the values follow
		// the current orientation.
		return height + "x" + width;

	}

	public static String getNetworkType(Context context){
		ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info =conn.getActiveNetworkInfo();
		// An empty string is returned when there is no active network.
		String type = "";
		if (info != null) {
			int connectionType = info.getType();
			if(connectionType == ConnectivityManager.TYPE_MOBILE){
				// 蜂窝网络状态，2g、3g、4g
				type =  NetworkType.getNetworkGeneration(info.getSubtype());
			}else if(connectionType == ConnectivityManager.TYPE_WIFI){
				// WiFi网络状态
				type =  "WIFI";
			}else{
				// Any connection type other than mobile or Wi-Fi gets this fixed label, spelled as
				// it stands, which receivers must match exactly.
				type = "unkonwn";
			}
		}
		return type;
	}

	public static Map<String, String> getDeviceInfo(Context context){
		Map<String, String> deviceInfo = new HashMap<String, String>();
		deviceInfo.put("deviceBrand", Build.BRAND);
		// Model and device code are joined with one space.
		deviceInfo.put("deviceModel", Build.MODEL + " " + Build.DEVICE);
		deviceInfo.put("os", "Android");
		deviceInfo.put("osVersion", Build.VERSION.RELEASE);
		deviceInfo.put("resolution", getScreenResolution(context));
		deviceInfo.put("networkEnvironment",  getNetworkType(context));
		// getDeviceId needs the READ_PHONE_STATE permission, and without it the platform throws
		// SecurityException.
		deviceInfo.put("deviceToken", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		// This value is null when the version lookup fails, so the map can hold null values.
		deviceInfo.put("appVersion", getAppVersionName(context));
		deviceInfo.put("SDKVersion", MessageSender.getSdkVersion());
		deviceInfo.put("osLanguage", Locale.getDefault().getLanguage());
		deviceInfo.put("osTimezone", TimeZone.getDefault().getID());
		return deviceInfo;
	}

	/**
	 * 访客访问服务，生成访客会话
	 * @param context 上下文
	 * @param cookie cookie
	 * @param unitId 商户id
	 * @param spManager 必须参数：SP数据存储对象
	 */
	public static void sendVisit(final Context context, String cookie, final String unitId, final ResultCallback listener, final SpManager spManager, final ResultCallback failureListener){
		DebugLog.info(TAG, "start  visit");
		// With a null unitId no request is sent and no callback is ever called.
		if (unitId != null) {
			RequestParams asyncHttpParams = new RequestParams();
			asyncHttpParams.put("unitid", unitId);
			asyncHttpParams.put("cookie", cookie);
			// The ip stored by VisitResponseHandler from an earlier visit reply is sent back; when
			// none was stored, the parameter is left out.
			String ip = spManager.getIp();
			if(ip != null){
				asyncHttpParams.put("ip", ip);
			}
			// Runs asynchronously, and VisitResponseHandler receives every argument needed to
			// update SpManager and notify both listeners.
			FileDownloader.request("https://stat.sdk.example/sdk/", "visit", asyncHttpParams, new VisitResponseHandler(spManager, cookie, unitId, listener, context, failureListener));

		}
	}

	/**
	 * 从文件解码图片，内存不足时按采样率重新解码
	 */
	public static Bitmap decodeBitmapFile(String fileUrl){
		Bitmap bitmap = null;
		File file;
		try{
			// A null path makes the File constructor throw, which returns null here.
			file = new File(fileUrl);
		}catch(Exception e){
			return bitmap;
		}
		try {
			// decodeFile returns null for a missing or undecodable file.
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (OutOfMemoryError oomError) {
			BitmapFactory.Options option = new BitmapFactory.Options();
			// After an out-of-memory error the file is decoded again, shrunk by the sample size
			// from getSampleSize; a second OutOfMemoryError is not caught.
			option.inSampleSize = MechatUtils.getSampleSize(file.getAbsolutePath());
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), option);
		}
		return bitmap;
	}


	/**
	 * Returns null on any read failure; the stream is closed either way.
	 */
	public static byte[] readFileBytes(String fileUrl){
		byte[] fileBytes = null;
		File file = new File(fileUrl);
		try (FileInputStream fis = new FileInputStream(file)) {
			// The buffer starts at 1000 bytes and grows as the file is read.
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			// The resource block closes the input stream again on exit, which has no effect;
			// closing a ByteArrayOutputStream does not stop toByteArray from working.
			fis.close();
			bos.close();
			fileBytes = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return fileBytes;
	}

	/**
	 * 录音文件是否存在
	 */
	public static boolean fileExists(VoiceMessage voiceMessage) {
		boolean exist = false;
		try {
			// A null message or a null voice path makes this throw, which is caught and reported
			// as false.
			File file = new File(voiceMessage.getVoicePath());
			exist = file.exists();
		} catch (Exception e) {
			return exist;
		}
		return exist;
	}

	/**
	 * 得到录音文件
     */
	public static File getMediaFile(Context context, VoiceMessage voiceMessage) {
		String fileName = voiceMessage.getFileName();
		// The file is placed in the voice folder from getVoiceFilePath and named after the
		// message's file name; it need not exist yet.
		return new File(getVoiceFilePath(context, fileName));
	}

}
