package com.calderio.qbzy.util;

import com.calderio.qbzy.AppConstant;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /**
     * Whether the backend host of AppConstant.BASE_URL answers. It opens a TCP connection to its
     * host and port with a 1 s timeout, since it is called on the main thread.
     */
    public static boolean isAvailableByPing() {
        Socket socket = new Socket();
        try {
            URL url = new URL(AppConstant.BASE_URL);
            // getPort() is -1 when the URL names no port; the scheme's default is used then, 443
            // for https, 80 for http.
            int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            socket.connect(new InetSocketAddress(url.getHost(), port), 1000);
            // Only reachability is tested: nothing is sent, and finally closes the socket.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
