package com.example.kuailv.view;

import android.view.View;
import android.widget.AdapterView;

import com.example.kuailv.bean.CityBean;

class CityItemClickListener implements AdapterView.OnItemClickListener
{
    CityItemClickListener(CitySelectDialog citySelectDialog)
    {
        dialog = citySelectDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Clicks on disabled cities are ignored and leave the dialog open.
        if(((CityBean)dialog.adapter.getItem(i)).isEnable())
        {
            // The listener is optional; the dialog is dismissed whether or not one is set.
            if(dialog.listener != null)
                dialog.listener.onCitySelected((CityBean)dialog.adapter.getItem(i));
            dialog.dismiss();
        }
    }

    final CitySelectDialog dialog;
}
