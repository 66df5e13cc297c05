/*
 * Application subclass that, in the main process only, loads the cache, the stored server time
 * offset, screen metrics, the saved login, focus and circle sizes and the download manager, then
 * exposes all of it through public static fields that other code reads directly. The cache must be
 * loaded before the saved user is read, because user loading reads mCache without the lazy getter.
 * saveUserInfo and logoutUser keep the static login fields and the persisted "current_user" entry
 * in step, so the next start restores whatever was last written. The upgrade, phone control and
 * activity managers are created on first request and reused.
 */
package cn.braletor.ott.lib.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.braletor.downloadsdk.DownloadSdk;
import cn.braletor.downloadsdk.download.DownloadManager;
import cn.braletor.downloadsdk.download.DownloadService;
import cn.braletor.ott.bean.AreaBean;
import cn.braletor.ott.bean.RecordBean;
import cn.braletor.ott.bean.UserBean;
import cn.braletor.ott.lib.AppManager;
import cn.braletor.ott.lib.Constant;
import cn.braletor.ott.lib.CrashHandler;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.SharePrefUtils;
import cn.braletor.ott.lib.appsub.ACache;
import cn.braletor.ott.lib.appsub.ForegroundCallbacks;
import cn.braletor.ott.lib.phonecontrol.PhoneControlManager;
import cn.braletor.ott.lib.upgrade.HostUpgradeManager;
import cn.braletor.ott.lib.utils.DeviceUtils;
import cn.braletor.ott.lib.utils.FileUtils;
import cn.braletor.ott.lib.utils.ImageUtils;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.livebean.ReserveBean;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.wequick.small.Small;

public class BaseApplication extends Application {
	
	private static final String TAG = "BaseApplication";
    
    //自定义分辨率按比例缩放
	public static float ScreenScale = 1.5f;
	//desity 缩放float值
	public static float DesityScale = 1.5f;
	
	/**
	 * Defaults for a 1920x1080, 240 dpi screen; initScreenInfo overwrites them with the real
	 * display metrics, but only in the main process.
	 */
	public static int ScreenWidth = 1920;
	public static int ScreenHeight = 1080;
	public static int ScreenDpi = 240;
    public static float ScreenDesity=1.5f;
    
	public static int currentapiVersion=Build.VERSION.SDK_INT;
	public static String currentapiVersion_name=Build.VERSION.RELEASE;
	
	public static boolean isWebKitErrorDevices = false ;
	public static boolean isWebKitErrorDevicesD = false ;
	
	public static long handleId = 0;
	
	private static Application instance = null;
	public static String epgUrl = "";
	public static String cdnPicUrl = "";
	public static String cdnUrl = "";
	public static String wxBindUrl = "";
	public static String msBindUrl = "";
	public static String searchUrl = "";
	public static String carouselUrl = "";
	public static String bmsurl = "";
	public static String payViewUrl = "";	
	public static String msgUrl = "";
	public static String detailWebViewUrl = "";
	
	public static String publicIpAddr = "";
	public static String publicTID = "";
	public static String publicHID = "";



	public static long appId = 0L;
	public static long projId = 0L;
	public static long channelId = 0L;
	public static long userId =  0L;
	public static String versionName="";
	public static boolean isLogin = false;
	public static boolean isVip = false;//id用户是否是vip
	public static String sessionId="";
	public static String userPic="";
	public static String userName = "";
	public static String mobile = "";
	public static String hostEpgId = "";
	public static String  cibnvip = "";
	public static String  eduvip = "";
	public static String  djyvip = "";
	public static String  lbvip = "";
	public static String userNavId = "";
	public static AreaBean userAreaBean = null;
	/**
	 * Placeholders replaced in onCreate from the focus drawable's height and DisplayUtils; one
	 * specific device model gets fixed values instead.
	 */
	public static int  focus_delta = 52;
	public static int  focus_width = 52;
	public static int  circle_width = 57;  
	public static int  circle_width2 = 42;
	/**
	 * Set true at the end of every onCreate, so a second onCreate in the same process skips the
	 * main-process setup.
	 */
	private static boolean baseAppcationInited = false;
	

	public static RecordBean newRecordBean = null;
	public static boolean canPlayerTea = false;
	
	//缓存
	public static ACache mCache;
	//activity 栈管理
	public static AppManager mAppManager;
	
	public static boolean is_network_connected = true;
	public static boolean is_xiaomi_channel = false;
	public static long userOptionNoUpradeTime = 0L;
	
	//下载相关
	public static DownloadManager downloadManager;
	
	//记录是否在前台
	public static boolean isForeground = true;
	public static boolean isChajian= true;
	
	/**
	 * Filled at the end of onCreate with six drawables that line up by index with the six names in
	 * valuesResources.
	 */
	public static int [] bgResources ;
	public static String[] valuesResources = {"默认背景","蓝调梦境","浩瀚星海","静湖余晖","秋窗听雨","灯火摇曳"} ;

	/**
	 * Copy-on-write list, so readers can iterate while addAllList appends.
	 */
	public static List<ReserveBean> userReservedList = new CopyOnWriteArrayList<ReserveBean>();
	private static PhoneControlManager controlManager ;
	private static HostUpgradeManager hostUpgradeManager ;
	
	public static long  timeDvalue = 0 ;//服务器时间与本地时间相差的毫秒数ms
	public static boolean defaultMediaDecode = true;

    public static int isYoukuBuy = 0;

	
	@Override
	public void onCreate() {
		super.onCreate();
		String curProcessName = Utils.getCurProcessName(Small.getContext());
		long currentTimeMillis = System.currentTimeMillis();
		// Runs before the process check, so the font scale is reset in every process.
		initConfiguration();
		// Only the process whose name equals the package name runs the full setup; other processes
		// get just the font reset and bgResources.
		if (!TextUtils.isEmpty(curProcessName)
				&& curProcessName.equals(Small.getContext().getPackageName())
				&& !baseAppcationInited) {
				Log.d(TAG, "BaseApplication onCreate !");
				instance = this;

				// iniCache must come before initUserInfo, which reads mCache directly and would
				// fail if it were still null.
				iniCache();
				initTimeDiff();
				initScreenInfo();
				initUserInfo();
				Bitmap focusBitmap = ImageUtils.ReadBitmapById(
						getApplicationContext(), R.drawable.focus);
				// Integer math: a 162 px focus image gives 162*30/162 = 30, a 100 px one gives
				// 3000/162 = 18; focus_width adapts that value to the screen, while focus_delta
				// keeps the raw value.
				focus_width = DisplayUtils.getPxAdaptValueBaseOnHDpi((focusBitmap
						.getHeight() * (30) / 162));
				focus_delta = focusBitmap.getHeight() * (30) / 162;
				focusBitmap.recycle();
				circle_width = DisplayUtils.getPxOnHDpi(42);
				circle_width2 = DisplayUtils.getPxOnHDpi(50) ;
				String model=DeviceUtils.getDeviceModel();
				if(model.equalsIgnoreCase("rtd299x_tv030")){
					focus_width=25;
					 circle_width=42;
				}
				// Both folders are created up front so the download manager can write into
				// DOWNLOADPATH.
				if (!FileUtils.isFileExist(Constant.DOWNLOADPATH))
					FileUtils.creatDir(Constant.DOWNLOADPATH);
				if (!FileUtils.isFileExist(Constant.RECOMMENDPATH))
					FileUtils.creatDir(Constant.RECOMMENDPATH);
				iniDownloadManager();
				// 监听应用前后台切换
				ForegroundCallbacks.get().addListener(
						new ForegroundCallbacks.Listener() {
							@Override
							public void onBecameForeground() {
								Lg.i(TAG, "--------cibn高清影视became to foreground");

								// isForeground follows the latest visibility change reported by
								// ForegroundCallbacks.
								isForeground = true;

							}

							@Override
							public void onBecameBackground() {
								Lg.i(TAG, "--------cibn高清影视became to background");

								if (isForeground)
									isForeground = false;

								
							}
						});
		}
		System.out.println("-----------BaseApplicationOnCreate takes : " + (System.currentTimeMillis() - currentTimeMillis));
		baseAppcationInited = true;
		bgResources = new int[]{R.drawable.lord, R.drawable.blue, R.drawable.sea , R.drawable.jingshui , R.drawable.siyu, R.drawable.lamp};
	}

	/**
	 * 初始化配置信息
	 */
	private void initConfiguration() {
		// 判断当前系统的字体大小
		Resources res = getResources();
		Configuration config = res.getConfiguration();
		// Any non-default system font scale is replaced by a default configuration so layouts keep
		// their designed text size; a scale of exactly 1 leaves resources untouched.
		if (config.fontScale != 1) {// 非默认值
			Configuration configuration = new Configuration();
			configuration.setToDefaults();// 设置默认
			res.updateConfiguration(configuration, res.getDisplayMetrics());
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				createConfigurationContext(configuration);
			} else {
				res.updateConfiguration(configuration, res.getDisplayMetrics());
			}
		}
	}

	public static void iniCache() {
		mCache = ACache.get(Small.getContext());

	}

	public static ACache getCache() {
		// Lazy fallback for callers that run before onCreate's iniCache or in a process where it
		// is skipped.
		if (mCache == null) {
			mCache = ACache.get(Small.getContext());
		}
		return mCache;
	}

	private void iniDownloadManager() {
		// The download SDK and foreground tracking are set up only for three specific package
		// names, while the download manager below is fetched for any package.
		if (!TextUtils.isEmpty(getPackageName())
				&& (getPackageName().equals("cn.braletor.ott.app.home")
				|| getPackageName().equals("cn.braletor.ott.app.multiscreen")
				|| getPackageName().equals("cn.braletor.ott.app.topicchart"))) {
			DownloadSdk.init(this);
			DownloadSdk.getInstance().debug("DownloadSdk");
			ForegroundCallbacks.init(this);
		}

		// Fetched once and pointed at DOWNLOADPATH; later calls keep the existing instance.
		if (downloadManager == null) {
			downloadManager = DownloadService.getDownloadManager();
			downloadManager.setTargetFolder(Constant.DOWNLOADPATH);
		}

	}

	/**
	 * Null until onCreate runs in the main process.
	 */
	public static Application getInstance() {
		return instance;
	}

	private void initScreenInfo() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		ScreenWidth = dm.widthPixels;
		ScreenHeight = dm.heightPixels;
		ScreenDpi = dm.densityDpi;
		ScreenDesity=dm.density;
		// Scale is relative to a 1280 px wide design, e.g. 1920 / 1280 = 1.5; DesityScale just
		// copies the density.
		ScreenScale = ((float) ScreenWidth) / 1280;
		DesityScale = ScreenDesity/1;
		// Heights are snapped to 1080 or 720: 1200 becomes 1080 and 800 becomes 720, while 540 or
		// less, and 1260 or more, stay as reported.
		if(ScreenHeight>900&&ScreenHeight<1260){
			ScreenHeight = 1080;
		}else if(ScreenHeight>540&&ScreenHeight<=900){
			ScreenHeight = 720;
		}
		Lg.d(TAG, "dm.toString : " + dm.toString()+" , screenDpi : "+ScreenDpi);
		
	}

	private void initErrorHandler() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
	}

	private void initUserInfo() {
		// The preferences JSON wins; only when it is empty is the cached object read, and if found
		// it is copied into preferences so later starts take the first path.
		String userStr = SharePrefUtils.getString("current_user", "");
		UserBean currentUser = null; 
		if(TextUtils.isEmpty(userStr)){
			currentUser = (UserBean) mCache
					.getAsObject("current_user");
			if(currentUser!=null){
				SharePrefUtils.saveString("current_user", JSON.toJSONString(currentUser));
			} 
		}else{
			currentUser = JSON.parseObject(userStr,UserBean.class);
		}
		
		// With no saved user the static login fields keep their logged-out defaults.
		if (currentUser != null) {
			isLogin = true;
			sessionId = currentUser.getSessid();
			userId = currentUser.getUid();
			userName = currentUser.getNickname();
			userPic = currentUser.getPortraiturl();
			mobile = currentUser.getMobile();
		}
	} 
	public static AppManager getAppManager(){
		if(mAppManager == null){
			mAppManager = AppManager.getAppManager();
		} 
		
		return mAppManager;
	}
	/**
	 * Only entries with livestatus 0 are appended; nothing is cleared first and duplicates are not
	 * filtered, so passing the same list twice adds its entries twice.
	 */
	public static void addAllList(List<ReserveBean> all) {
		 
			for(int i = 0 ;i < all.size();i++){
				
				if(all.get(i).getLivestatus()==0){
					
					userReservedList.add(all.get(i));
					
				}
			}
		
	}
	
	/**
	 * Reads the cached server-minus-local offset in milliseconds; a missing or non-numeric value
	 * leaves timeDvalue at 0 because the exception is swallowed.
	 */
	private static void initTimeDiff(){
		try {
			String timeDiff = getCache().getAsString("server_local_time_diff");
			if(!TextUtils.isEmpty(timeDiff))
				timeDvalue = Long.valueOf(timeDiff);
		}catch(Exception e){}
	}

	/**
	 * Updates the static session fields and stores the user as JSON under current_user, which
	 * initUserInfo reads back on the next start; the VIP fields are left unchanged.
	 */
	public static void saveUserInfo(UserBean user) {
		isLogin = true;
		userId = user.getUid();
		sessionId = user.getSessid();
		userName = user.getNickname();
		userPic = user.getPortraiturl();
		mobile = user.getMobile();
		SharePrefUtils.saveString("current_user", JSON.toJSONString(user));

	}

	/**
	 * Reverses saveUserInfo and also clears the VIP fields, removing current_user from both
	 * preferences and cache so initUserInfo finds no user next time.
	 */
	public static void logoutUser() {
		userId = 0;
		sessionId = "";
		isLogin = false;
		userName = "";
		userPic = "";
		mobile = "";
		isVip = false;
		cibnvip = "";
		eduvip = "";
		djyvip = "";
		lbvip = "";
		SharePrefUtils.removePreferences(BaseApplication.getInstance(),"current_user");
		getCache().remove("current_user");
	}
	
	/**
	 * Created on first call and reused afterwards.
	 */
	public static HostUpgradeManager getHostUpgradeMaganer(){
		if(hostUpgradeManager == null){
			hostUpgradeManager = new HostUpgradeManager(Small.getContext());
		}
		
		return hostUpgradeManager;
		
	}
	/**
	 * Created on first call and reused afterwards.
	 */
	public static PhoneControlManager getControlManager(){
		if(controlManager == null){
			controlManager = new PhoneControlManager();
		}
		return controlManager;
		
	}
		 
}
