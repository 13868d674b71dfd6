/*
 * Drives LoginActivity under Robolectric through its real buttons and the shared MyPref
 * preferences. One test walks the login rules from an empty field to a success, one follows the
 * Register button, and one checks that the EXIT extra finishes the activity at once.
 */
package in.co.renberel.StudioF.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Fills both fields, clicks Login and returns the first error shown, checking the email field
	 * before the password field, or null when the login succeeded; one activity is reused, so each
	 * call replaces the text and errors of the last.
	 */
	private String login(LoginActivity activity, String email, String password) {
		activity.editemail.setText(email);
		activity.editpwd.setText(password);
		activity.findViewById(R.id.btnLogin).performClick();
		CharSequence error = activity.editemail.getError() != null ? activity.editemail.getError() : activity.editpwd.getError();
		return error == null ? null : error.toString();
	}

	@Test
	public void logsInOnlyTheRegisteredAccount() {
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
		// The credentials are saved without REGISTER, so the first attempt with the right pair
		// must still fail until REGISTER is set.
		sp.edit().putString("EMAIL", "asha@example.com").putString("PASSWORD", "secret1").commit();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

		assertEquals(activity.getString(R.string.error_field_required), login(activity, "", "secret1"));
		String incorrect = activity.getString(R.string.error_incorrect_login);
		assertEquals(incorrect, login(activity, "asha@example.com", "secret1"));
		sp.edit().putBoolean("REGISTER", true).commit();
		assertEquals(incorrect, login(activity, "asha@example.com", "secret2"));
		// None of the failed attempts started an activity; only the correct login below does.
		assertNull(shadowOf(activity).getNextStartedActivity());

		assertNull(login(activity, "asha@example.com", "secret1"));
		assertTrue(sp.getBoolean("LOGIN", false));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerOpensRegistration() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.btnLoginRegister).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitFinishesAtOnce() {
		Intent exit = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("EXIT", true);
		// onCreate calls finish() before setContentView, so setup() still completes and the
		// activity reports isFinishing.
		assertTrue(Robolectric.buildActivity(LoginActivity.class, exit).setup().get().isFinishing());
	}
}
