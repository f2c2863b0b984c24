/*
 * Click handler for FaWuFragment's reserve text: it starts LoginActivity when KuaiLvApp has no
 * user and DetailActivity otherwise. The login check matches FaWuContentClickHandler, but this
 * handler leaves selectedContent unchanged.
 */
package com.example.kuailv.fragment;

import android.content.Intent;
import android.view.View;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.actvitiy.DetailActivity;
import com.example.kuailv.actvitiy.LoginActivity;

class FaWuReserveClickListener implements View.OnClickListener {
    final FaWuFragment owner;

    FaWuReserveClickListener(FaWuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (KuaiLvApp.getUser() == null) {
            Intent intent = new Intent(owner.getActivity(),
                    LoginActivity.class);
            owner.startActivity(intent);
        } else {
            Intent intent = new Intent(owner.getActivity(),
                    DetailActivity.class);
            owner.startActivity(intent);
        }
    }
}
