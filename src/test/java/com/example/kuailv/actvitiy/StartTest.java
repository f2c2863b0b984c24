/*
 * Starts the app from the launcher intent to check the splash, the guide and the main screen's
 * tabs. The guide opens only while the "kuailvConfig" preferences hold no versionCode, and
 * finishing the guide stores one, so a later launch in the same test goes straight to the main
 * screen. The splash image comes from a list of welcome images cached in the "welcomeData"
 * preferences; a test can seed that list directly. Tabs are checked through their icons' source
 * drawables and through which fragments are visible.
 */
package com.example.kuailv.actvitiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.kuailv.AppTestBase;
import com.example.kuailv.R;
import com.example.kuailv.fragment.FaWuFragment;
import com.example.kuailv.fragment.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs A1 (splash), A2 (guide) and A3 (main tabs). */
public class StartTest extends AppTestBase {

	/**
	 * Builds the splash without idling past its delay, so only the image it chose is read.
	 */
	private ImageView splashImage() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		return (ImageView) splash.findViewById(R.id.open_img);
	}

	/**
	 * The resource the shown drawable was created from, or 0 when nothing is shown.
	 */
	private static int shownResource(ImageView view) {
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstStartCachesWelcomeImagesAndOpensTheGuide() {
		// With no stored versionCode the splash opens the guide and caches the list of welcome
		// images.
		WelcomeActivity guide = (WelcomeActivity) launch();
		String cached = app.getSharedPreferences("welcomeData", Context.MODE_PRIVATE).getString("list", null);
		assertTrue(cached, cached.contains("welcome1.png"));

		ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpage);
		assertEquals(3, pages.getAdapter().getCount());
		// The last of the three pages shows the start button; tapping it stores versionCode 1 and
		// opens the main screen.
		pages.setCurrentItem(2);
		View start = guide.findViewById(R.id.start_Button);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(1, app.getSharedPreferences("kuailvConfig", Context.MODE_PRIVATE).getInt("versionCode", 0));
		assertTrue(next() instanceof MainActivity);

		// the guide was seen: the next start shows the cached image inside its time window, then the main screen
		assertNotEquals(R.drawable.welcom, shownResource(splashImage()));
		assertTrue(launch() instanceof MainActivity);
	}

	@Test
	public void cachedImagesOutsideTheirWindowShowTheDefault() {
		// The only cached entry's time window does not contain the present, so the splash falls
		// back to the default drawable.
		app.getSharedPreferences("welcomeData", Context.MODE_PRIVATE).edit()
				.putString("list", "[{\"thumb\":\"http://www.app-server.example/img/welcome0.png\",\"starttime\":1,\"endtime\":2}]")
				.commit();
		assertEquals(R.drawable.welcom, shownResource(splashImage()));
	}

	@Test
	public void tabsSwitchFragmentsAndBackTwiceLeaves() {
		MainActivity main = startMain();
		ImageView faWu = (ImageView) main.findViewById(R.id.ib_fawu);
		// The main screen opens on the legal services tab, with its icon in the selected drawable.
		assertEquals(R.drawable.fawue, shownResource(faWu));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.id_content) instanceof FaWuFragment);

		// Switching tabs swaps the icons, and each tab shows only its own fragment.
		click(main, R.id.re_contact_list);
		assertEquals(R.drawable.fawud, shownResource(faWu));
		assertEquals(R.drawable.kuailve,
				shownResource((ImageView) main.findViewById(R.id.ib_contact_list)));
		click(main, R.id.re_find);
		assertVisibleOnly(main, MeFragment.class);

		// The first back press only shows a toast; a second one shortly after finishes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出中国快律", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		SystemClock.sleep(100);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aRecreatedMainScreenKeepsOneOfEachTab() {
		// Visiting every tab adds all three fragments before the recreation; afterwards there are
		// still exactly three, and the first tab is the one shown.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		click(controller.get(), R.id.re_contact_list);
		click(controller.get(), R.id.re_find);
		MainActivity main = controller.recreate().get();
		int fragments = 0;
		// Null entries in the fragment list are skipped.
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			fragments += f == null ? 0 : 1;
		}
		assertEquals(3, fragments);
		assertVisibleOnly(main, FaWuFragment.class);
	}

	/**
	 * Each fragment must be visible exactly when it is of the given class.
	 */
	private static void assertVisibleOnly(MainActivity main, Class<?> shown) {
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f != null) {
				assertEquals(f.getClass().getSimpleName(), shown.isInstance(f), f.isVisible());
			}
		}
	}
}
