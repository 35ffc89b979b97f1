/*
 * Runs ResponseParser.parseBaseResponse on literal envelope strings and checks what BaseResponse
 * exposes, as plain JUnit without Robolectric. Screens take getResult() and parse its JSON text
 * again with Gson into their own bean, which the first test repeats. The last test checks that a
 * Gson built with NullStringEmptyTypeAdapterFactory reads a null string as empty while numbers and
 * other strings keep their values.
 */
package com.milavia.valvilix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.milavia.valvilix.beans.CommissionBean;
import com.milavia.valvilix.beans.RebateRatioBean;
import com.milavia.valvilix.utils.gson.NullStringEmptyTypeAdapterFactory;

import org.junit.Test;

import app.game.common.ResponseParser;

/**
 * The reception api envelope {success, result, error{message}} as the screens read it.
 */
public class ResponseEnvelopeTest {

    @Test
    public void successResultIsParsedAgainAsTheScreensDo() {
        BaseResponse res = ResponseParser.parseBaseResponse(
                "{\"success\":true,\"result\":{\"vipLevel\":3,\"settings\":[{\"levelName\":\"L1\",\"brokerage\":0.5}]},\"error\":null}");

        assertTrue(res.isSuccess());
        // The result is turned back into JSON text and parsed a second time into the screen's bean
        // type.
        RebateRatioBean bean = new Gson().fromJson(res.getResult().toString(), RebateRatioBean.class);
        assertEquals(3, bean.getVipLevel());
        assertEquals("L1", bean.getSettings().get(0).getLevelName());
        // A delta of 0 demands the brokerage exactly as sent.
        assertEquals(0.5, bean.getSettings().get(0).getBrokerage(), 0);
    }

    @Test
    public void failureCarriesTheServerMessageOrNoError() {
        BaseResponse res = ResponseParser.parseBaseResponse(
                "{\"success\":false,\"result\":null,\"error\":{\"message\":\"not open\",\"errorCode\":4008}}");
        assertFalse(res.isSuccess());
        assertEquals("not open", res.getError().getMessage());

        // An envelope with only the success flag leaves getError null, so a caller reading the
        // message must check for null first.
        BaseResponse bare = ResponseParser.parseBaseResponse("{\"success\":false}");
        assertFalse(bare.isSuccess());
        assertNull(bare.getError());
    }

    @Test
    public void nullStringsBecomeEmptyWithTheFactory() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<>()).create();
        CommissionBean bean = gson.fromJson(
                "{\"teamSize\":4,\"cosionToday\":1.5,\"invitationCode\":null,\"invitationUrl\":\"http://x\"}", CommissionBean.class);

        // The JSON null for invitationCode comes out as an empty string, not null.
        assertEquals("", bean.getInvitationCode());
        assertEquals("http://x", bean.getInvitationUrl());
        assertEquals(4, bean.getTeamSize());
        assertEquals(1.5, bean.getCosionToday(), 0);
    }
}
