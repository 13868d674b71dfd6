/*
 * Checks that SplashActivity finishes after its delay and opens LoginActivity when LOGIN is false,
 * or MainActivity when LOGIN is true.
 */
package in.co.renberel.StudioF.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private String opensAfterSplash(boolean login) throws InterruptedException {
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putBoolean("LOGIN", login).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The settings menu item must be handled, which clickMenuItem reports by returning true.
		assertTrue(shadowOf(splash).clickMenuItem(R.id.action_settings));
		// waitFor polls for up to about ten seconds; the assertion after it fails if the splash
		// never finished in that time.
		RegisterActivityTest.waitFor(splash::isFinishing);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void opensLoginOrMainAfterThreeSeconds() throws Exception {
		assertEquals(LoginActivity.class.getName(), opensAfterSplash(false));
		assertEquals(MainActivity.class.getName(), opensAfterSplash(true));
	}
}
