/*
 * On each TIME_TICK broadcast, asks MtcCli for the client state and starts CyvabexLoginServices
 * unless the state is logged in; other actions are ignored.
 */
package com.allavex.borderless.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvabex.cloud.lemon.MtcCli;

//定时发送的广播，保持justalk用户在线
public class TimeTickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("LHT", "onReceive: ------------------------收到广播");
        if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
            //如果当前状态不在线就开启一个service去上线
            if (MtcCli.Mtc_CliGetState() != MtcCli.EN_MTC_CLI_STATE_LOGINED) {
                Log.e("LHT", "onReceive: ------------------------不在线");
                Intent intent1 = new Intent(context, CyvabexLoginServices.class);
                // If the service is already running, startService just delivers another
                // onStartCommand, so the same instance logs in again.
                context.startService(intent1);
            } else {
                Log.e("LHT", "onReceive: ------------------------在线");
            }
        }
    }
}
