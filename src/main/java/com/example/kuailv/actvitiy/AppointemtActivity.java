package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.fragment.FaWuFragment;
import com.example.kuailv.http.HttpTask;

import java.util.Timer;

/**
 * 预约信息核对页面: shows the booking from DetailActivity and sends it on confirm.
 */
public class AppointemtActivity extends Activity {

    TextView loadingDotsView;
    String[] dotFrames = { ".", "..", "..." };
    int dotIndex;
    private Timer dotTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_info);
        // Needs the extras from DetailActivity; without them getExtras() is null and the reads
        // below throw.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_name)).setText(extras.getString("Username"));
        ((TextView) findViewById(R.id.tv_phone)).setText(extras.getString("tel"));
        ((TextView) findViewById(R.id.tv_aderss)).setText(extras.getString("city")
                + extras.getString("Detailadress"));
        ((TextView) findViewById(R.id.tv_time)).setText(extras.getString("date") + " "
                + extras.getString("time"));
        // The type comes from the service picked in FaWuFragment; with none picked it stays blank.
        if (FaWuFragment.selectedContent != null) {
            ((TextView) findViewById(R.id.tv_appoint_type))
                    .setText(FaWuFragment.selectedContent.getTitle());
        }
        loadingDotsView = (TextView) findViewById(R.id.tv_run_dot);
        findViewById(R.id.update).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.contunae).setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * 提交预约
     */
    final void submitOrder() {
        Bundle extras = getIntent().getExtras();
        String serviceId = FaWuFragment.selectedContent == null ? ""
                : String.valueOf(FaWuFragment.selectedContent.getId());
        HttpTask task = new HttpTask(this, new AppointmentCallback(this));
        // The url, then name/value pairs. visittime is in seconds: dateMs 1700000000123 gives
        // "1700000000". A missing dateMs gives 0.
        task.execute(new String[] { "http://www.lawservice.example/api.php?op=addorder",
                "userid", KuaiLvApp.getUserId(),
                "legalserviceid", serviceId,
                "name", extras.getString("Username"),
                "phone", extras.getString("tel"),
                "address", extras.getString("city") + extras.getString("Detailadress"),
                "visittime", String.valueOf(extras.getLong("dateMs") / 1000) });
    }

    /**
     * 预约成功: shows the note with running dots, then opens the main screen after 3 s
     */
    final void showSuccessThenOpenMain() {
        findViewById(R.id.pop_order_info).setVisibility(View.VISIBLE);
        dotTimer = new Timer();
        // Ticks every 500 ms starting at once, about six ticks before the 3 s jump to the main
        // screen.
        dotTimer.schedule(new AppointmentTimerTask(this), 0, 500);
        new Handler().postDelayed(new NavigateToMainRunnable(this), 3000);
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
