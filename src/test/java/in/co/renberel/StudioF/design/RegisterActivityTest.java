/*
 * Runs RegisterActivity end to end under Robolectric against the in-process WebService. Each test
 * starts that service as the HTTP proxy and stops it afterwards, so the activity's SOAP call
 * reaches it. The tests cover a good registration, a duplicate email, form validation, offline
 * alerts, a push-registration failure and an unreachable service. The static helpers offline(),
 * waitFor() and waitForAlert() are shared with MainActivityTest and SplashActivityTest.
 */
package in.co.renberel.StudioF.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebService;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/**
	 * A new service is made for each test, so its customers list starts empty every time.
	 */
	private WebService service;

	@Before
	public void startService() throws Exception {
		service = WebService.startAsProxy();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/**
	 * register builds a new activity before submitting, while submit lets a test change the
	 * environment between setup and the click.
	 */
	private RegisterActivity register(String... form) {
		return submit(Robolectric.buildActivity(RegisterActivity.class).setup().get(), form);
	}

	/**
	 * The form values go, in order, to first name, last name, email, password and mobile; fewer
	 * than five values throw ArrayIndexOutOfBoundsException.
	 */
	private RegisterActivity submit(RegisterActivity activity, String... form) {
		activity.editfn.setText(form[0]);
		activity.editln.setText(form[1]);
		activity.editemail.setText(form[2]);
		activity.editpwd.setText(form[3]);
		activity.editmobile.setText(form[4]);
		activity.btnReg.performClick();
		return activity;
	}

	/**
	 * Polls up to 400 times, 25 ms apart, which is about ten seconds, idling the main looper each
	 * round so that results posted from other threads run. On timeout it returns quietly and
	 * leaves the failure to the caller's assertion.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Gives null when no alert appeared within waitFor's limit.
	 */
	static AlertDialog waitForAlert() throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void registrationIsSentAndOpensLogin() throws Exception {
		// A fixed device id lets the test compare the IMEI the service receives.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("356938035643809");
		RegisterActivity activity = register("Asha", "Rao", "asha@example.com", "secret1", "9876543210");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("Thank You! You are Registered with us.", ShadowToast.getTextOfLatestToast());
		// The service keys each field by its element name, so these keys are the SOAP property
		// names; CustomerName shows first and last name joined by one space.
		Map<String, String> customer = service.customers.get(0);
		assertEquals("Asha Rao", customer.get("CustomerName"));
		assertEquals("356938035643809", customer.get("IMEI"));
		// The RegId sent must be the one the activity saved under REGID.
		assertEquals(activity.sp.getString("REGID", null), customer.get("RegId"));
		assertEquals(true, activity.sp.getBoolean("REGISTER", false));
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void existingEmailRefillsTheForm() throws Exception {
		register("Asha", "Rao", "asha@example.com", "secret1", "9876543210");
		// Waiting for the first customer makes sure the second request meets an email that is
		// already stored.
		waitFor(() -> service.customers.size() == 1);
		RegisterActivity again = register("Ravi", "Rao", "asha@example.com", "secret2", "9876543211");

		// The service answers EmailIsExist without storing the customer, and the form keeps the
		// second entry's values so they can be corrected.
		assertEquals("Invalid Email", shadowOf(waitForAlert()).getTitle());
		assertEquals(1, service.customers.size());
		assertEquals("Ravi", again.editfn.getText().toString());
		assertEquals("secret2", again.editpwd.getText().toString());
	}

	@Test
	public void invalidFormIsNotSent() throws Exception {
		RegisterActivity activity = register("", "", "", "", "");
		for (EditText field : new EditText[] { activity.editfn, activity.editln, activity.editemail, activity.editpwd, activity.editmobile })
			assertEquals(activity.getString(R.string.error_field_required), field.getError().toString());

		// The email has no @, the password has five characters and the mobile number has nine
		// digits, and the activity is expected to reject each of them.
		activity = register("Asha", "Rao", "asha.example.com", "12345", "987654321");
		assertEquals(activity.getString(R.string.error_invalid_email), activity.editemail.getError().toString());
		assertEquals(activity.getString(R.string.error_invalid_password), activity.editpwd.getError().toString());
		assertEquals(activity.getString(R.string.error_invalid_mobile), activity.editmobile.getError().toString());

		// Nothing reached the service and no EMAIL was saved, so neither invalid form was sent.
		assertEquals(0, service.customers.size());
		assertNull(activity.sp.getString("EMAIL", null));
	}

	@Test
	public void offlineShowsNoInternetAlert() throws Exception {
		offline();
		register("Asha", "Rao", "asha@example.com", "secret1", "9876543210");
		assertEquals("No Internet Connection", shadowOf(waitForAlert()).getTitle());
	}

	@Test
	public void pushRegistrationErrorIsShown() throws Exception {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		offline();
		submit(activity, "Asha", "Rao", "asha@example.com", "secret1", "9876543210");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Error :Service not available", ShadowToast.getTextOfLatestToast());
	}

	static void offline() {
		for (NetworkInfo info : ((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void unreachableServiceAsksToTryAgain() throws Exception {
		// With the proxy stopped, the SOAP call cannot connect, and the activity shows the Invalid
		// alert asking the user to try again.
		service.stop();
		register("Asha", "Rao", "asha@example.com", "secret1", "9876543210");
		AlertDialog alert = waitForAlert();
		assertEquals("Invalid", shadowOf(alert).getTitle());
		assertEquals("Please try again !", shadowOf(alert).getMessage());
	}
}
