/*
 * Fills DetailActivity's city view from the address list returned by the server. The reply is
 * parsed into AddressBean objects and the entry marked default is shown; if none is marked, the
 * first entry is shown. Nothing changes when retCode is not 0 or the list is empty.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;

import com.example.kuailv.bean.AddressBean;
import com.example.kuailv.http.HttpTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DetailAddressListCallback extends HttpTask.HttpCallback {

  final DetailActivity activity;

  DetailAddressListCallback(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public void onResponse(Context context, String content) {
    try {
      JSONObject result = new JSONObject(content);
      // Any other retCode, or a missing key that throws JSONException, leaves the view as it was.
      if (0 == result.getInt("retCode")) {
        List<AddressBean> addresses = parseAddressList(result.getJSONArray("lists"));
        boolean hasDefault = false;
        // The loop stops at the first default entry, so if several are marked default, the
        // earliest one in the list is shown.
        for (AddressBean address : addresses) {
          if (address.isDefault()) {
            activity.cityView.setText(address.getAddr());
            hasDefault = true;
            break;
          }
        }
        // 没有默认地址时显示第一条
        if (!hasDefault && !addresses.isEmpty()) {
          activity.cityView.setText(addresses.get(0).getAddr());
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds one AddressBean per array element. An element missing id, address, addressdetail or
   * status throws, is logged and skipped, so the result can be shorter than the array: three
   * elements with one bad give two beans.
   */
  private List<AddressBean> parseAddressList(JSONArray addressList) {
    List<AddressBean> beans = new ArrayList<AddressBean>();
    for (int i = 0; i < addressList.length(); ++i) {
      try {
        JSONObject addressObject = addressList.getJSONObject(i);
        AddressBean address = new AddressBean();
        address.setId(addressObject.getInt("id"));
        address.setAddr(addressObject.getString("address"));
        address.setAddrDetail(addressObject.getString("addressdetail"));
        // Only status 1 sets the default flag; any other value, such as 0, leaves it false.
        address.setDefault(1 == addressObject.getInt("status"));// 1:默认地址
        beans.add(address);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return beans;
  }
}
