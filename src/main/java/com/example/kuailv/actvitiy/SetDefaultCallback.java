/*
 * Handles the set-default reply for one address. On retCode 0 it marks that bean as default in the
 * adapter locally instead of reloading the list; on any other code it toasts a failure.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.widget.Toast;

import com.example.kuailv.bean.AddressBean;
import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class SetDefaultCallback extends HttpTask.HttpCallback {
    final AddressManagerActivity activity;
    private final AddressBean bean;

    SetDefaultCallback(AddressManagerActivity activity, AddressBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onResponse(Context context, String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("retCode") == 0) {
                activity.addressAdapter.setDefaultAddress(bean.getId());
            } else {
                Toast.makeText(activity, "设置默认地址失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the other callbacks, a parse error also shows the failure toast, so both
            // failure paths give the user feedback.
            Toast.makeText(activity, "设置默认地址失败", Toast.LENGTH_SHORT).show();
        }
    }
}
