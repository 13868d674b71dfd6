/*
 * Signs a user in against the one account kept in the MyPref preferences. Both fields must be
 * filled in, REGISTER must be true, and the entries must equal the stored EMAIL and PASSWORD. Then
 * LOGIN is set and MainActivity starts. An intent with EXIT finishes the activity before any
 * layout is set.
 */
package in.co.renberel.StudioF.design;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class LoginActivity extends Activity {

	EditText editemail, editpwd;
	SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AppFunction's Close button leaves the app through here.
		if (getIntent().getBooleanExtra("EXIT", false)) {
			finish();
			return;
		}
		setContentView(R.layout.login);
		sp = getSharedPreferences("MyPref", MODE_PRIVATE);

		editemail = (EditText) findViewById(R.id.txtLoginEmail);
		editpwd = (EditText) findViewById(R.id.txtLoginPassword);

		findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				login();
			}
		});
		findViewById(R.id.btnLoginRegister).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
		});
	}

	public void login() {
		String email = editemail.getText().toString();
		String password = editpwd.getText().toString();
		// Both fields are marked before the early return, so an empty email and an empty password
		// each show the required-field error at the same time.
		editemail.setError(TextUtils.isEmpty(email) ? getString(R.string.error_field_required) : null);
		editpwd.setError(TextUtils.isEmpty(password) ? getString(R.string.error_field_required) : null);
		if (editemail.getError() != null || editpwd.getError() != null) {
			return;
		}
		// The account that RegisterActivity stored once the service accepted it.
		if (!sp.getBoolean("REGISTER", false) || !email.equals(sp.getString("EMAIL", null))
				|| !password.equals(sp.getString("PASSWORD", null))) {
			// A wrong email, a wrong password or an unfinished registration all give this same
			// error on the password field; when nothing is stored, equals(null) is false, so that
			// fails too.
			editpwd.setError(getString(R.string.error_incorrect_login));
			return;
		}
		// commit() writes synchronously, so LOGIN is saved before MainActivity starts; this screen
		// is not finished and stays below it.
		sp.edit().putBoolean("LOGIN", true).commit();
		startActivity(new Intent(this, MainActivity.class));
	}
}
