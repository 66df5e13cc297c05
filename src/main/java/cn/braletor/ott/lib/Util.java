package cn.braletor.ott.lib;

import java.util.HashMap;
import java.util.Map;

public class Util {

    /**
     * 上报请求数据异常（自有上报接口 event_request_data_error）
     */
    public static void reportRequestDataError(String url, String code, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("code", code);
        map.put("msg", msg);
        UmengHelper.selfReportApi("event_request_data_error", map);
    }
}
