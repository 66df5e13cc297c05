/*
 * Static helpers for pages: reading start parameters from Small URIs, turning ad links into
 * NavigationInfoItemBean, installing APKs silently or through the system screen, and building
 * image URLs.
 */
package cn.braletor.ott.lib;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.base.BaseApplication;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class Util {

    /**
     * 上报请求数据异常（自有上报接口 event_request_data_error）
     */
    public static void reportRequestDataError(String url, String code, String msg) {
        // Values go into the map unchanged, nulls included; the event name is fixed.
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("code", code);
        map.put("msg", msg);
        UmengHelper.selfReportApi("event_request_data_error", map);
    }

    // ---- 页面启动参数：BaseActivity.startActivity 写入 Small URI 的查询参数 ----

    /** 由桌面（launcher）直接启动：home_launch=true */
    public static boolean getHomeLaunch(Uri uri) {
        // parseBoolean is true only for "true" in any letter case; a missing parameter gives null
        // and thus false.
        return Boolean.parseBoolean(uri.getQueryParameter("home_launch"));
    }

    public static String getEpgId(Uri uri) {
        // These getters return null when the key is absent and the decoded value otherwise; the
        // keys match the ones parse reads.
        return uri.getQueryParameter("epgId");
    }

    public static String getAction(Uri uri) {
        return uri.getQueryParameter("action");
    }

    public static String getActionUrl(Uri uri) {
        return uri.getQueryParameter("actionUrl");
    }

    public static String getContentId(Uri uri) {
        return uri.getQueryParameter("contentId");
    }

    public static String getActionParamP1(Uri uri) {
        return uri.getQueryParameter("actionParam_p1");
    }

    public static String getActionParamP2(Uri uri) {
        return uri.getQueryParameter("actionParam_p2");
    }

    public static String getActionParamP3(Uri uri) {
        return uri.getQueryParameter("actionParam_p3");
    }

    public static String getSid(Uri uri) {
        return uri.getQueryParameter("sid");
    }

    // ---- 安装 APK ----

    /**
     * 静默安装：写入 PackageInstaller 会话并提交，不经用户确认。只有持系统权限 INSTALL_PACKAGES 的应用
     * （系统签名）才能这样安装；无此权限或出错时返回 false，调用方改用 appInstall 打开系统安装界面。
     */
    public static boolean installApk(Context context, String apkPath) {
        // PackageInstaller exists only from API 21 (LOLLIPOP), so older systems and callers
        // without the permission get false before any work is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || context.checkCallingOrSelfPermission(Manifest.permission.INSTALL_PACKAGES)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            PackageInstaller installer = context.getPackageManager().getPackageInstaller();
            int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            PackageInstaller.Session session = installer.openSession(sessionId);
            // The session stream is sized to the file and closed by try-with-resources before
            // commit, since a session cannot be committed while a write stream is still open.
            try (OutputStream out = session.openWrite("upgrade.apk", 0, new File(apkPath).length())) {
                FileUtils.copyFile(new File(apkPath), out);
                session.fsync(out);
            }
            Intent result = new Intent("cn.braletor.ott.INSTALL_RESULT").setPackage(context.getPackageName());
            // The install outcome arrives later as a broadcast to this package; true here means
            // only that commit was sent, not that installing succeeded. Using sessionId as the
            // request code keeps each session's PendingIntent distinct.
            session.commit(PendingIntent.getBroadcast(context, sessionId, result, 0).getIntentSender());
            session.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打开系统安装界面安装 APK
     */
    public static void appInstall(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // Needed when context is not an Activity, for example the application context, or
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 广告的跳转链接转为导航项. 链接是 Small 式 URI, 键与 BaseActivity.startActivity 写入的相同, 如
     * "detail?action=open_normal_detail_page&epgId=1&contentId=42&actionParam_p1=x&actionUrl=..&sid=3";
     * actionParam_p1..p3 合成 actionParams 的 p1..p3, 缺少的键为 "". 链接为空时返回 null.
     */
    public static NavigationInfoItemBean parse(String linkUrl) {
        if (TextUtils.isEmpty(linkUrl)) {
            return null;
        }
        // For the sample link: action "open_normal_detail_page", epgId "1", contentId "42", sid
        // "3", actionParams {"p1":"x"}; a link with no p keys gives "{}".
        Uri uri = Uri.parse(linkUrl);
        NavigationInfoItemBean item = new NavigationInfoItemBean();
        item.setAction(queryParameter(uri, "action"));
        item.setEpgId(queryParameter(uri, "epgId"));
        item.setContentId(queryParameter(uri, "contentId"));
        // getQueryParameter decodes percent-escapes, so an actionUrl with its own query must be
        // encoded in the link, or its first "&" would end the value.
        item.setActionUrl(queryParameter(uri, "actionUrl"));
        item.setSid(queryParameter(uri, "sid"));
        JSONObject params = new JSONObject();
        for (int i = 1; i <= 3; i++) {
            String value = uri.getQueryParameter("actionParam_p" + i);
            if (value != null) {
                params.put("p" + i, value);
            }
        }
        item.setActionParams(params.toJSONString());
        return item;
    }

    private static String queryParameter(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        return value == null ? "" : value;
    }

    /**
     * 图片地址：http、https 地址原样返回，否则按 fid 拼成图片服务器地址（ImageFetcher 也按此取址）。
     */
    public static String getRealUrl(String fid) {
        // A null fid throws here. Example: fid "abc" becomes cdnPicUrl + "/play?fid=abc"; the fid
        // is appended without encoding.
        if (fid.startsWith("http://") || fid.startsWith("https://")) {
            return fid;
        }
        return BaseApplication.cdnPicUrl + "/play?fid=" + fid;
    }

    /**
     * 系统解码不了带透明通道的 webp 导航图（Android 4.3 以前）时为 true，这时图片交给 ImageFetcher 加载。
     */
    public static boolean needNativeDecode() {
        // JELLY_BEAN_MR2 is API 18, so this is true on API 17 and below.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
