/*
 * Checks the legal-services list on the main screen: its count and row titles, the detail screen a
 * row opens with its joined contents and notices, and where each booking entry leads. Logged-out
 * users land on the login screen and logged-in ones on the booking screen. The row helper is used
 * before any list check because the list data and thumbnails arrive asynchronously.
 */
package com.example.kuailv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kuailv.AppTestBase;
import com.example.kuailv.R;
import com.example.kuailv.actvitiy.DetailActivity;
import com.example.kuailv.actvitiy.FaWuInfoActivity;
import com.example.kuailv.actvitiy.LoginActivity;

import org.junit.Test;

/** Jobs A4 (legal services list) and A5 (service detail). */
public class FaWuTest extends AppTestBase {

	/** The list's row at that position, once the list has come and its thumbnail shows. */
	private static View row(Activity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.lv_fawu_content);
		// Waits for both the child view and its loaded image so that clicks land on a filled row;
		// getChildAt counts visible children, so positions are taken from the top of the list.
		waitFor(() -> list.getChildCount() > position
				&& ((ImageView) list.getChildAt(position).findViewById(R.id.iv_fawu)).getDrawable() != null);
		return list.getChildAt(position);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void rowOpensItsDetailAndBookingAsksLoggedOutUsersToLogIn() {
		Activity main = startMain();
		ListView list = (ListView) main.findViewById(R.id.lv_fawu_content);
		View row = row(main, 1);
		// The count is read only after row() has waited, so the adapter has been filled by then.
		assertEquals(5, list.getCount());
		assertEquals("合同审查", ((TextView) row.findViewById(R.id.title)).getText().toString());

		list.performItemClick(row, 1, 1);
		FaWuInfoActivity info = next();
		assertEquals("合同审查", text(info, R.id.tv_susongshiwu));
		waitFor(() -> text(info, R.id.tv_description).length() > 0);
		assertEquals("对企业日常经营中的各类合同进行审查与修改。", text(info, R.id.tv_description));
		// the empty fifth content and the empty notices leave no blank lines
		assertEquals("服务内容：合同条款审查、风险提示\n合同修改意见与替代条款\n合同模板起草", text(info, R.id.tv_detail_content));
		assertEquals("预约须知", text(info, R.id.tvo_detail));
		assertEquals("1. 请提供合同的电子版或纸质版\n2. 一般合同三个工作日内出具审查意见", text(info, R.id.tv_detail_title));

		click(info, R.id.btn_free);
		assertTrue(next() instanceof LoginActivity);
		// Each booking entry point is checked on its own: the detail button, the row's own button
		// and the tab's button.
		row.findViewById(R.id.tv_free_yue).performClick();
		assertTrue(next() instanceof LoginActivity);
		click(main, R.id.tv_yuyu);
		assertTrue(next() instanceof LoginActivity);
	}

	@Test
	public void loggedInUsersBookFromTheListAndTheDetail() {
		Activity main = startLoggedIn();
		View row = row(main, 0);
		row.findViewById(R.id.tv_free_yue).performClick();
		assertTrue(next() instanceof DetailActivity);
		// Booking from row 0 leaves that row's service in the static FaWuFragment.selectedContent.
		assertEquals("诉讼事务", FaWuFragment.selectedContent.getTitle());
		click(main, R.id.tv_yuyu);
		assertTrue(next() instanceof DetailActivity);

		((ListView) main.findViewById(R.id.lv_fawu_content)).performItemClick(row, 0, 0);
		FaWuInfoActivity info = next();
		click(info, R.id.btn_free);
		assertTrue(next() instanceof DetailActivity);
	}
}
