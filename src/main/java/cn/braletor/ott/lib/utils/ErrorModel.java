/*
 * Mutable pair of codes whose setters return the same object, so both can be set in one chained
 * expression; an unset code stays null.
 */
package cn.braletor.ott.lib.utils;

/**
 * 错误码对：错误类型码 + 处理码，链式设置。
 */
public class ErrorModel {
    private String errorCode;
    private String handleCode;

    public ErrorModel errorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ErrorModel handleCode(String handleCode) {
        this.handleCode = handleCode;
        return this;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getHandleCode() {
        return handleCode;
    }
}
