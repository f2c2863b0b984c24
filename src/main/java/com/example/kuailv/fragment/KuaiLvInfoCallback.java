/*
 * Fills the KuaiLv texts from a single response. When retCode is 0, the info field is a JSON
 * string that is parsed again into an object with numbered keys. content1 to content10 go into
 * introText and content11 to content14 into greenText2. advantage1 to advantage4 go into superText
 * with a blank line after each, and advantage9 followed by advantage5 to advantage8 go into
 * greenText.
 */
package com.example.kuailv.fragment;

import android.content.Context;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class KuaiLvInfoCallback extends HttpTask.HttpCallback {
    final KuaiLvFragment owner;

    KuaiLvInfoCallback(KuaiLvFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context activity, String content) {
        try {
            JSONObject json = new JSONObject(content);
            int retCode = json.getInt("retCode");
            if (retCode == 0) {
                String message = json.getString("info");
                // Every key read below must exist: a missing one throws JSONException and ends the
                // method there, while views already set keep their new text.
                JSONObject jo = new JSONObject(message);
                // The value is discarded, but getString still throws if description is missing,
                // which stops every update below.
                jo.getString("description");

                // 快律简介
                String intro = "";
                for (int i = 1; i <= 10; i++) {
                    // Each entry ends with CRLF, so introText shows one entry per line.
                    intro += jo.getString("content" + i) + "\r\n";
                }
                owner.introText.setText(intro);

                String green1 = jo.getString("content11");
                String green2 = jo.getString("content12");
                String green3 = jo.getString("content13");
                String green4 = jo.getString("content14");

                String green = "";
                green += green1 + "\r\n";
                green += green2 + "\r\n";
                green += green3 + "\r\n";
                green += green4 + "\r\n";
                owner.greenText2.setText(green);

                // 快律超强
                String supper = "";
                for (int i = 1; i <= 4; i++) {
                    // Two line breaks after each advantage leave a blank line between entries.
                    supper += jo.getString("advantage" + i) + "\r\n" + "\r\n";
                }
                owner.superText.setText(supper);
                // advantage9 is read first so that it heads greenText, ahead of advantage5 to
                // advantage8.
                green1 = jo.getString("advantage9");
                green2 = jo.getString("advantage5");
                green3 = jo.getString("advantage6");
                green4 = jo.getString("advantage7");
                String green5 = jo.getString("advantage8");
                green = "";
                green += green1 + "\r\n";
                green += green2 + "\r\n";
                green += green3 + "\r\n";
                green += green4 + "\r\n";
                green += green5 + "\r\n";
                owner.greenText.setText(green);
            }
        } catch (JSONException e) {
            // A parse error is only printed, and views not yet set keep their previous text.
            e.printStackTrace();
        }
    }

}
