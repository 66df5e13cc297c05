/*
 * Generic result wrapper pairing the payload with an error kind; both fields start null and
 * nothing here enforces that only one of them is set.
 */
package cn.braletor.ott.lib.repository;

/**
 * 请求结果：成功时 data 有值、error 为 null；失败时 error 给出类型。
 */
public class ResponseEntity<T> {
    public enum ResponseError {
        NETWORK_ERROR, SERVER_ERROR, PARSE_ERROR, NULL_ERROR, UNKNOWN_ERROR
    }

    private T data;
    private ResponseError error;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ResponseError getError() {
        return error;
    }

    public void setError(ResponseError error) {
        this.error = error;
    }
}
