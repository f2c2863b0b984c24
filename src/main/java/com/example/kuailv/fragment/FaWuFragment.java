/*
 * Fragment that lists FaWu content. onCreateView inflates the layout, binds the list and reserve
 * text, then starts an HttpTask whose FaWuListCallback later builds the adapter and sets it on the
 * list. Row taps go to FaWuItemClickListener and reserve taps to FaWuReserveClickListener, and
 * each helper keeps a reference back to this fragment.
 */
package com.example.kuailv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kuailv.R;
import com.example.kuailv.bean.FaWuContentBean;
import com.example.kuailv.http.HttpTask;

public class FaWuFragment extends Fragment {

    /**
     * Package-private so FaWuListCallback can set the adapter on it once the response arrives.
     */
    ListView listView;
    private TextView reserveText;

    /**
     * Static, so it is shared by every instance; both click handlers overwrite it with the most
     * recent selection.
     */
    public static FaWuContentBean selectedContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fa_wu, container, false);

        // bindViews must run first, because loadData uses listView.
        bindViews(view);
        loadData();
        return view;
    }

    private void loadData() {
        new HttpTask(getActivity(), new FaWuListCallback(this)).execute(
                "http://www.legal-api.example/api.php?op=legalserviceslist",
                "start",
                "0",
                "num",
                "20"
        );

        // The row listener is attached at once, without waiting for the request; it reads items
        // through whatever adapter the callback installs later.
        listView.setOnItemClickListener(new FaWuItemClickListener(this));
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.lv_fawu_content);
        reserveText = (TextView) view.findViewById(R.id.tv_yuyu);
        reserveText.setOnClickListener(new FaWuReserveClickListener(this));
    }
}
