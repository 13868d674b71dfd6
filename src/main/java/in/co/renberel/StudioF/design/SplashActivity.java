/*
 * Shows the splash layout for about three seconds, then opens MainActivity when the "LOGIN" flag
 * in "MyPref" is true and LoginActivity otherwise, and finishes itself.
 */
package in.co.renberel.StudioF.design;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// The sleep runs on a separate thread so the UI thread stays free to draw the splash
		// layout.
		Thread timerThread = new Thread() {
			public void run() {
				try {
					sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Placed in finally so that navigation still happens if the sleep is
					// interrupted.
					Boolean isLogin = getSharedPreferences("MyPref",
							Context.MODE_PRIVATE).getBoolean("LOGIN", false);
					
					if (isLogin) {
						Intent i = new Intent(SplashActivity.this,
								MainActivity.class);
						startActivity(i);
					} else {
						Intent i1 = new Intent(SplashActivity.this,
								LoginActivity.class);
						startActivity(i1);
					}

				}
				finish();
			}
		};
		timerThread.start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
