package app.game.main.common;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the screenshots already reported while a stream played, so the image store's repeated
 * change notices for one file report it once.
 */
public class ScreenshotHelper {

    private static final Set<String> saved = Collections.synchronizedSet(new LinkedHashSet<>());

    public static void save(String path) {
        saved.add(path);
    }

    static boolean isSaved(String path) {
        return saved.contains(path);
    }
}
