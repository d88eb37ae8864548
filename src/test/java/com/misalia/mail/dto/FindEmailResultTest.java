/*
 * Tests FindEmailResult against a local HTTP server that is started before each test and stopped
 * after it. Each test builds a finder over URLs formed from base plus a path, calls find with a
 * time limit in milliseconds, and compares the returned map of address to page URL. The callback
 * test also records every event as a string in a synchronized list, then sorts it so the check
 * does not depend on arrival order.
 */
package com.misalia.mail.dto;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Pages served on 127.0.0.1: /a and /b hold addresses, /none holds none, /slow answers after 2 s.
 */
public class FindEmailResultTest {

    private HttpServer server;

    private String base;

    /**
     * Registers a handler that waits delay milliseconds, then answers 200 with text as the body.
     */
    private void page(String path, final String text, final long delay) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    // An interrupted wait ends the handler before any response is written.
                    return;
                }
                byte[] body = text.getBytes("UTF-8");
                // The length is the UTF-8 byte count, not the character count, so the declared
                // length matches what is written.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
    }

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, so base can only be built after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // With a cached pool, each request can get its own thread, so the sleeping /slow handler
        // does not hold up the other pages.
        server.setExecutor(Executors.newCachedThreadPool());
        page("/a", "<p>Write to <a href=\"mailto:sales@shop.example\">sales@shop.example</a></p>\n<p>jobs@shop.example</p>", 0);
        page("/b", "<html>contact: info.desk@b-site.example.org</html>", 0);
        page("/none", "<html>no address here, only a @ sign</html>", 0);
        page("/slow", "late@slow.example", 2000);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for exchanges still open.
        server.stop(0);
    }

    private FindEmailResult finder(String... paths) {
        List<String> list = new ArrayList<String>();
        for (String path : paths) {
            list.add(base + path);
        }
        FindEmailResult finder = new FindEmailResult();
        finder.setList(list);
        return finder;
    }

    @Test
    public void findMapsEveryAddressToItsPage() {
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("sales@shop.example", base + "/a");
        expected.put("jobs@shop.example", base + "/a");
        expected.put("info.desk@b-site.example.org", base + "/b");
        // Both addresses on /a map to /a, and /none adds nothing because its lone @ sign is not an
        // address.
        assertEquals(expected, finder("/a", "/b", "/none").find(1000));
    }

    @Test
    public void findWithCallbackReportsEachPage() {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        CallBack callback = new CallBack() {
            public void read(String domain) {
                events.add("read " + domain);
            }

            public void match(String domain, String email) {
                events.add("match " + domain + " " + email);
            }

            public void finish(String domain, String error, Map<String, String> map) {
                events.add("finish " + domain + " " + map.keySet());
            }

            public void empty(String domain, String error) {
                events.add("empty " + domain);
            }

            public void timeOut(String domain) {
                events.add("timeOut " + domain);
            }
        };
        // With a 500 ms limit, /slow (2000 ms) times out. The expected events show it still gets
        // read, timeOut, empty and a finish with no keys, while only /b yields an address.
        Map<String, String> found = finder("/b", "/none", "/slow").find(500, callback);
        assertEquals(Collections.singletonMap("info.desk@b-site.example.org", base + "/b"), found);
        Collections.sort(events);
        assertEquals(Arrays.asList("empty " + base + "/none", "empty " + base + "/slow",
                "finish " + base + "/b [info.desk@b-site.example.org]", "finish " + base + "/none []",
                "finish " + base + "/slow []", "match " + base + "/b info.desk@b-site.example.org",
                "read " + base + "/b", "read " + base + "/none", "read " + base + "/slow",
                "timeOut " + base + "/slow"), events);
    }
}
