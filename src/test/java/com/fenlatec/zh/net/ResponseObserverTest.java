/*
 * Tests how ResponseObserver maps a logon reply to its callbacks. Code 10000 gives the payload,
 * another code gives the server's message, and an unreachable server gives the connection-failure
 * text. logon subscribes to the request and records the outcome in a one-slot field that the test
 * waits on.
 */
package com.fenlatec.zh.net;

import static org.junit.Assert.assertEquals;

import com.fenlatec.server.StubServer;
import com.fenlatec.zh.AppTestBase;
import com.fenlatec.zh.base.User;

import org.junit.After;
import org.junit.Test;

import java.net.ServerSocket;

public class ResponseObserverTest extends AppTestBase {
    private final String[] outcome = new String[1];

    @After
    public void restore() {
        StubServer.clearReplies();
        // One test points the base-address property at a closed port, so the stub server is
        // started again and its address is put back for later tests.
        System.setProperty("fenlatec.server", StubServer.start());
    }

    private void logon() {
        // Cleared so the wait below only sees this call's outcome.
        outcome[0] = null;
        RetrofitHelper.getApiService()
                .onTickLogin(IdeaApi.getRequestBody("{\"userId\":10001}"))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onSuccess(String msg, User data) {
                        outcome[0] = "success " + data.getId();
                    }

                    @Override
                    public void onError(String msg) {
                        outcome[0] = "error " + msg;
                    }
                });
        waitFor(() -> outcome[0] != null);
    }

    @Test
    public void code10000GivesThePayload() {
        logon();
        assertEquals("success 10001", outcome[0]);
    }

    @Test
    public void anotherCodeGivesTheServersMessage() {
        StubServer.setReply("user/logon", "{\"code\":\"12001\",\"message\":\"账号涉嫌违规\",\"res\":null}");
        logon();
        assertEquals("error 账号涉嫌违规", outcome[0]);
    }

    @Test
    public void noServerListeningIsAConnectionError() throws Exception {
        int port;
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening on that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("fenlatec.server", "http://127.0.0.1:" + port);
        logon();
        assertEquals("error 网络连接失败,请检查网络！", outcome[0]);
    }
}
