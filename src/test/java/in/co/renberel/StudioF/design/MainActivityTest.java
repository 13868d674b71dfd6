/*
 * Checks MainActivity's connection check under Robolectric. When offline, a No Internet Connection
 * alert appears, and its negative button restarts LoginActivity with CLEAR_TOP and EXIT so the app
 * closes. When online, no alert is shown.
 */
package in.co.renberel.StudioF.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void offlineAlertClosesThroughLogin() throws Exception {
		// offline() and waitForAlert() come from RegisterActivityTest; waitForAlert polls the main
		// looper until an alert exists.
		RegisterActivityTest.offline();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog alert = RegisterActivityTest.waitForAlert();
		assertEquals("No Internet Connection", shadowOf(alert).getTitle());

		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the click's work before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent close = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), close.getComponent().getClassName());
		assertTrue((close.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(close.getBooleanExtra("EXIT", false));
	}

	@Test
	public void onlineShowsNothing() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
