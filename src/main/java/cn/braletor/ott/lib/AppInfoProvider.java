/*
 * Lists installed packages through the PackageManager taken from the Context given to the
 * constructor, turning each one into an AppInfoBean. getAllApps returns every package with its
 * name, label and icon. getAllAppInfo skips icons, adds the first install time and keeps only
 * packages that filterApp accepts. Both set the bean's systemapp value from filterApp: 1 when it
 * returns true, else 0. checkAPP asks about a single package name.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import cn.braletor.ott.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描手机里面的app信息类
 * 
 */
public class AppInfoProvider {
	//PackageManager的对象，用来获取软件的信息
	private PackageManager packageManager;
	
	public  AppInfoProvider(Context context){
		packageManager = context.getPackageManager();//获取上下文
	}
	
	/**
	 * 获取手机上所有的已安装的应用
	 */
	public List<AppInfoBean> getAllApps(){
		//存放全部应用包信息的list
		List<AppInfoBean> appList = new ArrayList<AppInfoBean>();
        // GET_UNINSTALLED_PACKAGES also returns packages that were removed but still have their
        // data kept, so they appear in the list too.
        List<PackageInfo> packInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

        //遍历packageInfoList，从中获取所有应用包名，应用icon和应用名称，加入到appList中
        for(PackageInfo packageInfo : packInfos){
        	AppInfoBean appInfoBean = new AppInfoBean();
        	
        	//获取应用包名
            String packageName = packageInfo.packageName;
            appInfoBean.setPackagename(packageName);
            
            //获取应用对应的ApplicationInfo对象
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            //获取应用icon图片对象
            Drawable appIcon = applicationInfo.loadIcon(packageManager);
          //获取应用名称
            String appName = applicationInfo.loadLabel(packageManager).toString();
            appInfoBean.setAppname(appName);
            appInfoBean.setIcon(appIcon);
            // systemapp becomes 1 for apps filterApp accepts (non-system apps and updated system
            // apps) and 0 for other system apps. The list keeps both kinds.
            if (filterApp(applicationInfo)) {
            	appInfoBean.setSystemapp(1);
            }else {
            	appInfoBean.setSystemapp(0);
			}
            appList.add(appInfoBean);
        }
        return appList;
    }
	
	
	/**
	 * 通过包名检查是否安装了此应用
	 * @param packageName
	 */
	public boolean checkAPP(String packageName){
		// Null or empty names return false without asking the PackageManager.
		if (packageName==null||"".equals(packageName)) return false;
		try {
			packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	
	
	public List<AppInfoBean> getAllAppInfo() {
		// 存放全部应用包信息的list
		List<AppInfoBean> appList = new ArrayList<AppInfoBean>();
		List<PackageInfo> packInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

		// 遍历packageInfoList，从中获取所有应用包名和应用名称，根据情况是否加入到appList中
		for (PackageInfo packageInfo : packInfos) {
			AppInfoBean appInfoBean = new AppInfoBean();

			// 获取应用包名
			String packageName = packageInfo.packageName;
			appInfoBean.setPackagename(packageName);

			// 获取应用对应的ApplicationInfo对象
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			// 获取应用名称
			String appName = applicationInfo.loadLabel(packageManager).toString();
			appInfoBean.setAppname(appName);
			// firstInstallTime exists from API 9 on, so on older releases it is left unset on the
			// bean.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				appInfoBean.setFirstinstalltime(packageInfo.firstInstallTime);
			}
			// Unlike getAllApps, only entries with systemapp set to 1 are added, so system apps
			// running their built-in version are left out of the result.
			if (filterApp(applicationInfo)) {
				appInfoBean.setSystemapp(1);
				appList.add(appInfoBean);
			} else {
				appInfoBean.setSystemapp(0);
			}
		}
		return appList;
	}
   
	/** 
     * 过滤用户的app
     */  
    public boolean filterApp(ApplicationInfo info) {  
        // Returns true for a system app that has an update installed, or for any app without
        // FLAG_SYSTEM. It returns false only for a system app still on its built-in version.
        if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {  
            return true;  
        } else if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {  
            return true;  
        }  
        return false;  
    }  
}
