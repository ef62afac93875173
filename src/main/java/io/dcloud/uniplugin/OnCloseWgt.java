package io.dcloud.uniplugin;

/** 关闭小程序 */
public class OnCloseWgt {
}
