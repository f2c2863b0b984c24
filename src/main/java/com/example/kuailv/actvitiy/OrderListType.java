/*
 * Gson TypeToken subclass that captures the List<OrderBean> type, so OrderListCallback can parse
 * the order lists array.
 */
package com.example.kuailv.actvitiy;

import com.example.kuailv.bean.OrderBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListType extends TypeToken<List<OrderBean>> {

	final OrderListCallback callback;

	OrderListType(OrderListCallback callback) {
		this.callback = callback;
	}
}
