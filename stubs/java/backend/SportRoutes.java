// Backend replacement (stand-in for the app's servers).
package backend;

final class SportRoutes {
    private SportRoutes() {
    }

    static void register(BackendServer s) {
    }
}
