/*
 * Base screen class that parses the entry parameters of the Small plugin URI, reports page
 * transitions for analytics, and routes navigation by action name. onCreate registers the activity
 * with EventBus and the app manager, records the previous page name and parses the URI;
 * onNewIntent parses it again. onResume and onPause report page start and end to MobclickAgent and
 * to reportPageSkipLog, except when the resume came from onActivityResult. Main-thread EventBus
 * handlers swap the background image, open the Uterm notify screen, and turn cast messages into
 * startActivity calls, which map an action to a Small route and append query parameters. Back
 * navigation either goes to the system home screen and finishes every tracked activity, or
 * finishes just this one.
 */
package cn.braletor.ott.lib.base;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.braletor.ott.bean.Action;
import cn.braletor.ott.bean.MultiScreenMsgBean;
import cn.braletor.ott.bean.UpdateHomeBgEvent;
import cn.braletor.ott.bean.UtermMessageEntity;
import cn.braletor.ott.eventBean.MultiScreenPlayEvent;
import cn.braletor.ott.eventBean.UtermNotifyMessageShowEvent;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.SharePrefUtils;
import cn.braletor.ott.lib.ToastUtils;
import cn.braletor.ott.lib.Util;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.wequick.small.Small;

public class BaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Set from the URI only while false, so once true it stays true for this instance, even across
     * onNewIntent; when true, back leaves the app for the system home screen.
     */
    public boolean home_launch = false;
    public boolean is_home_act  = false;
    /**
     * Looked up by id activity_bg in initBackGround; while null, the background-change event does
     * nothing.
     */
    protected ImageView bg_lay;
    /**
     * Static, so it is shared by all activities; it holds the last Uterm message taken by a front
     * activity before "home/notify" is opened.
     */
    protected static UtermMessageEntity utermMessageEntity = null;

    /**
     * Set in onActivityResult, which runs just before onResume when a started activity returns; it
     * makes that resume and the next pause skip analytics, and it is cleared at the end of onPause
     * and in onRestart.
     */
    private boolean isOnActivityResult = false;
    /**
     * 应用进入的参数解析
     */
    public String actionName;
    /**
     * These parsed values keep their previous contents when the URI is null or when parsing throws
     * in iniParams.
     */
    public String epgIdParam;
    public String contentIdParam;
    public String actionUrlParam;
    public String p1Param;
    public String p2Param;
    public String p3Param;

    public String childid;

    /**
     * Compared with "HomeActivity" in onBackPressed; the empty default makes the activity count as
     * not home.
     */
    public String myName = "";

    /**
     * Simple class name of the activity that was beneath this one when it was created; it is sent
     * only with page-start reports.
     */
    protected String lastPageName = "";

    /**
     * Zero means no background has been chosen yet; the non-zero value is the image reference
     * released in onDestroy.
     */
    protected int currBgResId = 0;

    /**
     * When true, LiveOpenDetail finishes this activity after it launches the detail screen.
     */
    public boolean isActionVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; every live instance receives events, including ones
        // in the background, so the handlers below check which activity is in front.
        EventBus.getDefault().register(this);
        // The app manager list backs getSecondTopActivity, isSingleTopActivity, finishAllActivity
        // and removeActivity.
        BaseApplication.getAppManager().addActivity(this);
        Glide.get(Small.getContext()).clearMemory();
        // Must follow addActivity: this activity is now on top, so the second-top one is the page
        // it was opened from.
        getLastPageName();
        iniParams();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
         // setIntent replaces what getIntent() returns, so the parsing below sees the new intent
         // rather than the first one.
         setIntent(intent);
        iniParams();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isOnActivityResult = true;
    }

    /**
     * Reads every entry parameter from the Small URI; any exception leaves the fields as they
     * were.
     */
    private void iniParams(){
        try {
            Uri rawUri = Small.getUri(this);
            if(rawUri != null){
                // home_launch is only ever turned on here, never off.
                if(!home_launch){
                    home_launch = Util.getHomeLaunch(rawUri);
                }
                epgIdParam = Util.getEpgId(rawUri);
                actionName = Util.getAction(rawUri);
                actionUrlParam = Util.getActionUrl(rawUri);
                contentIdParam = Util.getContentId(rawUri);
                p1Param = Util.getActionParamP1(rawUri);
                p2Param = Util.getActionParamP2(rawUri);
                p3Param = Util.getActionParamP3(rawUri);
                childid = Util.getSid(rawUri);
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when onActivityResult just ran, so returning from a started screen is not
        // reported as a new page start.
        if(!isOnActivityResult){
            MobclickAgent.onResume(this);
            onPageStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same flag as onResume, so both halves of a result round trip are skipped.
        // Example: result arrives, flag true, resume skipped, next pause skipped, then the flag is
        // cleared below.
        if(!isOnActivityResult){
            MobclickAgent.onPause(BaseActivity.this);
            onPageEnd();
        }
        // Cleared after the check, so the next resume and pause pair reports normally.
        isOnActivityResult = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sends pageState "0" with this class's simple name and lastPageName; onPageEnd sends
     * pageState "1" without lastPageName.
     */
    public void onPageStart(){
        JSONObject memberJson = new JSONObject();
        memberJson.put("pageName", BaseActivity.this.getClass().getSimpleName());
        memberJson.put("lastPageName", lastPageName);
        memberJson.put("pageState", "0");
        HttpRequest.getInstance().excute("reportPageSkipLog", memberJson.toJSONString());
    }

    /**
     * 获取上一个pageName
     */
    public void getLastPageName(){
        // Second-top rather than top, because this activity was added on top in onCreate just
        // before.
        Activity topActivity = BaseApplication.getAppManager().getSecondTopActivity();
        if(topActivity != null) lastPageName = topActivity.getClass().getSimpleName();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After a stop and restart the page being left is not tracked, so the next start report
        // carries an empty lastPageName.
        lastPageName = "";
        isOnActivityResult = false;
    }

    public void onPageEnd(){
        JSONObject memberJson = new JSONObject();
        memberJson.put("pageName", BaseActivity.this.getClass().getSimpleName());
        memberJson.put("pageState", "1");
        HttpRequest.getInstance().excute("reportPageSkipLog", memberJson.toJSONString());
    }

    @Override
    public void onBackPressed() {
        // Three cases: entered from home launch, the only tracked activity, or a normal finish of
        // this screen.
        BaseApplication.getAppManager().log();
        if(home_launch){
            // Every screen except the one named HomeActivity posts this string event before
            // leaving.
            if(!myName.equals("HomeActivity"))
            EventBus.getDefault().post("stop_homeactivity");
            Lg.i(TAG, "----onBackPressed----homeLaunch----");
            returnToLaunch();
        }else if(BaseApplication.getAppManager().isSingleTopActivity(this)){
            Lg.i(TAG,  "----onBackPressed----isSingleTopActivity----");
            returnToLaunch();
        }else{
            Lg.i(TAG,  "----onBackPressed----normal----");
            // Posted as a plain string event for EventBus subscribers before this screen closes.
            if(!myName.equals("HomeActivity"))
                EventBus.getDefault().post("start_homeactivity");
            super.onBackPressed();
            finish();
        }
    }
    /**
     * Starts the system home screen in a new task, then finishes this activity and every activity
     * in the app manager list.
     */
    private void returnToLaunch(){
        Intent it = new Intent(Intent.ACTION_MAIN);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addCategory(Intent.CATEGORY_HOME);
        startActivity(it);
        finish();
        BaseApplication.getAppManager().finishAllActivity();
    }
    @Override
    public void finish() {
        super.finish();
        // Every path that finishes an activity removes it from the app manager list, keeping that
        // list matched to live screens.
        BaseApplication.getAppManager().removeActivity(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases the ImageFetcher reference to the current background; with no background chosen
        // the id passed is 0.
        ImageFetcher.getInstance().removeReference(currBgResId);
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Needs a view with id activity_bg. A non-zero currBgResId is kept; otherwise the
     * SETTING_IMG_BG preference indexes bgResources. Example: preference 2 with five entries gives
     * bgResources[2]; the default -1 or an index of five or more falls back to the fixed resource
     * id below.
     */
    protected void initBackGround(){
        bg_lay = (ImageView)findViewById(R.id.activity_bg);
        if (bg_lay != null) {
            if (bg_lay == null) {
                Lg.e(TAG, "initBackGround bg_lay is null , layout bg's id must be \"activity_bg\".");
                return;
            }
            if(currBgResId == 0){
                int sp_bgid = SharePrefUtils.getInt("SETTING_IMG_BG", -1);
                if(sp_bgid > -1 && sp_bgid < BaseApplication.bgResources.length){
                    currBgResId = BaseApplication.bgResources[sp_bgid];
                }else{
                    currBgResId = 2130837596;
                }
            }
            ImageFetcher.getInstance().loadLocalBigImage(currBgResId, bg_lay);
        }
    }

    /**
     * A non-zero defaultResId skips the preference lookup; passing 0 falls through to it.
     */
    protected void initBackGround(int defaultResId){
        currBgResId = defaultResId;
        initBackGround();
    }

    /**
     * 背景切换监听
     * @param event
     */
    public void onEventMainThread(UpdateHomeBgEvent event){
        // Loads the new image before releasing the old one; an id equal to the current one does
        // nothing, so references are not touched twice.
        if (event == null) {
            Lg.e(TAG, " event is null.");
            return;
        }
        if (bg_lay != null) {
            int new_bgid = event.getResId();
            if(new_bgid != currBgResId){
                ImageFetcher.getInstance().loadLocalBigImage(new_bgid, bg_lay);
                ImageFetcher.getInstance().removeReference(currBgResId);
                currBgResId = new_bgid;
            }
        }
    }


    /**
     * Uterm广播推送接收
     * @param event
     */
    public void onEventMainThread(UtermNotifyMessageShowEvent event){
        // Each registered activity receives this event; only one that is resumed and is not the
        // notify screen takes the message.
        if (event == null || event.getMessageEntity() == null) {
            return;
        }
        if(!interceptUtermNotifyMessageShowEvent(event)){
            String currentName = BaseActivity.this.toString();
            // Cuts the default Object text "package.Class@hash" down to the class name, e.g.
            // "cn.x.HomeActivity@1a2b" becomes "HomeActivity".
            String simpleName = currentName.substring(currentName.lastIndexOf(".") + 1, currentName.indexOf("@"));
            if(isFront() && !simpleName.equals("UtermNotifyMessageActivity")){
                utermMessageEntity = event.getMessageEntity();
                // Marquee messages are stored but do not open the notify screen.
                if (utermMessageEntity != null && utermMessageEntity.getShowtype()  != UtermMessageEntity.MARQUEE_MSG_TYPE) {
                    if (Small.openUri("home/notify", this))
                        Lg.d("-----show uterm message activity success----");
                    else
                        Lg.e("----failed to show uterm message activity----");
                }
            }
        }
    }
    /**子类拦截，不需要展示Uterm广播*/
    protected boolean interceptUtermNotifyMessageShowEvent(UtermNotifyMessageShowEvent event){
        // Subclasses return true to stop this activity from showing Uterm messages.
        return false;
    }

    /**
     * 处理投屏消息
     * @param event
     */
    public void onEventMainThread(MultiScreenPlayEvent event){
        if (event == null || event.getMsgBean() == null) {
            Lg.e(TAG, " event or msgbean is null.");
            return;
        }
        // Ignored when the event is handled by a service or when the app is in the background.
        if(event.isUseService()) return;
        if(!BaseApplication.isForeground) return;
        MultiScreenMsgBean msgBean = event.getMsgBean();
        // Compares the top activity's class name with this class's, so among all registered
        // activities only those of the top activity's class act on the cast.
        String currentName = BaseApplication.getAppManager().currentActivity().toString();
        String simpleName = currentName.substring(currentName.lastIndexOf(".") + 1, currentName.indexOf("@"));
        if(this.getClass().getSimpleName().equals(simpleName)){
            // objtype 1 opens the on-demand detail page, 2 the live detail page, 3 and 4 the
            // player; other values do nothing.
            switch (msgBean.getObjtype()){
                case 1://节目详情页
                    Lg.d(TAG, "-------投屏点播详情页 :  , vid = " + msgBean.getObjId() + " , sid = " + msgBean.getObjsubId());
                    startActivity(Action.getActionName(Action.OPEN_NORMAL_DETAIL_PAGE),
                            Utils.getUrlParameter("epgId", BaseApplication.hostEpgId),
                            Utils.getUrlParameter("contentId", String.valueOf(msgBean.getObjId())),
                            Utils.getUrlParameter("action", Action.getActionName(Action.OPEN_NORMAL_DETAIL_PAGE)),
                            Utils.getUrlParameter("actionParam_p1", String.valueOf(msgBean.getObjsubId())),
                            Utils.getUrlParameter("actionParam_p2", ""),
                            Utils.getUrlParameter("actionParam_p3", ""),
                            Utils.getUrlParameter("actionUrl", ""),
                            Utils.getUrlParameter("sid", String.valueOf(msgBean.getObjsubId())));
                    break;
                case 2://直播详情页
                    Lg.d(TAG, "-------投屏直播详情页 :  , vid = " + msgBean.getObjId() + " , sid = " + msgBean.getObjsubId());
                    startActivity(Action.getActionName(Action.OPEN_LIVE_DETAIL_PAGE),
                            Utils.getUrlParameter("epgId", BaseApplication.hostEpgId),
                            Utils.getUrlParameter("contentId", String.valueOf(msgBean.getObjId())),
                            Utils.getUrlParameter("action", Action.getActionName(Action.OPEN_LIVE_DETAIL_PAGE)),
                            Utils.getUrlParameter("actionParam_p1", String.valueOf(msgBean.getObjsubId())),
                            Utils.getUrlParameter("actionParam_p2", ""),
                            Utils.getUrlParameter("actionParam_p3", ""),
                            Utils.getUrlParameter("actionUrl", ""),
                            Utils.getUrlParameter("sid", String.valueOf(msgBean.getObjsubId())));
                    break;
                case 3://播放器界面
                case 4:
                    String playUrl = "";
                    try {
                        playUrl = msgBean.getObjinfo();
                        if(!TextUtils.isEmpty(playUrl))
                            playUrl = URLEncoder.encode(playUrl, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        playUrl = "";
                    }
                    Lg.d(TAG, "-------投屏播放器界面 :  , 播放地址 : " + msgBean.getObjinfo());
                    // actionParam_p1 is 0 for objtype 3 and 1 for objtype 4, so the player can
                    // tell the two cast kinds apart.
                    startActivity(Action.getActionName(Action.OPEN_NORMAL_PLAYER_PAGE),
                            Utils.getUrlParameter("epgId", BaseApplication.hostEpgId),
                            Utils.getUrlParameter("contentId", String.valueOf(msgBean.getObjId())),
                            Utils.getUrlParameter("action", Action.getActionName(Action.OPEN_NORMAL_PLAYER_PAGE)),
                            Utils.getUrlParameter("actionParam_p1", String.valueOf(msgBean.getObjtype() == 3 ? 0 : 1)),
                            Utils.getUrlParameter("actionParam_p2", ""),
                            Utils.getUrlParameter("actionParam_p3", ""),
                            Utils.getUrlParameter("actionUrl", playUrl),
                            Utils.getUrlParameter("sid", String.valueOf(msgBean.getObjsubId())));
                    break;
            }
        }
    }

    /**
     * 直播打开详情
     * @param epgId
     * @param id
     * @param action
     */
    public void LiveOpenDetail(final String epgId, final String id, final String action){
        // Passes only epgId, contentId and action; startActivity joins them into the route's query
        // string.
        startActivity(action,
                Utils.getUrlParameter("epgId", epgId),
                Utils.getUrlParameter("contentId", id),
                Utils.getUrlParameter("action", action));
        if(isActionVideo) finish();
    }

    /**
     * Each entry of params is expected to be a ready "key=value" pair. An unknown action, an unmapped
     * one, or a failed openUri all end in the same toast.
     */
    public void startActivity(String actionName, String... params) {
        try {
            Lg.d(TAG, "startActivity actionName --> " + actionName);
            String url = null;
            Action action = Action.createAction(actionName);
            switch (action) {
                case OPEN_AREA_HOME_PAGE://进入区域下的首页
                    url = "home/area";
                    break;
                case OPEN_NORMAL_DETAIL_PAGE://点播详情
                case OPEN_MOVIE_DETAIL_PAGE://电影详情
                case OPEN_TV_DETAIL_PAGE://电视剧详情
                case OPEN_VARIETY_DETAIL_PAGE://综艺详情
                case OPEN_CHAN_DETAIL_PAGE://动漫综艺
                    url = "detail";
                    break;
                case OPEN_LIVE_DETAIL_PAGE://直播详情
                    url = "detail/livedetail";
                    break;
                case OPEN_NORMAL_PLAYER_PAGE://播放器
                    url = "detail/player";
                    break;
                case OPEN_SEARCH_LIST_PAGE://搜索
                    url = "search";
                    break;
                case OPEN_NORMAL_LIST_PAGE://列表
                    url = "list";
                    break;
                case OPEN_PERSON_DETAIL_PAGE://名人明星/关注的名人明星列表进入的列表
                    url = "list/person";
                    break;
                case OPEN_TAG_DETAIL_PAGE://标签列表/关注的标签进入的列表
                    url = "list/label";
                    break;
                case OPEN_USER_CENTER_PAGE://用户中心
                    url = "user";
                    break;
                case OPEN_PLAYHISTORY_LIST_PAGE://播放记录
                    url = "user/user?frag=history";
                    break;
                case OPEN_CAROUSEL_RECORD_PAGE://轮播记录
                    url = "user/user?frag=carousel_record";
                    break;
                case OPEN_MYCOLLECTION_LIST_PAGE://我的视频收藏
                    url = "user/user?frag=video_collect";
                    break;
                case OPEN_TOPIC_RECORD_PAGE://我的专代台收藏
                    url = "user/user?frag=topic_collect";
                    break;
                case OPEN_PERSON_RECORD_PAGE://我的关注名人
                    url = "user/user?frag=person_follow";
                    break;
                case OPEN_TAG_RECORD_PAGE://我的关注标签
                    url = "user/user?frag=label_follow";
                    break;
                case OPEN_BOOK_LIST_PAGE://直播预约
                    url = "user/mylive";
                    break;
                case OPEN_USRE_VIP_PAGE://会员中心
                    url = "user/vip";
                    break;
                case OPEN_USER_INFO_PAGE://账号与安全
                    url = "user/myaccount?frag=user_info";
                    break;
                case OPEN_VOUCHER_LIST_PAGE://红包兑换
                    url = "user/myaccount?frag=voucher_list";
                    break;
                case OPEN_EXPENSESRECORD_LIST_PAGE://查询消费记录
                    url = "user/myaccount?frag=expenses_record";
                    break;
                case OPEN_MESSAGE_LIST_PAGE://消息中心
                    url = "user/message";
                    break;
                case OPEN_NORMAL_MAIN_SETTING://设置首页
                    url = "user/setting?frag=play_setting_fragment";
                    break;
                case OPEN_NORMAL_GENERAL_SETTING://常规设置
                    url = "user/setting?frag=general_setting_fragment";
                    break;
                case OPEN_NORMAL_PLAY_SETTING://播放设置
                    url = "user/setting?frag=play_setting_fragment";
                    break;
                case OPEN_NORMAL_ABOUTUS_SETTING://关于我们
                    url = "user/aboutus";
                    break;
                case OPEN_NORMAL_FEEDBACK_SETTING://意见反馈
                    url = "user/feedback";
                    break;
                case OPEN_NORMAL_THEME_SETTING://主题更换
                    url = "user/updateBg";
                    break;
                case OPEN_NORMAL_CAROUSEL_PLAYER://轮播播放器
                    url = "carousel";
                    break;
                case OPEN_ALLTOPIC_LIST_PAGE://热点专题
                    url = "topicchart";
                    break;
                case OPEN_TOPIC_LIST_PAGE://专题排行
                    url = "topicchart/detail";
                    break;
                case OPEN_FM_LIST_PAGE://广播列表
                    url = "topicchart/fm";
                    break;
                case OPEN_RANK_LIST_PAGE://排行飙影列表
                    url = "topicchart/chartsub";
                    break;
                case OPEN_ALLRANK_LIST_PAGE://最热排行
                    url = "topicchart/charts";
                    break;
                case OPEN_NORMAL_NEWS_PAGE_EDUCATION://新闻
                case OPEN_NORMAL_NEWS_PAGE:
                    url = "topicchart/news";
                    break;
                case OPEN_USER_PAY_PAGE://会员支付页面
                    url = "user/payweb";
                    break;
                case OPEN_NORMAL_H5_PAGE:
                    url = "user/webview";
                    break;
                case OPEN_BRAND_AREA_PAGE:
                    url = "topicchart/boradzone";
                    break;
                case OPEN_MULTI_BIND_PAGE://绑定投屏
                    url = "multi/bind";
                    break;
                case OPEN_MULTI_MANAGE_PAGE://设备管理
                    url = "multi/manage";
                    break;
                case OPEN_FULL_PLAYER_PAGE://全屏播放页
                    url = "detail/bigscreenplayer";
                    break;
                default:
            }
            if (TextUtils.isEmpty(url)){
                Lg.i(TAG, "暂不支持此功能!");
                ToastUtils.show_common_style2(this, "暂不支持此功能 !");
            }else{
                StringBuilder sbt = new StringBuilder();
                // Example: url "list" with params = {"a=1","b=2"} gives "list?a=1&b=2". With
                // "user/user?frag=history" it gives "user/user?frag=history&a=1&b=2". Empty or
                // null params leaves url unchanged.
                if(params != null && params.length > 0){
                    for (String param : params){
                        sbt.append("&");
                        sbt.append(param);
                    }
                }
                // Routes that already carry "?frag=" take the parameters with their leading "&";
                // other routes drop the first "&" and gain "?" only when parameters exist.
                if(url.contains("?frag=")) {
                    url += sbt.toString();
                }else{
                    if(sbt.length() >0) sbt.deleteCharAt(0);
                    if(!TextUtils.isEmpty(sbt.toString()))
                        url += "?" + sbt.toString();
                }
                Lg.d(TAG, "startActivity url --> " + url);
                if(!Small.openUri(url, BaseActivity.this)){
                    Lg.i(TAG, "暂不支持此功能!");
                    ToastUtils.show_common_style2(this, "暂不支持此功能 !");
                }
            }
        }catch (Exception e){
            // Any exception while building or opening the route is only printed; no toast is shown
            // in that case.
            e.printStackTrace();
        }
    }

    /**
     * 是否出现跑马灯
     * @return
     */
    public boolean isMarqueeShowing(){
        // This base version always reports that no marquee is showing.
        return false;
    }

    /**
     * 处理投屏码流
     * @return
     */
    public final byte[] getCurrentScreenApiData(){
        // Builds the cast status bean from the application-wide ids and the current time in
        // milliseconds, then hands it to the overridable extension below.
        final MultiScreenMsgBean currMsgBean = new MultiScreenMsgBean();
        currMsgBean.setTid(Long.valueOf(BaseApplication.publicTID));
        currMsgBean.setAppid(BaseApplication.appId);
        currMsgBean.setChid(BaseApplication.channelId);
        currMsgBean.setCtime(System.currentTimeMillis());
        if(TextUtils.isEmpty(epgIdParam)){
            currMsgBean.setMsgsubtype(0);
        }else{
            // epgIdParam must be decimal integer text here, e.g. "12" gives subtype 12; text that
            // is not a number throws NumberFormatException from this method.
            currMsgBean.setMsgsubtype(Integer.valueOf(epgIdParam));
        }
        return getCurrentScreenApiDataExtension(currMsgBean);
    }

    /**
     * 处理投屏码流,子类可能会修改
     * @param currMsgBean
     * @return
     */
    protected byte[] getCurrentScreenApiDataExtension(MultiScreenMsgBean currMsgBean){
        // Default encoding is the bean as a JSON string, turned into bytes with the platform
        // default charset.
        return JSON.toJSONString(currMsgBean).getBytes();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Lg.i(TAG, "-------onConfigurationChanged---------");
        // When the system font scale is not 1, getResources is called to reset it before the
        // framework handles the new configuration.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A Configuration after setToDefaults carries fontScale 1, so text ignores the user's font
        // size; it is applied with the current display metrics on every call while the scale
        // differs from 1.
        if (res.getConfiguration().fontScale  != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 判断当前activity是否处于前台运行状态
     * @return
     */
    public boolean isFront(){
        // True only in RESUMED. A STARTED activity, visible but not resumed, and a stopped one in
        // CREATED count as not front.
        return getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
    }

    /**
     * 判断当前activity是否处于destroyed状态
     * @return
     */
    public boolean isFinished(){
        // True only once the lifecycle has reached DESTROYED; a finishing but not yet destroyed
        // activity reports false.
        return getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }
}
