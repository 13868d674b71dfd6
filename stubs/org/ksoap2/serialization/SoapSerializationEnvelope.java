// Stand-in for ksoap2's SoapSerializationEnvelope: holds the request and, after a call, the reply.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;

	public SoapObject bodyOut;

	public Object bodyIn;

	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	public Object getResponse() {
		return bodyIn;
	}
}
