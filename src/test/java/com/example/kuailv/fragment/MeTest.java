/*
 * Checks the Me tab for a member and for a non-member: the phone number and card name shown, the
 * push alias, and the secretary call. It also covers the logout dialog, where cancel keeps the
 * user and confirm clears them. Confirming resets the tab to its logged-out look and switches the
 * push alias to this install's registration id.
 */
package com.example.kuailv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.kuailv.AppTestBase;
import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;

import cn.jpush.android.api.JPushInterface;

import stubs.AppServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job A13 (the Me tab). */
public class MeTest extends AppTestBase {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void memberSeesCardDialsSecretaryAndLogsOut() {
		// Runs before startLoggedIn so that the user the app loads already carries the card and a
		// secretary.
		AppServer.makeMember(SEEDED_USER, "金卡会员");
		Activity main = startLoggedIn();
		click(main, R.id.re_find);
		assertEquals(SEEDED_USER, text(main, R.id.tv_phonenum));
		// The card name is waited for rather than read at once, unlike the phone number above.
		waitFor(() -> text(main, R.id.message).equals("金卡会员"));
		// the push alias is the user id
		assertEquals("1", app.getSharedPreferences("jpush", 0).getString("alias", null));

		click(main, R.id.mishu);
		Intent call = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01088886666", call.getDataString());

		click(main, R.id.exit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the dialog's click handling before the user is checked.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(KuaiLvApp.getUser());
		click(main, R.id.exit);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNull(KuaiLvApp.getUser());
		assertEquals("请您先登录", text(main, R.id.tv_phonenum));
		assertEquals("", text(main, R.id.message));
		assertEquals(View.GONE, main.findViewById(R.id.mishu).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.exit).getVisibility());
		// The tab is left and reentered before the alias check, which then expects the
		// registration id instead of the user id.
		click(main, R.id.re_fawu);
		click(main, R.id.re_find);
		assertEquals(JPushInterface.getRegistrationID(app), app.getSharedPreferences("jpush", 0).getString("alias", null));
		// logged out: no logout dialog any more
		click(main, R.id.exit);
		// The latest dialog is still the same object, so the click built no new one.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void nonMembersHaveNoSecretary() {
		Activity main = startLoggedIn();
		click(main, R.id.re_find);
		assertEquals(SEEDED_USER, text(main, R.id.tv_phonenum));
		assertEquals("非会员", text(main, R.id.message));
		assertEquals(View.GONE, main.findViewById(R.id.mishu).getVisibility());
		click(main, R.id.mishu);
		// settle gives any pending start a chance to happen before asserting that none was
		// recorded.
		settle();
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());
	}
}
