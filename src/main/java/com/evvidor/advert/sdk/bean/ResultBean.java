/*
 * Generic wrapper around one list of items; the list stays null until set.
 */
package com.evvidor.advert.sdk.bean;

import java.util.List;

/**
 * 广告服务的列表应答
 */
public class ResultBean<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
