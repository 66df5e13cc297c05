package cn.braletor.ott.lib.parser;

import android.widget.TextView;

/**
 * @Describe
 * 使用者去实现事件回调
 */

public interface EventListener {

    /**
     * 执行事件
     * @param eventName xml 中的 点击事件名称
     * @param params  额外参数
     */
    public void excute(String eventName,String... params);

    /**
     * 注册一个 倒数任务
     */
    public void addCountDownTask(CountDownTask task);

    /**
     * Plain data holder passed to addCountDownTask. Its fields are public, with no defaults beyond
     * Java's zero and null.
     */
    class CountDownTask{
        public TextView timeText;
        public int startTime;
        public String methodName;
        public String[] params;
    }

}
