package app.net.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.milavia.valvilix.MyApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import app.game.common.PrefsStore;
import app.net.http.ApiService;
import app.net.http.ResponseCallback;
import app.net.http.ResponseObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * One request to a full url, as ApiClient hands it out: a GET whose parameters go into the query
 * string. The answer reaches the ResponseCallback on the main thread, because the callers update
 * their views in it.
 */
public class RequestBuilder {

    protected final String url;
    protected final ApiService apiService;
    protected final Map<String, Object> params = new LinkedHashMap<>();
    protected final Map<String, Object> headers = new LinkedHashMap<>();
    protected boolean get = true;
    // Key under which ResponseObserver registers the running request.
    protected String tag;

    public RequestBuilder(String url, ApiService apiService) {
        this.url = url;
        this.apiService = apiService;
        this.tag = url;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setGet(boolean get) {
        this.get = get;
    }

    public void get() {
        setGet(true);
    }

    // The bearer token kept in the "token" preference (register's accessToken or the channel key).
    public void addAuthorization() {
        addHeader("Authorization", "Bearer " + PrefsStore.getPreference(MyApplication.getInstance(), "token", ""));
    }

    public void setAuth(boolean auth) {
        if (auth) {
            addAuthorization();
        }
    }

    // The channel key set at start (AppStart, FilmFragment2) is the base64 basic credential.
    public void setBasicAuth() {
        addHeader("Authorization", "Basic " + MyApplication.getChannel());
    }

    // Registers the request under the screen that made it.
    public void withContext(Context context) {
        tag = context.getClass().getName();
    }

    public void bindContext(Context context) {
        withContext(context);
    }

    public void build() {
    }

    public void execute(ResponseCallback<ResponseBody> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        call().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post))
                .subscribe(new ResponseObserver(callback, tag));
    }

    public void enqueue(ResponseCallback<ResponseBody> callback) {
        execute(callback);
    }

    protected Observable<ResponseBody> call() {
        if (params.isEmpty()) {
            return apiService.get(headers, url);
        }
        return apiService.getWithQueryMap(headers, url, params);
    }
}
