package com.example.kuailv.actvitiy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.kuailv.bean.OrderBean;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

  final OrderActivity parent;

  OrderItemClickListener(OrderActivity orderActivity) {
    parent = orderActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(this.parent, TrackActivity.class);
    OrderBean orderBean = (OrderBean) parent.getItemAtPosition(position);
    intent.putExtra("orderBean", orderBean);
    this.parent.startActivityForResult(intent, 2);
  }

}
