/*
 * Covers orders, tracking, appraisal, booking and the address book against AppServer, whose data
 * some tests change partway through (removeOrder, finishOrder, makeMember) to reach states the
 * screens alone cannot create. Child screens finish inside the test, and returnTo hands their
 * result code and intent to the parent by hand. Lists are read through their laid-out child views,
 * and dialogs through the latest dialog the shadows recorded. Most tests log in the seeded user,
 * whose two orders are an open one at row 0 and a finished one at row 1.
 */
package com.example.kuailv.actvitiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.kuailv.AppTestBase;
import com.example.kuailv.R;
import com.example.kuailv.bean.CityBean;
import com.example.kuailv.view.CitySelectDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServer;

/** Jobs A15 (order list), A16 (order tracking), A17 (appraisal), A18 (booking) and A19 (address book). */
public class OrderTest extends AppTestBase {

	/**
	 * The text of the TextView with that id on the given screen.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The given text view of each row the list shows. */
	private static List<String> rows(ListView list, int id) {
		// Walks the list's child views rather than its adapter, so only rows laid out on screen
		// count, and children without that id are skipped.
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView view = list.getChildAt(i).findViewById(id);
			if (view != null) {
				texts.add(view.getText().toString());
			}
		}
		return texts;
	}

	/** Taps the view, returns the toast it brings. */
	private static String say(Activity screen, int id) {
		// Clearing toasts first makes toast() wait for the reply to this tap and not return an
		// older one.
		ShadowToast.reset();
		click(screen, id);
		return toast();
	}

	/**
	 * Date and time picker dialogs are AlertDialogs too, so this also commits a picked date or
	 * time; idling runs the listener.
	 */
	private static void confirm(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The finished screen hands its result to the one that started it. */
	private static void returnTo(Activity parent, Activity child) {
		// Asserts that the child finished, then delivers its result code and intent to the
		// parent's result handling, matched through the intent that started the child.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/**
	 * Opens the Me tab and taps its orders entry.
	 */
	private OrderActivity orders(MainActivity main) {
		click(main, R.id.re_find);
		click(main, R.id.order);
		return next();
	}

	/**
	 * The status text of each order row.
	 */
	private static List<String> states(OrderActivity orders) {
		return rows(orders.listView, R.id.order_state);
	}

	private TrackActivity track(OrderActivity orders, int position) {
		// Waits for both seeded orders and taps the row at that position; a non-empty status shows
		// that the order's details have loaded.
		waitFor(() -> states(orders).size() == 2);
		orders.listView.performItemClick(orders.listView.getChildAt(position), position, position);
		TrackActivity track = next();
		waitFor(() -> text(track, R.id.tv_odr_status).length() > 0);
		return track;
	}

	/** Taps the region view and waits for its picker. */
	private static Dialog picker(Activity screen, int id) {
		// Waits until the latest dialog is a CitySelectDialog that is showing.
		click(screen, id);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CitySelectDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Taps every row whose CityBean name matches, passing no view; if no row matches, nothing is
	 * tapped.
	 */
	private static void choose(Dialog picker, String name) {
		ListView list = picker.findViewById(R.id.lv_city_sel);
		for (int i = 0; i < list.getCount(); i++) {
			if (((CityBean) list.getItemAtPosition(i)).getName().equals(name)) {
				list.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void orderListShowsBothTabsAndLoadsMore() {
		OrderActivity orders = orders(startLoggedIn());
		// Both seeded orders show, the open one first.
		waitFor(() -> states(orders).size() == 2);
		assertEquals(List.of("待受理", "已完成"), states(orders));

		View progress = orders.findViewById(R.id.xlistview_footer_progressbar);
		// Tapping the footer loads more: the limit goes from 10 to 20 while the progress bar
		// shows; when loading ends the bar hides and the hint shows.
		orders.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(20, orders.limit);
		waitFor(() -> progress.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, orders.findViewById(R.id.xlistview_footer_hint_textview).getVisibility());

		// The other tab resets the limit to 10 and shows its single order, numbered ending in
		// 0003.
		click(orders, R.id.before);
		waitFor(() -> states(orders).size() == 1);
		assertEquals(10, orders.limit);
		assertTrue(rows(orders.listView, R.id.order_no).get(0).endsWith("0003"));

		// a tab with no orders shows none of the other tab's
		click(orders, R.id.dingzhi);
		waitFor(() -> states(orders).size() == 2);
		// Order 3 is removed while the first tab is shown; back on the other tab, the empty view
		// appears and no rows remain from the first tab.
		AppServer.removeOrder(3);
		click(orders, R.id.before);
		waitFor(() -> orders.noListView.getVisibility() == View.VISIBLE);
		assertEquals(List.of(), states(orders));
	}

	@Test
	public void aNewUsersEmptyListStopsLoadingMore() {
		MainActivity main = startMain();
		click(main, R.id.re_find);
		click(main, R.id.tv_phonenum);
		click(next(), R.id.btn_register);
		RegisterActivity register = next();
		// Registering with the code from the server logs this new user in.
		String phone = "13912345678";
		type(register, R.id.tel, phone);
		click(register, R.id.img);
		waitFor(() -> AppServer.lastSmsCode(phone) != null);
		type(register, R.id.code, AppServer.lastSmsCode(phone));
		type(register, R.id.username, "li");
		click(register, R.id.btn_next);
		waitFor(register::isFinishing);
		// Registering also started the account info screen; clearing the queue lets orders() build
		// the order screen rather than that one.
		shadowOf(app).clearNextStartedActivities();

		OrderActivity orders = orders(main);
		// A new user has no orders, and loading more still ends with the progress bar hidden.
		waitFor(() -> orders.noListView.getVisibility() == View.VISIBLE);
		View progress = orders.findViewById(R.id.xlistview_footer_progressbar);
		orders.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitFor(() -> progress.getVisibility() == View.GONE);
	}

	@Test
	public void loggedOutOrdersAskToLogIn() {
		// Without a user the order screen finishes at once and starts login.
		OrderActivity orders = orders(startMain());
		assertTrue(orders.isFinishing());
		assertTrue(next() instanceof LoginActivity);
	}

	@Test
	public void openOrderIsChangedThenCancelled() {
		// Made a member before logging in; the track screen then shows "李秘书" as the order's name.
		AppServer.makeMember(SEEDED_USER, "金卡会员");
		OrderActivity orders = orders(startLoggedIn());
		TrackActivity track = track(orders, 0);
		assertEquals("待受理", text(track, R.id.tv_odr_status));
		assertEquals("合同审查", text(track, R.id.tv_odr_type));
		assertEquals("李秘书", text(track, R.id.tv_odr_name));
		// The open order has no lawyer yet, so the lawyer section is hidden.
		assertEquals(View.GONE, track.findViewById(R.id.ll_lawyers).getVisibility());

		click(track, R.id.bt_updateorder);
		// The change screen reuses the booking form, filled with the order's contact name.
		DetailActivity change = next();
		assertEquals("张先生", text(change, R.id.et_username));
		type(change, R.id.et_tel, "12345678901");
		assertEquals("手机号码输入错误", say(change, R.id.btn_contune));
		type(change, R.id.et_tel, "13900000000");
		assertEquals("修改成功", say(change, R.id.btn_contune));
		// The returned result makes the track screen reload, and it then shows the new phone.
		returnTo(track, change);
		waitFor(() -> text(track, R.id.tv_odr_phone).equals("13900000000"));

		// Cancelling first asks for confirmation; after the toast the track screen finishes, and
		// the returned result reloads the list with the first order cancelled.
		click(track, R.id.bt_delorder);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要取消该订单？", shadowOf(ask).getMessage());
		ShadowToast.reset();
		confirm(ask);
		assertEquals("取消订单成功", toast());
		returnTo(orders, track);
		waitFor(() -> states(orders).get(0).equals("已取消"));
	}

	@Test
	public void orderFinishedMeanwhileIsNeitherCancelledNorChanged() {
		TrackActivity track = track(orders(startLoggedIn()), 0);
		// The server finishes the order after its details were loaded, so the screen still offers
		// cancel and change, and the server refuses both; both screens stay open.
		AppServer.finishOrder(1);
		click(track, R.id.bt_delorder);
		ShadowToast.reset();
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("取消订单失败", toast());
		assertFalse(track.isFinishing());

		click(track, R.id.bt_updateorder);
		DetailActivity change = next();
		assertEquals("修改失败", say(change, R.id.btn_contune));
		assertFalse(change.isFinishing());
	}

	/**
	 * Gives both rating bars a non-zero value, 4 and 5.
	 */
	private static void rate(AppraiseActivity appraise) {
		((RatingBar) appraise.findViewById(R.id.star)).setRating(4);
		((RatingBar) appraise.findViewById(R.id.xingxing)).setRating(5);
	}

	@Test
	public void finishedOrderIsAppraisedOnce() {
		// The finished order shows its lawyer and hides the cancel button.
		TrackActivity track = track(orders(startLoggedIn()), 1);
		assertEquals("王律师", text(track, R.id.tv_odr_lawy));
		assertEquals(View.GONE, track.findViewById(R.id.bt_delorder).getVisibility());

		click(track, R.id.sucess);
		AppraiseActivity appraise = next();
		// Empty text is refused before stars are checked.
		assertEquals("请填写评价内容", say(appraise, R.id.tv_track));
		type(appraise, R.id.pingjia, "律师回复及时，很专业");
		// no stars given
		assertEquals("评论失败", say(appraise, R.id.tv_track));
		rate(appraise);
		click(appraise, R.id.tv_track);
		// On success the screen shows a confirmation and an info panel, then finishes by itself
		// after 3 seconds and starts the main screen.
		waitFor(() -> text(appraise, R.id.tv_pingjia).startsWith("评价成功."));
		assertEquals(View.VISIBLE, appraise.findViewById(R.id.ping_order_info).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(appraise.isFinishing());
		assertTrue(next() instanceof MainActivity);

		// The track screen is still open; a second appraisal of the same order is refused by the
		// server.
		click(track, R.id.sucess);
		AppraiseActivity again = next();
		rate(again);
		type(again, R.id.pingjia, "再评一次");
		assertEquals("此订单已评价", say(again, R.id.tv_track));
	}

	@Test
	public void bookingWithAnAddedAddressShowsInTheOrderList() {
		MainActivity main = startLoggedIn();
		// Row 1 of the service list on the main screen; its free booking button opens the booking
		// form.
		ListView services = main.findViewById(R.id.lv_fawu_content);
		waitFor(() -> services.getChildCount() > 1);
		services.getChildAt(1).findViewById(R.id.tv_free_yue).performClick();
		DetailActivity detail = next();
		type(detail, R.id.et_username, "李四");
		type(detail, R.id.et_tel, "13912345678");
		type(detail, R.id.et_deail, "8号楼");
		click(detail, R.id.timestart);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2030, 0, 2);
		confirm(ShadowDialog.getLatestDialog());
		click(detail, R.id.timeend);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 5);
		confirm(ShadowDialog.getLatestDialog());

		// the address: one added to the address book there, then picked
		click(detail, R.id.sp_city);
		// Peeks without taking the intent, waiting until the address book has been started.
		waitFor(() -> {
			Intent started = shadowOf(app).peekNextStartedActivity();
			return started != null && started.getComponent().getClassName().equals(AddressManagerActivity.class.getName());
		});
		AddressManagerActivity book = next();
		// The seeded user starts with one address.
		waitFor(() -> rows(book.addressList, R.id.tv_addr).size() == 1);
		click(book, R.id.bt_newaddr);
		AddAddressActivity form = next();
		choose(picker(form, R.id.sp_city), "北京市");
		choose(picker(form, R.id.sp_district), "海淀区");
		type(form, R.id.et_det, "中关村大街1号");
		assertEquals("地址添加成功", say(form, R.id.btn_que));
		returnTo(book, form);
		waitFor(() -> rows(book.addressList, R.id.tv_addr).size() == 2);
		// Picking row 1, the new address, finishes the book with its result; the form then shows
		// the province and district run together.
		book.addressList.performItemClick(book.addressList.getChildAt(1), 1, 1);
		returnTo(detail, book);
		assertEquals("北京市海淀区", text(detail, R.id.sp_city));

		// The first summary's update button only finishes it, back to the unchanged form.
		click(detail, R.id.btn_contune);
		AppointemtActivity check = next();
		click(check, R.id.update);
		assertTrue(check.isFinishing());
		click(detail, R.id.btn_contune);
		AppointemtActivity booking = next();
		assertEquals("李四", text(booking, R.id.tv_name));
		// The address is the region followed by the detail typed, "8号楼"; the type is that of
		// service row 1.
		assertEquals("北京市海淀区8号楼", text(booking, R.id.tv_aderss));
		assertEquals("2030-01-02 9:05", text(booking, R.id.tv_time));
		assertEquals("合同审查", text(booking, R.id.tv_appoint_type));
		// Submitting shows the order number and an info panel, then finishes after 3 seconds and
		// starts the main screen.
		click(booking, R.id.contunae);
		waitFor(() -> text(booking, R.id.tv_run_dot).length() > 0);
		assertEquals(View.VISIBLE, booking.findViewById(R.id.pop_order_info).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(booking.isFinishing());
		MainActivity back = next();

		// the same user again within 5 minutes
		click(detail, R.id.btn_contune);
		// The same booking is submitted again from the still-open form and refused.
		assertEquals("5分钟之内不能重复提交", say(next(), R.id.contunae));

		// The list now holds three orders, the new one first, its date written with padded fields:
		// 2030年01月02日 09:05.
		OrderActivity orders = orders(back);
		waitFor(() -> states(orders).size() == 3);
		assertEquals("待受理", states(orders).get(0));
		assertEquals("2030年01月02日 09:05", rows(orders.listView, R.id.order_date).get(0));
	}

	@Test
	public void addressBookAddsSetsDefaultEditsAndDeletes() {
		MainActivity main = startLoggedIn();
		click(main, R.id.re_find);
		click(main, R.id.ll_dizhi);
		AddressManagerActivity book = next();
		ListView list = book.addressList;
		waitFor(() -> rows(list, R.id.tv_addr).size() == 1);
		// The seeded address is the default.
		assertEquals(List.of("默认地址"), rows(list, R.id.tv_def_txt));

		click(book, R.id.bt_newaddr);
		AddAddressActivity form = next();
		// The form refuses to save without a region, then without a detail.
		assertEquals("请选择所在地区", say(form, R.id.btn_que));
		Dialog provinces = picker(form, R.id.sp_city);
		// Choosing 天津市 leaves the picker open, while choosing 北京市 closes it.
		choose(provinces, "天津市");
		assertTrue(provinces.isShowing());
		choose(provinces, "北京市");
		assertFalse(provinces.isShowing());
		// After a district is picked, the city field still shows only the province.
		choose(picker(form, R.id.sp_district), "海淀区");
		assertEquals("北京市", text(form, R.id.sp_city));
		assertEquals("请填写详细地址", say(form, R.id.btn_que));
		type(form, R.id.et_det, "中关村大街1号");
		assertEquals("地址添加成功", say(form, R.id.btn_que));
		returnTo(book, form);
		waitFor(() -> rows(list, R.id.tv_addr).size() == 2);
		assertEquals(List.of("北京市朝阳区", "北京市海淀区"), rows(list, R.id.tv_addr));

		// Making row 1 the default swaps the labels of the two rows.
		list.getChildAt(1).findViewById(R.id.ll_setdefault).performClick();
		waitFor(() -> rows(list, R.id.tv_def_txt).equals(List.of("设为默认地址", "默认地址")));

		// Editing row 0 opens the form filled with its detail; a new district is saved and shown
		// in that row.
		list.getChildAt(0).findViewById(R.id.ll_edit).performClick();
		AddAddressActivity edit = next();
		assertEquals("建国路88号", text(edit, R.id.et_det));
		choose(picker(edit, R.id.sp_city), "北京市");
		choose(picker(edit, R.id.sp_district), "东城区");
		assertEquals("修改成功", say(edit, R.id.btn_que));
		returnTo(book, edit);
		waitFor(() -> rows(list, R.id.tv_addr).get(0).equals("北京市东城区"));

		// Deleting row 1 asks for confirmation; afterwards only the edited address remains.
		list.getChildAt(1).findViewById(R.id.ll_delete).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除该地址？", shadowOf(ask).getMessage());
		ShadowToast.reset();
		confirm(ask);
		assertEquals("删除成功", toast());
		waitFor(() -> rows(list, R.id.tv_addr).equals(List.of("北京市东城区")));
		// outside a booking a tap picks nothing
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The book stays open after the tap.
		assertFalse(book.isFinishing());
	}
}
