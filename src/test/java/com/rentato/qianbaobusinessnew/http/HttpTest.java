/*
 * Drives the app's HTTP layer against a MockWebServer. Each test builds TaskInfo objects, queues
 * them on a RequestTaskQueue, and waits on the main looper until the queue's callback has recorded
 * an outcome. The callback turns every outcome into one line in calls, so tests compare whole
 * transcripts of success, fail and logout results. Restful tasks carry their HTTP method in the
 * param map and send a token header. Form tasks send url-encoded params, and upload tasks send
 * multipart bodies. The last two tests cover cookie persistence and the loading dialog kept in
 * UIApplication.
 */
package com.rentato.qianbaobusinessnew.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rentato.qianbaobusinessnew.LoginActivityNew;
import com.rentato.qianbaobusinessnew.TestUtil;
import com.rentato.qianbaobusinessnew.UIApplication;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The HTTP layer as the app joins it: RequestTaskQueue, RequestImp, HttpClientManager. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server and its own
     * queue of enqueued responses.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * A transcript of callback results in the order they arrived, appended on the main looper.
     */
    private final List<String> calls = new ArrayList<>();
    private LoginActivityNew activity;
    private RequestTaskQueue queue;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Resets the shared client session before each test builds its activity.
        HttpClientManager.destroySession();
        activity = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        queue = new RequestTaskQueue(activity, new RequestTaskQueue.ICallBack() {
            // Each callback adds one line in the form requestCode, outcome, code, message, so an
            // empty code shows as two spaces in a row.
            public void onSuccess(int requestCode, String str) { calls.add(requestCode + " success " + str); }
            public void onFail(int requestCode, String code, String message) { calls.add(requestCode + " fail " + code + " " + message); }
            public void onLogout(String code, String message) { calls.add("logout " + code + " " + message); }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    private void run(RequestTaskQueue.TaskInfo taskInfo) throws Exception {
        // The size is taken before queuing, and await then blocks until a new entry appears, so
        // each run returns only after its own task has reported.
        int before = calls.size();
        queue.addRequestTask(taskInfo);
        queue.startTaskQueue();
        TestUtil.await(() -> calls.size() > before);
    }

    private RequestTaskQueue.TaskInfo restful(int requestCode, String type) {
        Map<String, Object> params = new HashMap<>();
        // A null type leaves REQUEST_TYPE out of the map; the first test expects such a task to be
        // sent as POST.
        if (type != null) {
            params.put(HttpClientManager.REQUEST_TYPE, type);
        }
        params.put("loanNo", "L1");
        return new RequestTaskQueue.TaskInfo.Builder(RequestTaskQueue.TaskInfo.TYPE_RESTFUL)
                .setRequestCode(requestCode).setUrl(url("/rest")).setParamMap(params).build();
    }

    private RequestTaskQueue.TaskInfo form(int type, int requestCode) {
        List<HttpClientManager.Param> params = new ArrayList<>();
        params.add(new HttpClientManager.Param("mobile", "13800000001"));
        return new RequestTaskQueue.TaskInfo.Builder(type)
                .setRequestCode(requestCode).setUrl(url("/form")).setParamList(params).build();
    }

    @Test
    public void restfulRequestSendsItsMethodWithTokenAndJsonBody() throws Exception {
        // The static token is expected in the token header of every restful request.
        UIApplication.token = "T-1";
        String ok = "{\"status\":\"0\",\"message\":\"ok\",\"succeed\":true}";
        // Each row pairs a request-type constant with the HTTP method expected on the wire. The
        // last row checks the default when no type is given.
        String[][] methods = {{HttpClientManager.REQUEST_TYPE_GET, "GET"}, {HttpClientManager.REQUEST_TYPE_POST, "POST"},
                {HttpClientManager.REQUEST_TYPE_PUT, "PUT"}, {HttpClientManager.REQUEST_TYPE_DELETE, "DELETE"},
                {HttpClientManager.REQUEST_TYPE_PATCH, "PATCH"}, {null, "POST"}};
        for (String[] method : methods) {
            server.enqueue(new MockResponse().setBody(ok));
            run(restful(5, method[0]));
            // Each loop pass enqueues one response and sends one request, and takeRequest returns
            // requests in order, so this is the request just made.
            RecordedRequest request = server.takeRequest();
            assertEquals(method[1], request.getMethod());
            assertEquals("T-1", request.getHeader("token"));
            String body = request.getBody().readUtf8();
            // The regex strips the request_type entry and one neighbouring comma, so for example
            // {"request_type":"x","loanNo":"L1"} becomes {"loanNo":"L1"}. GET is expected to send
            // an empty body.
            assertEquals(method[1].equals("GET") ? "" : "{\"loanNo\":\"L1\"}", body.replaceAll(",?\"request_type\":\"[a-z_]+\",?", ""));
            assertEquals("5 success " + ok, calls.get(calls.size() - 1));
        }
    }

    @Test
    public void restfulAnswersReachLogoutFailOrServiceUnavailable() throws Exception {
        // Three answers, consumed in order. A status the layer treats as logout goes to onLogout,
        // another failing status goes to onFail, and a non-JSON body goes to onFail with an empty
        // code and a fixed message.
        server.enqueue(new MockResponse().setBody("{\"status\":\"40100118\",\"message\":\"请重新登录\",\"succeed\":false}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"50000001\",\"message\":\"余额不足\",\"succeed\":false}"));
        server.enqueue(new MockResponse().setBody("<html>502 Bad Gateway</html>"));
        run(restful(5, null));
        run(restful(5, null));
        run(restful(5, null));
        assertEquals(List.of("logout 40100118 请重新登录", "5 fail 50000001 余额不足", "5 fail  服务暂不可用"), calls);
    }

    @Test
    public void formRequestsReportHttpErrorsLogoutAndRefusedConnections() throws Exception {
        // The responses are consumed in order. 500 and 404 reach onFail with an empty code and the
        // status number as message, resultCode 90000000 is expected to trigger logout, and
        // 00000000 succeeds with the raw body.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"90000000\",\"resultMessage\":\"登录失效\"}"));
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"00000000\",\"resultMessage\":\"ok\"}"));
        run(form(RequestTaskQueue.TaskInfo.TYPE_NORMAL, 1));
        // TYPE_LONG tasks are expected to go through the same error handling as TYPE_NORMAL ones.
        run(form(RequestTaskQueue.TaskInfo.TYPE_LONG, 2));
        run(form(RequestTaskQueue.TaskInfo.TYPE_LONG, 3));
        run(form(RequestTaskQueue.TaskInfo.TYPE_NORMAL, 4));
        // Only the first request body is read; the single param arrives url-encoded.
        assertEquals("mobile=13800000001", server.takeRequest().getBody().readUtf8());
        assertEquals(List.of("1 fail  500", "2 fail  404", "logout 90000000 登录失效",
                "4 success {\"resultCode\":\"00000000\",\"resultMessage\":\"ok\"}"), calls);

        int closedPort;
        // Binding port 0 and then closing the socket leaves a free port with nothing listening, so
        // the request below is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        List<HttpClientManager.Param> params = new ArrayList<>();
        run(new RequestTaskQueue.TaskInfo.Builder(RequestTaskQueue.TaskInfo.TYPE_NORMAL).setRequestCode(6)
                .setUrl("http://localhost:" + closedPort + "/form").setParamList(params).build());
        // The text of a refused-connection message varies, so the check only needs something after
        // the empty code. "6 fail  " is 8 characters, so a longer line has a message.
        assertTrue(calls.get(4), calls.get(4).startsWith("6 fail  ") && calls.get(4).length() > 8);
    }

    @Test
    public void uploadPostsTheFileAndParamsAsMultipart() throws Exception {
        File file = File.createTempFile("face", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("JPEGDATA".getBytes());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("loanNo", "L1");
        // The same TaskInfo object is run four times, once for each enqueued answer.
        RequestTaskQueue.TaskInfo upload = new RequestTaskQueue.TaskInfo.Builder(RequestTaskQueue.TaskInfo.TYPE_UPLOAD)
                .setRequestCode(9).setUrl(url("/upload")).setParamMap(params).setFile(file).build();
        // The four answers are a success, a JSON failure code, an HTTP 413 whose body becomes the
        // message, and a non-JSON body reported as service unavailable.
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"00000000\",\"resultMessage\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"30000001\",\"resultMessage\":\"文件过大\"}"));
        server.enqueue(new MockResponse().setResponseCode(413).setBody("too large"));
        server.enqueue(new MockResponse().setBody("<html>502 Bad Gateway</html>"));
        run(upload);
        run(upload);
        run(upload);
        run(upload);

        RecordedRequest request = server.takeRequest();
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        // Each multipart part carries its own Content-Length, here 2 for the two bytes of L1.
        assertTrue(body, body.contains("name=\"loanNo\"\r\nContent-Length: 2\r\n\r\nL1"));
        assertTrue(body, body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(body, body.contains("JPEGDATA"));
        assertEquals(List.of("9 success {\"resultCode\":\"00000000\",\"resultMessage\":\"ok\"}",
                "9 fail 30000001 文件过大", "9 fail 413 too large", "9 fail  服务暂不可用"), calls);
    }

    @Test
    public void cookiesAreSentBackAndOutliveTheClient() throws Exception {
        // The first answer sets a cookie, which the second request is expected to send back.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc123; Path=/")
                .setBody("{\"resultCode\":\"00000000\"}"));
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"00000000\"}"));
        run(form(RequestTaskQueue.TaskInfo.TYPE_NORMAL, 1));
        run(form(RequestTaskQueue.TaskInfo.TYPE_NORMAL, 2));
        // Skips the first recorded request, so the next takeRequest returns the second one.
        server.takeRequest();
        assertEquals("sid=abc123", server.takeRequest().getHeader("Cookie"));

        // After destroySession, the cookie store is still expected to hold the cookie for this
        // URL.
        HttpClientManager.destroySession();
        List<java.net.HttpCookie> cookies = HttpClientManager.getInstance().getHttpCookies(URI.create(url("/form")));
        assertEquals(1, cookies.size());
        assertEquals("sid", cookies.get(0).getName());
        assertEquals("abc123", cookies.get(0).getValue());
    }

    @Test
    public void loadingDialogStaysUntilTheLastAnswer() throws Exception {
        // The latch holds the /slow request inside the server until the test releases it, keeping
        // that request outstanding.
        final CountDownLatch release = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().equals("/slow")) {
                    // The server handles requests on its own threads, so /fast answers while /slow
                    // is blocked here.
                    release.await();
                }
                return new MockResponse().setBody("{\"resultCode\":\"00000000\"}");
            }
        });
        List<HttpClientManager.Param> params = new ArrayList<>();
        // Uses the activity's own queue, whose loading dialog is found in UIApplication.loadingMap
        // under the key LoginActivityNew.
        RequestTaskQueue appQueue = activity.requestTaskQueue;
        appQueue.addRequestTask(new RequestTaskQueue.TaskInfo.Builder(RequestTaskQueue.TaskInfo.TYPE_NORMAL)
                .setRequestCode(7).setUrl(url("/fast")).setParamList(params).build());
        appQueue.addRequestTask(new RequestTaskQueue.TaskInfo.Builder(RequestTaskQueue.TaskInfo.TYPE_NORMAL)
                .setRequestCode(8).setUrl(url("/slow")).setParamList(params).build());
        appQueue.startTaskQueue();
        // The dialog is already showing right after startTaskQueue, before any answer has arrived.
        assertTrue(UIApplication.loadingMap.get("LoginActivityNew").isShowing());
        TestUtil.await(() -> server.getRequestCount() == 2);
        // A third task is added while /slow is still pending.
        appQueue.addRequestTask(new RequestTaskQueue.TaskInfo.Builder(RequestTaskQueue.TaskInfo.TYPE_NORMAL)
                .setRequestCode(9).setUrl(url("/fast")).setParamList(params).build());
        appQueue.startTaskQueue();
        TestUtil.await(() -> server.getRequestCount() == 3);
        // The sleep and an idle pass give the third answer time to arrive and be handled. The
        // check below then sees the dialog still showing, because /slow has not answered yet.
        Thread.sleep(200);
        TestUtil.await(() -> true);
        assertTrue(UIApplication.loadingMap.get("LoginActivityNew").isShowing());
        // Releasing /slow lets the last answer arrive; only after that is the dialog expected to
        // close.
        release.countDown();
        TestUtil.await(() -> !UIApplication.loadingMap.get("LoginActivityNew").isShowing());
        assertEquals(3, server.getRequestCount());

        appQueue.addRequestTask(new RequestTaskQueue.TaskInfo.Builder(RequestTaskQueue.TaskInfo.TYPE_NORMAL)
                .setRequestCode(7).setUrl(url("/fast")).setParamList(params).build());
        // With false, the task is sent while the loading dialog stays hidden.
        appQueue.startTaskQueue(false);
        assertFalse(UIApplication.loadingMap.get("LoginActivityNew").isShowing());
        TestUtil.await(() -> server.getRequestCount() == 4);
    }
}
