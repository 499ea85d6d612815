/*
 * Runs CjHttpRequest and the OkGo download path against a local stub server, which is started once
 * for the class. Before every test the app is pointed at the server through the "keyHost"
 * preference. Each request is asynchronous: its callback fills an AtomicReference, and Await.value
 * pumps the Robolectric main looper until that reference is set. A callback that never fires
 * therefore ends as null and a failed assertion after about ten seconds.
 */
package cn.bravalin.module_base.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.bravalin.module_base.network.base_model.request.BaseListRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.server.StubServer;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CjHttpRequestTest {

    private static StubServer sServer;
    private static String sHost;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new StubServer();
        sHost = sServer.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        CjSpUtils.init();
        // This is set again for every test because aRequestThatCannotConnectReachesOnError
        // overwrites the host with a closed port.
        CjSpUtils.put("keyHost", sHost);
    }

    /**
     * A full page moves the request on to the next page with the server's time; a short page leaves it.
     * (getList's callback is built inside the generic method, so its rows arrive as Gson maps.)
     */
    @Test
    public void getListPagesTheRequestAsLongAsPagesComeBackFull() throws Exception {
        BaseListRequest request = new BaseListRequest(RequestUrlConfig.GET_VIDEO_LIST);
        request.setSize(2);
        AtomicReference<List<Object>> page1 = new AtomicReference<>();
        CjHttpRequest.getInstance().getList(this, null, request, (current, size, total, rows) -> page1.set(rows));
        assertEquals(2, Await.value(page1).size());
        // With size 2, a first page of two rows counts as full, so getList advances current to 2
        // and stores the server's time for the next request's timeMillis parameter.
        assertEquals(2, request.getCurrent());
        assertTrue(request.toMap(null).containsKey("timeMillis"));

        AtomicReference<List<Object>> page2 = new AtomicReference<>();
        CjHttpRequest.getInstance().getList(this, null, request, (current, size, total, rows) -> page2.set(rows));
        // The second call gets no rows, fewer than the size, so current stays at 2 rather than
        // moving on to 3.
        assertEquals(0, Await.value(page2).size());
        assertEquals(2, request.getCurrent());
    }

    @Test
    public void aRequestThatCannotConnectReachesOnError() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port, and closing the socket at once leaves
        // nothing listening there, so the request's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        CjSpUtils.put("keyHost", "http://127.0.0.1:" + port);
        AtomicReference<Throwable> error = new AtomicReference<>();
        CjHttpRequest.getInstance().get(this, new BaseListRequest(RequestUrlConfig.GET_VIDEO_LIST),
                new JsonCallback<BaseResult<Object>>(false, true) {
                    @Override
                    public void onSuccess(BaseResult<Object> data) {
                    }

                    @Override
                    public void onError(Response<BaseResult<Object>> response) {
                        // super.onError runs first so the callback's normal error handling is
                        // exercised before the exception is captured.
                        super.onError(response);
                        error.set(response.getException());
                    }
                });
        // instanceof is also false for null, so a request that never reports fails here as well.
        assertTrue(Await.value(error) instanceof ConnectException);
    }

    @Test
    public void fileCallbackWritesTheDownloadedBody() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getDir("download", Context.MODE_PRIVATE);
        AtomicReference<File> file = new AtomicReference<>();
        AtomicReference<Progress> progress = new AtomicReference<>();
        // FileCallback writes the body into dir as test.png and hands the written File to
        // onSuccess.
        OkGo.<File>get(sHost + "/files/seed-test.png").execute(new FileCallback(dir.getPath(), "test.png") {
            @Override
            public void onSuccess(Response<File> response) {
                file.set(response.body());
            }

            @Override
            public void downloadProgress(Progress p) {
                progress.set(p);
            }
        });
        byte[] bytes = Files.readAllBytes(Await.value(file).toPath());
        // The file must begin with the PNG header bytes, which shows the body was written
        // unchanged from its start.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        // The last progress report must cover every downloaded byte; for example, a 100-byte file
        // ends with currentSize 100.
        assertEquals(bytes.length, progress.get().currentSize);
    }
}
