/*
 * Checks connectivity through ConnectionDetector and, when it reports no connection, shows an
 * alert whose Close button opens LoginActivity with an EXIT extra. Both methods are static and use
 * the passed Context both to build the dialog and to start the activity.
 */
package in.co.renberel.StudioF.functions;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import in.co.renberel.StudioF.design.LoginActivity;

public class AppFunction extends Application {

	
	/**
	 * A connected result does nothing; the alert is the only visible effect.
	 */
	public static void HasInternetConnection(Context appctx){
		
		Boolean isInternetPresent = false;		
		ConnectionDetector cd = new ConnectionDetector(appctx);
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			
			
		} else {
			// Create alert dialog box for user to exit on no internet
			// connection.
			showAlertDialog(appctx, "No Internet Connection",
					"Please check your internet connection.", false);

		}
		
	}
	
	
	/**
	 * The status argument is not read anywhere in the method.
	 */
	public static void showAlertDialog(final Context appctx, String title, String message,
			Boolean status) {
		
		AlertDialog alertDialog = new AlertDialog.Builder(appctx).create();

		// Set Dialog Title
		alertDialog.setTitle(title);

		// Set Dialog Message
		alertDialog.setMessage(message);

		// Set alert dialog icon
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

		// Set Close Button
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Close",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				Intent in = new Intent(appctx, LoginActivity.class);
				// CLEAR_TOP finishes activities above an existing LoginActivity, and the EXIT
				// extra is left for LoginActivity to read.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in.putExtra("EXIT", true);
				appctx.startActivity(in);
			}
			
		});

		// Show Alert Message
		alertDialog.show();
	}
	
}
