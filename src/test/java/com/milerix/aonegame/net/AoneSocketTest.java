package com.milerix.aonegame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milerix.aonegame.message.AoneLoginRequest;
import com.milerix.aonegame.message.AoneLoginResponse;
import com.milerix.aonegame.message.AoneRegisterRequest;
import com.milerix.aonegame.message.AoneRegisterResponse;
import com.milerix.aonegame.message.AppVersionInfo;
import com.milerix.aonegame.message.DeviceInfo;
import com.milerix.aonegame.server.AoneServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class AoneSocketTest {
    private AoneServer server;

    @Before
    public void setUp() {
        server = AoneServer.start(0);
        AoneSocket.setHost(server.getHost());
    }

    @After
    public void tearDown() {
        AoneSocket.setHost(null);
        server.stop();
    }

    @Test
    public void registerAndLoginAgainstTheServer() throws Exception {
        AoneRegisterResponse registered = register("new player", "secret1");
        assertEquals(0, registered.header().cmdResult);
        assertTrue(registered.body().user_id > 0);
        assertEquals("new player", server.getAccounts().get(0).name);

        AoneLoginResponse login = login("new player", "secret1");
        assertEquals(0, login.header().cmdResult);
        assertEquals(registered.body().user_id, login.body().user_id);

        AoneLoginResponse wrong = login("new player", "secret2");
        assertNotEquals(0, wrong.header().cmdResult);
        assertNull(wrong.body().token);

        AoneRegisterResponse taken = register("new player", "other");
        assertNotEquals(0, taken.header().cmdResult);
        assertNull(taken.body().token);
    }

    @Test
    public void closedPortIsNotConnected() throws Exception {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        AoneSocket.setHost("127.0.0.1:" + port);

        AoneSocket socket = new AoneSocket();
        assertFalse(socket.connected);
        assertFalse(socket.call(new AoneLoginRequest(), new AoneLoginResponse()));
    }

    private AoneRegisterResponse register(String account, String password) throws Exception {
        AoneRegisterRequest request = new AoneRegisterRequest();
        request.body().account = URLEncoder.encode(account, "UTF-8");
        request.body().password = URLEncoder.encode(password, "UTF-8");
        request.body().auth_key = "key";
        request.body().device_info = deviceInfo();
        request.body().version_info = versionInfo();
        AoneRegisterResponse response = new AoneRegisterResponse();
        AoneSocket socket = new AoneSocket();
        assertTrue(socket.connected);
        assertTrue(socket.call(request, response));
        return response;
    }

    private AoneLoginResponse login(String account, String password) throws Exception {
        AoneLoginRequest request = new AoneLoginRequest();
        request.body().account = URLEncoder.encode(account, "UTF-8");
        request.body().password = URLEncoder.encode(password, "UTF-8");
        request.body().auth_key = "key";
        request.body().device_info = deviceInfo();
        request.body().version_info = versionInfo();
        AoneLoginResponse response = new AoneLoginResponse();
        AoneSocket socket = new AoneSocket();
        assertTrue(socket.connected);
        assertTrue(socket.call(request, response));
        return response;
    }

    private static DeviceInfo deviceInfo() {
        DeviceInfo d = new DeviceInfo();
        d.device_id = "device-1";
        d.locale = "CN";
        d.language = "zh";
        d.model = "test";
        d.os = "android";
        d.imei = "";
        d.ip = "";
        d.mac = "";
        d.idfa = "";
        return d;
    }

    private static AppVersionInfo versionInfo() {
        AppVersionInfo v = new AppVersionInfo();
        v.app_id = 1;
        v.app_lang = "zh-cn";
        v.channel = "test";
        v.major_version = 1;
        v.minor_version = 1;
        v.revision_version = 1;
        v.ext = "";
        return v;
    }
}
