/*
 * Switches OrderActivity to its first tab. It colours the first button black and the second grey,
 * resets limit to 10 and loads type 1 orders.
 */
package com.example.kuailv.actvitiy;

import android.view.View;

import com.example.kuailv.R;

class OrderFirstTabClickListener implements View.OnClickListener {

  final OrderActivity parent;

  OrderFirstTabClickListener(OrderActivity orderActivity) {
    parent = orderActivity;
  }

  @Override
  public void onClick(View v) {
    parent.customOrderButton.setTextColor(parent.getResources().getColor(android.R.color.black));
    parent.beforeButton.setTextColor(parent.getResources().getColor(R.color.gray));
    parent.limit = 10;
    parent.loadOrders(1, parent.limit);
    // orderType changes only after loadOrders returns, so code inside loadOrders that reads the
    // field still sees the previous tab.
    parent.orderType = 1;
  }

}
