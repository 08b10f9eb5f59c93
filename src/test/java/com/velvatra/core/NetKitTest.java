/*
 * Sends NetKit's GET and POST requests, and TaskCenter's request, to an HttpServer on a free local
 * port that echoes back "method query body". Requests to a port where nothing listens check the
 * failure answers: an empty string from NetKit, and CONNECTERROR from TaskCenter's callback.
 * TaskCenter answers on another thread, so the test idles the main looper until the callback has
 * set state.
 */
package com.velvatra.core;

import static org.junit.Assert.assertEquals;

import com.sdk.Game;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NetKitTest {
	HttpServer server;
	String url;
	int state;
	String data;

	@Before
	public void startServer() throws Exception {
		// answers with the method, the query and the body it got
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// A GET has no body, so its echo ends in a space, and a POST with no query echoes
			// null.
			byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort() + "/x";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static String deadUrl() throws Exception {
		// The socket binds a free port and is closed on return, so nothing listens there when the
		// test connects.
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://localhost:" + socket.getLocalPort() + "/x";
		}
	}

	@Test
	public void sendGetAndPostReachTheServer() throws Exception {
		assertEquals("GET a=1 ", NetKit.sendGet(url, "a=1"));
		assertEquals("POST null b=2&c=3", NetKit.sendPost(url, "b=2&c=3"));
		// A refused connection answers an empty string rather than throwing.
		assertEquals("", NetKit.sendGet(deadUrl(), null));
		assertEquals("", NetKit.sendPost(deadUrl(), "b=2"));
	}

	@Test
	public void taskCenterAnswersOkWithBodyOrConnectError() throws Exception {
		Game.start();
		IResponse response = (state, data) -> {
			this.state = state;
			this.data = data;
		};
		TaskCenter.instance().access(url, "p=1", response);
		// 0 means no answer yet, which is why state is reset to 0 before the second request.
		Game.idleUntil(() -> state != 0);
		assertEquals(IResponse.OK, state);
		assertEquals("POST null p=1", data);
		state = 0;
		TaskCenter.instance().access(deadUrl(), "p=1", response);
		Game.idleUntil(() -> state != 0);
		assertEquals(IResponse.CONNECTERROR, state);
	}
}
