/*
 * Exercises the Kuailv tab. The advantage panel shows first, and the intro button swaps it for the
 * intro panel. The card tab lists three membership cards in an expandable list that keeps only one
 * card open. Its adapter survives reselecting the tab. Applying from an open card starts the chat
 * screen and hands the visitor's details to the chat server.
 */
package com.example.kuailv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belralio.mechatlibrary.ui.ConversationActivity;
import com.example.kuailv.AppTestBase;
import com.example.kuailv.R;

import org.junit.Test;

import stubs.ChatServer;

/** Jobs A6 (introduction and advantages) and A7 (membership cards). */
public class KuaiLvTest extends AppTestBase {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void introAndAdvantagePanelsShowTheKuailvTexts() {
		Activity main = startMain();
		click(main, R.id.re_contact_list);
		// Two levels up from the intro button is the tab's root view, which scopes the text
		// lookups to this tab.
		View tab = (View) main.findViewById(R.id.bt_intro).getParent().getParent();
		waitFor(() -> text(tab, R.id.tv_intro).length() > 0);
		// The advantage panel is the one visible before any button is pressed.
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_super).getVisibility());
		assertTrue(text(tab, R.id.tv_kl_super_content).startsWith("律师团队：平台律师均有五年以上执业经验\r\n\r\n价格优势"));
		assertTrue(text(tab, R.id.tv_kl_super_content).endsWith("质量保障：服务后评价，不满意可更换律师\r\n\r\n"));
		assertEquals("会员专享：\r\n合同审查不限次数\r\n法律咨询不限次数\r\n律师函每年五份\r\n诉讼代理费用优惠\r\n",
				text(tab, R.id.tv_green));

		click(main, R.id.bt_intro);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_intro).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_super).getVisibility());
		assertEquals("快律简介", text(tab, R.id.title));
		assertTrue(text(tab, R.id.tv_intro).startsWith("快律为中小企业提供一站式法律服务。\r\n平台汇集"));
		assertTrue(text(tab, R.id.tv_intro).endsWith("目前服务北京地区的企业。\r\n更多城市即将开通。\r\n"));
		assertEquals("专属秘书：一对一跟进企业法务需求\r\n快速响应：工作日两小时内回复\r\n上门服务：律师按预约时间上门\r\n全程跟踪：订单状态实时可查\r\n",
				text(tab, R.id.tv_green2));
	}

	/** The row at that place of the card list, once laid out. */
	private static View row(ExpandableListView list, int position) {
		// Waits until layout has settled and the flat position is on screen; flat positions count
		// groups and expanded children together, and getChildAt takes an index among visible
		// children, hence the subtraction.
		waitFor(() -> !list.isLayoutRequested() && list.getFirstVisiblePosition() <= position
				&& position <= list.getLastVisiblePosition());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void cardsExpandOneAtATimeAndApplyOpensTheChat() {
		Activity main = startMain();
		click(main, R.id.re_contact_list);
		click(main, R.id.bt_weapon);
		ExpandableListView cards = (ExpandableListView) main.findViewById(R.id.elv_kl_content);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_weapon).getVisibility());
		// Three laid-out children means the three card groups are shown, all collapsed.
		waitFor(() -> cards.getChildCount() == 3);
		assertEquals("E卡", text(row(cards, 0), R.id.tv_title));
		assertEquals("（电子会员卡）", text(row(cards, 0), R.id.remark));
		assertEquals("¥980元/年", text(row(cards, 0), R.id.price));
		assertEquals("快律金卡", text(row(cards, 2), R.id.tv_title));
		assertEquals(main.getResources().getColor(R.color.myyellow),
				((TextView) row(cards, 2).findViewById(R.id.tv_title)).getCurrentTextColor());

		// Opening group 0 puts its child at flat position 1 and moves card 1 to 2 and card 2 to 3.
		cards.performItemClick(row(cards, 0), 0, 0);
		assertEquals("适合初创企业的线上法律服务", text(row(cards, 1), R.id.tv_content));
		assertTrue(text(row(cards, 1), R.id.tv_detail).startsWith("面向初创企业的入门会员卡\n\n全部服务线上完成\n\nE卡服务内容\n\n在线法律咨询不限次数"));
		// another card: the open one closes
		cards.performItemClick(null, 3, 3);
		assertTrue(cards.isGroupExpanded(2) && !cards.isGroupExpanded(0));
		// Card 0 has closed, so card 2 now sits at flat 2 and its child at flat 3.
		assertEquals("金卡服务内容包括——\n以下三项", text(row(cards, 3), R.id.tv_content));
		// the same card again closes it
		cards.performItemClick(row(cards, 2), 2, 2);
		assertTrue(!cards.isGroupExpanded(2));
		// Reopened so that the child at flat 3 holds the apply button used below.
		cards.performItemClick(row(cards, 2), 2, 2);

		// the card list is loaded once
		Object adapter = cards.getExpandableListAdapter();
		click(main, R.id.bt_weapon);
		// settle lets any reload triggered by the tab click run before the adapters are compared.
		settle();
		assertSame(adapter, cards.getExpandableListAdapter());

		row(cards, 3).findViewById(R.id.iv_now_apply).performClick();
		assertEquals(ConversationActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The visitor details reach the chat server only after the chat starts, so the test waits
		// for them.
		waitFor(() -> "real_name".equals(ChatServer.visitorInfo().get("realName")));
		assertEquals("130000000", ChatServer.visitorInfo().get("tel"));
		assertEquals("extra_value", ChatServer.visitorInfo().get("extra_key"));
	}
}
