/*
 * Passes a row's edit tap and its bean on to the adapter's listener, looked up when the row is
 * clicked. It does nothing when the adapter has no listener.
 */
package com.example.kuailv.adapter;

import android.view.View;

import com.example.kuailv.bean.AddressBean;

class EditClickListener implements View.OnClickListener {
    final AddressAdapter owner;
    private final AddressBean bean;

    EditClickListener(AddressAdapter owner, AddressBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onEdit(bean);
        }
    }
}
