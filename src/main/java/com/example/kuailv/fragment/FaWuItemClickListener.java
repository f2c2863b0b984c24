/*
 * Handles a tap on a FaWu row: it reads the row's FaWuContentBean from the adapter, stores it in
 * the shared static field and starts FaWuInfoActivity with the bean as the contentBean extra.
 */
package com.example.kuailv.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.kuailv.actvitiy.FaWuInfoActivity;
import com.example.kuailv.bean.FaWuContentBean;

class FaWuItemClickListener implements AdapterView.OnItemClickListener {
    final FaWuFragment owner;

    FaWuItemClickListener(FaWuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast holds only while the list's adapter returns FaWuContentBean items.
        FaWuContentBean item = (FaWuContentBean) adapterView.getItemAtPosition(position);
        FaWuFragment.selectedContent = item;
        Intent intent = new Intent(owner.getActivity(), FaWuInfoActivity.class);
        // putExtra with an object needs it to be Serializable or Parcelable.
        intent.putExtra("contentBean", item);
        owner.startActivity(intent);
    }

}
