// Backend replacement (stand-in for the app's servers).
package backend;

final class MineRoutes {
    private MineRoutes() {
    }

    static void register(BackendServer s) {
    }
}
