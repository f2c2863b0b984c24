/*
 * Robolectric tests of the chat screen, run against ChatServer: history and agent events, sending
 * and leaving text with a retry on failure, taking and picking pictures, opening and saving a
 * picture, downloading and playing voices, and the library's start-up reports. openChat starts the
 * main screen once per test, taps the customer-service row, builds the ConversationActivity that
 * this started, and waits until the server sees the visitor online. closeChat tears that screen
 * down after each test and waits until the visitor is offline. Rows are read through the adapter's
 * getView, and ChatServer's recorded conversation shows what was actually sent.
 */
package com.belralio.mechatlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belralio.mechatlibrary.MessageSender;
import com.belralio.mechatlibrary.custom.RoundProgressBar;
import com.belralio.mechatlibrary.dao.MessageDao;
import com.belralio.mechatlibrary.model.TextMessage;
import com.belralio.mechatlibrary.utils.MechatUtils;
import com.example.kuailv.AppTestBase;
import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.R;
import com.example.kuailv.actvitiy.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.ChatServer;

/** Jobs C2-C6 (the chat screen) and C8 (the library's start-up). */
public class ChatTest extends AppTestBase {
	/**
	 * Null until a test's first openChat, so that reopening the chat goes back to the same main
	 * screen.
	 */
	private MainActivity main;
	/**
	 * Null when no chat screen is open, so closeChat tears it down only once.
	 */
	private ActivityController<ConversationActivity> chat;

	@After
	public void closeChat() {
		if (chat != null) {
			// The lifecycle is run in order so that the screen leaves the conversation and the
			// server marks the visitor offline.
			chat.pause().stop().destroy();
			chat = null;
			// Without this wait, a later openChat could see the old session still online and
			// return before the new one connects.
			waitFor(() -> !ChatServer.isVisitorOnline());
		}
	}

	/** The Me tab's customer-service row: the chat screen, with the visitor online. */
	private ConversationActivity openChat() {
		if (main == null) {
			main = startMain();
			// re_find is clicked once to show the part holding the kefu row; on later opens it is
			// already showing.
			click(main, R.id.re_find);
		}
		click(main, R.id.kefu);
		// The tap only records the start intent; setup on an activity built from that intent runs
		// its create, start and resume.
		chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		// openChat returns only once the visitor is online, so tests may send at once.
		waitFor(ChatServer::isVisitorOnline);
		return chat.get();
	}

	private ListView list() {
		return (ListView) chat.get().findViewById(R.id.list);
	}

	private View row(int position) {
		// A new view with no recycled one, built from the adapter's current data each time it is
		// called.
		return list().getAdapter().getView(position, null, list());
	}

	private int rows() {
		return list().getAdapter().getCount();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static boolean shown(View view, int id) {
		return view.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private void send(String text) {
		type(chat.get(), R.id.chat_edit, text);
		click(chat.get(), R.id.voice_or_send);
	}

	/** The visitor's sent or left messages so far, as "type:content". */
	private static String sent() {
		StringBuilder out = new StringBuilder();
		for (JSONObject message : ChatServer.conversation()) {
			// Only types starting with client are collected, so agent messages and events are
			// skipped.
			if (message.optString("type").startsWith("client")) {
				out.append(message.optString("type")).append(':').append(message.optString("content")).append(' ');
			}
		}
		return out.toString().trim();
	}

	@Test
	public void historyThenTheAgentsMessagesAndEventsWithTimeRows() {
		// the framework's clock (DateUtils.isToday) runs from 0 under Robolectric: set it to the app's
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		TextMessage old = new TextMessage("我想咨询合同问题");
		// Dated two days back, so its time row shows the full date and time instead of the today
		// form.
		old.setTimestamp("" + (System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS));
		new MessageDao(app).saveMessage(old);
		ChatServer.setAgentOnline(true);
		openChat();
		// Four rows: the old message's time row, the message itself, a time row for today, and the
		// agent's join event.
		waitFor(() -> rows() == 4);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(old.getTimestamp()))),
				text(row(0), R.id.timeTv));
		assertEquals("我想咨询合同问题", text(row(1), R.id.content_text));
		assertTrue(text(row(2), R.id.timeTv).startsWith("今天 "));
		assertEquals("客服小律 加入了对话", text(row(3), R.id.uname_tv));

		// a transfer, and at once the new agent's messages: shown in the order of their times
		ChatServer.transferTo("客服小王");
		ChatServer.agentSays("您好[smile]");
		ChatServer.agentSendsPicture();
		ChatServer.agentSendsVoice(2);
		// The transfer event and the three agent messages add four rows, eight in all.
		waitFor(() -> rows() == 8);
		assertAgentRows();
		// kept on the device: the screen opened again shows the same rows
		closeChat();
		// Reopening rebuilds the rows from what the device stored; settle lets that loading finish
		// before the rows are counted.
		openChat();
		settle();
		assertEquals(8, rows());
		assertAgentRows();
	}

	private void assertAgentRows() {
		// Row 4 is the transfer: the redirect view names the old and the new agent, and the join
		// view is hidden.
		assertTrue(shown(row(4), R.id.event_redirect) && !shown(row(4), R.id.event_join));
		assertEquals("客服小律", text(row(4), R.id.avatar1_name));
		assertEquals("客服小王", text(row(4), R.id.avatar2_name));
		Spanned said = (Spanned) ((TextView) row(5).findViewById(R.id.content_text)).getText();
		assertEquals("您好[smile]", said.toString());
		// The [smile] code stays in the text, and a single image span draws it.
		assertEquals(1, said.getSpans(0, said.length(), ImageSpan.class).length);
		assertTrue(shown(row(6), R.id.content_pic_rl) && !shown(row(6), R.id.content_text));
		assertTrue(shown(row(7), R.id.content_voice_rl) && !shown(row(7), R.id.content_text));
		// The title shows the agent now holding the conversation.
		assertEquals("客服小王", ((TextView) chat.get().findViewById(R.id.usname_tv)).getText().toString());
	}

	@Test
	public void textGoesToTheAgentOrIsLeftAndAFailedSendResendsOnATap() {
		ChatServer.setAgentOnline(true);
		openChat();
		waitFor(() -> rows() == 2);
		send("您好");
		send("请问离婚需要什么材料");
		// A blank text is not sent, so the server gets only the two messages and the list grows to
		// four rows.
		send("   ");
		waitFor(() -> sent().equals("client_normal:您好 client_normal:请问离婚需要什么材料"));
		assertEquals(4, rows());
		// A delivered row shows neither the spinner nor the failure mark.
		waitFor(() -> !shown(row(3), R.id.progress_bar) && !shown(row(3), R.id.send_state));

		ChatServer.setServiceDown(true);
		send("还在吗");
		// With the service down the send fails, and row 4 shows its failure mark.
		waitFor(() -> shown(row(4), R.id.send_state));
		ChatServer.setServiceDown(false);
		// A tap on the mark, once the service is back, sends the message again from the same row.
		row(4).findViewById(R.id.send_state).performClick();
		waitFor(() -> sent().endsWith("client_normal:还在吗"));
		waitFor(() -> !shown(row(4), R.id.send_state) && !shown(row(4), R.id.progress_bar));

		// the agent leaves: text is left as a message from then on
		ChatServer.setAgentOnline(false);
		send("那我先留言");
		// With no agent online, the next text switches the screen to leaving a message, and later
		// texts are sent as client_leave.
		waitFor(() -> shown(chat.get(), R.id.leave_title) && shown(chat.get(), R.id.leave_msg_tip));
		send("请尽快回复");
		waitFor(() -> sent().endsWith("client_leave:那我先留言 client_leave:请尽快回复"));
		// Row 6 holds the second left message.
		waitFor(() -> !shown(row(6), R.id.progress_bar) && !shown(row(6), R.id.send_state));
	}

	@Test
	public void takenAndPickedPicturesAreUploadedAndShown() throws Exception {
		// Registers MediaScanner under the MediaStore authority, so the screen's request for the
		// camera file's uri gets an answer.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		ConversationActivity screen = openChat();
		// With no agent online yet, the screen opens in leave-message mode, where a picture is
		// refused with a toast.
		waitFor(() -> shown(screen, R.id.leave_title));
		click(screen, R.id.camera_btn);
		assertEquals("留言时不能发送图片", ShadowToast.getTextOfLatestToast());
		ChatServer.setAgentOnline(true);
		waitFor(() -> ConversationActivity.isOnline);
		// The first picture's row will sit at this position.
		int before = rows();

		Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
		click(screen, R.id.camera_btn);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A cancelled capture adds no row, so the next capture still lands at position before.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
		click(screen, R.id.camera_btn);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The test writes a 1200 by 900 PNG to the output uri that the capture request named, as a
		// camera would.
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ChatServer.setServiceDown(true);
		// With the service down, the upload fails and the row shows its failure mark.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> shown(row(before), R.id.send_state));
		// tapped again while no agent is online: marked failed again, to be tapped later
		ChatServer.setServiceDown(false);
		ChatServer.setAgentOnline(false);
		row(before).findViewById(R.id.send_state).performClick();
		// A retry with no agent online delivers nothing: the failure mark comes back and the
		// spinner goes away.
		waitFor(() -> shown(row(before), R.id.send_state) && !shown(row(before), R.id.progress_bar));
		ChatServer.setAgentOnline(true);
		row(before).findViewById(R.id.send_state).performClick();
		// The retry with an agent online is the first picture delivered, and its content is the
		// [图片] placeholder.
		waitFor(() -> sent().equals("client_image:[图片]"));

		// a large, grainy photo: still over the limit at the lowest quality, and sent so
		click(screen, R.id.camera_btn);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri picked = Uri.parse("content://gallery/7");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Random opaque pixels compress badly, so this 1024 by 1024 PNG stays large; the fixed
		// seed gives the same bytes on every run.
		int[] grain = new Random(7).ints(1024 * 1024).map(color -> color | 0xFF000000).toArray();
		Bitmap.createBitmap(grain, 1024, 1024, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
		// The content resolver returns these bytes for the picked uri.
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes.toByteArray()));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		waitFor(() -> sent().equals("client_image:[图片] client_image:[图片]"));
		assertEquals(before + 2, rows());
		for (int i = before; i < before + 2; i++) {
			int position = i;
			// Both picture rows end delivered, with neither spinner nor mark, and each shows its
			// picture area.
			waitFor(() -> !shown(row(position), R.id.progress_bar) && !shown(row(position), R.id.send_state));
			assertTrue(shown(row(position), R.id.content_pic_rl));
		}
		List<JSONObject> pictures = ChatServer.conversation();
		for (int i = 0; i < 2; i++) {
			try (InputStream in = new URL(pictures.get(i).optString("mediaUrl")).openStream()) {
				byte[] uploaded = in.readAllBytes();
				// Both uploads start with FF D8, the JPEG start marker, so pictures are re-encoded
				// as JPEG. The smooth picture fits in 200 KB and the grainy one does not, so the
				// lowest quality is sent even when it is over the limit.
				assertTrue(uploaded[0] == (byte) 0xFF && uploaded[1] == (byte) 0xD8);
				assertEquals(i == 0, uploaded.length <= 200 * 1024);
			}
		}
	}

	/** The device's media scanner, asked for the uri of a camera request's file (targetSdkVersion 22). */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			// Every call is answered by wrapping its path argument as a file uri under
			// EXTRA_STREAM; the method name and the extras are ignored.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aPictureOpensWholeAndIsSaved() {
		ChatServer.setAgentOnline(true);
		openChat();
		waitFor(() -> rows() == 2);
		ChatServer.agentSendsPicture();
		waitFor(() -> rows() == 3);
		ImageView picture = (ImageView) row(2).findViewById(R.id.content_pic);
		// The row has no click listener at first, so the test waits for one before tapping.
		waitFor(() -> shadowOf(picture).getOnClickListener() != null);
		picture.performClick();
		ZoomImageActivity zoom = next();
		String url = zoom.getIntent().getStringExtra("picUrl");
		// The zoom screen receives the same url the agent's message carried.
		assertEquals(ChatServer.conversation().get(0).optString("mediaUrl"), url);
		ImageView whole = (ImageView) zoom.findViewById(R.id.pic_iv);
		waitFor(() -> whole.getDrawable() instanceof BitmapDrawable);
		click(zoom, R.id.save_btn);
		assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
		// The saved file is named by the url's md5 plus .jpg, inside the library's picture
		// directory.
		assertTrue(new File(MechatUtils.getPicDir(app), MechatUtils.md5(url) + ".jpg").length() > 0);

		// a picture that never loads cannot be saved
		String gone = url.replace(".png", "0.png");
		zoom = Robolectric.buildActivity(ZoomImageActivity.class, new Intent().putExtra("picUrl", gone)).setup().get();
		settle();
		click(zoom, R.id.save_btn);
		assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
		// A failed save leaves no file behind, not even an empty one.
		assertFalse(new File(MechatUtils.getPicDir(app), MechatUtils.md5(gone) + ".jpg").exists());
	}

	@Test
	public void aVoiceIsDownloadedOnceAndPlayedWithItsRing() throws Exception {
		ChatServer.setAgentOnline(true);
		openChat();
		waitFor(() -> rows() == 2);
		ChatServer.agentSendsVoice(2);
		ChatServer.agentSendsVoice(3);
		waitFor(() -> rows() == 4);
		List<JSONObject> voices = ChatServer.conversation();
		File[] files = new File[2];
		for (int i = 0; i < 2; i++) {
			String url = voices.get(i).optString("mediaUrl");
			// Each voice is stored under voice/ in the external files directory, named by its
			// url's md5. MediaInfo makes the player report 2000 ms for the first voice and 3000 ms
			// for the second.
			files[i] = new File(app.getExternalFilesDir(null), "voice/" + MechatUtils.md5(url));
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files[i].getPath()),
					new ShadowMediaPlayer.MediaInfo(2000 + 1000 * i, 0));
		}
		int toasts = ShadowToast.shownToastCount();
		row(2).findViewById(R.id.content_voice_rl).performClick();
		row(2).findViewById(R.id.content_voice_rl).performClick();
		row(3).findViewById(R.id.content_voice_rl).performClick();
		// Only the first tap starts a download and a toast; taps made while that download runs add
		// none, so the second file does not exist yet.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("正在下载语音", ShadowToast.getTextOfLatestToast());
		waitFor(() -> files[0].exists() && "语音下载完成".equals(ShadowToast.getTextOfLatestToast()));
		// The sizes grow with length: 16000 bytes for 2 s and 24000 for 3 s, which is 8000 bytes a
		// second, plus 44 in each file.
		assertEquals(44 + 16000, files[0].length());
		assertFalse(files[1].exists());
		row(3).findViewById(R.id.content_voice_rl).performClick();
		// Once downloaded, a row shows its length in seconds followed by a double quote.
		waitFor(() -> text(row(3), R.id.content_voice).startsWith("3\""));
		assertEquals(44 + 24000, files[1].length());
		assertTrue(text(row(2), R.id.content_voice).startsWith("2\""));

		toasts = ShadowToast.shownToastCount();
		View voice = row(2);
		voice.findViewById(R.id.content_voice_rl).performClick();
		// A tap starts playing and swaps in the stop drawable; the next tap stops it and restores
		// the play drawable.
		assertEquals(R.drawable.mc_voice_stop, shadowOf(voice.findViewById(R.id.pic_voice).getBackground()).getCreatedFromResId());
		voice.findViewById(R.id.content_voice_rl).performClick();
		assertEquals(R.drawable.mc_voice_play, shadowOf(voice.findViewById(R.id.pic_voice).getBackground()).getCreatedFromResId());
		// another voice tapped while one plays: it plays, its ring filling in its own 3 s
		voice.findViewById(R.id.content_voice_rl).performClick();
		View other = row(3);
		other.findViewById(R.id.content_voice_rl).performClick();
		assertEquals(R.drawable.mc_voice_stop, shadowOf(other.findViewById(R.id.pic_voice).getBackground()).getCreatedFromResId());
		Field max = RoundProgressBar.class.getDeclaredField("max");
		max.setAccessible(true);
		// The ring's max is 30 for this 3-second voice.
		assertEquals(30, max.getInt(other.findViewById(R.id.mc_play_progressbar)));
		waitFor(() -> shadowOf(other.findViewById(R.id.pic_voice).getBackground()).getCreatedFromResId() == R.drawable.mc_voice_play);
		// Both files are already downloaded, so no toast is shown.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void startUpSendsTheVisitComparesTheVersionAndReportsTheDeviceOnce() throws InterruptedException {
		// the app's start has sent the visit; the service goes down before its answer is handled,
		// so the device report that the answer brings is refused
		while (ChatServer.visits() == 0) {
			Thread.sleep(10);
		}
		ChatServer.setServiceDown(true);
		startMain();
		settle();
		ChatServer.setServiceDown(false);
		// The refused report leaves no device token at the server.
		assertNull(ChatServer.visitorInfo().get("deviceToken"));
		// Version checks are counted from here, whatever the first start did.
		int checks = ChatServer.versionChecks();

		// the next start visits, compares the version and reports the device
		ShadowBuild.setModel("Mi \"8\"");
		// A new init acts as the next start, with a model name that holds quotes, which the report
		// keeps as given.
		MessageSender.getInstance().init(app, KuaiLvApp.UNIT_ID);
		waitFor(() -> DEVICE_ID.equals(ChatServer.visitorInfo().get("deviceToken")));
		Map<String, String> device = ChatServer.visitorInfo();
		assertEquals("Android", device.get("os"));
		assertTrue(device.get("deviceModel").startsWith("Mi \"8\" "));
		assertEquals(MessageSender.getSdkVersion(), device.get("SDKVersion"));
		// Two visits: one from the first start and one from this init.
		assertEquals(2, ChatServer.visits());
		waitFor(() -> ChatServer.versionChecks() == checks + 1);
		// the report's answer reaches the app after the stand-in has kept the device
		settle();

		// the one after that visits and compares again, but reports the device no more
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000002");
		MessageSender.getInstance().init(app, KuaiLvApp.UNIT_ID);
		waitFor(() -> ChatServer.visits() == 3 && ChatServer.versionChecks() == checks + 2);
		settle();
		assertEquals(DEVICE_ID, ChatServer.visitorInfo().get("deviceToken"));
	}
}
