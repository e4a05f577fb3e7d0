package com.mellerex.zsboc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;

import com.mellerex.zsboc.login.LoginActivity;
import com.mellerex.zsboc.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/**
 * Each test gets a fresh stub server, seeded anew, and the JVM's HTTP proxy points at it, so the
 * app's requests for its fixed addresses reach the stub.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	public static final String FIRST_LOGIN = "1380013800001";
	public static final String MEAT_SHOP = "1390013900002";

	protected StubServer stub;

	@Before
	public void startStub() throws Exception {
		stub = new StubServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.getPort()));
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	/** Runs the main looper until the condition holds, while tasks and the stub work. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Logs in on the login screen, as a user does; answers the screen when it has finished. */
	public static LoginActivity logIn(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phonenum)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> login.isFinishing()
				|| !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return login;
	}
}
