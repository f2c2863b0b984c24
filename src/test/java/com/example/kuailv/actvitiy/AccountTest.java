/*
 * Drives the account screens as a user would. Each test reaches login through the Me tab, types
 * into fields and taps views, then checks toasts, screen texts, the user held by KuaiLvApp and the
 * saved preferences. Codes for registering and for password reset are read from
 * AppServer.lastSmsCode and sent back as a broadcast SMS, so the screens' own receivers fill the
 * code fields. The helpers clear ShadowToast before a tap, so a later read sees only that tap's
 * reply. Screens are chained with next(), so each screen a step starts is built before the step
 * that follows it.
 */
package com.example.kuailv.actvitiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.kuailv.AppTestBase;
import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.view.TimeButton;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HexFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs A8 (login), A9 (register), A10 (forgotten password), A11 (change password), A12 (profile). */
public class AccountTest extends AppTestBase {

	/**
	 * A number not registered on the server, used for new accounts; its last six digits, 345678,
	 * are the initial password the info screen shows.
	 */
	private static final String PHONE = "13912345678";

	/**
	 * Opens the main screen with the guide already seen, then the Me tab, and taps the phone
	 * label, which starts the login screen while no user is logged in.
	 */
	private LoginActivity loginScreen() {
		MainActivity main = startMain();
		click(main, R.id.re_find);
		click(main, R.id.tv_phonenum);
		return next();
	}

	/** Types the credentials, logs in and returns the toast, or null when the main screen opened. */
	private String login(LoginActivity login, String user, String password) {
		// Clearing the latest toast first means that a null result can only come from this attempt
		// showing no toast, never from a reply to an earlier attempt.
		ShadowToast.reset();
		type(login, R.id.username, user);
		type(login, R.id.password, password);
		click(login, R.id.btn_login);
		// Ends on whichever comes first: the screen finishing after a successful login, or a toast
		// after a rejected one.
		waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The phone receives an SMS (GSM deliver PDU, UCS-2 text) through the receivers the screens register. */
	private void smsArrives(String text) {
		// The PDU is a fixed header followed by one length byte and the body.
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// no SMSC, SMS-DELIVER, sender 10690000, PID 0, UCS-2, time stamp
		pdu.writeBytes(HexFormat.of().parseHex("0004088101960000000852401021436523"));
		// UTF_16BE writes two bytes per character with no byte order mark, which is how a UCS-2
		// body is laid out; the length byte counts bytes, so a text of 20 characters gives 40, and
		// the body must stay within what one byte can hold.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(body.length);
		pdu.write(body, 0, body.length);
		// The broadcast carries a one-element "pdus" array; idling the main looper lets the
		// registered receivers run before the caller reads the code field.
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new byte[][] { pdu.toByteArray() }));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the code button once it can be tapped; returns the toast of the reply. */
	private static String askCode(Activity screen, int id) {
		// The TimeButton is disabled while its countdown runs, and, as the register test shows,
		// while the phone field holds an invalid number, so the helper waits for it before
		// tapping.
		TimeButton button = (TimeButton) screen.findViewById(id);
		waitFor(button::isEnabled);
		ShadowToast.reset();
		click(screen, id);
		return toast();
	}

	/** The button that shows this text (the screens' submit buttons have no id). */
	private static void press(Activity screen, String text) {
		// findViewsWithText also matches text that merely contains the label, so the loop keeps
		// only a Button whose text equals it exactly, clicks the first one found and idles so that
		// its handler runs.
		ArrayList<View> found = new ArrayList<>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
				view.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void loginSavesTheUserAndTheMeTabShowsIt() {
		LoginActivity login = loginScreen();
		// A null result means the screen finished without a toast; the user is then held by
		// KuaiLvApp and also saved as a string under "user" in the userData preferences.
		assertNull(login(login, SEEDED_USER, SEEDED_PASSWORD));
		assertEquals(SEEDED_USER, KuaiLvApp.getUser().getMobile());
		assertTrue(app.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("user", "").contains(SEEDED_USER));
		// The login started the main screen; opening the Me tab again now shows the user's phone
		// in the label that led to login.
		MainActivity main = next();
		click(main, R.id.re_find);
		assertEquals(SEEDED_USER, text(main, R.id.tv_phonenum));
	}

	@Test
	public void loginRejectsEmptyFieldsUnknownUsersAndWrongPasswords() {
		LoginActivity login = loginScreen();
		// A single space counts as an empty username. The unknown user and the wrong password both
		// get the same message.
		assertEquals("用户名为空", login(login, " ", SEEDED_PASSWORD));
		assertEquals("密码为空", login(login, SEEDED_USER, ""));
		assertEquals("用户名或密码错误", login(login, "13900000000", SEEDED_PASSWORD));
		assertEquals("用户名或密码错误", login(login, SEEDED_USER, "654321"));
		// After four rejected attempts no user is held and the login screen is still open.
		assertNull(KuaiLvApp.getUser());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerWithTheCodeFromTheSmsShowsTheAccount() {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_register);
		RegisterActivity register = next();
		type(register, R.id.tel, PHONE);
		// The server's acceptance starts a 60-second countdown on the button, which stays disabled
		// until the countdown ends; clearTimer stops it before the flow goes on.
		assertEquals("验证码已发送到您的手机,请注意查收", askCode(register, R.id.img));
		TimeButton button = (TimeButton) register.findViewById(R.id.img);
		assertFalse(button.isEnabled());
		waitFor(() -> button.getText().toString().endsWith("秒后重新获取"));
		assertEquals("60秒后重新获取", button.getText().toString());
		button.clearTimer();

		// The SMS surrounds the code with other text, so the field can only equal the code if the
		// receiver picks the code out of the body.
		String code = stubs.AppServer.lastSmsCode(PHONE);
		smsArrives("【中国快律】您的验证码是" + code + "，请勿泄露。");
		assertEquals(code, text(register, R.id.code));
		type(register, R.id.username, "zhang");
		// Registering logs the new account in with the phone number as its username, not the name
		// typed, and finishes the screen.
		click(register, R.id.btn_next);
		waitFor(register::isFinishing);
		assertEquals(PHONE, KuaiLvApp.getUser().getUsername());
		assertEquals("注册成功，您的初始密码为注册手机号的后六位", ShadowToast.getTextOfLatestToast());

		// The info screen shows the phone number as both the login and the user name, and its last
		// six digits as the initial password.
		ResisterInfoActivity info = next();
		assertEquals(PHONE, text(info, R.id.tv_login_name));
		assertEquals(PHONE, text(info, R.id.tv_username));
		assertEquals("345678", text(info, R.id.tv_initPwd));
		click(info, R.id.contune);
		assertTrue(info.isFinishing());
	}

	@Test
	public void registerChecksThePhoneTheCodeAndTheDailyLimit() {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_register);
		RegisterActivity register = next();
		TimeButton button = (TimeButton) register.findViewById(R.id.img);
		type(register, R.id.tel, "12345678901");
		// An 11-digit number starting with 12 keeps the code button disabled, and the next step is
		// refused with a toast.
		assertFalse(button.isEnabled());
		click(register, R.id.btn_next);
		assertEquals("手机号码输入错误", toast());

		// The seeded phone is already registered, so filled name and code fields are still
		// refused.
		type(register, R.id.tel, SEEDED_USER);
		type(register, R.id.username, "zhang");
		type(register, R.id.code, "12345");
		ShadowToast.reset();
		click(register, R.id.btn_next);
		assertEquals("此手机号已注册", toast());

		type(register, R.id.tel, PHONE);
		// A shorter countdown lets each askCode wait it out; three requests for PHONE use up the
		// daily allowance, so the fourth request is refused.
		button.setLength(1000);
		for (int i = 0; i < 3; i++) {
			askCode(register, R.id.img);
		}
		// the countdown ends: the button can be tapped again, showing its first text
		waitFor(button::isEnabled);
		assertEquals("获取验证码", button.getText().toString());
		assertEquals("验证码发送失败,一个手机号一天只能发三条短信", askCode(register, R.id.img));
		ShadowToast.reset();
		// No valid code was ever filled in, so the next step fails and no user gets logged in.
		click(register, R.id.btn_next);
		assertEquals("注册失败", toast());
		assertNull(KuaiLvApp.getUser());
	}

	@Test
	public void forgottenPasswordIsResetByTheCodeFromTheSms() {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_forget);
		ForgetPwdActivity forget = next();
		// The first step checks the name; an unknown one keeps this screen open.
		type(forget, R.id.eit_username, "13700000000");
		click(forget, R.id.btn_xiayibu);
		assertEquals("用户名不存在", toast());

		type(forget, R.id.eit_username, SEEDED_USER);
		click(forget, R.id.btn_xiayibu);
		// A known name finishes this screen and opens the code screen, which masks the middle of
		// the phone: 13800000000 shows as 138****0000.
		waitFor(forget::isFinishing);
		FingPwdActivity find = next();
		assertEquals("138****0000", text(find, R.id.tv_yanxiaoma));
		// A wrong code fails before any code has been requested.
		type(find, R.id.et_ycode, "000000");
		ShadowToast.reset();
		press(find, "找回密码");
		assertEquals("找回密码失败", toast());

		assertEquals("验证码已发送到您的手机,请注意查收", askCode(find, R.id.ib_img));
		((TimeButton) find.findViewById(R.id.ib_img)).clearTimer();
		String code = stubs.AppServer.lastSmsCode(SEEDED_USER);
		// This wording differs from the one in the register test, yet the code still lands in the
		// field.
		smsArrives("验证码" + code + "，10分钟内有效");
		assertEquals(code, text(find, R.id.et_ycode));
		press(find, "找回密码");
		waitFor(find::isFinishing);

		// the new password came by SMS
		assertNull(login(next(), SEEDED_USER, stubs.AppServer.lastSmsCode(SEEDED_USER)));
	}

	@Test
	public void changedPasswordLogsOutAndOpensLogin() {
		MainActivity main = startLoggedIn();
		click(main, R.id.re_find);
		click(main, R.id.updatepwd);
		UpdatePasswordActivity update = next();
		// Each row holds the current, new and repeated password followed by the expected toast:
		// empty current, new shorter than six characters, empty repeat, a mismatch, and a wrong
		// current password.
		String[][] rejected = { { "", "654321", "654321", "当前密码为空" },
				{ SEEDED_PASSWORD, "12345", "12345", "新密码必须在6-20位之间" },
				{ SEEDED_PASSWORD, "654321", "", "再次确认为空" },
				{ SEEDED_PASSWORD, "654321", "654322", "两次输入的密码必须一致" },
				{ "111111", "654321", "654321", "当前密码不正确" } };
		for (String[] input : rejected) {
			changePassword(update, input[0], input[1], input[2]);
			assertEquals(input[3], toast());
		}
		// None of the rejections logs the user out.
		assertTrue(KuaiLvApp.getUser() != null);

		// A successful change clears the user, finishes the screen and opens login, where only the
		// new password works.
		changePassword(update, SEEDED_PASSWORD, "654321", "654321");
		waitFor(() -> KuaiLvApp.getUser() == null);
		waitFor(update::isFinishing);
		LoginActivity login = next();
		assertEquals("用户名或密码错误", login(login, SEEDED_USER, SEEDED_PASSWORD));
		assertNull(login(login, SEEDED_USER, "654321"));
	}

	/**
	 * Clears toasts, fills all three fields and presses the confirm button, which has no id, by
	 * its label.
	 */
	private static void changePassword(UpdatePasswordActivity update, String old, String password, String again) {
		ShadowToast.reset();
		type(update, R.id.oldpassword, old);
		type(update, R.id.passWord, password);
		type(update, R.id.repassword, again);
		press(update, "确认修改");
	}

	@Test
	public void profileShowsTheMemberInfo() {
		MainActivity main = startLoggedIn();
		click(main, R.id.re_find);
		click(main, R.id.person);
		PersonActivity person = next();
		// The profile fills in after a background request; a non-empty email shows that the fill
		// is done.
		waitFor(() -> !text(person, R.id.tv_email).isEmpty());
		assertEquals(SEEDED_USER, text(person, R.id.tv_UserName));
		assertEquals(SEEDED_USER, text(person, R.id.tv_model));
		assertEquals("北京市朝阳区建国路88号", text(person, R.id.tv_addr));
		// A non-member shows "非会员" as the status and "无" in the amount field.
		assertEquals("非会员", text(person, R.id.tv_vipstatus));
		assertEquals("无", text(person, R.id.tv_amount));
		assertEquals("member@kuailv.example", text(person, R.id.tv_email));

		// A new profile screen reloads from the server, so it shows the member level and "李秘书" in
		// the field that showed "无".
		stubs.AppServer.makeMember(SEEDED_USER, "金卡会员");
		click(main, R.id.person);
		PersonActivity member = next();
		waitFor(() -> !text(member, R.id.tv_email).isEmpty());
		assertEquals("金卡会员", text(member, R.id.tv_vipstatus));
		assertEquals("李秘书", text(member, R.id.tv_amount));
	}

	@Test
	public void profileAndPasswordScreensAskToLogInFirst() {
		MainActivity main = startMain();
		click(main, R.id.re_find);
		click(main, R.id.person);
		// Without a user, each screen that opens starts login right away, so next() is called
		// twice to build both.
		assertTrue(next() instanceof PersonActivity);
		assertTrue(next() instanceof LoginActivity);
		click(main, R.id.updatepwd);
		assertTrue(next() instanceof UpdatePasswordActivity);
		assertTrue(next() instanceof LoginActivity);
	}
}
