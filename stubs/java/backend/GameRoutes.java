// Backend replacement (stand-in for the app's servers).
package backend;

final class GameRoutes {
    private GameRoutes() {
    }

    static void register(BackendServer s) {
    }
}
