package app.net.http;

import g.b.g_2;

import j.v.a_2;
import j.v.f_2;
import j.v.j_2;
import j.v.o;
import j.v.s;
import j.v.u;
import j.v.w;
import j.v.x;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Every call except downloadFile takes a header map and a url that fills the "{url}" placeholder
 * with encoded = true, so the caller builds the full path, including any prefix, before calling.
 * Each result is a g_2 of the raw ResponseBody, with no conversion to a model type.
 */
public interface ApiService {

    /**
     * 使用的时候需要在参数多加一个url,在请求的好会自动分配进url里面
     */
    @f_2("{url}")
    g_2<ResponseBody> getWithBody(@j_2 Map<String, Object> headers, @s(value = "url", encoded = true) String url, @a_2 RequestBody body);


    /**
     * methodName: Get请求方式，Map作为参数的提交方式
     *
     * @see ApiService#getWithBody(Map, String, RequestBody)
     */
    @f_2("{url}")
    g_2<ResponseBody> getWithQueryMap(@j_2 Map<String, Object> headers, @s(value = "url", encoded = true) String url, @u Map<String, Object> queryMap);

    /**
     * Get请求方式，无参数的提交方式
     *
     * @see ApiService#getWithBody(Map, String, RequestBody)
     */
    @f_2("{url}")
    g_2<ResponseBody> get(@j_2 Map<String, Object> headers, @s(value = "url", encoded = true) String url);


    /**
     * 使用的时候需要在参数多加一个url,在请求的好会自动分配进url里面
     *
     * @see ApiService#getWithBody(Map, String, RequestBody)
     */
    @o("{url}")
    g_2<ResponseBody> postWithBody(@j_2 Map<String, Object> headers, @s(value = "url", encoded = true) String url, @a_2 RequestBody body);


    /**
     * 使用的时候需要在参数多加一个url,在请求的好会自动分配进url里面，
     * post请求方式，无参数的提交方式
     *
     * @see ApiService#getWithBody(Map, String, RequestBody)
     */
    @o("{url}")
    g_2<ResponseBody> post(@j_2 Map<String, Object> headers, @s(value = "url", encoded = true) String url);


    /**
     * methodName: POST请求方式，Map作为参数的提交方式
     *
     * @see ApiService#getWithBody(Map, String, RequestBody)
     */
    @o("{url}")
    g_2<ResponseBody> postWithQueryMap(@j_2 Map<String, Object> headers, @s(value = "url", encoded = true) String url, @u Map<String, Object> queryMap);

    /**
     * 文件下载
     *
     * @param url 全路径
     */
    @f_2
    @w
    g_2<ResponseBody> downloadFile(@x String url);

}
