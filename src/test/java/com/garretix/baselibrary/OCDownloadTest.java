/*
 * Tests that OCDownload fetches an asset's metadata, downloads the asset only when its modified
 * time is newer than the cached one, and reports errors. A MockWebServer answers the asset path
 * with fixed bytes and every other path with whatever the metadata field holds at that moment.
 * Each download call clears the results, sets the metadata, starts OCDownload and waits for its
 * first callback. The request count shows whether the asset itself was fetched: one request means
 * metadata only, two mean metadata plus file.
 */
package com.garretix.baselibrary;

import android.net.Uri;

import com.garretix.baselibrary.ocdownload.OCDownload;
import com.garretix.baselibrary.ocdownload.lisenter.OcCallBack;
import com.garretix.baselibrary.tools.OCUtile;
import com.garretix.baselibrary.tools.OcCache;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import static com.garretix.pvsz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class OCDownloadTest {
    private final MockWebServer server = new MockWebServer();
    private final List<Object> results = new ArrayList<>();
    private final List<Float> fractions = new ArrayList<>();
    /**
     * Records each outcome as it arrives: the downloaded File, "cached " plus the name when no
     * download was needed, or "error " plus the message; progress fractions are kept apart.
     */
    private final OcCallBack callBack = new OcCallBack() {
        @Override
        public void onSuccess(Response<File> response) {
            results.add(response.body());
        }

        @Override
        public void onSuccess(File file) {
            results.add("cached " + file.getName());
        }

        @Override
        public void onError(Exception e) {
            results.add("error " + e.getMessage());
        }

        @Override
        public void downloadProgress(float currentFraction) {
            fractions.add(currentFraction);
        }
    };

    /**
     * Read by the server's dispatcher thread, so it must be set before OCDownload starts the
     * request.
     */
    private String metadata;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the asset path gets the bytes; the metadata URL under /assets falls through
                // to the metadata string.
                return new MockResponse().setBody(request.getPath().equals("/tree.ab") ? "asset bytes" : metadata);
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Object download(String metadata) throws Exception {
        // Cleared so the wait below ends on this call's callback and not on one left from the
        // previous call.
        results.clear();
        this.metadata = metadata;
        OCDownload.download(server.url("/assets").toString(), "tree.ab", callBack);
        waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    /**
     * The resource URL points back at this server's /tree.ab; msg is always present, so a non-zero
     * status must surface as "error " plus that msg.
     */
    private String metadata(int status, long modified) {
        return "{\"statusCode\":" + status + ",\"msg\":\"资源不存在\",\"result\":{\"modified\":" + modified
                + ",\"resourceUrl\":\"" + server.url("/tree.ab") + "\"}}";
    }

    @Test
    public void newerAssetIsDownloadedRenamedAndItsTimeCached() throws Exception {
        File file = (File) download(metadata(0, 200));
        assertEquals(new File(OCUtile.dirPath, "tree.ab").getPath(), file.getPath());
        assertEquals("asset bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The asset is written under a .download name first; none may remain once the download is
        // done.
        assertFalse(new File(OCUtile.dirPath, "tree.ab.download").exists());
        assertEquals(1f, fractions.get(fractions.size() - 1), 0f);
        assertEquals(200, OcCache.getFileTime(MyApplication.context, "tree.ab"));
        // Times are kept per name, and a name never downloaded reads as 0.
        assertEquals(0, OcCache.getFileTime(MyApplication.context, "rock.ab"));

        // Metadata plus file.
        assertEquals(2, server.getRequestCount());
        // The same modified time (200) costs only the metadata request and answers from the cache.
        assertEquals("cached tree.ab", download(metadata(0, 200)));
        assertEquals(3, server.getRequestCount());
        // A newer time (300) costs two more requests and overwrites the same path.
        assertEquals(file, download(metadata(0, 300)));
        assertEquals(5, server.getRequestCount());
        assertEquals(300, OcCache.getFileTime(MyApplication.context, "tree.ab"));
    }

    @Test
    public void serverRefusalAndEmptyAnswerAreErrors() throws Exception {
        assertEquals("error 资源不存在", download(metadata(3, 200)));
        // An empty body and an HTML error page both fail JSON parsing and share one message.
        assertEquals("error 请求下载文件json异常", download(""));
        assertEquals("error 请求下载文件json异常", download("<html>502 Bad Gateway</html>"));
        // Status 0 without a result object still fails, reporting the server's msg.
        assertEquals("error 无结果", download("{\"statusCode\":0,\"msg\":\"无结果\"}"));
        // None of the failures may leave the asset file behind.
        assertFalse(new File(OCUtile.dirPath, "tree.ab").exists());
    }

    @Test
    public void signedUrlCarriesTheSha256OfItsSortedParametersAndSecret() throws Exception {
        Uri url = Uri.parse(OCUtile.getUrl("https://oc.example", "key1", "secret1", "tree"));
        assertEquals("/assetslibrary/tree", url.getPath());
        // The signature input is each parameter name followed by its value, in name order (ocKey
        // before timestamp), with the secret appended.
        String plain = "ocKey" + url.getQueryParameter("ocKey") + "timestamp" + url.getQueryParameter("timestamp") + "secret1";
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8));
        assertEquals(OCUtile.bytes2Hex(digest), url.getQueryParameter("signature"));
        assertEquals("key1", url.getQueryParameter("ocKey"));
    }
}
