/*
 * TypeToken subclass whose getType yields FaWuDetailBean, used by FaWuInfoCallback to tell Gson
 * the target type.
 */
package com.example.kuailv.actvitiy;

import com.example.kuailv.bean.FaWuDetailBean;
import com.google.gson.reflect.TypeToken;

class FaWuDetailTypeToken extends TypeToken<FaWuDetailBean> {

  final FaWuInfoCallback parent;

  FaWuDetailTypeToken(FaWuInfoCallback faWuInfoCallback) {
    parent = faWuInfoCallback;
  }

}
