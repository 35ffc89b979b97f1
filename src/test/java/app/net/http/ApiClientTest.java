/*
 * Robolectric tests that build requests with ApiClient, run them against BackendServer and read
 * the answer through a ResponseCallback. The send helper turns the callback into a blocking call.
 * It runs the main looper until a callback has recorded its thread or ten seconds pass, then
 * returns an Answer holding the body or the error. The backend is started once for the class,
 * before any request.
 */
package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.utils.ConstantsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.common.ApiConfig;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;
import backend.BackendServer;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/** Requests built through ApiClient reach the backend replacement and their answers come back. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Runs once before any test, so every request has a backend to reach.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** GETs: the language path, query parameters and headers arrive; the answer comes on the main thread. */
    @Test
    public void getRequestCarriesPathQueryAndHeaders() throws Exception {
        // en-US is stored through setImei and read back by getImei when the language path is built
        // below.
        MyApplication.setImei("en-US");
        RequestBuilder config = ApiClient.getInstance().getRequest(ConstantsUtil.siteBaseConfigApi);
        config.addParam("company", ApiConfig.company);
        // The answer's clientIp is expected to equal this header's value, which shows that headers
        // are sent.
        config.addHeader("X-Forwarded-For", "10.0.0.7");
        Answer answer = send(config);
        // assertSame on the thread shows the callback ran on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), answer.thread);
        assertEquals("10.0.0.7", answer.json().getJSONObject("result").getString("clientIp"));

        // The path is getImei's value followed by the API path.
        RequestBuilder ads = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.receptionUrlSecondary,
                MyApplication.getImei() + "/api/Front/GetAnchorImageList");
        ads.addParam("type", 8);
        JSONArray result = send(ads).json().getJSONArray("result");
        // Two entries are expected, the second carrying "8", the type sent as a query parameter.
        assertEquals(2, result.length());
        assertEquals("8", result.getJSONObject(1).getString("type"));
    }

    /** POSTs: a JSON body, or parameters sent as JSON, reach the account API; postRequest joins language and path. */
    @Test
    public void postRequestCarriesJsonBody() throws Exception {
        MyApplication.setImei("en-US");
        // The path starts with a slash here but not in the next request, and both are expected to
        // reach the same login API.
        JsonRequestBuilder login = ApiClient.getInstance().postLanguageRequest(ApiConfig.BASE_URL, "/api/user/login");
        login.setJsonBody(new JSONObject().put("username", "10001").put("password", "123456").toString());
        // ErrorCode 0 for the seeded account with the right password; the wrong password below
        // gives 1.
        assertEquals(0, send(login).json().getInt("ErrorCode"));

        JsonRequestBuilder wrong = ApiClient.getInstance().postLanguageRequest(ApiConfig.BASE_URL, "api/user/login");
        wrong.setJsonContentType();
        wrong.addParam("username", "10001");
        wrong.addParam("password", "654321");
        assertEquals(1, send(wrong).json().getInt("ErrorCode"));

        JsonRequestBuilder lock = ApiClient.getInstance().postRequest(ConstantsUtil.lockVipUserApi);
        lock.setBasicAuth();
        // Basic auth and setGet(true) are applied before execute, and the answer is expected to
        // report success true.
        lock.setGet(true);
        assertTrue(send(lock).json().getBoolean("success"));
    }

    /** A path the backend does not serve reaches the callback's error path, not onSuccess. */
    @Test
    public void failedRequestReachesOnError() throws Exception {
        // A 404 comes back as a retrofit HttpException, and body stays null because onSuccess
        // never ran.
        Answer answer = send(ApiClient.getInstance().getRequest("api/no/such/path"));
        assertNull(answer.body);
        assertEquals(404, ((HttpException) answer.error).code());
        assertSame(Looper.getMainLooper().getThread(), answer.thread);
    }

    /**
     * Filled by whichever callback runs. thread is written last and is volatile because the
     * polling loop in send reads it to know the answer is ready.
     */
    private static final class Answer {
        volatile Thread thread;
        String body;
        Throwable error;

        JSONObject json() throws Exception {
            // Fails with "request failed" when an error was recorded, before trying to parse a
            // missing body.
            assertNull("request failed", error);
            return new JSONObject(body);
        }
    }

    private static Answer send(RequestBuilder request) throws Exception {
        Answer answer = new Answer();
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    // string() reads the body once; if reading fails, the exception is stored as
                    // the error instead.
                    answer.body = body.string();
                } catch (Exception e) {
                    answer.error = e;
                }
                // Set after body or error, so a non-null thread means those fields are already
                // written.
                answer.thread = Thread.currentThread();
            }

            @Override
            public void onError(Throwable e) {
                answer.error = e;
                answer.thread = Thread.currentThread();
            }
        });
        // Ten-second deadline; on timeout the Answer is returned with thread still null.
        long end = System.currentTimeMillis() + 10000;
        while (answer.thread == null && System.currentTimeMillis() < end) {
            // idle runs queued main-looper work, where the callbacks are expected to run; the
            // sleep gives the network side time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer;
    }
}
