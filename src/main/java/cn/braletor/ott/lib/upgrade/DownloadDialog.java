/*
 * Downloads a host upgrade APK to one fixed path, shows its progress, checks the file's MD5
 * against the bean's fid, then hands the file to an installer. The download callbacks and worker
 * runnables never touch views themselves. They post message codes to the handler, which updates
 * the UI and starts the next stage: 101 is progress, 102 starts the MD5 check, 103 installs and
 * closes, and 201 or 202 show a failure toast and close. The bean must be passed to the
 * three-argument constructor, because onCreate starts the download as soon as the dialog is shown.
 */
package cn.braletor.ott.lib.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.bean.HostUpgradeDataBean;
import cn.braletor.ott.lib.Constant;
import cn.braletor.ott.lib.ThreadExecutor;
import cn.braletor.ott.lib.ToastUtils;
import cn.braletor.ott.lib.Util;
import cn.braletor.ott.lib.base.R;
import cn.braletor.ott.lib.download.DownloadCallback;
import cn.braletor.ott.lib.download.Downloader;
import cn.braletor.ott.lib.utils.ImageUtils;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.MD5FileUtil;

import java.io.File;

public class DownloadDialog extends Dialog {
    private static final String TAG = "DownloadDialog";

    public DownloadDialog(Context context) {
        super(context);
    }

    public DownloadDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only this constructor sets the bean; the other two leave it null, so init goes straight to
     * failure code 201.
     */
    public DownloadDialog(Context context, int theme, HostUpgradeDataBean hostUpgradeDataBean) {
        this(context, theme);
        this.hostUpgradeDataBean = hostUpgradeDataBean;
    }

    private RelativeLayout layout;
    private TextView title;
    private TextView proTV;
    private ProgressBar progressBar;
    private Downloader downloader;

    /**
     * Static and shared: the downloader, the MD5 check and the installer all read this same path.
     */
    private static final String upgradeApkPath = Constant.DOWNLOADPATH+"/host_upgrade.apk";
    private HostUpgradeDataBean hostUpgradeDataBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(getContext());
    }

    /**
     * 初始化界面并开始下载升级包
     */
    private void init(Context context) {
        setContentView(R.layout.download_layout);
        layout = (RelativeLayout) findViewById(R.id.llayout);
        title = (TextView) findViewById(R.id.downloadtitle);
        proTV = (TextView) findViewById(R.id.proTv);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        Bitmap bitmap = ImageUtils.ReadBitmapById(context, R.drawable.pop_bg);
        // The margin scales with the background image height, for example a 424-pixel bitmap gives
        // 424*46/212 = 92 pixels on each side; integer division drops any fraction.
        int margin = (bitmap.getHeight() * 46) / 212;
        // The bitmap is only needed for its height, so it is recycled straight away.
        bitmap.recycle();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        layout.setLayoutParams(params);

        File tFile = new File(upgradeApkPath);
        // A file left by an earlier attempt is renamed to a name ending in the current
        // milliseconds and then deleted, so the new download starts at an absent path.
        if (tFile.exists()) {
            File renamedFile = new File(tFile.getAbsolutePath() + System.currentTimeMillis());
            tFile.renameTo(renamedFile);
            renamedFile.delete();
        }

        if (hostUpgradeDataBean != null) {
            Lg.d(TAG, "升级包下载地址: " + hostUpgradeDataBean.getUrl());
            Lg.d(TAG, "升级包存储地址: " + upgradeApkPath);
            // The fid passed here is also the expected digest that md5CheckRunnable compares
            // against.
            downloader = new Downloader(true,hostUpgradeDataBean.getUrl(),hostUpgradeDataBean.getFid(), upgradeApkPath, downloadCallback);

            if (null == downloader) {
                Lg.e(TAG, " downloader 创建失败，url非法 , url : " + hostUpgradeDataBean.getUrl());
                handler.sendEmptyMessage(201);
            } else {
                try {
                    // An exception from start takes the same failure path as a failed download.
                    downloader.start();
                } catch (Exception e) {
                    handler.sendEmptyMessage(201);
                    e.printStackTrace();
                }
            }
        } else {
            handler.sendEmptyMessage(201);
            Lg.e(TAG, "hostUpgradeDataBean is null ，无法进行下载!!!");
        }
    }


    /**
     * Back does not close the dialog; it only shows a toast, so the dialog closes only through
     * handler codes 103, 201 or 202.
     */
    @Override
    public void onBackPressed() {
        ToastUtils.show_common_style(getContext(),"升级包正在下载中，请稍候");
    }

    /**
     * With no Looper argument, the handler runs on the looper of the thread that builds the
     * dialog, so the download threads reach the views only through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101:// 进度
                        // arg1 carries the rounded percent computed in onProgress.
                        progressBar.setProgress(msg.arg1);
                        proTV.setText(msg.arg1 + "%");
                        break;
                    case 102:// 下载成功
                        title.setText("即将安装升级包,请稍候");
                        proTV.setText("下载完成!");
                        //下载文件MD5校验
                        ThreadExecutor.getInstance().excute(md5CheckRunnable);
                        break;

                    case 103:  //MD5校验成功
                        // Installation is queued on a worker thread and the dialog closes at once,
                        // without waiting for the install to finish.
                        ThreadExecutor.getInstance().excute(installRunnable);
                        dismiss();
                        break;

                    case 201:
                        ToastUtils.show_common_style(getContext(),"升级包下载失败，请重试或联系客服!");
                        dismiss();
                        break;
                    case 202:
                        ToastUtils.show_common_style(getContext(),"升级包校验失败，请重试或联系客服!");
                        dismiss();
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {

            }
            return false;
        }
    });

    private DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onProgress(long loadsize, long totalsize) {
            // Multiplying by 100.0 makes the division floating point so it is not truncated: 512
            // of 2048 bytes gives 25.0, which rounds to 25.
            int percent = (int) Math.round(loadsize * 100.0 / totalsize);

            Message msg = new Message();
            msg.what = 101;
            msg.arg1 = percent;
            handler.sendMessage(msg);
        }

        @Override
        public void onSuccess() {
            Lg.d(TAG," 文件下载完成！");
            handler.sendEmptyMessage(102);
        }

        @Override
        public void onFailed(String error, int errorCode) {
            handler
                    .sendEmptyMessage(201);
            Lg.e(TAG,"下载失败 , error = " + (error == null ? "" : error));
        }
    };

    //文件MD5校验 Runnable
    private Runnable md5CheckRunnable  = new Runnable() {
        @Override
        public void run() {
            //获取下载文件的MD5信息
            File upgradeFile = new File(upgradeApkPath);
            // Hashing the whole file runs here, off the handler's thread, because it can take a
            // while on a large APK.
            String downFileMD5 = MD5FileUtil.getMD5(upgradeFile);

            Lg.d(TAG,"下载文件MD5："+downFileMD5+" , 接口中md5："+hostUpgradeDataBean.getFid());
            //判断和接口中的MD5指定是否一致
            if(downFileMD5.equalsIgnoreCase(hostUpgradeDataBean.getFid())){
                handler.sendEmptyMessage(103);
            }else {
                handler.sendEmptyMessage(202);
            }
        }
    };

    //安装apk Runnable
    private Runnable installRunnable  = new Runnable() {
        @Override
        public void run() {
            try {
                // If installApk returns false, the same path is tried again with appInstall;
                // exceptions are only printed, and the user gets no message.
                boolean result = Util.installApk(getContext(), upgradeApkPath);
                if (!result) {
                    Util.appInstall(getContext(), upgradeApkPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
