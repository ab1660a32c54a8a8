/*
 * Static helpers shared by the app. Many settings are kept as strings through PreferenceUtil, with
 * booleans stored as "true"/"false" text. Text for users is looked up in the language chosen in
 * the app. Amounts are parsed by stripping everything but digits, dot and minus, then formatted to
 * two decimals. No state is held here apart from what BLApplication and the preference stores
 * keep.
 */
package com.allavex.borderless.common.commonUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.huanxin.utils.PreferenceManager;
import com.allavex.borderless.common.module.LoginBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 全局工具方法：登录信息、本地设置、金额/时间格式、文件、图片加载、分享等。
 */
public class Helper {

    private static final String TAG = "Helper";

    //////////// 登录信息 ////////////

    public static LoginBean getLoginBean() {
        // Reads only the in-memory copy held by BLApplication.
        return BLApplication.getInstance().getLoginBean();
    }

    /**
     * 保存到内存和本地（PreferenceUtil "login"），null 表示退出登录、清除
     */
    public static void setLoginBean(LoginBean loginBean) {
        // Memory is updated before the saved copy, so getLoginBean sees the new value at once.
        BLApplication.getInstance().setLoginBean(loginBean);
        PreferenceUtil.saveObject("login", loginBean);
    }

    /**
     * 服务器状态码对应的提示文字（按 App 当前语言）
     */
    public static String getErrMsg(int status) {
        Context context = getLanguageContext();
        switch (status) {
            case 100:
                return context.getString(R.string.err_balance_not_enough);
            case 201:
                return context.getString(R.string.err_wrong_password);
            case 202:
                return context.getString(R.string.err_unknown_account);
            case 203:
                return context.getString(R.string.err_wrong_code);
            case 204:
                return context.getString(R.string.err_account_exists);
            case 400:
                return context.getString(R.string.err_params);
            case 401:
                return context.getString(R.string.err_token_invalid);
            case 403:
                return context.getString(R.string.err_forbidden);
            case 404:
                return context.getString(R.string.err_not_found);
            case 500:
                return context.getString(R.string.err_server);
            default:
                // Any status not listed gets the generic text, with the status number passed as
                // its format argument, e.g. 418.
                return context.getString(R.string.err_request_failed, status);
        }
    }

    /**
     * App 内选的语言（"language" 为 en / zh）的 Context，没选时用系统语言
     */
    private static Context getLanguageContext() {
        // Only "en" and "zh" pick a locale; an empty or other saved value falls back to the
        // application context and thus to the system language.
        Context context = BLApplication.getInstance();
        String language = PreferenceUtil.getString("language", "");
        Locale locale = null;
        if ("en".equals(language)) {
            locale = Locale.ENGLISH;
        } else if ("zh".equals(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        if (locale == null) {
            return context;
        }
        // Copies the configuration so the application's own resources are not switched; a new
        // context is built on each call.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    //////////// 本地设置 ////////////

    public static boolean isFirstUse(String key) {
        // A missing key reads as true, so anything never marked is treated as a first use.
        return getBoolean(key, true);
    }

    public static void setFirstUse(String key, boolean firstUse) {
        putBoolean(key, firstUse);
    }

    public static boolean getIsLogin(String key) {
        return getBoolean(key, false);
    }

    public static void setIsLogin(String key, boolean isLogin) {
        putBoolean(key, isLogin);
    }

    /**
     * true 学生端，false 老师端
     */
    public static boolean getIsLoginStudent(String key) {
        // Defaults to true: with nothing saved, the student side is assumed.
        return getBoolean(key, true);
    }

    public static void setIsLoginStudent(String key, boolean isStudent) {
        putBoolean(key, isStudent);
    }

    /**
     * 记录是否由推送打开
     */
    public static void setJPushIntent(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String getSpAccount(String key) {
        return PreferenceUtil.getString(key, "");
    }

    public static void setSpAccount(String key, String account) {
        PreferenceUtil.commitString(key, account);
    }

    public static String getSpPassWord(String key) {
        return PreferenceUtil.getString(key, "");
    }

    public static void setSpPassword(String key, String password) {
        PreferenceUtil.commitString(key, password);
    }

    private static boolean getBoolean(String key, boolean defValue) {
        // parseBoolean gives true only for "true" in any letter case; any other stored text reads
        // false, even when defValue is true.
        return Boolean.parseBoolean(PreferenceUtil.getString(key, String.valueOf(defValue)));
    }

    private static void putBoolean(String key, boolean value) {
        PreferenceUtil.commitString(key, String.valueOf(value));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network, which counts as
        // disconnected.
        return info != null && info.isConnected();
    }

    /**
     * 当前时区，如 "GMT+08:00"
     */
    public static String getCurrentTimeZone() {
        // getOffset includes daylight saving at this moment; e.g. +330 minutes gives "GMT+05:30"
        // and -210 gives "GMT-03:30".
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offset < 0 ? '-' : '+';
        offset = Math.abs(offset);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, offset / 60, offset % 60);
    }

    /**
     * App 语言：中文 "2"，其它 "1"（英文）。先看 App 内设置，没有时看系统语言
     */
    public static String doGetDefLanguage(Context context) {
        // A saved choice wins over the system locale; any language other than zh, whether saved or
        // from the system, gives "1".
        String language = PreferenceUtil.getString("language", "");
        if (TextUtils.isEmpty(language)) {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }
        return TextUtils.equals(language, "zh") ? "2" : "1";
    }

    //////////// 环信 ////////////

    /**
     * 昵称改动后同步到环信，并记下供下次启动时使用（BLApplication 读 "userinfo" 的 "username"）
     */
    public static void setHuanXinInfo() {
        // Does nothing when no user is logged in or the bean carries no data.
        LoginBean loginBean = getLoginBean();
        if (loginBean == null || loginBean.getData() == null) {
            return;
        }
        String nick = loginBean.getData().getUserNickname();
        SharedPreferences preferences = BLApplication.getInstance().getSharedPreferences("userinfo", 0);
        // commit writes synchronously, so the nickname is on disk before the chat SDK is updated.
        preferences.edit().putString("username", nick).commit();
        EMClient.getInstance().updateCurrentUserNick(nick);
    }

    public static void openHxMsgNotification() {
        PreferenceManager.getInstance().setSettingMsgNotification(true);
    }

    public static void closeHxMsgNotification() {
        PreferenceManager.getInstance().setSettingMsgNotification(false);
    }

    //////////// 金额 ////////////

    /**
     * 金额拆分为 [单位, 整数, 小数]，如 "$12.50" -> ["$", "12", "50"]，"12" -> ["", "12", "00"]。
     * 空或没有数字时返回 null
     */
    public static List<String> Money2Array(String money) {
        if (TextUtils.isEmpty(money)) {
            return null;
        }
        money = money.trim();
        int i = 0;
        // Skips leading characters that are neither digits nor '-': "¥ 8" stops at '8', the
        // trimmed unit is "¥" and the result is ["¥", "8", "00"]; "-3" stops at once and gives
        // ["", "-3", "00"].
        while (i < money.length() && !Character.isDigit(money.charAt(i)) && money.charAt(i) != '-') {
            i++;
        }
        String unit = money.substring(0, i).trim();
        String number = money.substring(i).trim();
        // A string made only of unit characters, e.g. "USD", leaves no number and returns null.
        if (number.length() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        list.add(unit);
        int dot = number.indexOf('.');
        if (dot < 0) {
            list.add(number);
            list.add("00");
        } else {
            list.add(dot == 0 ? "0" : number.substring(0, dot));
            String decimal = number.substring(dot + 1);
            // A trailing dot, as in "7.", gives decimals "00"; other decimals are kept as written,
            // so "1.5" gives "5", not "50".
            list.add(decimal.length() == 0 ? "00" : decimal);
        }
        return list;
    }

    /**
     * 按汇率换算（人民币 / 汇率 = 美元），两位小数
     */
    public static String getRateMoney(String balance, String rate) {
        double money = String2double(balance);
        double coinRate = String2double(rate);
        // A zero or negative rate, including an empty one, skips division and returns the balance
        // formatted; "100" at rate "6.5" gives 15.3846… and then "15.38".
        if (coinRate <= 0) {
            return getDecimal(String.valueOf(money));
        }
        return getDecimal(String.valueOf(money / coinRate));
    }

    /**
     * 去掉金额中的单位（$、￥、RMB、USD、空格等），只留数字
     */
    public static String removeUnit(String money) {
        if (money == null) {
            return null;
        }
        // Removes everything except digits, '.' and '-': "RMB 1,234.50" becomes "1234.50".
        return money.replaceAll("[^0-9.\\-]", "");
    }

    public static String remoUnit(String money) {
        return removeUnit(money);
    }

    /**
     * 保留两位小数，如 "1.5" -> "1.50"
     */
    public static String getDecimal(String number) {
        // US symbols force '.' as the decimal separator whatever the device locale; DecimalFormat
        // rounds half-even by default, so 0.125 gives "0.12".
        return new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)).format(String2double(number));
    }

    /**
     * 通话收入：time 为计时器文字（"MM:SS" 或 "H:MM:SS"），前三分钟免费，之后每开始一分钟计一次单价
     */
    public static String getEarnMoney(String time, String price) {
        String[] parts = time.trim().split(":");
        long seconds = 0;
        for (String part : parts) {
            // Each part multiplies the running total by 60, so "1:02:03" is 3723 seconds; a
            // non-numeric part throws NumberFormatException.
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        long minutes = 0;
        if (seconds > 3 * 60) {
            // Minutes after the free three are rounded up: "04:30" is 270 s, (270 - 180 + 59) / 60
            // = 2, which at price "$1.5" is "3.00"; exactly "03:00" is free.
            minutes = (seconds - 3 * 60 + 59) / 60;
        }
        return getDecimal(String.valueOf(minutes * String2double(price)));
    }

    /**
     * 去单位后转 double，空时为 0
     */
    public static double String2double(String number) {
        String value = removeUnit(number);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        // Text that is still not a number after removeUnit, such as "1.2.3" or "-", makes
        // parseDouble throw.
        return Double.parseDouble(value);
    }

    //////////// 时间 ////////////

    /**
     * 两个时间（毫秒）之差，格式 mm:ss
     */
    public static String getTimeExtra(long endTime, long startTime) {
        return long2time(endTime - startTime);
    }

    /**
     * 毫秒转 mm:ss
     */
    public static String long2time(long millis) {
        // Negative differences show "00:00"; minutes are not wrapped at 60, so 3,725,000 ms gives
        // "62:05".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm
     */
    public static String stampToDate(String stamp) {
        if (TextUtils.isEmpty(stamp)) {
            return "";
        }
        // Formats in the device's default time zone; a non-numeric stamp throws
        // NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(Long.parseLong(stamp)));
    }

    //////////// 文件、视频 ////////////

    /**
     * dir 为 null 时放在 App 的外部文件目录（没有时用内部目录）
     */
    public static File createFile(File dir, String name) {
        if (dir == null) {
            Context context = BLApplication.getInstance();
            // getExternalFilesDir returns null when external storage is unavailable, hence the
            // fallback to internal storage.
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the directory is created; the returned File itself is not created on disk.
        return new File(dir, name);
    }

    /**
     * 取视频第一帧作为缩略图，失败时返回 null
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote URLs go through the overload that takes a headers map; other strings are
            // passed as a local path.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            Log.e(TAG, "createVideoThumbnail: " + url, e);
        } finally {
            try {
                // release runs in finally, so the retriever is freed on both success and failure.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            return null;
        }
        // Scales and centre-crops the frame to width x height; OPTIONS_RECYCLE_INPUT recycles the
        // full-size frame afterwards.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 用系统播放器播放视频
     */
    public static void playVideo(Context context, String url) {
        // A leading '/' marks a local path, which becomes a file URI; anything else is parsed as
        // given.
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        context.startActivity(intent);
    }

    //////////// 图片选择、裁剪 ////////////

    /**
     * 选择图片，结果 Intent 的 "select_result" 为所选图片路径（ArrayList<String>）
     */
    public static void openImageSelect(Activity activity, int requestCode, int maxCount) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);
        // A maxCount of 1 or less selects single mode; larger values select multi mode.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, maxCount > 1
                ? MultiImageSelectorActivity.MODE_MULTI : MultiImageSelectorActivity.MODE_SINGLE);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 系统裁剪：把 srcPath 裁成正方形，保存为 PNG 到 outPath
     */
    public static void OpenCropIntent(Activity activity, int requestCode, String srcPath, String outPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(srcPath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // return-data false makes the crop write to outPath rather than return the bitmap in the
        // result Intent; the output is 300 x 300 px.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    //////////// 图片加载 ////////////

    public static void GlideUrlImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void GlideIntImageView(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void loadFilletImageView(Context context, int radius, String url, ImageView imageView) {
        // CenterCrop runs before the rounding, so the corners are cut from the image already
        // cropped to fit.
        Glide.with(context).load(url).transform(new CenterCrop(context), new GlideRoundTransform(context, radius)).into(imageView);
    }

    //////////// 分享 ////////////

    /**
     * 分享页面地址（服务器上的个人分享页）
     */
    public static String getShareUrl(String userId) {
        return KwRetrofit.getBaseUrl() + "share.do?userId=" + userId;
    }

    /**
     * 友盟分享链接（标题、文字、链接；iconRes 不用）。platform 为 null 时打开分享面板（微信、朋友圈、微博），否则直接分享到该平台
     */
    public static void Share(Activity activity, String title, String text, int iconRes, String url,
                             SHARE_MEDIA platform, UMShareListener listener) {
        ShareAction shareAction = new ShareAction(activity)
                .withTitle(title)
                .withText(text)
                .withTargetUrl(url)
                .setCallback(listener);
        // With no platform, opens the share panel limited to the three listed platforms; otherwise
        // shares straight to the given one without a panel.
        if (platform == null) {
            shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).open();
        } else {
            shareAction.setPlatform(platform).share();
        }
    }
}
