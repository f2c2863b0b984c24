/*
 * Handles taps on the city dialog's rows: if the tapped city is enabled, it passes the city to the
 * dialog's listener when one is set and dismisses the dialog, and otherwise it does nothing.
 */
package com.example.kuailv.view;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener
{
    CityItemClickListener(CitySelectDialog citySelectDialog)
    {
        dialog = citySelectDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(dialog.adapter.getItem(position).isEnable())
        {
            if(dialog.listener != null)
                dialog.listener.onCitySelected(dialog.adapter.getItem(position));
            dialog.dismiss();
        }
    }

    final CitySelectDialog dialog;
}
