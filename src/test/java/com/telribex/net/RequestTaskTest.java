/*
 * Tests RequestTask against a local HttpServer whose /echo context answers with the request's
 * method, raw query and body joined by spaces. send configures one task with the echo URL, the
 * parameter arrays, request code 3 and a Recorder, calls requestService, and waits until
 * taskCompleted has stored a result. Type 1 sends GET with the pairs in the query and type 2 sends
 * POST with them as a form body. The second test covers bad parameter arrays and an unknown type.
 * The Recorder also notes whether each callback ran on the main looper.
 */
package com.telribex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.calnedor.campustool.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

	private HttpServer server;
	private String url;

	/** Records what the task hands to its callback and on which thread. */
	private static class Recorder implements RequestTask.ResultCallback {
		/**
		 * volatile because dataReturn runs on a worker thread while the test thread reads these
		 * fields.
		 */
		volatile Object body;
		volatile boolean dataOnMain = true;
		Integer result;
		/**
		 * Starts at -100 so a callback that never passes the request code cannot be mistaken for
		 * the 3 that send sets.
		 */
		int code = -100;
		boolean completedOnMain;

		@Override
		public int dataReturn(Object result, int requestCode) {
			body = result;
			dataOnMain = Looper.myLooper() == Looper.getMainLooper();
			// The test later expects this 7 as the result code of taskCompleted, so the value
			// returned here is what the task reports as its result.
			return 7;
		}

		@Override
		public void taskCompleted(int resultCode, int requestCode) {
			result = resultCode;
			code = requestCode;
			completedOnMain = Looper.myLooper() == Looper.getMainLooper();
		}
	}

	@Before
	public void startEchoServer() throws Exception {
		// Port 0 lets the system pick a free port; the bound port is read back to build url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				in.transferTo(body);
			}
			// For a GET the body is empty, so the trailing space is cut by the trim in the
			// assertions. A POST has no query, so getQuery() gives null, which prints as "null".
			byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
					+ body.toString(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	@After
	public void stopEchoServer() {
		server.stop(0);
	}

	private Recorder send(int type, String[] params, String[] values) {
		Recorder recorder = new Recorder();
		RequestTask task = new RequestTask();
		task.setUrl(url);
		task.setParams(params);
		task.setValues(values);
		task.setRequestCode(3);
		task.setResultCallBack(recorder);
		task.requestService(type);
		// result is an Integer, so null means taskCompleted has not run yet.
		TestSupport.waitFor(() -> recorder.result != null);
		return recorder;
	}

	@Test
	public void getAndPostDeliverTheBodyOffTheMainThreadAndTheResultOnIt() {
		Recorder get = send(1, new String[] { "a", "b" }, new String[] { "1", "2" });
		assertEquals("GET a=1&b=2", get.body.toString().trim());
		assertTrue(!get.dataOnMain && get.completedOnMain);
		assertEquals(Integer.valueOf(7), get.result);
		assertEquals(3, get.code);
		// getQuery() decodes percent escapes but leaves '+', so the space sent as '+' shows as '+'
		// and the Chinese text comes out decoded.
		assertEquals("GET q=校园+助手", send(1, new String[] { "q" }, new String[] { "校园 助手" }).body.toString().trim());

		Recorder post = send(2, new String[] { "name" }, new String[] { "校园 助手" });
		// The body is not decoded by the server, so it shows the UTF-8 percent escapes and the '+'
		// that the form encoding produced for the space.
		assertEquals("POST null name=%E6%A0%A1%E5%9B%AD+%E5%8A%A9%E6%89%8B", post.body.toString().trim());
		assertTrue(!post.dataOnMain && post.completedOnMain);
	}

	@Test
	public void badParameterArraysAndAnUnknownTypeSendNothing() {
		// Empty arrays are answered with the body "-2" and arrays of unequal length with "-3",
		// delivered through dataReturn in place of a server reply. Type 3 never calls dataReturn
		// (body stays null) and completes with -1.
		assertEquals("-2", send(1, new String[0], new String[0]).body);
		assertEquals("-3", send(2, new String[] { "a", "b" }, new String[] { "1" }).body);
		Recorder unknown = send(3, new String[] { "a" }, new String[] { "1" });
		assertEquals(Integer.valueOf(-1), unknown.result);
		assertEquals(null, unknown.body);
	}
}
