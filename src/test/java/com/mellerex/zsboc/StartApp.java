package com.mellerex.zsboc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start (see README): the stub server starts, MainActivity is launched under Robolectric
 * with the JVM's proxy pointed at the stub, and the texts that the screen shows are printed, then
 * those of the screen it opens (the login screen while nobody is logged in). Surefire runs it only
 * when asked for it by name.
 */
public class StartApp extends AppTestCase {

	@Test
	public void start() throws ClassNotFoundException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout banners = (LinearLayout) main.findViewById(R.id.ll_banner);
		waitFor(() -> banners.getChildCount() > 0);
		print(main);
		Intent next = shadowOf(main).getNextStartedActivity();
		if (next != null) {
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			print(Robolectric.buildActivity(screen, next).setup().get());
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
