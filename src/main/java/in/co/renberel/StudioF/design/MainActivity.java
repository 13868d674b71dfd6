/*
 * Shows the main layout and runs AppFunction's connection check on each creation; when offline,
 * that check raises the alert that MainActivityTest drives.
 */
package in.co.renberel.StudioF.design;

import android.app.Activity;
import android.os.Bundle;

import in.co.renberel.StudioF.functions.AppFunction;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AppFunction.HasInternetConnection(this);
	}
}
