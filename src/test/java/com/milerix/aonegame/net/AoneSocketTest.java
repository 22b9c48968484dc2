/*
 * Tests the socket messages against a local AoneServer, and the byte-level reading and writing of
 * message frames and bodies. setUp starts the server on a free port and points the static
 * AoneSocket host at it, and tearDown clears that host and stops the server. The server tests go
 * through AoneSocket.call. The codec tests write bodies into ByteBuffer or byte streams and read
 * them back, checking the byte counts and the failure value -1.
 */
package com.milerix.aonegame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milerix.aonegame.message.AoneLoginRequest;
import com.milerix.aonegame.message.AoneLoginResponse;
import com.milerix.aonegame.message.AoneMessageBody;
import com.milerix.aonegame.message.AoneRegisterRequest;
import com.milerix.aonegame.message.AoneRegisterResponse;
import com.milerix.aonegame.message.AppVersionInfo;
import com.milerix.aonegame.message.ByteBuffer;
import com.milerix.aonegame.message.CommitReceiptRequest;
import com.milerix.aonegame.message.DeviceInfo;
import com.milerix.aonegame.message.Payways;
import com.milerix.aonegame.message.PushBroadcastMessageRequest;
import com.milerix.aonegame.message.QueryOrderStatusResponse;
import com.milerix.aonegame.message.RecordSDKDownloadExceptionRequest;
import com.milerix.aonegame.message.RoleShortInfo;
import com.milerix.aonegame.server.AoneServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class AoneSocketTest {
    /**
     * A new server for each test, so the accounts from one test never reach another.
     */
    private AoneServer server;

    @Before
    public void setUp() {
        // Port 0 lets the system choose a free port, and getHost reports the address the socket
        // should use.
        server = AoneServer.start(0);
        AoneSocket.setHost(server.getHost());
    }

    @After
    public void tearDown() {
        // The host is static, so it is cleared before the server stops. A later test then never
        // keeps this server's address.
        AoneSocket.setHost(null);
        server.stop();
    }

    @Test
    public void registerAndLoginAgainstTheServer() throws Exception {
        AoneRegisterResponse registered = register("new player", "secret1");
        // A cmdResult of 0 means success, and a new account gets a positive user_id.
        assertEquals(0, registered.header().cmdResult);
        assertTrue(registered.body().user_id > 0);
        // The request sends the name URL-encoded, but the server stores the decoded "new player".
        assertEquals("new player", server.getAccounts().get(0).name);

        AoneLoginResponse login = login("new player", "secret1");
        assertEquals(0, login.header().cmdResult);
        assertEquals(registered.body().user_id, login.body().user_id);

        // With a wrong password, call still returns true because the exchange completed. The
        // failure is only in cmdResult, and no token comes back.
        AoneLoginResponse wrong = login("new player", "secret2");
        assertNotEquals(0, wrong.header().cmdResult);
        assertNull(wrong.body().token);

        // Registering a name that already exists fails the same way: a nonzero result and no
        // token.
        AoneRegisterResponse taken = register("new player", "other");
        assertNotEquals(0, taken.header().cmdResult);
        assertNull(taken.body().token);
    }

    @Test
    public void closedPortIsNotConnected() throws Exception {
        // Binding port 0 and closing the socket at once gives a port number with nothing listening
        // on it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        AoneSocket.setHost("127.0.0.1:" + port);

        // The constructor connects at once, so connected is already false. call then returns false
        // and sends nothing.
        AoneSocket socket = new AoneSocket();
        assertFalse(socket.connected);
        assertFalse(socket.call(new AoneLoginRequest(), new AoneLoginResponse()));
    }

    @Test
    public void stringLongerThanTheBytesLeftFailsTheRead() {
        // a 1859 response frame, result 0, whose body's first string claims 0x7fffffff bytes
        byte[] frame = {28, 0, 0, 0, 0x43, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8, 0, 0, 0, -1, -1, -1, 0x7f};
        // readBytes returns -1 when a string claims more bytes than the stream holds, instead of
        // reading past the end.
        assertEquals(-1, new QueryOrderStatusResponse().readBytes(new ByteArrayInputStream(frame)));
        // The same oversized length, given straight to a DeviceInfo and to a receipt body, also
        // makes each read return -1.
        assertEquals(-1, new DeviceInfo().readBytes(littleEndian(8, 0x7fffffff)));
        assertEquals(-1, new CommitReceiptRequest().body().readBytes(littleEndian(8, 0x7fffffff)));
    }

    @Test
    public void byteOrderMatchesByValue() {
        // The order names are built with new String, so they are separate objects from any string
        // constants. The test passes only if the buffer compares order names by value.
        ByteBuffer b = new ByteBuffer(4, new String("LITTLE_ENDIAN"));
        b.putInt(1);
        // In little-endian order the int 1 is written as bytes 01 00 00 00, so the first byte is
        // 1.
        assertEquals(1, b.toBytes()[0]);
        b.setOrder(new String("BIG_ENDIAN"));
        b.resetPosition();
        // The same four bytes read back in big-endian order, 01 00 00 00, give 0x01000000.
        assertEquals(0x01000000, b.getInt());
    }

    @Test
    public void bodyIsWrittenForASequencedRequestAndForAResponse() throws Exception {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        ByteArrayOutputStream sequenced = new ByteArrayOutputStream();
        AoneLoginRequest request = loginRequest("player", "secret1");
        request.writeBytes(plain);
        request.header().cmdSeq = 1;
        // Setting cmdSeq must not change the encoded size. The sequenced request writes as many
        // bytes as the plain one.
        assertEquals(plain.size(), request.writeBytes(sequenced));

        AoneLoginResponse response = new AoneLoginResponse();
        response.body().user_id = 5;
        response.body().user_account = "player";
        response.body().token = "t";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n = response.writeBytes(out);
        AoneLoginResponse read = new AoneLoginResponse();
        // readBytes returns the number of bytes it consumed. That matches what writeBytes
        // produced, and the token survives the round trip.
        assertEquals(n, read.readBytes(new ByteArrayInputStream(out.toByteArray())));
        assertEquals("t", read.body().token);
        response.header().cmdResult = 1;
        // With a nonzero cmdResult, the written size is pinned at 20 bytes.
        assertEquals(20, response.writeBytes(new ByteArrayOutputStream()));
    }

    @Test
    public void fieldsAfterTheKnownOnesAreSkipped() {
        Payways payways = new Payways();
        payways.pay_channel = "bank";
        payways.pay_type.add("card");
        // Each body type is checked on its own, filled with values so that every string and list
        // has some content to encode.
        assertSkipsTrailingField(payways, new Payways());

        RoleShortInfo role = new RoleShortInfo();
        role.last_logintime = role.role_createtime = role.role_name = role.channel = role.device_id = "r";
        assertSkipsTrailingField(role, new RoleShortInfo());

        PushBroadcastMessageRequest.PushBroadcastMessageReqBody push = new PushBroadcastMessageRequest().body();
        push.title = push.content = push.push_style = push.push_channel = push.channel = "p";
        assertSkipsTrailingField(push, new PushBroadcastMessageRequest().body());

        RecordSDKDownloadExceptionRequest.RecordSDKDownloadExceptionReqBody record = new RecordSDKDownloadExceptionRequest().body();
        record.dns = record.ip = record.url = record.code = record.detail = record.auth_key = "d";
        record.device_info = deviceInfo();
        record.version_info = versionInfo();
        assertSkipsTrailingField(record, new RecordSDKDownloadExceptionRequest().body());
    }

    /** Writes the body with a 4-byte field appended to it and a marker after it, and reads it back. */
    private static void assertSkipsTrailingField(AoneMessageBody written, AoneMessageBody read) {
        ByteBuffer b = new ByteBuffer(16, "LITTLE_ENDIAN");
        // writeBytes returns the length of the body. Adding 4 accounts for the extra int written
        // next. For a 40-byte body, n is 44.
        int n = written.writeBytes(b) + 4;
        // The value 9 is the unknown trailing field, and 7 is a marker placed right after the
        // body.
        b.putInt(9);
        b.putInt(7);
        b.resetPosition();
        // Overwrites the body's leading int with n, so the reader is told the body is 4 bytes
        // longer than the fields it knows.
        b.putInt(n);
        b.resetPosition();
        // The read must consume all n bytes, including the unknown field. The marker 7 is then the
        // next int, which proves the field was skipped rather than read as data.
        assertEquals(n, read.readBytes(b));
        assertEquals(7, b.getInt());
    }

    private static ByteBuffer littleEndian(int... values) {
        // Four bytes for each int. resetPosition rewinds the buffer, so the reader starts at the
        // first value.
        ByteBuffer b = new ByteBuffer(values.length * 4, "LITTLE_ENDIAN");
        for (int v : values) {
            b.putInt(v);
        }
        b.resetPosition();
        return b;
    }

    private AoneRegisterResponse register(String account, String password) throws Exception {
        AoneRegisterRequest request = new AoneRegisterRequest();
        // Account and password are sent URL-encoded, so the space in "new player" does not go on
        // the wire as written.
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
        AoneLoginRequest request = loginRequest(account, password);
        AoneLoginResponse response = new AoneLoginResponse();
        AoneSocket socket = new AoneSocket();
        assertTrue(socket.connected);
        assertTrue(socket.call(request, response));
        return response;
    }

    private static AoneLoginRequest loginRequest(String account, String password) throws Exception {
        AoneLoginRequest request = new AoneLoginRequest();
        request.body().account = URLEncoder.encode(account, "UTF-8");
        request.body().password = URLEncoder.encode(password, "UTF-8");
        request.body().auth_key = "key";
        request.body().device_info = deviceInfo();
        request.body().version_info = versionInfo();
        return request;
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
