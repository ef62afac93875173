/*
 * Acts as a near-invisible bridge that starts a payment, either a WeChat pay mini program or an
 * Alipay deep link, and then waits for its outcome. The outcome arrives as a PayCallBackEvent on
 * RxBus and is returned to the caller with result code 1000 and an errorCode extra. The paused
 * flag records that the user left for the payment app. When the screen comes back, a one-second
 * timer closes it unless a result event has cleared the flag first. onDestroy removes the bus
 * subscription and the timer.
 */
package com.obmelor.alading.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.share.AppInstallChecker;
import app.share.WxShareHelper;

import io.flutter.plugin.common.MethodChannel;

import com.blankj.rxbus.RxBus;
import com.obmelor.alading.DXApplication;
import com.obmelor.alading.R;
import com.obmelor.alading.entity.PayData;
import com.obmelor.alading.event.PayCallBackEvent;

import io.dcloud.uniplugin.PayEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class PayCallBackActivity extends AppCompatActivity {
  io.reactivex.disposables.Disposable timerDisposable;
  String payData="";
  boolean paused=false;
  String payType="";
  /**
   * The order JSON is read, its paytype is set to "A02" and it is written back out, then encoded
   * twice: once as the payinfo value, and again so the whole "payinfo=..." survives as one query
   * value. For example, {"a":1} becomes payinfo=%7B%22a%22%3A1%7D, and then
   * payinfo%3D%257B%2522a%2522%253A1%257D.
   */
  public void startAlipayPay(PayEvent payEvent) throws UnsupportedEncodingException {
    PayData  payData=new com.google.gson.Gson().fromJson(payEvent.getPayData(), PayData.class);
    payData.setPaytype("A02");
    Log.i("jsonString", payEvent.getPayData());
    String encodedInfo = URLEncoder.encode("payinfo=" +
      URLEncoder.encode(new com.google.gson.Gson().toJson(payData), "UTF-8"), "UTF-8");
    try {
      // Deep link that opens the Alipay mini program order page
      StringBuffer sbf =new StringBuffer("alipays://platformapi/startapp?");
        sbf.append("appId=");
        sbf.append("YOUR_ALIPAY_APP_ID");
        sbf.append("&");
        sbf.append("page=");
        sbf.append("pages/orderDetail/orderDetail&thirdPartSchema=");
        // The scheme is encoded so that its ":" and "/" characters do not break up the outer
        // alipays URL.
        sbf.append(URLEncoder.encode("allinpaysdk://sdk/","UTF-8"));
        sbf.append("&");
        sbf.append("query=");
        sbf.append(encodedInfo);

      Log.i("AppDebug", sbf.toString());
      Uri uri=Uri.parse(sbf.toString());
      // The alipays scheme is opened by the Alipay app, which onCreate has already checked is
      // installed.
      Intent mIntent = new  Intent(Intent.ACTION_VIEW, uri);
      startActivity(mIntent);


    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

  }
  @SuppressLint("MissingInflatedId")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_call_back);
    // Shrinks the window to 1x1 pixels, so the screen is practically unseen while it bridges the
    // payment.
    getWindow().setLayout(1, 1);
    payData=getIntent().getStringExtra("payData");
    payType=getIntent().getStringExtra("payType");
    PayData  data=new com.google.gson.Gson().fromJson(payData, PayData.class);
    // Any payType other than "wxpay" takes the Alipay path.
    if(payType.equals("wxpay")){
      if (!AppInstallChecker.isWeChatInstalled(PayCallBackActivity.this)) {
        // With WeChat missing, Flutter is told through the application's engine on the
        // "androidIosBackMeeting" channel, and the screen closes.
        MethodChannel flutterChannelFromHost = new MethodChannel(DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger(), "androidIosBackMeeting");
        flutterChannelFromHost.invokeMethod("initWeChatUnInstall", "");
        finish();
      } else {
        WxShareHelper.launchPayMiniProgram(data);
      }
    }else if(!AppInstallChecker.isAlipayInstalled(PayCallBackActivity.this)){
      Toast.makeText(this,"请先安装支付宝客户端",Toast.LENGTH_SHORT).show();
      PayCallBackActivity.this.finish();
    }else{
      try {
        startAlipayPay(new PayEvent(payType,payData));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }

    // Clearing paused before finishing keeps the pending timer from acting after a real result has
    // come in.
    RxBus.getDefault().subscribe(this, new RxBus.Callback<PayCallBackEvent>() {
      @Override
      public void onEvent(PayCallBackEvent aliPayEvent) {
        paused=false;
        Intent intent = new Intent();
        intent.putExtra("errorCode", aliPayEvent.getErrorCode());
        // Callers must test for code 1000, not RESULT_OK.
        setResult(1000, intent);
        PayCallBackActivity.this.finish();
      }
    });
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering keeps the bus from holding the destroyed activity, and disposing stops a timer
    // that has not fired yet.
    RxBus.getDefault().unregister(this);
    if (timerDisposable != null) {
      timerDisposable.dispose();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // This is set whenever the screen leaves the foreground, for example when the payment app
    // opens. Only the result event sets it back to false.
    paused=true;
  }
  @Override
  protected void onPostResume() {
    super.onPostResume();
    // The first resume after onCreate has paused false, so no timer starts until the user has
    // actually left and returned.
    if (paused) {
      // Close this screen after one second if the payment left no result
      timerDisposable = Observable.intervalRange(0, 1, 1, 1, TimeUnit.SECONDS)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnNext(new io.reactivex.functions.Consumer<Long>() {
          @Override
          public void accept(Long aLong) {
            Log.i("AppDebug",aLong + "");
          }
        })
        .doOnComplete(new io.reactivex.functions.Action() {
          @Override
          public void run() throws Exception {
            if (paused) {
              PayCallBackActivity.this.finish();
            }
          }
        })
        .subscribe();
    }
  }
}
