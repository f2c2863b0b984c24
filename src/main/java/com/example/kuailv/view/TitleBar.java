/*
 * Binds the back button and title text inside the activity's include_titleview layout. The
 * constructor looks both up and throws if either is missing. It then registers itself as the back
 * button's listener, so a tap calls onBackClicked, which finishes the activity unless a subclass
 * overrides it. setTitle returns the bar so calls can be chained.
 */
package com.example.kuailv.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.kuailv.R;

/**
 * Use for Common Title Bar
 */
public class TitleBar implements View.OnClickListener {
    private Activity activity;
    private Button backButton;
    private TextView titleView;

    public TitleBar(Activity activity) {
        this.activity = activity;
        // The activity's content view must already contain include_titleview, or includeView is
        // null and the next line throws.
        View includeView = activity.findViewById(R.id.include_titleview);
        backButton = (Button)includeView.findViewById(R.id.btn_back);
        titleView = (TextView) includeView.findViewById(R.id.title);

        if (backButton == null || titleView == null)
            throw new NullPointerException("TitleView ivBack == null || tvTitle == null");

        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackClicked();
                break;
        }
    }

    /**
     * 后退按钮被点击事件，子类可以重写此方法改变其行为
     */
    public void onBackClicked() {
        activity.finish();
    }
    
    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public TitleBar setTitle(String title) {
        titleView.setText(title);
        return this;
    }
}
