// Stand-in for the web service at http://soap-host.example/Service.asmx that RegisterActivity calls:
// AddCustomer keeps the customers it is sent, in memory, and answers with ResRegister as JSON.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebService implements HttpHandler {

	public final List<Map<String, String>> customers = new ArrayList<Map<String, String>>();

	private final HttpServer server;

	public static WebService startAsProxy() throws IOException {
		WebService service = new WebService();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.server.getAddress().getPort()));
		return service;
	}

	private WebService() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Service.asmx", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Element request = HttpTransportSE.bodyContent(exchange.getRequestBody().readAllBytes());
		if (!"\"http://tempuri.org/AddCustomer\"".equals(exchange.getRequestHeaders().getFirst("SOAPAction"))
				|| request == null || !"AddCustomer".equals(request.getLocalName())) {
			exchange.sendResponseHeaders(400, -1);
			return;
		}
		Map<String, String> customer = new LinkedHashMap<String, String>();
		for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element) customer.put(n.getLocalName(), n.getTextContent());
		String result = "true";
		for (Map<String, String> known : customers)
			if (Objects.equals(known.get("Email"), customer.get("Email"))) result = "EmailIsExist";
		if (result.equals("true")) customers.add(customer);

		byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SoapEnvelope.ENV
				+ "\"><soap:Body><AddCustomerResponse xmlns=\"http://tempuri.org/\"><AddCustomerResult>"
				+ HttpTransportSE.escape("[{\"ResRegister\":\"" + result + "\"}]")
				+ "</AddCustomerResult></AddCustomerResponse></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}
}
