package com.example.kuailv.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.belralio.mechatlibrary.ui.ConversationActivity;
import com.example.kuailv.AppTestBase;
import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.MeqiaService;
import com.example.kuailv.R;
import com.example.kuailv.actvitiy.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.ChatServer;

/** Jobs C1 (open the customer chat) and C7 (unread badge). */
public class UnreadTest extends AppTestBase {
	private ActivityController<ConversationActivity> chat;

	/** Leaves the chat screen: the visitor goes offline. */
	@After
	public void closeChat() {
		if (chat != null) {
			chat.pause().stop().destroy();
			chat = null;
			// Keeps the next test from starting while this visitor is still online.
			waitFor(() -> !ChatServer.isVisitorOnline());
		}
	}

	/** Builds the chat screen the app started and waits until the visitor is online. */
	private void openChat() {
		// Takes the intent the app started, so the chat gets the extras the app put on it.
		chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		waitFor(ChatServer::isVisitorOnline);
	}

	/** Runs the unread service that the Me tab started. */
	private void runUnreadService() {
		assertEquals(MeqiaService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Cleared so that the next call sees only a service started after this one.
		shadowOf(app).clearStartedServices();
		Robolectric.buildService(MeqiaService.class, KuaiLvApp.meqiaIntent).create().startCommand(0, 1);
	}

	@Test
	public void agentMessagesWhileAwayShowOnTheBadgeUntilTheChatOpens() {
		MainActivity main = startMain();
		click(main, R.id.re_find);
		// AppServer counts unread messages per deviceToken, so the visitor must be registered
		// under this device first.
		waitFor(() -> DEVICE_ID.equals(ChatServer.visitorInfo().get("deviceToken")));
		ChatServer.agentSays("您好");
		ChatServer.agentSays("您的问题已记录");
		TextView badge = (TextView) main.findViewById(R.id.message_num);
		runUnreadService();
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("2", badge.getText().toString());

		click(main, R.id.kefu);
		openChat();
		assertEquals("real_name", ChatServer.visitorInfo().get("realName"));
		assertEquals("10000", ChatServer.visitorInfo().get("gold"));
		assertEquals(View.INVISIBLE, badge.getVisibility());
		// the chat marked them read on the app server: nothing unread is left
		click(main, R.id.re_contact_list);
		click(main, R.id.re_find);
		runUnreadService();
		waitFor(() -> badge.getVisibility() == View.GONE);
		assertEquals("0", badge.getText().toString());

		// Called here as well. chat is null afterwards, so the @After run then does nothing.
		closeChat();
	}
}
