// Stand-in for Google Cloud Messaging, a device service that no host here has: register() makes a new
// registration id on the device instead of asking Google's servers.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0) {
			throw new IOException("No sender id");
		}
		return senderIds[0] + ":" + UUID.randomUUID();
	}
}
