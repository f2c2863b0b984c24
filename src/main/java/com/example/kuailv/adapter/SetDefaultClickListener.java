/*
 * Sends a row's set-default tap and its bean to the adapter's listener, looked up on each click so
 * that a later setListener takes effect. The tap is ignored when no listener is set.
 */
package com.example.kuailv.adapter;

import android.view.View;

import com.example.kuailv.bean.AddressBean;

class SetDefaultClickListener implements View.OnClickListener {
    final AddressAdapter owner;
    private final AddressBean bean;

    SetDefaultClickListener(AddressAdapter owner, AddressBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onSetDefault(bean);
        }
    }
}
