package com.example.kuailv;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.example.kuailv.actvitiy.LoginActivity;
import com.example.kuailv.actvitiy.MainActivity;
import com.example.kuailv.actvitiy.SplashActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

/**
 * Runs the app as a user does: from the launcher intent, against the stand-ins in stubs/, on a device with the
 * manifest's permissions granted and a device id.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String DEVICE_ID = "860000000000001";
	/** The seeded user (stubs/server/catalogue.json), a non-member until a test calls AppServer.makeMember. */
	protected static final String SEEDED_USER = "13800000000", SEEDED_PASSWORD = "123456";

	protected final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startStandIns() throws Exception {
		// The servers start once per test class; resetStandIns clears their state after each test.
		StubServers.start();
	}

	@Before
	public void setUpDevice() throws Exception {
		// Grants exactly the permissions the manifest requests, so permission checks in the
		// screens pass without a dialog.
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		// The device id must be set here, before any test launches a screen that reads it.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(DEVICE_ID);
	}

	/** The application of the next test sends its start-up requests before that test's @Before. */
	@After
	public void resetStandIns() {
		StubServers.reset();
	}

	/** Runs the main looper until the condition holds, while background requests finish. */
	protected static void waitFor(BooleanSupplier condition) {
		// A 20 second wall-clock limit; past it the test fails with an AssertionError instead of
		// hanging.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Both steps are needed. idleFor advances the paused main looper by 10 ms so posted
			// and delayed work runs. The sleep gives background requests real time to answer. With
			// a 20 s limit there are at most about 2000 passes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt fails the test; the interrupt flag is not restored.
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the main looper and background requests run for a while (for what must not happen). */
	protected static void settle() {
		long end = System.currentTimeMillis() + 1500;
		// 1.5 s is well under the 20 s limit, so this wait never times out.
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Sends the launcher intent and waits out the splash; returns the screen it opens. */
	protected Activity launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(SplashActivity.class, launcher).setup();
		// next() fails unless the splash has started its next screen within these 2.1 s of looper
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		return next();
	}

	/** The app's start with the guide already seen: the main screen. */
	protected MainActivity startMain() {
		// versionCode 1 marks the guide as seen, so the splash opens the main screen instead.
		// commit() writes synchronously, before the splash reads it.
		app.getSharedPreferences("kuailvConfig", Context.MODE_PRIVATE).edit().putInt("versionCode", 1).commit();
		return (MainActivity) launch();
	}

	/** Logs the seeded user in from the Me tab; returns the main screen the login opens. */
	protected MainActivity startLoggedIn() {
		MainActivity main = startMain();
		click(main, R.id.re_find);
		// When logged out, the phone-number label on the Me tab opens the login screen.
		click(main, R.id.tv_phonenum);
		LoginActivity login = (LoginActivity) next();
		type(login, R.id.username, SEEDED_USER);
		type(login, R.id.password, SEEDED_PASSWORD);
		click(login, R.id.btn_login);
		// The login reply comes from a background request; the main screen is only started after
		// the user is set.
		waitFor(() -> KuaiLvApp.getUser() != null);
		return (MainActivity) next();
	}

	/** Builds and shows the screen the app started last. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next() {
		// Takes the oldest unconsumed started intent off the queue. Repeated calls therefore
		// return screens in the order they were started, each only once.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		try {
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// This builds a new instance from the intent, unlinked to the screen that started it.
			// Activity results must be handed back by hand.
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		assertNotNull("no view " + id, view);
		view.performClick();
		// idle() runs only work that is due now; background replies still need waitFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The text of the latest toast, once a background request has produced one. */
	protected static String toast() {
		// The latest toast survives until ShadowToast.reset(). Callers reset first, or they read
		// an earlier toast.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
