package com.allavex.borderless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import backend.Backend;

import com.allavex.borderless.common.httpRequest.ApiServices;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.student.business.module.getUserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own ApiServices, as KwHttp.init() builds it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private static final Backend backend = TestServer.get();

    @Test
    public void registerLoginAndTokenCall() {
        KwHttp.init();
        ApiServices api = KwHttp.api();
        String account = "api@example.com";

        assertEquals(200, api.getRegCode(account).toBlocking().first().getStatus());
        String code = backend.codeFor(account);
        assertNotEquals(200, api.doConfirmCode(account, "x" + code).toBlocking().first().getStatus());
        assertEquals(200, api.doConfirmCode(account, code).toBlocking().first().getStatus());
        assertEquals(200, api.doRegister("secret1", account, code, "reg", "en").toBlocking().first().getStatus());

        assertNotEquals(200, api.login(account, "wrong1", "", "", "reg").toBlocking().first().getStatus());
        LoginBean login = api.login(account, "secret1", "", "", "reg").toBlocking().first();
        assertEquals(200, login.getStatus());
        KwHttp.setToken(login.getData().getAccessToken());
        assertNotNull(KwHttp.getToken());

        getUserInfoBean info = api.dogetUserInfo(KwHttp.getToken()).toBlocking().first();
        assertEquals(200, info.getStatus());
        assertEquals(login.getData().getUserId(), info.getData().getUserId());
        assertNotEquals(200, api.dogetUserInfo("not-a-token").toBlocking().first().getStatus());
    }
}
