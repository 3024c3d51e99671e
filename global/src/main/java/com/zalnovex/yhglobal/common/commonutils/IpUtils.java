/*
 * Returns the first non-loopback IPv4 address found while walking every network interface and its
 * addresses, as dotted-decimal text.
 */
package com.zalnovex.yhglobal.common.commonutils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Desc  IpUtils
 */


public class IpUtils {

    /**
     * 获取设备ip
     *
     * @return 设备ip
     */
    public static String GetHostIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = ipAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        // With several interfaces up, which address wins depends on the order the
                        // platform enumerates them.
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        } catch (Exception e) {
        }
        // Null when no address qualifies or enumeration throws.
        return null;

    }
}
