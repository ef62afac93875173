package com.arthenica.mobileffmpeg;

/**
 * 回调接口
 */
@FunctionalInterface
public interface LogCallback {

    /**
     * @param result 回调数据
     */
    void apply(LogMessage result);
}
