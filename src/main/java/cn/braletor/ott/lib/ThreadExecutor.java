package cn.braletor.ott.lib;

import cn.braletor.ott.lib.utils.Lg;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池的实现
 */
public class ThreadExecutor {
    private static final String TAG = "ThreadExecutor";
    private ExecutorService threadPool;


    private static final int MAX_THREAD_NUMBER = Integer.MAX_VALUE;
    private static final int CORE_THREAD_NUMBER = 0;


    /**
     * 懒汉式-单例 ；线程池初始化
     */

    private ThreadExecutor() {
        if(threadPool==null){
            // Zero core threads plus a SynchronousQueue: each task reuses an idle thread or gets a
            // new one, so a blocked task holds back no other; idle threads end after 60 seconds.
            threadPool = new ThreadPoolExecutor(CORE_THREAD_NUMBER,
                    MAX_THREAD_NUMBER,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }


    }

    /**
     * 单例持有类
     */
    private static class InnerClass {
        private static ThreadExecutor instance = new ThreadExecutor();
    }

    /**
     * 提交任务给线程池去运行
     */
    public void excute(Runnable runnable) {
        if (runnable != null) {
            // Exceptions thrown by the task stay in the ignored Future.
            threadPool.submit(runnable);
        } else {
            Lg.e(TAG, "can't excute null runnable !!!");
        }
    }

    /**
     * 关闭线程池
     */
    public void close() {
        // The singleton is not rebuilt, so later submissions are rejected.
        threadPool.shutdownNow();
    }

    /**
     * 返回执行器
     */
    public Executor getExecuter() {
        return threadPool;
    }

    public static ThreadExecutor getInstance() {
        return InnerClass.instance;
    }
}
