/*
 * Forwards a click on one legal-service row to the owning adapter's listener, passing the bean
 * captured when this listener was made for that row.
 */
package com.example.kuailv.adapter;

import android.view.View;

import com.example.kuailv.bean.FaWuContentBean;

class FreeYueClickListener implements View.OnClickListener {
    final FaWuContentAdapter owner;
    private final FaWuContentBean bean;

    FreeYueClickListener(FaWuContentAdapter owner, FaWuContentBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onItemSelected(bean);
    }
}
