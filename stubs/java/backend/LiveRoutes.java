// Backend replacement (stand-in for the app's servers).
package backend;

final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register(BackendServer s) {
    }
}
