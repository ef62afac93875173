package com.arthenica.mobileffmpeg;

/**
 * 回调接口
 */
@FunctionalInterface
public interface d_2 {

    /**
     * @param result 回调数据
     */
    void apply(e_2 result);
}
