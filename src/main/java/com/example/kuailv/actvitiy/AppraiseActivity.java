package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.http.HttpTask;

import java.util.Timer;

/**
 * 订单评价页面 for the order in extra "id".
 */
public class AppraiseActivity extends Activity {

    TextView evaluateTitleView;
    String[] dotFrames = { "评价成功.", "评价成功..", "评价成功..." };
    int dotIndex;
    private RatingBar starBar;
    private RatingBar xingxingBar;
    private EditText contentEdit;
    private Timer dotTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pingjia);
        starBar = (RatingBar) findViewById(R.id.star);
        xingxingBar = (RatingBar) findViewById(R.id.xingxing);
        contentEdit = (EditText) findViewById(R.id.pingjia);
        evaluateTitleView = (TextView) findViewById(R.id.tv_pingjia);
        findViewById(R.id.tv_track).setOnClickListener(new AppraiseSubmitClickListener(this));
    }

    /**
     * 提交评价
     */
    final void submitComment() {
        String content = contentEdit.getText().toString();
        // Trimmed only for the check; the text is sent as typed.
        if ("".equals(content.trim())) {
            Toast.makeText(this, "请填写评价内容", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpTask task = new HttpTask(this, new AppraiseCallback(this));
        task.execute(new String[] { "http://www.lawservice.example/api.php?op=appraise",
                "userid", KuaiLvApp.getUserId(),
                "id", String.valueOf(getIntent().getIntExtra("id", 0)),
                "star", String.valueOf((int) starBar.getRating()),
                "xingxing", String.valueOf((int) xingxingBar.getRating()),
                "content", content });
    }

    /**
     * 评价成功: shows the note with running dots
     */
    final void showLoadingAnimation() {
        findViewById(R.id.ping_order_info).setVisibility(View.VISIBLE);
        dotTimer = new Timer();
        // Ticks every 500 ms starting at once, until the timer is cancelled in onDestroy.
        dotTimer.schedule(new AppraiseTimerTask(this), 0, 500);
    }

    /**
     * Opens the main screen after 3 s
     */
    final void finishAfterDelay() {
        // Posted to this thread's looper, so the jump to the main screen runs on the UI thread.
        new Handler().postDelayed(new AppraiseNavigateRunnable(this), 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dotTimer != null) {
            // Stops the dot ticks so the timer does not go on after the screen is gone.
            dotTimer.cancel();
        }
    }
}
