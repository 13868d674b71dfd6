/*
 * Reports whether any network that the system ConnectivityManager lists is CONNECTED, using the
 * context given at construction.
 */
package in.co.renberel.StudioF.functions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or an empty network list counts as offline instead of
		// throwing.
		NetworkInfo[] networks = connectivity == null ? null : connectivity.getAllNetworkInfo();
		if (networks != null)
			for (NetworkInfo info : networks)
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
		return false;
	}
}
