/*
 * Answers whether the active network is connected and finds the device's first non-loopback IPv4
 * address. Both methods are static, share no state and can be called in any order;
 * isNetworkAvailable only forwards to isNetworkConnected.
 */
package app.game.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Connectivity state and the device's own IPv4 address.
 */
public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline instead of throwing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, for example in
        // airplane mode, and that also reads as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** The first non-loopback IPv4 address of this device, or "" when it has none. */
    public static String getIpAddress(Context context) {
        // Any exception while listing interfaces or addresses gives "", the same as finding no
        // address.
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are skipped, and interfaces are walked in the order the
                    // platform lists them, so with Wi-Fi and mobile both up the first match wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
