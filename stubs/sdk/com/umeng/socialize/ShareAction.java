/*
 * Stand-in for the Umeng share SDK share request (com.umeng.socialize.ShareAction), which no
 * registry serves. A share goes through the platform's own app: when it is not installed (or the
 * platform has no keys) the listener gets onError; otherwise the text is handed to that app with
 * ACTION_SEND and the result comes back through UMShareAPI.onActivityResult (OK: onResult, else
 * onCancel). open() shows a plain panel of the platforms to pick from. Listener calls come on the
 * main looper.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private final Activity activity;
    private String title;
    private String text;
    private String targetUrl;
    private UMShareListener listener;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms == null ? new SHARE_MEDIA[0] : platforms;
        return this;
    }

    /** Shows the panel of the display list; picking one shares there, closing it shares nothing. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPlatform(displayList[which]).share();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        if (target == null) {
            report(null, new IllegalStateException("no platform chosen"));
            return;
        }
        if (!PlatformConfig.isConfigured(target)) {
            report(target, new IllegalStateException(target + ": no app key set in PlatformConfig"));
            return;
        }
        if (!isInstalled(target.getAppPackage())) {
            report(target, new IllegalStateException(target + ": its app (" + target.getAppPackage() + ") is not installed"));
            return;
        }
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{title, text, targetUrl}) {
            if (!TextUtils.isEmpty(part)) {
                body.append(body.length() == 0 ? "" : "\n").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(target.getAppPackage())
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            UMShareAPI.get(activity).expect(target, listener);
            activity.startActivityForResult(send, UMShareAPI.REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).expect(null, null);
            report(target, e);
        }
    }

    private boolean isInstalled(String appPackage) {
        try {
            activity.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void report(final SHARE_MEDIA target, final Throwable error) {
        if (listener == null) {
            return;
        }
        final UMShareListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(target, error);
            }
        });
    }
}
