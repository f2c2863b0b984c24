/*
 * Shows the detail page for one legal-service item, passed in as a serializable "contentBean"
 * extra. onCreate binds the views and starts a detail request keyed by the item's id. While that
 * request runs, it fills the thumbnail and title straight from the bean; FaWuInfoCallback receives
 * the server reply.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.kuailv.R;
import com.example.kuailv.bean.FaWuContentBean;
import com.example.kuailv.http.HttpTask;
import com.example.kuailv.util.ImageLoader;
import com.example.kuailv.view.TitleBar;

public class FaWuInfoActivity extends Activity {

	TextView contentView,titleView, bodyView,descriptionView;
	private TextView freeButton,litigationView;
	private ImageView iconView;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_info);
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("法务详情");
		initViews();
		// The extra is required, because the bean's id, thumb and title are read without a null
		// check.
		FaWuContentBean contentBean = (FaWuContentBean) getIntent()
				.getSerializableExtra("contentBean");

		loadDetail(contentBean);
		ImageLoader.display(contentBean.getThumb(), iconView, this);
		litigationView.setText(contentBean.getTitle());

	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_detail_title);
		bodyView = (TextView) findViewById(R.id.tvo_detail);
		contentView = (TextView) findViewById(R.id.tv_detail_content);
		descriptionView = (TextView) findViewById(R.id.tv_description);
		iconView = (ImageView) findViewById(R.id.iv_fawu_icon);
		freeButton = (TextView) findViewById(R.id.btn_free);
		litigationView=(TextView) findViewById(R.id.tv_susongshiwu);
		scrollView=(ScrollView) findViewById(R.id.scrollView_info);
		scrollView.scrollTo(0, scrollView.getBottom());

		// The free button is a TextView; its clicks go to FreeButtonClickListener, which is built
		// with this activity.
		freeButton.setOnClickListener(new FreeButtonClickListener(this));
	}

	private void loadDetail(FaWuContentBean cb) {
		HttpTask task = new HttpTask(this, new FaWuInfoCallback(this));
		// The task arguments are the URL followed by one name/value pair: "id" and the item id as
		// a string.
		task.execute(new String[] {
				"http://www.lawservice.example/api.php?op=legalservicesdetail", "id",
				String.valueOf(cb.getId()) });
	}

}
