/*
 * Handles the delete-address reply. retCode 0 toasts success and reloads the list through the
 * activity's initData(null); any other code toasts a failure.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback extends HttpTask.HttpCallback {
    final DeleteClickListener owner;

    DeleteCallback(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("retCode") == 0) {
                Toast.makeText(owner.activity, "删除成功", Toast.LENGTH_SHORT).show();
                owner.activity.initData(null);
            } else {
                Toast.makeText(owner.activity, "删除失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, and the list stays unchanged.
            e.printStackTrace();
        }
    }
}
