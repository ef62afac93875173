package io.dcloud.uniplugin;

/** 打开在线客服 */
public class CustomerService {
}
