/*
 * Parses the FaWu list response: a JSON object whose code of 0 means success and whose lists field
 * is handed to Gson as text and turned into a list of FaWuContentBean. That list, together with a
 * FaWuContentClickHandler pointing back here, goes into a new FaWuContentAdapter set on the
 * fragment's list view.
 */
package com.example.kuailv.fragment;

import android.content.Context;

import com.example.kuailv.adapter.FaWuContentAdapter;
import com.example.kuailv.bean.FaWuContentBean;
import com.example.kuailv.http.HttpTask;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FaWuListCallback extends HttpTask.HttpCallback {
    /**
     * Package-private so FaWuContentClickHandler can start activities through this fragment.
     */
    final FaWuFragment fragment;

    FaWuListCallback(FaWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Context context, String content) {
        try {
            JSONObject json = new JSONObject(content);
            int retCode = json.getInt("code");
            // A non-zero code leaves the list view as it was; a JSON error is only printed.
            if (retCode == 0) {
                // getString yields the value as text even when it is an array, and Gson then
                // parses that text.
                String listJson = json.getString("lists");
                // The TypeToken subclass keeps the generic List<FaWuContentBean> type, which Gson
                // needs because List.class would lose the element type.
                Type type = new FaWuListTypeToken(this).getType();
                Gson gson = new Gson();
                List<FaWuContentBean> list = gson.fromJson(listJson, type);
                FaWuContentAdapter adapter = new FaWuContentAdapter(fragment.getActivity(),
                        list,
                        new FaWuContentClickHandler(this)
                );
                fragment.listView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
