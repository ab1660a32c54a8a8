/*
 * Logs the stored user in through LoginDelegate and ends the service when the client answers.
 * onCreate registers this object as the LoginDelegate callback. onStartCommand then reads the user
 * id and password from the application's login bean and calls LoginDelegate.login. The client
 * answers through the mtc callbacks: login success or failure calls stopSelf, and onDestroy clears
 * the callback. When the client asks for authentication, mtcAuthRequire fetches a code from the
 * app server and hands it back with promptAuthCode.
 */
package com.allavex.borderless.common.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.cyvabex.cloud.juslogin.LoginDelegate;
import com.cyvabex.cloud.lemon.MtcCli;
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.CyvaBexLoginBean;

/**
 * Started service that logs the stored user into the CyvaBex client and stops itself once login
 * succeeds or fails. It supports no binding.
 */
public class CyvabexLoginServices extends Service implements LoginDelegate.Callback {

    private static final String TAG = "loginService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate: 服务开启");
        // Registered before onStartCommand can call login, so the answers to that login reach this
        // instance.
        LoginDelegate.setCallback(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand: 服务onStartCommand");
        // With no stored login bean or data, no login starts, so neither login callback will stop
        // the service.
        if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
            doCyvaBexLogin(BLApplication.getInstance().getLoginBean().getData().getUserId(), BLApplication.getInstance().getLoginBean().getData().getUserPassword());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void doCyvaBexLogin(String username, String userpwd) {
        Log.e(TAG, "doCyvaBexLogin: " + username);
        String networkpairs = null;
        // Login is attempted only when LoginDelegate reports a non-zero init state and the user id
        // is non-empty; otherwise the call does nothing.
        if (LoginDelegate.getInitState() != 0 && !TextUtils.isEmpty(username)) {
            Log.e(TAG, "doCyvaBexLogin: 现在的登录状态" + MtcCli.Mtc_CliGetState());
            String networks = getString(R.string.CyvaBexCloud_network_address);
            // The resource value decides the argument layout. A value starting with "sudp:" goes
            // in the third argument with the fourth null. Any other value goes in the fourth
            // argument, and a fixed string fills the third.
            if (networks.startsWith("sudp:")) {
                networkpairs = networks;
                networks = null;
            } else {
                networkpairs = "sarc:arc@AccessEntry:99";
                Log.e("testtest", networkpairs);
            }
            LoginDelegate.login(username, userpwd, networkpairs, networks);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy: ");
        // Setting null unregisters this instance before it is destroyed.
        LoginDelegate.setCallback(null);
        super.onDestroy();
    }

    @Override
    public void mtcLoginOk() {
        Log.e(TAG, "mtcLoginOk: ");
        // Success ends the service; a later TIME_TICK starts it again only if the client state is
        // no longer logged in.
        stopSelf();
    }

    @Override
    public void mtcLoginDidFail() {
        Log.e(TAG, "mtcLoginDidFail: ");
        // The next TIME_TICK, a minute on, starts the login again; retrying at once would loop.
        stopSelf();
    }

    @Override
    public void mtcLogoutOk() {
        Log.e(TAG, "mtcLogoutOk: ");
    }

    @Override
    public void mtcLogouted() {
        Log.e(TAG, "mtcLogouted: ");
    }

    /**
     * As at login, the app server answers the user id and nonce with the CyvaBex code; the app
     * holds no signing key.
     */
    @Override
    public void mtcAuthRequire(String username, String nonce) {
        Log.e(TAG, "mtcAuthRequire: ");
        // Any status other than 200, or missing data, only logs the error, so no code reaches the
        // client for this request.
        KwHttp.api().doCyvabexLogin(username, nonce).compose(RxUtils.<CyvaBexLoginBean>testSchedulers())
                .subscribe(new SimpleNetAction<CyvaBexLoginBean>() {
                    @Override
                    public void onSuccess(CyvaBexLoginBean data) {
                        if (data.getStatus() == 200 && data.getData() != null) {
                            LoginDelegate.promptAuthCode(data.getData().getCyvabexCode());
                        } else {
                            Log.e(TAG, "mtcAuthRequire: " + Helper.getErrMsg(data.getStatus()));
                        }
                    }
                });
    }
}
