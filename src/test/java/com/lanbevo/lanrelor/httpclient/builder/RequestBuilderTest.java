/*
 * Runs RequestBuilder against the local stub API server. A request names an api code, its
 * parameters and a parser. The parsed result goes to an OnSuccessListener when one is set, and
 * otherwise to the activity's onLoadFinish. Failures go to the RequestFail registered in
 * AppHttpContexts, which receives whether it was a network error, the activity, the code and the
 * first message. Each test starts the stub server, builds a fresh LawActivity and swaps in a
 * recorder for failures.
 */
package com.lanbevo.lanrelor.httpclient.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.client.HttpClient;
import com.lanbevo.lanrelor.httpclient.inter.RequestFail;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rubik.stub.ApiServer;
import rubik.testing.Await;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

    /**
     * Records the value passed to BaseLoadingActivity.onLoadFinish, so a test can see whether the
     * path with no listener was taken.
     */
    public static class LawActivity extends BaseLoadingActivity<String> {
        String loaded;

        @Override
        public void onLoadFinish(String url) {
            loaded = url;
        }
    }

    private LawActivity activity;
    /**
     * Stays null until RequestFail fires, so asserting null proves that no failure was reported.
     */
    private Object[] failure;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        activity = Robolectric.buildActivity(LawActivity.class).setup().get();
        AppHttpContexts.setRequestFail(new RequestFail() {
            @Override
            public void onRequestFail(boolean isNetWorkError, Activity from, int code, String... messages) {
                // The callback takes varargs, and only the first message is kept.
                failure = new Object[]{isNetWorkError, from, code, messages[0]};
            }
        });
    }

    /**
     * Builds the request every test uses; the parser takes web_url from the response JSON, and
     * optString gives an empty string if that key is missing.
     */
    private RequestBuilder lawPage(String key) {
        return new RequestBuilder(activity).api("Z015002").param("key", key)
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject json) {
                        return json.optString("web_url");
                    }
                });
    }

    @Test
    public void successGoesToTheListenerElseToOnLoadFinish() throws Exception {
        final Object[] received = new Object[1];
        lawPage("privacy").setOnSuccessListener(new RequestBuilder.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                received[0] = result;
            }
        }).request();
        // Requests finish asynchronously, so each check polls until a value appears.
        Await.until(() -> received[0] != null);
        assertEquals("http://localhost:18390/v/law/privacy", received[0]);
        // When a listener is set it takes the result, and onLoadFinish is never called.
        assertNull(activity.loaded);

        lawPage("service").request();
        Await.until(() -> activity.loaded != null);
        assertEquals("http://localhost:18390/v/law/service", activity.loaded);
        assertNull(failure);
    }

    @Test
    public void failingCodeReachesRequestFailWithCodeAndMessage() throws Exception {
        // The stub answers an unknown key with code 404 and its message, and this arrives as a
        // non-network failure.
        lawPage("unknown").request();
        Await.until(() -> failure != null);
        assertFalse((Boolean) failure[0]);
        assertEquals(activity, failure[1]);
        assertEquals(404, failure[2]);
        assertEquals("页面不存在", failure[3]);
        assertNull(activity.loaded);
    }

    @Test
    public void unreachableServerIsANetworkError() throws Exception {
        // The test relies on this path reaching the client of the next request; nothing listens on
        // port 1, so the connection fails.
        new HttpClient(activity).setHttpPath("http://localhost:1/api/exec");
        lawPage("privacy").request();
        Await.until(() -> failure != null);
        assertTrue((Boolean) failure[0]);
        // A network failure reports RequestBuilder.NETWORK_ERROR in place of a server code.
        assertEquals(RequestBuilder.NETWORK_ERROR, failure[2]);
        assertNull(activity.loaded);
    }
}
