/*
 * Collects a sign-up form, validates each field and registers the user in two asynchronous stages.
 * For a valid form with a connection and Play services, registerInBackground fetches a GCM
 * registration ID off the main thread while the form values are committed to the "MyPref"
 * preferences. When an ID arrives, storeRegIdinSharedPref saves it and starts RegistrationTask,
 * which reads those preferences back and sends them in an AddCustomer SOAP call. The JSON reply
 * either refills the form with a duplicate-email alert or marks the user registered and opens
 * LoginActivity. The connectivity flag is captured in onCreate and onResume, not on each click.
 */
package in.co.renberel.StudioF.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RegisterActivity extends Activity {

	/**
	 * Request code handed to the Play services error dialog shown by checkPlayServices.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	Button btnReg;
	EditText editfn,editln, editemail, editpwd,editmobile;
	Spinner spingen;
	/**
	 * regId stays empty until the GCM call succeeds; the GCM task's onPostExecute tests it to
	 * choose between saving the ID and showing the error text.
	 */
	String regId = "", spinStrgen, name, fname,lname, email, password,
			gender, contact,imei, todaydate;
	Context applicationContext;
	GoogleCloudMessaging gcmObj;
	
	Boolean isInternetPresent = false;
	SharedPreferences sp;
	ProgressDialog prgDialog;
	

	/**
	 * Set by RegistrationTask's catch blocks to record a timeout, an unresolved host or any other
	 * exception from the SOAP call.
	 */
	boolean timeoutexcep = false, httpexcep= false, genexcep= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		applicationContext = getApplicationContext();
		
		// signUpValidation writes the form values into "MyPref" and RegistrationTask reads them
		// back under the same keys, so both sides must agree on the key names.
		sp = getApplicationContext().getSharedPreferences("MyPref",
				MODE_PRIVATE);

		// Captured here and again in onResume; the click handler only reads this flag, so a
		// connection lost between those points is not detected at click time.
		isInternetPresent = isConnectingToInternet();

		prgDialog = new ProgressDialog(this);
		prgDialog.setMessage("Please wait...");
		prgDialog.setCancelable(false);

		editfn = (EditText) findViewById(R.id.txtRegFirstname);
		editln = (EditText) findViewById(R.id.txtRegLastname);
		editemail = (EditText) findViewById(R.id.txtRegEmail);
		editpwd = (EditText) findViewById(R.id.txtRegPassword);
		editmobile = (EditText) findViewById(R.id.txtRegMobileNo);
		spingen = (Spinner) findViewById(R.id.spinner1);
		
		btnReg = (Button) findViewById(R.id.btnRegRegister);
		
		
		// The device ID is stored under "IMEI" and sent as the IMEI property of the AddCustomer
		// request.
		TelephonyManager tMgr =(TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		imei = tMgr.getDeviceId();
		Log.e("IMEI is: ", (imei)+"imei:");
		
		// Two-digit month and day followed by a four-digit year; stored as "TODAYDATE" and sent as
		// LastOpenDate.
		SimpleDateFormat currentDate = new SimpleDateFormat("MM/dd/yyyy");
		Date todaysDate = new Date();
		todaydate = currentDate.format(todaysDate);

		btnReg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (!isInternetPresent) {
					showAlertDialog(RegisterActivity.this,
							"No Internet Connection",
							"You don't have internet connection.", false);

				} 
				else{
					signUpValidation();	
				}
				
				
			}

		});
	}
	/**
	 * Errors from an earlier attempt are cleared first, so the getError() checks below only see
	 * errors set in this pass. Each field is checked independently, so every problem is flagged at
	 * once.
	 */
	public void signUpValidation(){
		
		editfn.setError(null);
		editln.setError(null);
		editemail.setError(null);
		editmobile.setError(null);
		editpwd.setError(null);
		
		fname = editfn.getText().toString();
		lname = editln.getText().toString();
		name = fname + " " + lname;
		contact = editmobile.getText().toString();
		password = editpwd.getText().toString();
		email = editemail.getText().toString();
		gender = String.valueOf(spingen.getSelectedItem());

		if (TextUtils.isEmpty(fname)) {
			editfn.setError(getString(R.string.error_field_required));
		} 
		if (TextUtils.isEmpty(lname)) {
			editln.setError(getString(R.string.error_field_required));
		} 
		
		if (TextUtils.isEmpty(email)) {
			editemail.setError(getString(R.string.error_field_required));
		}
		// Format checks run only on non-empty values, so an empty field keeps the "required"
		// message instead of having it replaced.
		if (!TextUtils.isEmpty(email) && !isEmailValid(email)) {
			editemail.setError(getString(R.string.error_invalid_email));
		}
		if (TextUtils.isEmpty(contact)) {
			editmobile.setError(getString(R.string.error_field_required));
		}
		if (!TextUtils.isEmpty(contact) && !isContactValid(contact)) {
			editmobile.setError(getString(R.string.error_invalid_mobile));
		}
		if (TextUtils.isEmpty(password)) {
			editpwd.setError(getString(R.string.error_field_required));
		}
		if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
			editpwd.setError(getString(R.string.error_invalid_password));
		}
		
		// The form passes only when every field is non-empty and none carries an error set above.
		if (!TextUtils.isEmpty(fname) && editfn.getError() == null && !TextUtils.isEmpty(lname)
				&& editln.getError() == null && !TextUtils.isEmpty(email) && editemail.getError() == null 
				&& !TextUtils.isEmpty(password) && editpwd.getError() == null && !TextUtils.isEmpty(contact)
				&& editmobile.getError() == null )
		{
			
			if (!isInternetPresent) {
				showAlertDialog(RegisterActivity.this,
						"No Internet Connection",
						"You don't have internet connection.", false);

			} 
			else{
				
				
				// Without Play services the method returns before saving to preferences or
				// clearing the form, so the user's input stays on screen.
				if (checkPlayServices()) {
					registerInBackground(email);

				} else {
					return;
				}
				
				
				// Committed synchronously before this method returns. RegistrationTask starts only
				// from the GCM task's onPostExecute, which runs later on this same main thread, so
				// it always sees these values.
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("NAME", fname + " " + lname);
				editor.putString("EMAIL", email);
				editor.putString("MOBILE", contact);
				editor.putString("PASSWORD", password);
				editor.putString("GENDER", gender);
				editor.putString("IMEI", imei);
				editor.putString("TODAYDATE", todaydate);
				editor.putBoolean("SIGNUP", true);
				editor.commit();
			}
			
			// The fields are cleared after any valid submission, including the no-connection
			// branch. An EmailIsExist reply refills them from the fname and lname fields and the
			// stored values.
			editfn.setText("");
			editln.setText("");
			editemail.setText("");
			editpwd.setText("");
			editmobile.setText("");
			
		}
	}

	/**
	 * Accepts fewer than 35 characters: a length of 34 passes and 35 fails.
	 */
	private boolean isNameValid(String name) {
		if(name.length() < 35){
			return true;
		}
		else{
			return false;
		}	
	}
	/**
	 * Only the length is checked: "12345" (5 characters) fails, while any value of 10 or more
	 * characters passes, digits or not.
	 */
	private boolean isContactValid(String contact) {
		if(contact.length() >= 10){
			return true;
		}
		else{
			return false;
		}	
	}

	/**
	 * "abc12" (5 characters) is rejected and "abc123" (6) is accepted.
	 */
	private boolean isPasswordValid(String password) {
		if(password.length() >= 6){
			return true;
		}
		else{
			return false;
		}
		
	}

	private boolean isEmailValid(String email) {

		// With this test, "a@" passes and "a.b.com" fails.
		String emailExprn = "@";

		// Only checks that the address contains an "@"
		if (email.contains(emailExprn)) {
			return true;

		}
		
		return false;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when the service or
	 * its network list is null.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}

	/**
	 * Pressing OK finishes the activity, so each caller that shows this dialog also closes the
	 * registration screen.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {

		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setIcon(R.drawable.info);

		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();

			}
		});

		alertDialog.show();

	}

	/**
	 * Returns true only on SUCCESS. A recoverable error shows the Play services dialog and keeps
	 * the activity open; any other error shows a toast and finishes the activity.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {

				Toast.makeText(
						applicationContext,
						"This device doesn't support Play services, App will not work normally",
						Toast.LENGTH_LONG).show();
				finish();
			}
			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The result is ignored here; signUpValidation repeats the check before registering.
		checkPlayServices();
		isInternetPresent = isConnectingToInternet();
		if (isInternetPresent) {
			isInternetPresent = true;
		} else {
			isInternetPresent = false;
		}
	}

	/**
	 * The GCM register call blocks on network I/O, so it runs in an AsyncTask. The email is
	 * captured for storeRegIdinSharedPref.
	 */
	private void registerInBackground(final String email) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";

				try {
					if (gcmObj == null) {
						gcmObj = GoogleCloudMessaging
								.getInstance(applicationContext);
					}
					regId = gcmObj.register("YOUR_GCM_SENDER_ID");
					
					msg = "Registration ID :" + regId;
					Log.d("rgid",msg);
					
					
					// Stored under "REGID" in "MyPref", where RegistrationTask reads it for the
					// RegId property.
					sp.edit().putString("REGID", regId).commit();

				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				// Decides by regId rather than msg: after an IOException regId keeps its previous
				// value (empty on a first attempt), so the error text is shown as a toast.
				if (!TextUtils.isEmpty(regId)) {

					storeRegIdinSharedPref(applicationContext, regId, email);
					Log.d("reg id",msg);

				} else {
					Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show();
				}
			}
		}.execute(null, null, null);
	}

	/**
	 * Saves the ID and email in a separate "UserDetails" store. It then starts RegistrationTask
	 * only if the connectivity flag is set; otherwise the alert's OK closes the activity.
	 */
	private void storeRegIdinSharedPref(Context context, String regId,
			String email) {
		SharedPreferences prefs = getSharedPreferences("UserDetails",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("regId", regId);
		editor.putString("eMailId", email);
		editor.commit();
		
		if (!isInternetPresent) {
			showAlertDialog(RegisterActivity.this,
					"No Internet Connection",
					"You don't have internet connection.", false);

		} 
		 
		else {
			
			new RegistrationTask().execute();
		}

	}

	/**
	 * Sends the AddCustomer request and interprets its reply. The sp_* fields keep the stored
	 * values so onPostExecute can refill the form.
	 */
	private class RegistrationTask extends AsyncTask<String, String, String> {

		String output, sp_name, sp_email, sp_mobile, sp_pwd, sp_gender;

		private ProgressDialog loading;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			loading = new ProgressDialog(RegisterActivity.this);
		}

		@Override
		protected String doInBackground(String... args) {
			String responseJSON = null;
			
			
			// Reads from preferences rather than the views, because the form was already cleared
			// after submission.
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("MyPref",
							MODE_PRIVATE);
			String sp_regid = sp.getString("REGID", null);
			sp_name = sp.getString("NAME", null);
			sp_email = sp.getString("EMAIL", null);
			sp_mobile = sp.getString("MOBILE", null);
			sp_pwd = sp.getString("PASSWORD", null);
			sp_gender = sp.getString("GENDER", null);
			String sp_imei = sp.getString("IMEI", null);
			String sp_todayDate = sp.getString("TODAYDATE", null);
			
			// These are fixed request values: an empty address, a wallet amount of "0" and
			// notifications enabled.
			String address = "";
			String walletmoney = "0";
			boolean allowNotification = true;

			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME = "AddCustomer";
			String SOAP_ACTION = "http://tempuri.org/AddCustomer";
			String URL = "http://soap-host.example/Service.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		
			request.addProperty("CustomerName", sp_name);
			request.addProperty("Mobile", sp_mobile);
			request.addProperty("Email", sp_email);
			request.addProperty("Address", address);
			request.addProperty("Gender", sp_gender);
			request.addProperty("Password", sp_pwd);
			request.addProperty("WalletMoney", walletmoney);
			request.addProperty("LastOpenDate", sp_todayDate);			
			request.addProperty("RegId", sp_regid);
			request.addProperty("AllowNotification", allowNotification);
			request.addProperty("IMEI", sp_imei);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Makes ksoap2 serialise the request in the form .NET ASMX services expect.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;

			// Any exception leaves responseJSON null, which onPostExecute shows as the "Please try
			// again" alert.
			try {

				androidHttpTransport.call(SOAP_ACTION, envelope);

				// The reply is expected to be a single string primitive holding a JSON array. Any
				// other reply type fails this cast, the generic catch handles it, and responseJSON
				// stays null.
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

				responseJSON = response.toString();
				Log.d("AddCustomer Response", responseJSON);
				
			} catch (SocketTimeoutException e) {
				timeoutexcep = true;
				e.printStackTrace();
			} catch (UnknownHostException e) {
				httpexcep = true;
				e.printStackTrace();
			} catch (Exception e) {
				genexcep = true;
				e.printStackTrace();
			}

			return responseJSON;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.e("AddCustomer result", String.valueOf(result));
			if (result != null) {

				JSONArray jsonarray;
				try {
					// Each element must carry a ResRegister string. An element without one throws,
					// and the outer catch skips the rest of the array.
					jsonarray = new JSONArray(result);
					for (int i = 0; i < jsonarray.length(); i++) {
						String ResRegister = jsonarray.getJSONObject(i)
								.getString("ResRegister");
						System.out.println(ResRegister);
						
						// First and last name come from the activity fields, which survive the
						// form clearing. For gender, "Male" selects spinner position 0 and any
						// other value selects position 1.
						if (ResRegister.equals("EmailIsExist")) {
							
							editfn.setText(fname);
							editln.setText(lname);
							editemail.setText(sp_email);
							editpwd.setText(sp_pwd);
							editmobile.setText(sp_mobile);
							if(sp_gender.equals("Male")){
								spingen.setSelection(0);
							}else{
								spingen.setSelection(1);
							}
							
							AlertDialog alertDialog = new AlertDialog.Builder(RegisterActivity.this).create();
							
							alertDialog.setTitle("Invalid Email");
							alertDialog.setMessage("This Email is alreay exists, Plaese try with different email address.");
							alertDialog.setIcon(R.drawable.info);

							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Only dismisses the dialog
								}
							});

							alertDialog.show();	
							
							
						}

						// Sets REGISTER in the activity's "MyPref" preferences, then opens
						// LoginActivity and finishes this screen.
						if (ResRegister.equals("true")) {
							
							sp.edit().putBoolean("REGISTER", true).commit();
							Toast.makeText(getApplicationContext(),
									"Thank You! You are Registered with us.",
									Toast.LENGTH_LONG).show();

							Intent ireg = new Intent(RegisterActivity.this,
									LoginActivity.class);
							startActivity(ireg);
							finish();
							

							Log.e("result", result);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// A null result means the SOAP call failed; the alert's OK closes the activity.
				showAlertDialog(RegisterActivity.this, "Invalid",
						"Please try again !", false);
			}

		}

	}
	


}
