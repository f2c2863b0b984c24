/*
 * Gson TypeToken subclass that fixes the type List<FaWuContentBean> at compile time, so
 * FaWuListCallback can ask Gson for a typed list.
 */
package com.example.kuailv.fragment;

import com.example.kuailv.bean.FaWuContentBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FaWuListTypeToken extends TypeToken<List<FaWuContentBean>> {
    final FaWuListCallback owner;

    FaWuListTypeToken(FaWuListCallback owner) {
        this.owner = owner;
    }
}
