/*
 * Binds address beans to list rows that show a numbered label, the address and a default marker.
 * It reports each row's set-default, edit and delete taps through an AddressAdapterListener. It
 * also owns the default flag: setDefaultAddress rewrites it across all items and getDefaultId
 * reads it back, so callers can skip a change that is already in place.
 */
package com.example.kuailv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kuailv.R;
import com.example.kuailv.bean.AddressBean;

import java.util.List;

public class AddressAdapter extends BaseListAdapter<AddressBean> {

    /**
     * This stays null when the adapter is built with the two-argument constructor; the row click
     * listeners check it before calling.
     */
    AddressAdapterListener listener;

    public AddressAdapter(Context context, List<AddressBean> items) {
        super(context, items);
    }

    public AddressAdapter(Context context, List<AddressBean> items, AddressAdapterListener listener) {
        super(context, items);
        this.listener = listener;
    }

    public void setListener(AddressAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Marks each item whose id equals id as default and clears all the others, so an unknown id
     * leaves no default. For ids [3, 7] and id 7, item 3 is cleared and item 7 is set.
     */
    public void setDefaultAddress(int id) {
        for (AddressBean bean : items) {
            if (bean.getId() == id) {
                bean.setDefault(true);
            } else {
                bean.setDefault(false);
            }
        }
        // Redraws the rows so their icons and labels pick up the new flags.
        notifyDataSetChanged();
    }

    // Returns 0 when no address is marked as default
    public int getDefaultId() {
        // Returns the first default it finds, so if several items were flagged only the earliest
        // counts.
        for (AddressBean bean : items) {
            if (bean.isDefault()) {
                return bean.getId();
            }
        }
        return 0;
    }


    @Override
    public View getView(int itemPosition, View view, ViewGroup viewGroup) {
        View result = view;
        AddressViewHolder holder;
        if (result == null) {
            result = inflater.inflate(R.layout.item_addr_manager, null);
            holder = new AddressViewHolder(result);
            result.setTag(holder);
        } else {
            holder = (AddressViewHolder) result.getTag();
        }

        final AddressBean bean = getItem(itemPosition);
        // Position is zero-based, so the first row is labelled 1.
        holder.addrNo.setText("地址" + (itemPosition + 1) + ":");
        holder.addrText.setText(bean.getAddr());

        // Both branches set the icon, the text and the color, because a recycled row may still
        // show the other state.
        if (bean.isDefault()) {
            holder.defaultIcon.setImageResource(R.drawable.dizhimorenanniu);
            holder.defaultText.setText("默认地址");
            holder.defaultText.setTextColor(context.getResources().getColor(R.color.lightgreen));
        } else {
            holder.defaultIcon.setImageResource(R.drawable.dizhixiumian);
            holder.defaultText.setText("设为默认地址");
            holder.defaultText.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // The listeners are recreated on every bind so that a recycled row acts on the bean it
        // shows now, not on the one it was first built for.
        holder.setDefaultView.setOnClickListener(new SetDefaultClickListener(this,bean));
        holder.editView.setOnClickListener(new EditClickListener(this,bean));
        holder.deleteView.setOnClickListener(new DeleteItemClickListener(this,bean));
        return result;
    }

    private class AddressViewHolder{
        public TextView addrNo;
        public TextView addrText;
        public TextView defaultText;
        public ImageView defaultIcon;
        public View setDefaultView;
        public View editView;
        public View deleteView;

        public AddressViewHolder(View view){
            addrNo = (TextView)view.findViewById(R.id.tv_addr_no);
            addrText = (TextView)view.findViewById(R.id.tv_addr);
            defaultText = (TextView)view.findViewById(R.id.tv_def_txt);
            defaultIcon = (ImageView)view.findViewById(R.id.iv_def_icon);
            setDefaultView = view.findViewById(R.id.ll_setdefault);
            editView = view.findViewById(R.id.ll_edit);
            deleteView = view.findViewById(R.id.ll_delete);
        }
    }
    public interface AddressAdapterListener{
        public void onSetDefault(AddressBean bean);
        public void onEdit(AddressBean bean);
        public void onDelete(AddressBean bean);
    }
}
