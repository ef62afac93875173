/*
 * Receives the deep link that a payment return lands on, turns its query string into a
 * PayCallBackEvent posted on the default RxBus for whatever subscriber listens, and then closes
 * itself.
 */
package com.obmelor.alading.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.rxbus.RxBus;
import com.obmelor.alading.R;
import com.obmelor.alading.event.PayCallBackEvent;

/**
 * 支付接口临时页面，用于接收支付宝支付后返回的信息
 */
public class AliPayTempActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay_temp);
        Uri uri = getIntent().getData();
        // 检查数据和路径
        if (uri != null) {
            String path = uri.getQuery();
            if (path != null && !path.isEmpty()) {
                PayCallBackEvent event;
                // Any non-empty query without "取消" counts as a normal return and posts an empty
                // status. A missing or empty query posts nothing and does not call finish.
                if(path.contains("取消")) {
                    event = new PayCallBackEvent("cancel");
                }else{
                    event = new PayCallBackEvent("");
                }
                RxBus.getDefault().post(event);
                // 完成并销毁 Activity
                finish();
            }
        }
    }
}
