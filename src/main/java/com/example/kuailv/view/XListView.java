package com.example.kuailv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.example.kuailv.R;

/**
 * A list with a footer that loads more rows when clicked.
 */
public class XListView extends ListView {

    private OnXListViewListener listener;
    private View footerContent;
    private View footerProgress;
    private View footerHint;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = footer.findViewById(R.id.xlistview_footer_hint_textview);
        // Added in the constructor so the footer is in place before any adapter. The false flag
        // keeps it from being selectable as a row.
        addFooterView(footer, null, false);
    }

    /**
     * Shows or hides the load-more footer.
     */
    public void setPullLoadEnable(boolean enable) {
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        // The click listener is set only while enabled, so a hidden footer cannot start a load.
        footerContent.setOnClickListener(enable ? new LoadMoreClickListener(this) : null);
    }

    public void setXListViewListener(OnXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the footer as loading and asks the listener for more rows.
     */
    void startLoadMore() {
        // INVISIBLE keeps the hint's space, so the footer keeps its height while the progress
        // shows.
        footerHint.setVisibility(View.INVISIBLE);
        footerProgress.setVisibility(View.VISIBLE);
        // No null check: the listener must be set before the footer is enabled and clicked.
        listener.onLoadMore();
    }

    /**
     * Shows the footer hint again once the rows are loaded.
     */
    public void stopLoadMore() {
        // Only resets the footer. It stays visible until setPullLoadEnable(false).
        footerProgress.setVisibility(View.GONE);
        footerHint.setVisibility(View.VISIBLE);
    }

    public interface OnXListViewListener {
        void onLoadMore();
    }
}
