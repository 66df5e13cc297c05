/*
 * Being a HashMap, it keeps whatever keys and values it receives, unchanged.
 */
package com.evvidor.advert.sdk.bean;

import java.util.HashMap;

/**
 * 广告服务下发的 expCodes 对象，原样带回日志。
 */
public class ExpCodesBean extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
