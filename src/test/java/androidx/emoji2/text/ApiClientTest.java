/*
 * Before each test, starts an HTTP server on a free loopback port and points a new ApiClient at it
 * with a fixed URL and token supplier. The handler looks up the request path in ANSWERS and
 * replies with that status and UTF-8 body. error() posts to a path and returns the ApiException
 * the client throws. The tests check the message fallback for a non-JSON 502, and the rejection of
 * a JSON array where an object is expected.
 */
package androidx.emoji2.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.ui.ApiException;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The API client's mapping of error answers, against a server here that answers each path with its own status and body. */
public class ApiClientTest {
    /**
     * Every path the tests request must be a key here, because the handler reads the answer for
     * the path directly.
     */
    private static final Map<String, String[]> ANSWERS = Map.of(
            "/gateway", new String[]{"502", "<html>Bad gateway</html>"},
            "/array", new String[]{"200", "[1,2]"});
    private HttpServer server;
    private ApiClient client;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String[] answer = ANSWERS.get(exchange.getRequestURI().getPath());
            byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, which is what sendResponseHeaders expects.
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        client = new ApiClient(() -> url, () -> "token");
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    private ApiException error(String path) {
        try {
            client.post(path, null);
        } catch (Exception expected) {
            // The cast makes the test fail with ClassCastException if the client throws any other
            // type.
            return (ApiException) expected;
        }
        throw new AssertionError("no error for " + path);
    }

    @Test
    public void errorWithoutMessageGetsTheBengaliFallback() throws Exception {
        ApiException error = error("/gateway");
        assertEquals(502, error.code);
        assertTrue(error.getMessage(), error.getMessage().contains("সমস্যা"));
        assertFalse(error.retryable);
    }

    @Test
    public void nonObjectAnswerIsTheClientsOwnError() throws Exception {
        try {
            client.getObject("/array");
            fail("an array where an object is due");
        } catch (IllegalStateException expected) {
            // The expected text comes from the client's own unreadableAnswer, so the test does not
            // depend on the wording.
            assertEquals(ApiClient.unreadableAnswer().getMessage(), expected.getMessage());
        }
        // The same answer still reads as an array of length 2 through getArray.
        assertEquals(2, client.getArray("/array").length());
    }
}
