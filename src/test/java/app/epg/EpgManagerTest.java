package app.epg;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import model.ProgramEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A programme-guide fetch whose data host answers with something other than the guide's JSON. */
@RunWith(RobolectricTestRunner.class)
public class EpgManagerTest {
    @Test
    public void anErrorPageForTheGuideGivesTheListenersAnEmptyList() throws Exception {
        // the data host's address (res/values/hosts.xml), answering an error page
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", ex -> {
            byte[] body = "<html><body>Service unavailable</body></html>".getBytes(StandardCharsets.UTF_8);
            // Status 200, so the failure comes from the body rather than the HTTP status.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            EpgManager epg = new EpgManager();
            List<SparseArray<ProgramEntry>> told = new ArrayList<>();
            // Every listener call is collected into told.
            epg.addOnEpgListener(told::add);
            // run() is called directly on the test thread, so the listeners are told before the
            // asserts.
            epg.new EpgFetchTask("101", "2026.12.13").run();
            // Exactly one call, carrying an empty guide.
            assertEquals(1, told.size());
            assertEquals(0, told.get(0).size());
        } finally {
            // Stopped in finally, so the port is freed even when an assert fails.
            server.stop(0);
        }
    }
}
