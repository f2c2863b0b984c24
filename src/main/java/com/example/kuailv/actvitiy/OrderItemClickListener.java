/*
 * Opens TrackActivity for the tapped order. It passes the adapter's OrderBean as the orderBean
 * extra and uses request code 2, so the result comes back to OrderActivity under that code.
 */
package com.example.kuailv.actvitiy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.kuailv.bean.OrderBean;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

  final OrderActivity activity;

  OrderItemClickListener(OrderActivity orderActivity) {
    activity = orderActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(activity, TrackActivity.class);
    // The cast needs the adapter to hold OrderBean items. putExtra with an object needs it to be
    // Serializable or Parcelable.
    OrderBean orderBean = (OrderBean) parent.getItemAtPosition(position);
    intent.putExtra("orderBean", orderBean);
    activity.startActivityForResult(intent, 2);
  }

}
