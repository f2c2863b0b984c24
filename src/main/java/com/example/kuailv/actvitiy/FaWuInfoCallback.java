/*
 * Renders a detail reply into FaWuInfoActivity's four text views. The JSON code must be 0, and the
 * info string is mapped to FaWuDetailBean by Gson. Then content2 to content5, and separately
 * notice1 to notice5, are each joined into one HTML string with <br/> breaks, skipping null or
 * empty parts.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.text.Html;

import com.example.kuailv.bean.FaWuDetailBean;
import com.example.kuailv.http.HttpTask;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class FaWuInfoCallback extends HttpTask.HttpCallback {

  final FaWuInfoActivity parent;

  FaWuInfoCallback(FaWuInfoActivity fawuInfoActivity) {
    parent = fawuInfoActivity;
  }

  @Override
  public void onResponse(Context context, String content) {
    try {
      JSONObject result = new JSONObject(content);
      // Any other code leaves every view untouched. A missing key throws JSONException, which is
      // only logged.
      if (0 == result.getInt("code")) {
        String info = result.getString("info");

        Gson gson = new Gson();
        // info is read as text and parsed a second time by Gson into the bean, not walked through
        // JSONObject.
        FaWuDetailBean faWuDetailBean = gson.fromJson(info, new FaWuDetailTypeToken(
            this).getType());
        parent.descriptionView.setText(faWuDetailBean.getContent1());

        // Only parts after the first are prefixed with <br/>. If content2 is empty and only
        // content3 is "A", the result is "<br/>A", which starts with a blank line.
        String content2 = "";
        if ((faWuDetailBean.getContent2() != null && !"".equals(faWuDetailBean.getContent2()))) {
          content2 += faWuDetailBean.getContent2();
        }
        if ((faWuDetailBean.getContent3() != null && !"".equals(faWuDetailBean.getContent3()))) {
          content2 += ("<br/>" + faWuDetailBean.getContent3());
        }
        if ((faWuDetailBean.getContent4() != null && !"".equals(faWuDetailBean.getContent4()))) {
          content2 += ("<br/>" + faWuDetailBean.getContent4());
        }
        if ((faWuDetailBean.getContent5() != null && !"".equals(faWuDetailBean.getContent5()))) {
          content2 += ("<br/>" + faWuDetailBean.getContent5());
        }
        // Html.fromHtml turns each <br/> into a line break and also interprets any markup inside
        // the parts.
        parent.contentView.setText(Html.fromHtml(content2));

        parent.bodyView.setText(faWuDetailBean.getNoticetitle());

        // Same joining rule as above, applied to the five notices; an empty notice1 likewise
        // leaves a leading break.
        String content3 = "";
        if ((faWuDetailBean.getNotice1() != null && !"".equals(faWuDetailBean.getNotice1()))) {
          content3 += faWuDetailBean.getNotice1();
        }
        if ((faWuDetailBean.getNotice2() != null && !"".equals(faWuDetailBean.getNotice2()))) {
          content3 += ("<br/>" + faWuDetailBean.getNotice2());
        }
        if ((faWuDetailBean.getNotice3() != null && !"".equals(faWuDetailBean.getNotice3()))) {
          content3 += ("<br/>" + faWuDetailBean.getNotice3());
        }
        if ((faWuDetailBean.getNotice4() != null && !"".equals(faWuDetailBean.getNotice4()))) {
          content3 += ("<br/>" + faWuDetailBean.getNotice4());
        }
        if ((faWuDetailBean.getNotice5() != null && !"".equals(faWuDetailBean.getNotice5()))) {
          content3 += ("<br/>" + faWuDetailBean.getNotice5());
        }
        parent.titleView.setText(Html.fromHtml(content3));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

}
