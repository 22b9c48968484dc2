package com.milerix.aonegame.net;

import android.util.Log;

import com.milerix.aonegame.message.AoneMessage;
import com.milerix.plugin.AoneAonesdkManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One TCP connection to the Aone platform server, for one request.
 * The constructor connects (see {@link #connected}); {@link #call} sends the request frame,
 * reads the response frame and closes the connection.
 * The server address is set with {@link #setHost} ("host" or "host:port"); until then it is
 * {@link AoneAonesdkManager#getHost()}, read at connect time. Without a port, {@link #DEFAULT_PORT}.
 */
public class AoneSocket {
    private static final String TAG = "AoneSocket";

    public static final int DEFAULT_PORT = 8600;
    private static final int CONNECT_TIMEOUT = 10000;
    // well above the 10 s a request may be held by the server (SDKLoginRequest.delay_ms)
    private static final int READ_TIMEOUT = 20000;

    private static volatile String sHost;

    boolean connected = false;
    private Socket mSocket;

    public static void setHost(String host) {
        sHost = host;
    }

    public AoneSocket() {
        String address = sHost;
        try {
            if (address == null) {
                address = AoneAonesdkManager.getHost();
            }
            if (address == null || address.length() == 0) {
                Log.e(TAG, "Error! no api host");
                return;
            }
            int scheme = address.indexOf("://");
            if (scheme >= 0) {
                address = address.substring(scheme + 3);
            }
            String host = address;
            int port = DEFAULT_PORT;
            int colon = address.lastIndexOf(':');
            if (colon >= 0) {
                host = address.substring(0, colon);
                port = Integer.parseInt(address.substring(colon + 1));
            }
            Log.d(TAG, "connect " + host + ":" + port);
            mSocket = new Socket();
            mSocket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            mSocket.setSoTimeout(READ_TIMEOUT);
            connected = true;
        } catch (Exception e) {
            Log.e(TAG, "Error! connect " + address + " failed: " + e);
            close();
        }
    }

    boolean call(AoneMessage request, AoneMessage response) {
        if (!connected) {
            return false;
        }
        try {
            int w = request.writeBytes(mSocket.getOutputStream());
            if (w < 0) {
                Log.e(TAG, "Error! write request " + request.getNumber() + " failed");
                return false;
            }
            int r = response.readBytes(mSocket.getInputStream());
            if (r < 0) {
                Log.e(TAG, "Error! read response " + response.getNumber() + " failed");
                return false;
            }
            Log.d(TAG, "request " + request.getNumber() + ": " + w + " bytes, response " + response.getNumber() + ": " + r + " bytes");
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Error! call failed: " + e);
            return false;
        } finally {
            close();
        }
    }

    private void close() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close: " + e);
            }
            mSocket = null;
        }
    }
}
