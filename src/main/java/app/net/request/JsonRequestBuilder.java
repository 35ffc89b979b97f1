package app.net.request;

import android.content.Context;

import com.google.gson.Gson;
import com.milavia.valvilix.MyApplication;

import java.util.Map;

import app.game.common.PrefsStore;
import app.net.http.ApiService;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * A POST (a GET after setGet(true)). The body is the JSON text given to setJsonBody; without it,
 * the parameters go as a JSON object when the JSON content type is set, else into the query.
 */
public class JsonRequestBuilder extends RequestBuilder {

    private static final String JSON = "application/json;charset=utf-8";

    private String jsonBody;

    public JsonRequestBuilder(String url, ApiService apiService) {
        super(url, apiService);
        get = false;
    }

    public void setJsonBody(String json) {
        jsonBody = json;
    }

    public void setBody(String json) {
        setJsonBody(json);
    }

    public void setJson(String json) {
        setJsonBody(json);
    }

    public void setJsonParams(Map<String, Object> jsonParams) {
        params.putAll(jsonParams);
        setJsonContentType();
    }

    public void setJsonContentType() {
        addHeader("Content-Type", JSON);
    }

    public void addHeaders() {
        setJsonContentType();
    }

    // The headers of the sports API: the language and the token its registerOrLogin gave.
    public void addCommonHeaders(Context context) {
        addHeader("Locale", MyApplication.getImei());
        addHeader("Authorization", "Bearer " + PrefsStore.getSportToken(context));
    }

    @Override
    protected Observable<ResponseBody> call() {
        if (get) {
            return super.call();
        }
        if (jsonBody == null && !params.isEmpty() && String.valueOf(headers.get("Content-Type")).contains("json")) {
            jsonBody = new Gson().toJson(params);
        }
        if (jsonBody != null) {
            return apiService.postWithBody(headers, url, RequestBody.create(MediaType.get(JSON), jsonBody));
        }
        if (params.isEmpty()) {
            return apiService.post(headers, url);
        }
        return apiService.postWithQueryMap(headers, url, params);
    }
}
