package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.QueuedWork;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README's start command, the host's part: starts the stand-ins, grants the manifest's
 * permissions as an install does, restores the app's saved data (shared_prefs) from target/device/,
 * sends the launcher intent and follows the screens the app opens until it stays on one, then
 * prints it (activity and visible texts). A guide is paged to its end and started, as its user
 * would, so the guide counts as seen; the app's data goes back to target/device/ for the next start.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppStart {
	private static final File DEVICE = new File("target/device/shared_prefs");

	@Test
	public void start() throws Exception {
		StubServers.start();
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		String[] permissions = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (permissions != null) {
			// Every requested permission is granted at once here, unlike Android 6.0 and later,
			// which grant dangerous permissions only when the user allows them while the app runs,
			// not at install.
			shadowOf(app).grantPermissions(permissions);
		}
		File prefs = new File(app.getDataDir(), "shared_prefs");
		copy(DEVICE, prefs);
		// preferences the application already read at its start are read again from the files
		Method reload = app.getBaseContext().getClass().getMethod("reloadSharedPreferences");
		reload.setAccessible(true);
		reload.invoke(app.getBaseContext());

		Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			settle();
			// the splash waits 2 s before it moves on
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
			settle();
			intent = shadowOf(app).getNextStartedActivity();
			if (intent == null) {
				print(screen, screen.getWindow().getDecorView());
				intent = finishGuide(app, screen);
			}
		}
		QueuedWork.waitToFinish();
		copy(prefs, DEVICE);
	}

	/** On the guide: go to its last page and tap the start button there. */
	private static Intent finishGuide(Application app, Activity screen) {
		View pager = screen.findViewById(app.getResources().getIdentifier("viewpage", "id", app.getPackageName()));
		View start = screen.findViewById(app.getResources().getIdentifier("start_Button", "id", app.getPackageName()));
		if (!(pager instanceof ViewPager) || start == null) {
			return null;
		}
		ViewPager guide = (ViewPager) pager;
		guide.setCurrentItem(guide.getAdapter().getCount() - 1);
		settle();
		System.out.println("(guide paged to its end, start tapped)");
		start.performClick();
		settle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Runs what the main looper has while background tasks (http, images) finish. */
	private static void settle() {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private static void print(Activity screen, View root) {
		if (root == screen.getWindow().getDecorView()) {
			System.out.println("Screen: " + screen.getClass().getName());
		}
		if (!root.isShown()) {
			return;
		}
		if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
			System.out.println("  " + ((TextView) root).getText().toString().trim().replaceAll("\\s*\n\\s*", " / "));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				print(screen, ((ViewGroup) root).getChildAt(i));
			}
		}
	}

	private static void copy(File from, File to) throws Exception {
		File[] files = from.listFiles();
		if (files == null) {
			return;
		}
		to.mkdirs();
		for (File file : files) {
			Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
