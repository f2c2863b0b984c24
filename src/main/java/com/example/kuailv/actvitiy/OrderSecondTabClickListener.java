/*
 * Switches OrderActivity to its second tab. It colours the second button black and the first grey,
 * resets limit to 10 and loads type 2 orders.
 */
package com.example.kuailv.actvitiy;

import android.view.View;

import com.example.kuailv.R;

class OrderSecondTabClickListener implements View.OnClickListener {

  final OrderActivity parent;

  OrderSecondTabClickListener(OrderActivity orderActivity) {
    parent = orderActivity;
  }

  @Override
  public void onClick(View v) {
    parent.customOrderButton.setTextColor(parent.getResources().getColor(R.color.gray));
    parent.beforeButton.setTextColor(parent.getResources().getColor(android.R.color.black));
    // 更新查询角标
    parent.limit = 10;
    parent.loadOrders(2, parent.limit);
    // orderType changes only after loadOrders returns, so code inside loadOrders that reads the
    // field still sees the previous tab.
    parent.orderType = 2;
  }

}
