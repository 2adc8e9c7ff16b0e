/*
 * Checks rules of the helpers and network callbacks without any screen. It covers date formatting
 * across time zones, flag lookup by name, PreferenceStore writing only on change, BaseResponse's
 * status range, and the texts ApiCallback hands to its ResponseCallback. Reports records each call
 * in order so a test can read what came back. failureFor sends one Throwable through
 * ApiCallback.onFailure and returns the first failure text.
 */
package com.zalrilia.cricketworldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.zalrilia.cricketworldcup.api.ApiCallback;
import com.zalrilia.cricketworldcup.model.BaseResponse;
import com.zalrilia.cricketworldcup.model.MatchInfo;
import com.zalrilia.cricketworldcup.network.ResponseCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** ApiClient keeps the base URL it first reads: the stand-in starts before any request. */
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    @Test
    public void matchDatesAreReadAsGmtAndShownInTheDeviceZone() {
        // The default zone and locale are global to the JVM, so they are saved here and restored
        // in finally for other tests.
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
            Locale.setDefault(Locale.US);
            // GMT 09:30 plus 5:30 is 15:00, shown as 03:00 PM; 13:00 plus 5:30 is 18:30, shown as
            // 06:30 PM.
            assertEquals("05-Jun-2019 03:00 PM", MatchHelper.formatMatchDate("2019-06-05 09:30"));
            assertEquals("05-Jun-2019 06:30 PM", MatchHelper.formatMatchDate("2019-06-05 13:00"));
            // A date that does not fit the expected pattern gives an empty string, not an error.
            assertEquals("", MatchHelper.formatMatchDate("5 June"));
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    @Test
    public void flagsAreFoundByExactTeamName() {
        assertEquals(R.drawable.in, MatchHelper.getFlagResource("India"));
        assertEquals(R.drawable.za, MatchHelper.getFlagResource("South Africa"));
        // The lookup is case sensitive: lowercase india finds no flag and gets the trophy icon.
        assertEquals(R.drawable.ic_trophy, MatchHelper.getFlagResource("india"));
    }

    @Test
    public void storedObjectsAreWrittenOnlyWhenTheirJsonChanges() {
        PreferenceStore store = PreferenceStore.initialize(RuntimeEnvironment.getApplication());
        MatchInfo info = new MatchInfo();
        info.id = "India";
        // An empty stored value makes the first write below count as a change.
        store.putString("RULES", "");
        assertTrue(store.putObjectIfChanged("RULES", info));
        // The same object gives the same JSON, so nothing is written and the call returns false.
        assertFalse(store.putObjectIfChanged("RULES", info));
        info.score = "264/4";
        assertTrue(store.putObjectIfChanged("RULES", info));
        assertEquals("264/4", store.getObject("RULES", MatchInfo.class).score);
        // A key that was never written reads back as null.
        assertNull(store.getObject("NEVER_STORED", MatchInfo.class));
    }

    @Test
    public void onlyA2xxStatusCodeIsSuccessful() {
        Gson gson = new Gson();
        assertTrue(gson.fromJson("{\"statusCode\":200}", BaseResponse.class).isSuccessful());
        // Bounds: 200 and 299 pass, while 199 and 300 fail; a body without statusCode fails too.
        assertTrue(gson.fromJson("{\"statusCode\":299}", BaseResponse.class).isSuccessful());
        assertFalse(gson.fromJson("{\"statusCode\":300}", BaseResponse.class).isSuccessful());
        assertFalse(gson.fromJson("{\"statusCode\":199}", BaseResponse.class).isSuccessful());
        assertFalse(gson.fromJson("{}", BaseResponse.class).isSuccessful());
    }

    /** Records what ApiCallback reports. */
    private static class Reports implements ResponseCallback<BaseResponse> {
        final List<String> failures = new ArrayList<>();
        final List<BaseResponse> successes = new ArrayList<>();

        @Override
        public void onSuccess(BaseResponse response, int requestCode) {
            successes.add(response);
        }

        @Override
        public void onFailure(String error, int requestCode) {
            failures.add(error);
        }
    }

    private static String failureFor(Throwable t) {
        Reports reports = new Reports();
        // null is passed as the call; the first failure recorded is the result.
        new ApiCallback<>(reports, 1).onFailure(null, t);
        return reports.failures.get(0);
    }

    @Test
    public void eachKindOfErrorGetsItsOwnText() {
        assertEquals("Server Response Changed : bad", failureFor(new JsonSyntaxException("bad")));
        assertEquals("some character are malformed in JSON : bad", failureFor(new MalformedJsonException("bad")));
        // Other exceptions pass their own message through unchanged.
        assertEquals("bad", failureFor(new IllegalStateException("bad")));
        assertEquals("Server Time out. Please try again.", failureFor(new SocketTimeoutException("slow")));
        // An unknown host reads as offline, and so does a ConnectException naming api.example; the
        // same exception naming other.example only gets the Exception prefix.
        assertEquals("Internet Connection seems to be offline",
                failureFor(new UnknownHostException("Unable to resolve host: No address associated with hostname")));
        assertEquals("Internet Connection seems to be offline",
                failureFor(new ConnectException("Failed to connect to api.example/10.0.0.1:443")));
        assertEquals("Exception : Failed to connect to other.example/10.0.0.2:443",
                failureFor(new ConnectException("Failed to connect to other.example/10.0.0.2:443")));
        assertEquals("Exception : reset", failureFor(new IOException("reset")));
        // With no ResponseCallback the failure goes nowhere; the test passes only if this does not
        // throw.
        new ApiCallback<BaseResponse>(null, 1).onFailure(null, new IOException("nobody listens"));
    }

    @Test
    public void responsesReachSuccessOrTheServersMessage() {
        Reports reports = new Reports();
        ApiCallback<BaseResponse> callback = new ApiCallback<>(reports, 1);
        BaseResponse body = new BaseResponse();
        // A 2xx response with a body reaches onSuccess as that same object.
        callback.onResponse(null, Response.success(body));
        assertEquals(body, reports.successes.get(0));

        MediaType json = MediaType.get("application/json");
        // The error body is parsed, and its message is the text onFailure receives.
        callback.onResponse(null, Response.error(404, ResponseBody.create(json, "{\"statusCode\":404,\"message\":\"No team named X.\"}")));
        assertEquals("No team named X.", reports.failures.get(0));

        // A successful response without a body is reported as a failure, making two failures and
        // still only one success.
        callback.onResponse(null, Response.success(null));
        assertEquals(2, reports.failures.size());
        assertEquals(1, reports.successes.size());
    }
}
