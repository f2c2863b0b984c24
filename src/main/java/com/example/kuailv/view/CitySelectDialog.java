/*
 * Shows a list of cities in a dialog sized to 90% of the screen's width and 60% of its height. The
 * list view, adapter and item-click handler are built only in onCreate, so the cities given
 * earlier wait in a field and reach the adapter then. After that, updateCities also hands them to
 * the adapter. Rows for disabled cities are drawn gray and ignore taps. A tap on an enabled row
 * reports the city through OnCitySelectListener and closes the dialog.
 */
package com.example.kuailv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kuailv.R;
import com.example.kuailv.adapter.BaseListAdapter;
import com.example.kuailv.bean.CityBean;

import java.util.List;

public class CitySelectDialog extends Dialog {
    private Context context;
    private ListView listView;
    private List<CityBean> cities;  //城市列表
    /**
     * Package-visible so CityItemClickListener can call it; if null, a selection only closes the
     * dialog.
     */
    OnCitySelectListener listener;
    /**
     * Null until onCreate runs, which is why updateCities checks it.
     */
    CityAdapter adapter;

    public CitySelectDialog(Context context, List<CityBean> cities, OnCitySelectListener listener) {
        super(context);
        this.context = context;
        this.cities = cities;
        this.listener = listener;

        //获取窗口对象及参数对象以修改对话框的布局设置
        Window dialogWindow = getWindow();
        WindowManager wm = dialogWindow.getWindowManager();
        Display display = wm.getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // On a 1920 by 1080 display this gives a 1152-high, 972-wide dialog; the casts drop any
        // fraction.
        lp.height = (int)(display.getHeight() * 0.6); //高度设置为屏幕的0.6
        lp.width = (int)(display.getWidth() * 0.9); //宽度设置为屏幕的0.9
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_city_select);
        listView = (ListView) findViewById(R.id.lv_city_sel);

        // Built from whatever the cities field holds now, including a list set through
        // updateCities before the dialog was first shown.
        adapter = new CityAdapter(context, cities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }

    /**
     * Replaces the list shown; before the dialog is first shown, the list it will show.
     */
    public void updateCities(List<CityBean> cities) {
        this.cities = cities;
        if (adapter != null) {
            adapter.replaceItems(cities);
        }
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    public interface OnCitySelectListener {
        public void onCitySelected(CityBean city);
    }

    class CityAdapter extends BaseListAdapter<CityBean> {
        private int textColorEnabled; // 配置为enable的城市列表中显示的字体颜色
        private int textColorDisabled; // 配置为disable的城市列表中显示的字体颜色

        public CityAdapter(Context context, List<CityBean> cities) {
            super(context, cities);

            textColorEnabled = context.getResources().getColor(R.color.black1);
            textColorDisabled = context.getResources().getColor(R.color.gray);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row brings its cached ViewHolder, so a row is inflated and looked up only
            // the first time.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_sel, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The color is set on every call because a recycled row may still carry the other
            // state's color.
            if (getItem(position).isEnable()) {
                holder.nameView.setTextColor(textColorEnabled);
            } else {
                holder.nameView.setTextColor(textColorDisabled);
            }

            holder.nameView.setText(getItem(position).getName());

            return convertView;
        }
    }

    private class ViewHolder {
        public TextView nameView;

        public ViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.tv_city);
        }
    }

}
