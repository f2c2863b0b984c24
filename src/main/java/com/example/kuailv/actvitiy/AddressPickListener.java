/*
 * Returns a tapped address to the caller only when the screen was opened in picking mode, marked
 * by the boolean extra "ok"; otherwise a tap does nothing here.
 */
package com.example.kuailv.actvitiy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.kuailv.bean.AddressBean;

import java.util.List;

class AddressPickListener implements AdapterView.OnItemClickListener {
    final AddressListCallback holder;
    private final List<AddressBean> addressList;

    AddressPickListener(AddressListCallback holder, List<AddressBean> list) {
        this.holder = holder;
        this.addressList = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extra defaults to false, so a launch without it never sends a result back.
        if (holder.activity.getIntent().getBooleanExtra("ok", false)) {
            System.out.println("地址传回预约登录" + this.addressList.get(position).getAddr());
            Intent result = new Intent();
            result.putExtra("addinfor", this.addressList.get(position).getAddr());
            // The caller reads the address under "addinfor" with result code 0x66. Position
            // indexes addressList directly, so that list must be in the adapter's order.
            holder.activity.setResult(0x66, result);
            holder.activity.finish();
        }
    }
}
