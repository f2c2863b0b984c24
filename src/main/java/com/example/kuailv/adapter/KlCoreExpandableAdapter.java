/*
 * Drives an expandable list of membership cards. Each group is a card header with name, type and
 * yearly price, and its single child holds the card's HTML description and an apply button. Data
 * comes either as ready-made parallel main and detail lists, or from VipCardBean items that
 * buildItems sorts and converts, adding one entry to each list per card so both stay
 * index-aligned. Group and child views recolor themselves from the group's color flag and its
 * expanded state. The apply button reports the visitor and opens the customer-service chat.
 */
package com.example.kuailv.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.kuailv.R;
import com.example.kuailv.bean.KlCoreElvDetailBean;
import com.example.kuailv.bean.KlCoreElvMainBean;
import com.example.kuailv.bean.VipCardBean;
import com.belralio.mechatlibrary.MCOnlineConfig;
import com.belralio.mechatlibrary.MessageSender;
import com.belralio.mechatlibrary.VisitorReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KlCoreExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * These lists run in parallel with detailItems: group i shows mainItems.get(i), and its only
     * child shows detailItems.get(i).
     */
    private List<KlCoreElvMainBean> mainItems;
    private List<KlCoreElvDetailBean> detailItems;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The resource colors are resolved once in the constructors so that binding doesn't look them
     * up for each row.
     */
    private int lightGreen;
    private int yellow, white;


    public KlCoreExpandableAdapter(Context context, List<KlCoreElvMainBean> mainItemList, List<KlCoreElvDetailBean> detailList) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The lists are used as given, so the caller must pass them in matching order, with
        // detailItems at least as long as mainItems.
        this.mainItems = mainItemList;
        this.detailItems = detailList;
        this.lightGreen = context.getResources().getColor(R.color.lightgreen);
        this.yellow = context.getResources().getColor(R.color.myyellow);
        this.white = context.getResources().getColor(R.color.white);
    }

    public KlCoreExpandableAdapter(Context context, List<VipCardBean> cardItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        buildItems(cardItems);
        this.lightGreen = context.getResources().getColor(R.color.lightgreen);
        this.yellow = context.getResources().getColor(R.color.myyellow);
        this.white = context.getResources().getColor(R.color.white);

    }

    private void buildItems(List<VipCardBean> cardItems) {
        // Sorts the caller's list in place by VipCardBean's natural order before both lists are
        // built.
        Collections.sort(cardItems);
        mainItems = new ArrayList<>();
        detailItems = new ArrayList<>();
        for (VipCardBean card : cardItems) {
            // A name containing an uppercase E always gets color 0 and the fuller detail from
            // buildDetailHtml, with contenttitle1 as the child heading.
            if (card.getName() != null && card.getName().contains("E")) {
                // A card of type X priced 99 yields the remark "（X）" and the price "¥99元/年"; a
                // null type gives an empty remark.
                mainItems.add(new KlCoreElvMainBean(card.getName(),
                        (card.getCardtype() != null ? "（" + card.getCardtype() + "）" : ""), "¥" + card.getPrice()
                        + "元/年",
                        card.getId(), 0));
                detailItems.add(new KlCoreElvDetailBean(card.getId(), card.getContenttitle1(), buildDetailHtml(card)));
            } else {
                // Gold cards are shown in the yellow color scheme
                int color = 0;
                if (card.getCardtype() != null) {
                    if (card.getCardtype().contains("金卡")) {
                        color = 1;
                    }
                }

                mainItems.add(new KlCoreElvMainBean(card.getName(), (card.getCardtype() != null ? "（" + card.getCardtype() + "）" : ""),
                        "¥" + card.getPrice() + "元/年",
                        card.getId(), color));
                // Three content sections, each followed by two HTML line breaks, later rendered by
                // Html.fromHtml.
                String content = card.getContent1()
                        + "<br><br>"
                        + card.getContent2() + "<br><br>" + card.getContent3() + "<br><br>";
                detailItems.add(new KlCoreElvDetailBean(card.getId(), formatContentTitle(card), content));
            }
        }
    }

    /**
     * Builds the child text for E cards: two intro sections, then the content title inside a green
     * font tag, then five content sections, each closed by two <br> tags.
     */
    private String buildDetailHtml(VipCardBean card) {
        String result = "";
        result += card.getContent11() + "<br><br>" + card.getContent12() + "<br><br>";
        result += "<font color=\"#A1D179\" >";
        result += card.getContenttitle() + "</font>" + "<br><br>";
        result += card.getContent1() + "<br><br>" + card.getContent2() + "<br><br>"
                + card.getContent3() + "<br><br>"
                + card.getContent4() + "<br><br>"
                + card.getContent5() + "<br><br>";
        return result;
    }

    // Puts a line break after the "内容包括" marker when the title contains it exactly once
    private String formatContentTitle(VipCardBean card) {
        String text = card.getContenttitle();
        String[] texts;
        if(text==null||"".equals(text.trim())) return "";

        // split drops trailing empty parts. "A内容包括B" becomes "A内容包括——<br/>B". "内容包括B" keeps its
        // leading empty part and becomes "内容包括——<br/>B". "A内容包括" splits into one part and stays
        // unchanged.
        if ((texts = text.split("内容包括")).length == 2) {
            text = texts[0] + "内容包括——<br/>" + texts[1];
        }
        return text;
    }

    @Override
    public int getGroupCount() {
        return mainItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getMainItem(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getDetailItem(groupPosition, childPosition);
    }

    public KlCoreElvMainBean getMainItem(int groupPosition) {
        return mainItems.get(groupPosition);
    }

    // Every group has exactly one child, so only the group position matters
    public KlCoreElvDetailBean getDetailItem(int groupPosition, int childPosition) {
        return detailItems.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds is false, so they don't stay attached to a card
        // when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the child position, which is always 0 because each group has one child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        View result = view;
        GroupViewHolder holder;
        // Inflates only when no recycled view is supplied and keeps the holder in the tag to avoid
        // repeated lookups.
        if (result == null) {
            result = inflater.inflate(R.layout.item_group_kuailv, null);
            holder = new GroupViewHolder(result);
            result.setTag(holder);
        } else {
            holder = (GroupViewHolder) result.getTag();
        }

        KlCoreElvMainBean bean = getMainItem(groupPosition);
        holder.title.setText(bean.getTitle());
        holder.remark.setText(bean.getRemark());
        holder.price.setText(bean.getPrice());

        // An expanded header switches to a green background, white text and the up arrow. Every
        // branch resets all three text colors and the arrow, because views are recycled.
        if (isExpanded) {
            holder.arrow.setBackgroundResource(R.drawable.close_top_arrow);
            result.setBackgroundResource(R.color.lightgreen);
            holder.title.setTextColor(white);
            holder.remark.setTextColor(white);
            holder.price.setTextColor(white);

        } else {
            // A collapsed header uses a white background: color 0 draws green and any other value
            // draws yellow, each with its matching down arrow.
            result.setBackgroundResource(R.color.white);

            if (bean.getColor() == 0) {
                holder.title.setTextColor(lightGreen);
                holder.remark.setTextColor(lightGreen);
                holder.price.setTextColor(lightGreen);
                holder.arrow.setBackgroundResource(R.drawable.green_bottom_arrow);
            } else {
                holder.title.setTextColor(yellow);
                holder.remark.setTextColor(yellow);
                holder.price.setTextColor(yellow);
                holder.arrow.setBackgroundResource(R.drawable.cheng_bottom_arrow);
            }
        }

        return result;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        View result = view;
        ChildViewHolder holder;
        if (result == null) {
            result = inflater.inflate(R.layout.item_child_kuailv, null);
            holder = new ChildViewHolder(result);
            // The apply listener doesn't depend on position, so it is attached only when the view
            // is first inflated.
            holder.applyButton.setOnClickListener(new ApplyClickListener(this));
            result.setTag(holder);
        } else {
            holder = (ChildViewHolder) result.getTag();
        }

        KlCoreElvDetailBean bean = getDetailItem(groupPosition, childPosition);
        // The content and detail strings carry HTML markup, so Html.fromHtml turns the <br> and
        // font tags into formatted text.
        holder.content.setText(Html.fromHtml(bean.getContent()));
        // The child text color follows its group's flag, matching the collapsed header colors.
        if (getMainItem(groupPosition).getColor() == 0) {
            holder.content.setTextColor(lightGreen);
        } else {
            holder.content.setTextColor(yellow);
        }
        holder.detail.setText(Html.fromHtml(bean.getDetail()));
        return result;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive selection and click events.
        return true;
    }

    private class GroupViewHolder {
        public TextView title;
        public TextView remark;
        public TextView price;
        public TextView arrow;

        public GroupViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            remark = (TextView) view.findViewById(R.id.remark);
            price = (TextView) view.findViewById(R.id.price);
            arrow = (TextView) view.findViewById(R.id.arrow);
        }
    }

    private class ChildViewHolder {
        public TextView content;
        public TextView detail;
        public ImageButton applyButton;

        public ChildViewHolder(View view) {
            content = (TextView) view.findViewById(R.id.tv_content);
            detail = (TextView) view.findViewById(R.id.tv_detail);
            applyButton = (ImageButton) view.findViewById(R.id.iv_now_apply);
        }
    }


    /**
     * Reports visitor details and extra key-value info to the chat library using this adapter's
     * context, then starts a chat session with a default online config.
     */
    final void openCustomerService() {
        MCOnlineConfig onlineConfig = new MCOnlineConfig();
        VisitorReporter reporter = new VisitorReporter();
        Map<String, String> clientInfo = new HashMap<>();
        clientInfo.put("realName", "real_name");
        clientInfo.put("tel", "130000000");

        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("extra_key", "extra_value");
        infoMap.put("gold", "10000");
        reporter.report(context, clientInfo, infoMap, null);
        MessageSender.getInstance().startChat(onlineConfig);
    }
}
