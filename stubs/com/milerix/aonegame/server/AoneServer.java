package com.milerix.aonegame.server;

import com.milerix.aonegame.message.AoneBindRequest;
import com.milerix.aonegame.message.AoneBindResponse;
import com.milerix.aonegame.message.AoneCEBSignRequest;
import com.milerix.aonegame.message.AoneCEBSignResponse;
import com.milerix.aonegame.message.AoneLoginRequest;
import com.milerix.aonegame.message.AoneLoginResponse;
import com.milerix.aonegame.message.AoneMessage;
import com.milerix.aonegame.message.AoneMessageBody;
import com.milerix.aonegame.message.AoneMessageReqHeader;
import com.milerix.aonegame.message.AoneMessageRespHeader;
import com.milerix.aonegame.message.AoneRegisterRequest;
import com.milerix.aonegame.message.AoneRegisterResponse;
import com.milerix.aonegame.message.ByteBuffer;
import com.milerix.aonegame.message.CommitReceiptRequest;
import com.milerix.aonegame.message.CommitReceiptResponse;
import com.milerix.aonegame.message.EC;
import com.milerix.aonegame.message.EmptyAoneMessageBody;
import com.milerix.aonegame.message.KVPair;
import com.milerix.aonegame.message.OAuthBindRequest;
import com.milerix.aonegame.message.OAuthBindResponse;
import com.milerix.aonegame.message.OAuthInfoRequest;
import com.milerix.aonegame.message.OAuthInfoResponse;
import com.milerix.aonegame.message.OAuthLoginRequest;
import com.milerix.aonegame.message.OAuthLoginResponse;
import com.milerix.aonegame.message.PayProductInfo;
import com.milerix.aonegame.message.PayRequest;
import com.milerix.aonegame.message.PayResponse;
import com.milerix.aonegame.message.QueryChannelConfigRequest;
import com.milerix.aonegame.message.QueryChannelConfigResponse;
import com.milerix.aonegame.message.QueryIsEnableLocalPayRequest;
import com.milerix.aonegame.message.QueryIsEnableLocalPayResponse;
import com.milerix.aonegame.message.QueryOrderStatusRequest;
import com.milerix.aonegame.message.QueryOrderStatusResponse;
import com.milerix.aonegame.message.QuickLoginRequest;
import com.milerix.aonegame.message.QuickLoginResponse;
import com.milerix.aonegame.message.QuickRegisterRequest;
import com.milerix.aonegame.message.QuickRegisterResponse;
import com.milerix.aonegame.message.RecordRoleLoginRequest;
import com.milerix.aonegame.message.RecordRoleLoginResponse;
import com.milerix.aonegame.message.SDKLoginRequest;
import com.milerix.aonegame.message.SDKLoginResponse;
import com.milerix.aonegame.message.XP_QueryOrderStatusRequest;
import com.milerix.aonegame.message.XP_QueryOrderStatusResponse;
import com.milerix.aonegame.message.XP_QueryPayNoStatusRequest;
import com.milerix.aonegame.message.XP_QueryPayNoStatusResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the Aone platform server (accounts, orders, channel config) that
 * net.AoneRequest talks to through net.AoneSocket. It speaks the binary protocol of the
 * message package over TCP on 127.0.0.1 and keeps everything in memory: accounts with
 * passwords, guest accounts by device id, oauth users by type + provider uid, orders, role
 * records, and the channel config: the channel parameters and products of the tables below.
 * It answers every request AoneRequest sends.
 * Run it in-process with {@link #start(int)}, or as a program: {@code AoneServer <port>}.
 */
public class AoneServer {

    /** An account: registered, or a guest made for a device (deviceId not ""). */
    public static class Account {
        public String name;
        public String password;
        public long userId;
        public String deviceId;
    }

    /** An order made by a PayRequest; receipt is "" until a commit brings one. */
    public static class Order {
        public String payNo;
        public String productId;
        public long userId;
        public String channelUserId;
        public String payChannel;
        public String cpExt;
        public String cpGroupId;
        public String cpRoleId;
        public String receipt;
    }

    /** What a RecordRoleLoginRequest reported. */
    public static class RoleRecord {
        public long userId;
        public String groupId;
        public String roleId;
        public String roleName;
        public String groupName;
    }

    private final ServerSocket mServerSocket;
    private Thread mAcceptThread;

    private final Map<String, Account> mAccounts = new LinkedHashMap<String, Account>();
    private final Map<String, Account> mGuests = new HashMap<String, Account>();
    private final Map<String, Long> mOAuthUsers = new HashMap<String, Long>();
    private final List<Order> mOrders = new ArrayList<Order>();
    private final List<RoleRecord> mRoleRecords = new ArrayList<RoleRecord>();
    private final Map<String, String> mChannelParams = new LinkedHashMap<String, String>();
    private boolean mLocalPayEnabled = false;
    private long mNextUserId = 10001;
    private int mNextOrder = 1;
    private int mNextToken = 1;
    private final Random mRandom = new Random();

    private AoneServer(ServerSocket serverSocket) {
        mServerSocket = serverSocket;
        mChannelParams.put("forgetPasswordHelp",
                "Forgot your password? Write to the game's customer service with your account name.");
        mChannelParams.put("showUserProtocol", "true");
    }

    /** Listens on 127.0.0.1:port (0 = any free port) and serves on background threads. */
    public static AoneServer start(int port) {
        try {
            final AoneServer server = new AoneServer(
                    new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
            server.mAcceptThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    server.acceptLoop();
                }
            }, "AoneServer-accept");
            server.mAcceptThread.setDaemon(true);
            server.mAcceptThread.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        AoneServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("AoneServer listening on " + server.getHost());
        server.mAcceptThread.join();
    }

    public int getPort() {
        return mServerSocket.getLocalPort();
    }

    /** "127.0.0.1:port", the form AoneSocket.setHost / AoneGame.setApiHost take. */
    public String getHost() {
        return "127.0.0.1:" + getPort();
    }

    public void stop() {
        try {
            mServerSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The is_enable answered by 1790 and 1798: false (default) = local pay, true = web pay. */
    public synchronized void setLocalPayEnabled(boolean enable) {
        mLocalPayEnabled = enable;
    }

    /** A channel parameter that 1790 serves from now on (e.g. needBindQuickLoginAccount = yes); null removes it. */
    public synchronized void setChannelParam(String key, String value) {
        if (value == null) {
            mChannelParams.remove(key);
        } else {
            mChannelParams.put(key, value);
        }
    }

    public synchronized List<Account> getAccounts() {
        return new ArrayList<Account>(mAccounts.values());
    }

    public synchronized List<Order> getOrders() {
        return new ArrayList<Order>(mOrders);
    }

    public synchronized List<RoleRecord> getRoleRecords() {
        return new ArrayList<RoleRecord>(mRoleRecords);
    }

    private void acceptLoop() {
        while (!mServerSocket.isClosed()) {
            try {
                final Socket socket = mServerSocket.accept();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "AoneServer-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Reads frames and answers them until the client closes the connection. */
    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] l = readFully(in, 4);
                if (l == null) {
                    return;
                }
                int len = (l[0] & 0xff) | (l[1] & 0xff) << 8 | (l[2] & 0xff) << 16 | (l[3] & 0xff) << 24;
                if (len < 4 + 20 || len > 0xffff) {
                    System.out.println("AoneServer: bad frame length " + len);
                    return;
                }
                byte[] payload = readFully(in, len - 4);
                if (payload == null) {
                    return;
                }
                byte[] reply = answer(payload);
                if (reply == null) {
                    return;
                }
                out.write(reply);
                out.flush();
            }
        } catch (IOException e) {
            // connection gone
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] buffer = new byte[n];
        int read = 0;
        while (read < n) {
            int r = in.read(buffer, read, n - read);
            if (r < 0) {
                return null;
            }
            read += r;
        }
        return buffer;
    }

    /** The whole response frame for one request frame (without its length), or null to drop the connection. */
    private synchronized byte[] answer(byte[] payload) {
        int size = payload.length;
        ByteBuffer bb = new ByteBuffer(size, "LITTLE_ENDIAN");
        bb.putBytes(payload);
        bb.resetPosition();
        AoneMessageReqHeader h = new AoneMessageReqHeader();
        h.readBytes(bb);

        switch ((int) h.cmdNum) {
        case 1790: {
            QueryChannelConfigRequest req = new QueryChannelConfigRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            QueryChannelConfigResponse resp = new QueryChannelConfigResponse();
            for (Map.Entry<String, String> e : mChannelParams.entrySet()) {
                resp.body().channel_params.add(kv(e.getKey(), e.getValue()));
            }
            resp.body().channel_products.addAll(products());
            resp.body().entryserver_ip = "";
            resp.body().entryserver_port = 0;
            resp.body().bbs_url = "";
            resp.body().is_enable = mLocalPayEnabled;
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 1712: {
            AoneLoginRequest req = new AoneLoginRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            AoneLoginResponse resp = new AoneLoginResponse();
            Account a = mAccounts.get(decode(req.body().account));
            int code = a == null ? EC.XA_NOT_FOUND_ACCOUNT
                    : a.password.equals(decode(req.body().password)) ? EC.SUCCESS : EC.XA_INVALID_PASSWD;
            if (code == EC.SUCCESS) {
                resp.body().user_id = a.userId;
                resp.body().user_account = a.name;
                resp.body().token = newToken(a.userId);
            }
            return reply(resp, resp.header(), resp.body(), code);
        }
        case 1710: {
            AoneRegisterRequest req = new AoneRegisterRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            AoneRegisterResponse resp = new AoneRegisterResponse();
            String name = decode(req.body().account);
            if (mAccounts.containsKey(name)) {
                return reply(resp, resp.header(), resp.body(), EC.XA_ACCOUNT_EXIST);
            }
            Account a = newAccount(name, decode(req.body().password), "");
            resp.body().user_id = a.userId;
            resp.body().user_account = a.name;
            resp.body().token = newToken(a.userId);
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 1736: {
            QuickRegisterRequest req = new QuickRegisterRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            QuickRegisterResponse resp = new QuickRegisterResponse();
            Account a = newGuest(req.body().device_info.device_id);
            resp.body().user_id = a.userId;
            resp.body().user_account = a.name;
            resp.body().aone_account = a.name;
            resp.body().aone_password = a.password;
            resp.body().token = newToken(a.userId);
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 1700: {
            QuickLoginRequest req = new QuickLoginRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            QuickLoginResponse resp = new QuickLoginResponse();
            Account a = mGuests.get(req.body().device_info.device_id);
            if (a == null) {
                a = newGuest(req.body().device_info.device_id);
            }
            resp.body().user_id = a.userId;
            resp.body().user_account = a.name;
            resp.body().aone_account = a.name;
            resp.body().token = newToken(a.userId);
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 1708: {
            // bind the device's guest account to an account name and password
            AoneBindRequest req = new AoneBindRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            AoneBindResponse resp = new AoneBindResponse();
            String name = decode(req.body().account);
            if (mAccounts.containsKey(name)) {
                return reply(resp, resp.header(), resp.body(), EC.XA_ACCOUNT_EXIST);
            }
            Account a = mGuests.get(req.body().device_info.device_id);
            if (a == null) {
                a = newAccount(name, decode(req.body().password), "");
            } else {
                mAccounts.remove(a.name);
                a.name = name;
                a.password = decode(req.body().password);
                mAccounts.put(a.name, a);
            }
            resp.body().user_id = a.userId;
            resp.body().user_account = a.name;
            resp.body().aone_account = a.name;
            resp.body().token = newToken(a.userId);
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 1704: {
            OAuthLoginRequest req = new OAuthLoginRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            OAuthLoginResponse resp = new OAuthLoginResponse();
            String key = oauthKey(req.body().oauth_type, req.body().oauth_token);
            Long userId = mOAuthUsers.get(key);
            if (userId == null) {
                userId = mNextUserId++;
                mOAuthUsers.put(key, userId);
            }
            resp.body().user_id = userId;
            resp.body().user_account = userId + "@" + req.body().oauth_type;
            resp.body().token = newToken(userId);
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 1734: {
            OAuthInfoRequest req = new OAuthInfoRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            OAuthInfoResponse resp = new OAuthInfoResponse();
            resp.body().is_register_device = mGuests.containsKey(req.body().device_info.device_id);
            resp.body().is_register_oauth = mOAuthUsers.containsKey(oauthKey(req.body().oauth_type, req.body().oauth_token));
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 1706: {
            // bind an oauth user to the device's guest account (or a new user)
            OAuthBindRequest req = new OAuthBindRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            OAuthBindResponse resp = new OAuthBindResponse();
            String key = oauthKey(req.body().oauth_type, req.body().oauth_token);
            if (mOAuthUsers.containsKey(key)) {
                return reply(resp, resp.header(), resp.body(), EC.XA_DUPLICATE_BIND);
            }
            Account guest = mGuests.get(req.body().device_info.device_id);
            long userId = guest != null ? guest.userId : mNextUserId++;
            mOAuthUsers.put(key, userId);
            resp.body().user_id = userId;
            resp.body().user_account = req.body().oauth_account;
            resp.body().token = newToken(userId);
            resp.body().ext = "";
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 1702: {
            SDKLoginRequest req = new SDKLoginRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            SDKLoginResponse resp = new SDKLoginResponse();
            String key = "sdk:" + req.body().sdk_userid;
            Long userId = mOAuthUsers.get(key);
            if (userId == null) {
                userId = mNextUserId++;
                mOAuthUsers.put(key, userId);
            }
            resp.body().user_id = userId;
            resp.body().user_account = req.body().sdk_userid;
            resp.body().token = newToken(userId);
            resp.body().ext = "";
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 1850: {
            PayRequest req = new PayRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            PayResponse resp = new PayResponse();
            Order o = findOrder(req.body().pay_no);
            if (o == null) {
                // a receipt is credited once: its order again, not a new one
                o = findOrderByReceipt(req.body().receipt);
            }
            if (o == null) {
                o = new Order();
                o.payNo = "ORDER-" + mNextOrder++;
                o.productId = req.body().product_id;
                o.userId = req.body().user_id;
                o.channelUserId = req.body().channel_user_id;
                o.payChannel = req.body().pay_channel;
                o.cpExt = req.body().cp_ext;
                o.cpGroupId = req.body().cp_group_id;
                o.cpRoleId = req.body().cp_role_id;
                mOrders.add(o);
            }
            o.receipt = req.body().receipt;
            resp.body().pay_no = o.payNo;
            resp.body().discount = 100;
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 1856: {
            CommitReceiptRequest req = new CommitReceiptRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            CommitReceiptResponse resp = new CommitReceiptResponse();
            Order o = findOrder(req.body().pay_no);
            if (o == null) {
                return reply(resp, resp.header(), new EmptyAoneMessageBody(), EC.XA_INVALID_ARG);
            }
            o.receipt = req.body().receipt;
            o.payChannel = req.body().pay_channel;
            return reply(resp, resp.header(), new EmptyAoneMessageBody(), EC.SUCCESS);
        }
        case 1858: {
            QueryOrderStatusRequest req = new QueryOrderStatusRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            QueryOrderStatusResponse resp = new QueryOrderStatusResponse();
            Order o = lastOrderOf(req.body().user_id);
            if (o == null) {
                return reply(resp, resp.header(), resp.body(), EC.XA_NOT_FOUND_UID);
            }
            PayProductInfo p = findProduct(o.productId);
            resp.body().pay_no = o.payNo;
            resp.body().currency = p.currency;
            resp.body().amount = p.amount;
            resp.body().amount_usd = p.amount_usd;
            resp.body().coin = p.coin;
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 2008: {
            XP_QueryOrderStatusRequest req = new XP_QueryOrderStatusRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            XP_QueryOrderStatusResponse resp = new XP_QueryOrderStatusResponse();
            Order o = lastOrderOf(req.body().user_id);
            if (o == null) {
                return reply(resp, resp.header(), resp.body(), EC.XA_NOT_FOUND_UID);
            }
            PayProductInfo p = findProduct(o.productId);
            resp.body().pay_no = o.payNo;
            resp.body().currency = p.currency;
            resp.body().amount = p.amount;
            resp.body().amount_usd = p.amount_usd;
            resp.body().coin = p.coin;
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 2014: {
            XP_QueryPayNoStatusRequest req = new XP_QueryPayNoStatusRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            XP_QueryPayNoStatusResponse resp = new XP_QueryPayNoStatusResponse();
            Order o = findOrder(req.body().pay_no);
            if (o == null) {
                return reply(resp, resp.header(), resp.body(), EC.XA_INVALID_ARG);
            }
            resp.body().status = o.receipt.length() > 0 ? "paid" : "unpaid";
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 1960: {
            RecordRoleLoginRequest req = new RecordRoleLoginRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            RoleRecord r = new RoleRecord();
            r.userId = req.body().user_id;
            r.groupId = req.body().group_id;
            r.roleId = req.body().role_id;
            r.roleName = req.body().role_name;
            r.groupName = req.body().group_name;
            mRoleRecords.add(r);
            RecordRoleLoginResponse resp = new RecordRoleLoginResponse();
            return reply(resp, resp.header(), new EmptyAoneMessageBody(), EC.SUCCESS);
        }
        case 1798: {
            QueryIsEnableLocalPayRequest req = new QueryIsEnableLocalPayRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            QueryIsEnableLocalPayResponse resp = new QueryIsEnableLocalPayResponse();
            resp.body().is_enable = mLocalPayEnabled;
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        case 1968: {
            AoneCEBSignRequest req = new AoneCEBSignRequest();
            if (!parse(bb, size, req.header(), req.body())) {
                return null;
            }
            AoneCEBSignResponse resp = new AoneCEBSignResponse();
            resp.body().sign_content = md5Hex(req.body().content);
            return reply(resp, resp.header(), resp.body(), EC.SUCCESS);
        }
        default:
            System.out.println("AoneServer: unknown request " + h.cmdNum);
            return null;
        }
    }

    /** Reads the typed header and body of a request; false if the frame does not hold exactly them. */
    private static boolean parse(ByteBuffer bb, int size, AoneMessageReqHeader header, AoneMessageBody body) {
        bb.resetPosition();
        int n = header.readBytes(bb);
        int b = body.readBytes(bb);
        if (b < 0) {
            System.out.println("AoneServer: bad body in request " + header.cmdNum);
            return false;
        }
        n += b;
        if (n != size) {
            System.out.println("AoneServer: request " + header.cmdNum + " holds " + size + " bytes, read " + n);
            return false;
        }
        return true;
    }

    /** The response frame: length, header, and the body only when code is 0. */
    private static byte[] reply(AoneMessage response, AoneMessageRespHeader header, AoneMessageBody body, int code) {
        header.cmdNum = response.getNumber();
        header.cmdSeq = 0;
        header.cmdReserve = 0;
        header.cmdResult = code;
        ByteBuffer out = new ByteBuffer(1024, "LITTLE_ENDIAN");
        out.putInt(0);
        int total = 4 + header.writeBytes(out);
        if (code == EC.SUCCESS) {
            int b = body.writeBytes(out);
            if (b < 0) {
                throw new IllegalStateException("response " + response.getNumber() + " has a null field");
            }
            total += b;
        }
        if (total > 0xffff) {
            throw new IllegalStateException("response " + response.getNumber() + " is too long: " + total);
        }
        int end = out.position();
        out.resetPosition();
        out.putInt(total);
        out.resetPosition(end);
        return out.toBytes();
    }

    private Account newAccount(String name, String password, String deviceId) {
        Account a = new Account();
        a.name = name;
        a.password = password;
        a.userId = mNextUserId++;
        a.deviceId = deviceId;
        mAccounts.put(name, a);
        return a;
    }

    /** A guest account for the device, with a made-up name and password. */
    private Account newGuest(String deviceId) {
        long userId = mNextUserId;
        Account a = newAccount("guest" + userId, String.format("%06d", mRandom.nextInt(1000000)), deviceId);
        mGuests.put(deviceId, a);
        return a;
    }

    /**
     * A third-party user: type + the provider's uid. A platform server asks the provider whose
     * token it is; the sign-in stand-in's session token is "uid-count-time", so the uid is its first part.
     */
    private static String oauthKey(String type, String token) {
        return type + ":" + token.split("-")[0];
    }

    private String newToken(long userId) {
        return "token-" + userId + "-" + mNextToken++;
    }

    private Order findOrder(String payNo) {
        for (Order o : mOrders) {
            if (o.payNo.equals(payNo)) {
                return o;
            }
        }
        return null;
    }

    private Order findOrderByReceipt(String receipt) {
        for (Order o : mOrders) {
            if (receipt != null && receipt.length() > 0 && receipt.equals(o.receipt)) {
                return o;
            }
        }
        return null;
    }

    private Order lastOrderOf(long userId) {
        for (int i = mOrders.size() - 1; i >= 0; i--) {
            if (mOrders.get(i).userId == userId) {
                return mOrders.get(i);
            }
        }
        return null;
    }

    /** The channel's products. */
    private static List<PayProductInfo> products() {
        List<PayProductInfo> list = new ArrayList<PayProductInfo>();
        // names and descriptions by language, as the SDK parses them (AoneProductInfo)
        list.add(product("p1", "{\"en\":\"Coins\"}", "CNY", 6.0, 1.0, 60));
        list.add(product("p2", "{\"en\":\"Gems\"}", "CNY", 30.0, 5.0, 300));
        return list;
    }

    private static PayProductInfo product(String id, String name, String currency, double amount, double amountUsd, long coin) {
        PayProductInfo p = new PayProductInfo();
        p.id = id;
        p.name = name;
        p.describe = "{}";
        p.currency = currency;
        p.amount = amount;
        p.amount_usd = amountUsd;
        p.coin = coin;
        p.type = "";
        p.discount = "100";
        return p;
    }

    /** The product with this id, or an empty one ("" currency, 0 amounts) if there is none. */
    private static PayProductInfo findProduct(String id) {
        for (PayProductInfo p : products()) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return product(id, "", "", 0, 0, 0);
    }

    private static KVPair kv(String key, String value) {
        KVPair pair = new KVPair();
        pair.key = key;
        pair.value = value;
        return pair;
    }

    /** AoneRequest URL-encodes account and password. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String md5Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
