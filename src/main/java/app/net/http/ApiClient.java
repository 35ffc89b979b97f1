/*
 * Creates request builders that all share one Retrofit ApiService. setConfig stores a
 * RequestConfig, and initApi then builds an OkHttp client and a Retrofit proxy from it. The client
 * gets header-level logging, a SessionInterceptor and the configured timeouts. Each get or post
 * method resolves its url and hands it, with apiService, to a RequestBuilder or
 * JsonRequestBuilder. setConfig must run before any builder is made, because apiService stays null
 * until initApi has run.
 */
package app.net.http;

import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;

import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.utils.ConstantsUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient implements HttpLoggingInterceptor.Logger {

    private ApiService apiService; //Retrofit的网络请求实例

    private RequestConfig config = null;

    public static ApiClient getInstance() {
        return ApiClient.SingletonHolder.getInstance();
    }

    /**
     * Holds the one shared instance, created when SingletonHolder is first loaded.
     */
    public static class SingletonHolder {
        private static ApiClient instance = new ApiClient();

        public static ApiClient getInstance() {
            return instance;
        }
    }

    /**
     * Get请求方式
     */
    public RequestBuilder getRequest(String url) {
        // startsWith("http") also matches "https", so urls with either scheme are used unchanged
        // and only other urls get the prefix.
        if (!url.startsWith("http")) {
            url = ConstantsUtil.receptionUrlPrimary + "/" + MyApplication.getImei()+ "/" + url;
        }

        String message = "get url >> " + url;
        return new RequestBuilder(url, apiService);
    }

    /**
     * Uses the url exactly as given, with no prefix or slash added.
     */
    public RequestBuilder getRawRequest(String url) {
        return new RequestBuilder(url, apiService);
    }


    public JsonRequestBuilder postLanguageRequest(String reqUrl, String url) {
        if (!url.startsWith("/") && !url.startsWith("http")) {
            url = "/" + url;
        }
        if (!url.startsWith("http")) {
            url = reqUrl + url;
        }

        String message = "post language url >> " + url;
        return new JsonRequestBuilder(url, apiService);
    }

    /**
     * Resolves the url the same way as postLanguageRequest, but returns a plain RequestBuilder.
     */
    public RequestBuilder getLanguageRequest(String reqUrl, String url) {
        if (!url.startsWith("/") && !url.startsWith("http")) {
            url = "/" + url;
        }
        if (!url.startsWith("http")) {
            url = reqUrl + url;
        }

        String message = "getLanguage url >> " + url;
        return new RequestBuilder(url, apiService);
    }


    /**
     * 初始化网络框架的baseUrl
     *
     * @param config 自定义请求配置
     */
    public void setConfig(RequestConfig config) {
        // Each call rebuilds the OkHttp client and replaces apiService with a new proxy.
        this.config = config;
        // 初始化网络请求
        initApi();
    }

    private void initApi() {
        OkHttpClient client = new OkHttpClient
                .Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor(this)
                .setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .addInterceptor(new SessionInterceptor())
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS) // 设置连接超时时间 毫秒
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)       //设置读取超时时间 毫秒
                .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS)       //设置写入超时时间 毫秒
                .build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(client);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create()); // RXJava
        // Retrofit's baseUrl throws IllegalArgumentException for a url it cannot parse as http or
        // https.
        builder.baseUrl(config.getUrl()); //设置baseUrl
        // create returns a dynamic proxy for ApiService, and each of its calls runs through the
        // client built above.
        apiService = builder.build()
                .create(ApiService.class); //get接口需要实现的接口，进行请求动态代理

    }

    public JsonRequestBuilder postRequest(String url) {
        // Relative paths get the same prefix as in getRequest, e.g. "send" becomes
        // receptionUrlPrimary + "/" + imei + "/send".
        if (!url.startsWith("http")) {
            url = ConstantsUtil.receptionUrlPrimary + "/" + MyApplication.getImei()+ "/" + url;
        }

        String message = "post url >> " + url;
        return new JsonRequestBuilder(url, apiService);
    }

    /**
     * Receives each line from the HttpLoggingInterceptor added in initApi; the empty body discards
     * them.
     */
    @Override
    public void log(String message) {
    }
}
