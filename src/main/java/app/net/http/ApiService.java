package app.net.http;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Every call except downloadFile takes a header map and a url that fills the "{url}" placeholder
 * with encoded = true, so the caller builds the full path, including any prefix, before calling.
 * Each result is an Observable of the raw ResponseBody, with no conversion to a model type.
 */
public interface ApiService {

    /**
     * 使用的时候需要在参数多加一个url,在请求的好会自动分配进url里面
     */
    @HTTP(method = "GET", path = "{url}", hasBody = true)
    Observable<ResponseBody> getWithBody(@HeaderMap Map<String, Object> headers, @Path(value = "url", encoded = true) String url, @Body RequestBody body);


    /**
     * methodName: Get请求方式，Map作为参数的提交方式
     *
     * @see ApiService#getWithBody(Map, String, RequestBody)
     */
    @GET("{url}")
    Observable<ResponseBody> getWithQueryMap(@HeaderMap Map<String, Object> headers, @Path(value = "url", encoded = true) String url, @QueryMap Map<String, Object> queryMap);

    /**
     * Get请求方式，无参数的提交方式
     *
     * @see ApiService#getWithBody(Map, String, RequestBody)
     */
    @GET("{url}")
    Observable<ResponseBody> get(@HeaderMap Map<String, Object> headers, @Path(value = "url", encoded = true) String url);


    /**
     * 使用的时候需要在参数多加一个url,在请求的好会自动分配进url里面
     *
     * @see ApiService#getWithBody(Map, String, RequestBody)
     */
    @POST("{url}")
    Observable<ResponseBody> postWithBody(@HeaderMap Map<String, Object> headers, @Path(value = "url", encoded = true) String url, @Body RequestBody body);


    /**
     * 使用的时候需要在参数多加一个url,在请求的好会自动分配进url里面，
     * post请求方式，无参数的提交方式
     *
     * @see ApiService#getWithBody(Map, String, RequestBody)
     */
    @POST("{url}")
    Observable<ResponseBody> post(@HeaderMap Map<String, Object> headers, @Path(value = "url", encoded = true) String url);


    /**
     * methodName: POST请求方式，Map作为参数的提交方式
     *
     * @see ApiService#getWithBody(Map, String, RequestBody)
     */
    @POST("{url}")
    Observable<ResponseBody> postWithQueryMap(@HeaderMap Map<String, Object> headers, @Path(value = "url", encoded = true) String url, @QueryMap Map<String, Object> queryMap);

    /**
     * 文件下载
     *
     * @param url 全路径
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

}
