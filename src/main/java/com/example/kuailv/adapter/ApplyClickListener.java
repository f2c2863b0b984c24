/*
 * Opens the customer-service chat from a card's apply button by calling the adapter's
 * openCustomerService.
 */
package com.example.kuailv.adapter;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final KlCoreExpandableAdapter owner;

    ApplyClickListener(KlCoreExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openCustomerService();
    }
}
