package app.net.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The requests in progress, by the tag of the screen or url that made them. Finished ones are
 * dropped as new ones come in.
 */
public class ProgressRegistry {

    private static final ProgressRegistry instance = new ProgressRegistry();

    private final Map<String, List<Disposable>> observers = new HashMap<>();

    public static ProgressRegistry getInstance() {
        return instance;
    }

    public synchronized void addObserver(String tag, Disposable disposable) {
        for (List<Disposable> list : observers.values()) {
            list.removeIf(Disposable::isDisposed);
        }
        observers.values().removeIf(List::isEmpty);
        List<Disposable> list = observers.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(tag, list);
        }
        list.add(disposable);
    }
}
