/*
 * Shows a list of strings, one per row, in the item layout's itemText view, caching that TextView
 * in a holder stored in the tag of each inflated row.
 */
package com.example.kuailv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kuailv.R;

import java.util.List;

public class TextListAdapter extends BaseAdapter {


	private List<String> items;
	private Context context;

	public TextListAdapter(Context context,List<String> items) {
		this.context = context;
		// Kept by reference; a null list gives a count of 0.
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder = null;
		// A row is inflated only when there is no recycled view and the list is non-empty; in
		// every other case the holder is read back from the recycled view's tag.
		if(convertView == null && items.size() != 0) {
			holder = new TextViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
			holder.textView = (TextView)convertView.findViewById(R.id.itemText);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder)convertView.getTag();
		}
		// The position indexes straight into the list, so it must be below items.size().
		holder.textView.setText(items.get(position));
		
		return convertView;
	}
	

	private class TextViewHolder {
		public TextView textView;
	}

}
