/*
 * Stand-in for an OAID (open anonymous device id) lookup, which AppStart asks for the device id
 * through a shrunk library (Android_CN_OAID's DeviceID/IGetter, served only outside Maven
 * Central). The OAID comes from a phone maker's system service; there is none here, so the lookup
 * answers what the library answers on such a device: an error, after which AppStart falls back to
 * ANDROID_ID. Named after its use, not after the library.
 */
package oaid;

import android.content.Context;

public final class OaidLookup {

    public interface Callback {
        void onOaid(String oaid);

        void onError(Exception e);
    }

    private OaidLookup() {
    }

    public static OaidLookup with(Context context) {
        return new OaidLookup();
    }

    public void get(Callback callback) {
        callback.onError(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
