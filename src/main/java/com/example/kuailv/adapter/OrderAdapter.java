/*
 * Renders each OrderBean as a row with its order number, status name and formatted visit time. Row
 * views are recycled through an OrderViewHolder kept in the view's tag, so each inflated row looks
 * up its three TextViews only once.
 */
package com.example.kuailv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kuailv.R;
import com.example.kuailv.bean.OrderBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderAdapter extends BaseListAdapter<OrderBean> {


	public OrderAdapter(Context context, List<OrderBean> items) {
		super(context, items);
	}

	/**
	 * One formatter per adapter, used only from getView; the pattern yields year, month, day, then
	 * 24-hour time to the minute in the default locale.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		// With no recycled view, item_order is inflated and a holder caching its three TextViews
		// goes into the tag; a recycled view hands back the holder it already carries.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_order, null);
			holder = new OrderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder)convertView.getTag();
		}
		
		OrderBean orderBean = getItem(position);
		holder.orderNoText.setText(orderBean.getOrdernum());
		holder.stateText.setText(orderBean.getStatusname());
		
		// getVisittime is treated as seconds since the epoch; multiplying by 1000L gives
		// milliseconds in long arithmetic, e.g. 1500000000 becomes 1500000000000 with no int
		// overflow.
		Date date = new Date(orderBean.getVisittime() * 1000L);
		holder.dateText.setText(dateFormat.format(date));
		return convertView;
	}

	private class OrderViewHolder{
		public TextView orderNoText;
		public TextView stateText;
		public TextView dateText;
		public OrderViewHolder(View view) {
			orderNoText=(TextView) view.findViewById(R.id.order_no);
			stateText=(TextView) view.findViewById(R.id.order_state);
			dateText=(TextView) view.findViewById(R.id.order_date);
		}
		
	}
}
