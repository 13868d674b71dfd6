// Stand-in for ksoap2's HttpTransportSE: a small SOAP 1.1 client over HttpURLConnection.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;

public class HttpTransportSE {

	/**
	 * debug is never read in this stub, unlike ksoap2, where it keeps request and response dumps.
	 */
	public boolean debug;

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static Element firstChild(Element parent) {
		for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element) return (Element) n;
		return null;
	}

	public static Element bodyContent(byte[] xml) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
			return firstChild((Element) envelope.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0));
		} catch (Exception e) {
			throw new IOException("Not a SOAP envelope", e);
		}
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		SoapObject request = envelope.bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(SoapEnvelope.ENV).append("\"><soap:Body><").append(request.name)
				.append(" xmlns=\"").append(request.namespace).append("\">");
		for (String[] property : request.properties)
			xml.append('<').append(property[0]).append('>').append(property[1] == null ? "" : escape(property[1]))
					.append("</").append(property[0]).append('>');
		xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>");

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		connection.getOutputStream().write(xml.toString().getBytes(StandardCharsets.UTF_8));
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		Element response = bodyContent(connection.getInputStream().readAllBytes());
		// A SOAP Fault reply throws IOException here, unlike ksoap2, where the fault is parsed and
		// getResponse() throws it as a SoapFault.
		Element result = response == null || "Fault".equals(response.getLocalName()) ? null : firstChild(response);
		if (result == null) {
			throw new IOException("No result in the SOAP reply");
		}
		envelope.bodyIn = new SoapPrimitive(result.getTextContent());
	}
}
