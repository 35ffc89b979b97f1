// Backend replacement (stand-in for the app's servers).
package backend;

final class FilmRoutes {
    private FilmRoutes() {
    }

    static void register(BackendServer s) {
    }
}
