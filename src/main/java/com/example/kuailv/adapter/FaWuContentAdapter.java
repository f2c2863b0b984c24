/*
 * Binds FaWuContentBean items to rows that show a thumbnail loaded through ImageLoader, a title,
 * and a button handled by a FreeYueClickListener built for that row's bean. A FaWuContentListener
 * can be supplied at construction; the two-argument constructor leaves it null.
 */
package com.example.kuailv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kuailv.R;
import com.example.kuailv.bean.FaWuContentBean;
import com.example.kuailv.util.ImageLoader;

import java.util.List;

public class FaWuContentAdapter extends BaseListAdapter<FaWuContentBean> {

    FaWuContentListener listener;

    public FaWuContentAdapter(Context context, List<FaWuContentBean> items) {
        super(context, items);
    }

    public FaWuContentAdapter(Context context, List<FaWuContentBean> items, FaWuContentListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public View getView(int itemPosition, View view, ViewGroup viewGroup) {
        View result = view;
        FaWuViewHolder holder;
        if (result == null) {
            // A row is inflated once and its holder is stored as the tag, so scrolling reuses
            // views without repeating the findViewById lookups.
            result = inflater.inflate(R.layout.item_fawu_content, null);
            holder = new FaWuViewHolder(result);
            result.setTag(holder);
        } else {
            holder = (FaWuViewHolder) result.getTag();
        }

        FaWuContentBean bean = getItem(itemPosition);
        ImageLoader.load(bean.getThumb(), holder.thumb, context);
        holder.title.setText(bean.getTitle());
        // A fresh listener on each bind keeps a recycled row tied to the bean now shown in it.
        holder.freeYue.setOnClickListener(new FreeYueClickListener(this, bean));
        return result;
    }

    private class FaWuViewHolder {

        public ImageView thumb;

        public TextView title;

        public TextView freeYue;

        public FaWuViewHolder(View view) {
            thumb = (ImageView) view.findViewById(R.id.iv_fawu);
            title = (TextView) view.findViewById(R.id.title);
            freeYue = (TextView) view.findViewById(R.id.tv_free_yue);
        }
    }

    public interface FaWuContentListener {
        void onItemSelected(FaWuContentBean bean);
    }
}
