package com.example.kuailv;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows this device's unread chat count on the unread badge: asks the app server each time it is
 * started.
 */
public class MeqiaService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// With no token set yet, put() with null leaves deviceToken out of params.
			JSONObject params = new JSONObject().put("deviceToken", KuaiLvApp.getSessionToken());
			JSONObject body = new JSONObject().put("type", "unread").put("params", params);
			HttpTask task = new HttpTask(this, new UnreadCallback());
			task.setShowDialog(false);
			task.execute("http://www.legal-api.example/api.php?op=meiqiaecho", body.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A service killed by the system is not restarted; the count is asked for again on the
		// next start.
		return START_NOT_STICKY;
	}

	/**
	 * Reply {"retCode":0,"num":N}: the badge shows N, and is hidden when there is nothing unread.
	 */
	static class UnreadCallback extends HttpTask.HttpCallback {

		@Override
		public void onResponse(Context context, String response) {
			try {
				int num = new JSONObject(response).getInt("num");
				// Needs the badge from setStatusView. A reply without "num" throws JSONException
				// before this, leaving the badge as it was.
				KuaiLvApp.getStatusView().setText(num + "");
				KuaiLvApp.getStatusView().setVisibility(num > 0 ? View.VISIBLE : View.GONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
