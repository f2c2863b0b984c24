/*
 * A click listener that calls startLoadMore on the XListView it was built with.
 */
package com.example.kuailv.view;

import android.view.View;

class LoadMoreClickListener
    implements View.OnClickListener
{

    LoadMoreClickListener(XListView xListView)
    {
        listView = xListView;
    }

    @Override
    public void onClick(View view)
    {
        listView.startLoadMore();
    }

    final XListView listView;
}
