/*
 * Walks the feedback screen, reached from the Me tab, through each rejected input and then one
 * accepted send, which closes the screen. It then reopens the screen to show that the same text
 * sent again soon after is refused and the screen stays open.
 */
package com.example.kuailv.actvitiy;

import static org.junit.Assert.assertTrue;

import com.example.kuailv.AppTestBase;
import com.example.kuailv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job A14 (feedback). */
public class SuggestionTest extends AppTestBase {
	private static final String FEEDBACK = "预约律师的时间希望能更灵活一些";

	private SuggestionActivity open(MainActivity main) {
		click(main, R.id.re_find);
		click(main, R.id.suggestion);
		return next();
	}

	private static void send(SuggestionActivity screen, String content, String email, String answer) {
		type(screen, R.id.suggestion, content);
		type(screen, R.id.et_email, email);
		click(screen, R.id.tv_submiit);
		waitFor(() -> ShadowToast.showedToast(answer));
	}

	@Test
	public void feedbackIsSentOnceAndWrongFeedbackSaysSo() {
		SuggestionActivity screen = open(startMain());
		send(screen, " ", "", "意见反馈不能为空");
		send(screen, FEEDBACK, "member@", "邮箱格式错误");
		send(screen, "太短了", "", "反馈内容需在10~255之间");
		send(screen, FEEDBACK, "member@kuailv.com", "意见反馈提交成功");
		assertTrue(screen.isFinishing());

		screen = open(next());
		// The server keeps the last send time for each exact content and refuses the same text
		// within 300 seconds, whatever the email.
		send(screen, FEEDBACK, "", "五分钟内不能重复提交");
		assertTrue(!screen.isFinishing());
	}
}
