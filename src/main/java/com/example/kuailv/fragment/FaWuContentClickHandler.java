/*
 * Selection listener that FaWuListCallback hands to FaWuContentAdapter. When an item is picked it
 * stores it in the static FaWuFragment.selectedContent, then starts LoginActivity if KuaiLvApp has
 * no user, or DetailActivity if it does, both through the fragment reached via the owning
 * callback.
 */
package com.example.kuailv.fragment;

import android.content.Intent;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.actvitiy.DetailActivity;
import com.example.kuailv.actvitiy.LoginActivity;
import com.example.kuailv.adapter.FaWuContentAdapter;
import com.example.kuailv.bean.FaWuContentBean;

class FaWuContentClickHandler implements FaWuContentAdapter.FaWuContentListener {
    final FaWuListCallback owner;

    FaWuContentClickHandler(FaWuListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(FaWuContentBean item) {
        // Set before the login check, so the static field holds the latest selection on both
        // branches.
        FaWuFragment.selectedContent = item;
        if (KuaiLvApp.getUser() == null) {
            Intent intent = new Intent(owner.fragment.getActivity(),
                    LoginActivity.class);
            owner.fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(owner.fragment.getActivity(),
                    DetailActivity.class);
            owner.fragment.startActivity(intent);
        }
    }

}
