/*
 * Replacement for the Java face of the maker's native client library (cn.braletor.ott.jni), which
 * cannot be had: the device's own address, read from the network interfaces.
 */
package cn.braletor.ott.jni;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class JNIInterface {
    private static final JNIInterface instance = new JNIInterface();

    public static JNIInterface getInstance() {
        return instance;
    }

    /**
     * The device's IPv4 address packed in an int, first octet in the high byte; 0 when it has none
     * but loopback. handleId names the client session, which has one device.
     */
    public int getOutIP(long handleId) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isLoopback() || !ni.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        byte[] b = address.getAddress();
                        return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
                    }
                }
            }
        } catch (Exception e) {
            // no interface readable
        }
        return 0;
    }
}
