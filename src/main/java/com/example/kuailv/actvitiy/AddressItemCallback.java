/*
 * Receives the address adapter's per-row actions and passes them to the host's activity.
 * Set-default runs only when the row isn't already the default. Edit opens AddAddressActivity with
 * the bean attached, and delete goes through the activity's confirmDelete.
 */
package com.example.kuailv.actvitiy;

import android.content.Intent;

import com.example.kuailv.adapter.AddressAdapter;
import com.example.kuailv.bean.AddressBean;

class AddressItemCallback implements AddressAdapter.AddressAdapterListener {
    final AddressListCallback host;

    AddressItemCallback(AddressListCallback host) {
        this.host = host;
    }

    @Override
    public void onSetDefault(AddressBean bean) {
        if (host.activity.addressAdapter.getDefaultId() != bean.getId()) {
            host.activity.setDefaultAddress(bean);
        }
    }

    @Override
    public void onEdit(AddressBean bean) {
        // The bean travels as the "addrBean" extra, and request code 0x02 lets the activity tell
        // this edit result apart from others.
        Intent intent = new Intent(host.activity.context, AddAddressActivity.class);
        intent.putExtra("addrBean", bean);
        host.activity.startActivityForResult(intent, 0x02);
    }

    @Override
    public void onDelete(AddressBean bean) {
        host.activity.confirmDelete(bean);
    }
}
