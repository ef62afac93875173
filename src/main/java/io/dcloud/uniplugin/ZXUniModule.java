/*
 * uni-app module whose @UniJSMethod methods can be called from JavaScript. Most of them only wrap
 * their arguments in an event object, post it on the RxBus default bus for native subscribers, and
 * return a JSONObject at once, some with code "success"; none waits for a subscriber.
 * openTLPayFunc instead starts a native activity for a result, and onActivityResult together with
 * sendEvent turns that result into a global appPayCallBack event for JS. setScreenOrientation and
 * openUrlInBrowser act on the context directly and report success or error in the returned object.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class ZXUniModule extends UniModule {

    /**
     * Log tag shared by most methods; some calls log with their own literal tags instead.
     */
    String TAG = "";
    /**
     * Passed to startActivityForResult in openTLPayFunc and matched in onActivityResult. Both
     * sides read this field, so changing it keeps them in step, but any other request that uses
     * the same code would be taken for a payment result.
     */
    public static int REQUEST_CODE = 1000;

    /**
     * With uiThread = false, the method runs off the UI thread and its return value goes straight
     * back to the JS caller; the returned object here is empty.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject appDownLoad(String jsonString){
        Log.e(TAG, "console appShare jsonString " + "-----------" + "shareType" + "=============" + jsonString);
        JSONObject jsonObject = new JSONObject();
        AppDownLoad appLoad = new AppDownLoad(jsonString);
        RxBus.getDefault().post(appLoad);
        return jsonObject;
    }

    /**
     * Posts an AppShare built from shareType and the raw JSON text; neither is parsed or checked
     * here.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject appShare(String jsonString,int shareType){
        Log.e(TAG, "console appShare jsonString " + "-----------" + "shareType" + "=============" + shareType+jsonString);
        JSONObject jsonObject = new JSONObject();
        AppShare appShare = new AppShare(shareType,jsonString);
        RxBus.getDefault().post(appShare);
        return jsonObject;
    }

    /**
     * Uses jumpType 4 with the url as params; unlike openUrlInBrowser, the url is not checked or
     * given a scheme.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject goFlutterHtml(String  url){
        Log.i("", "console goFlutterHtml=====" +url);
        JSONObject jsonObject = new JSONObject();
        JumpToFlutter jumpToFlutter = new JumpToFlutter(4,url);
        RxBus.getDefault().post(jumpToFlutter);
        return jsonObject;
    }
    /**
     * Posts jumpType 0 with no params, because jsonString and couponInfo are only logged and
     * subscribers never see them.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject appUseCoupon(String jsonString,String couponInfo){
        Log.e(TAG, "console appUsecoupon jsonString " + "--" + jsonString+ ""+couponInfo);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", "success");
        JumpToFlutter jumpToFlutter = new JumpToFlutter(0);
        RxBus.getDefault().post(jumpToFlutter);
        return jsonObject;
    }
    /**
     * Posts jumpType 1 with null params and reports success without knowing whether any subscriber
     * handled the event.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject goZxGoods(){
        Log.e(TAG, "console goZxGoods jsonString " + "--");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", "success");
        JumpToFlutter jumpToFlutter = new JumpToFlutter(1);
        RxBus.getDefault().post(jumpToFlutter);
        return jsonObject;
    }

    /**
     * tabIndex stays a string, and the JSON text is passed on untouched.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject jumpToFlutterTab(String tabIndex,String jsonString){
        Log.e(TAG, "console appShare jsonString " + "-----------" + "tabIndex" + "=============" + tabIndex);
        JSONObject jsonObject = new JSONObject();
        JumpToFlutterTab jumpToFlutterTab = new JumpToFlutterTab(tabIndex,jsonString);
        RxBus.getDefault().post(jumpToFlutterTab);
        return jsonObject;
    }

    /**
     * Wraps the text in EventToFlutter so that subscribers can select the event by that type.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject sendDataToFlutter(String jsonString){
        Log.i("zhangsan", "console pic ByteData=====" );
        JSONObject jsonObject = new JSONObject();
        RxBus.getDefault().post(new EventToFlutter(jsonString));
        return jsonObject;
    }

    /**
     * Posts the bare String instead of a wrapper, so it reaches subscribers registered for String
     * events, not those listening for EventToFlutter.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject wgtSendDataToFlutter(String jsonString){
        Log.i("zhangsan", "console pic ByteData=====" );
        JSONObject jsonObject = new JSONObject();
        RxBus.getDefault().post(jsonString);
        return jsonObject;
    }

    /**
     * Posts a new OnCloseWgt that carries no data, so subscribers react to its type alone.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject closeWgt(){
        Log.i("zhangsan", "console pic closeWgt=====" );
        JSONObject jsonObject = new JSONObject();
        RxBus.getDefault().post(new OnCloseWgt());
        return jsonObject;
    }

    @UniJSMethod(uiThread = false)
    public JSONObject customerService(){
        JSONObject jsonObject = new JSONObject();
        // Like closeWgt, this posts a data-free marker object and returns an empty result.
        RxBus.getDefault().post(new CustomerService());
        return jsonObject;
    }

    /**
     * Returns "success" as soon as the activity is launched, before any payment outcome, which
     * arrives later through onActivityResult and the appPayCallBack event. The activity is named
     * by class, so the host app must contain it, and a context that is not an Activity makes the
     * cast throw here.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject openTLPayFunc(String payData,String payType) {
        Log.e(TAG, "console openTLPayFunc jsonString " + "--" + payData+ "---------" + "payType" + "=============" + payType);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", "success");
        Intent intent = new Intent();
        intent.setClassName(mUniSDKInstance.getContext(), "com.obmelor.alading.activity.PayCallBackActivity");
        intent.putExtra("payData", payData);
        intent.putExtra("payType", payType);
        Activity activity = (Activity)mUniSDKInstance.getContext();
        activity.startActivityForResult(intent,REQUEST_CODE);
        return jsonObject;
    }

    @UniJSMethod(uiThread = false)
    public JSONObject setScreenOrientation(String orientation) {
        Log.i(TAG, "setScreenOrientation: " + orientation);
        JSONObject jsonObject = new JSONObject();
        try {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            if (activity == null) {
                jsonObject.put("code", "error");
                jsonObject.put("message", "Activity 为空");
                return jsonObject;
            }
            
            // portrait fixes portrait, landscape follows the sensor between both landscape
            // directions, auto leaves the choice to the system, and locked keeps the current
            // orientation. Any other string returns an error without touching the activity, and a
            // null orientation makes the switch throw, which the catch turns into an error result.
            int requestedOrientation;
            switch (orientation) {
                case "portrait":
                    // 竖屏
                    requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case "landscape":
                    // 横屏
                    requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case "auto":
                    // 自动
                    requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    break;
                case "locked":
                    // 锁定当前方向
                    requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED;
                    break;
                default:
                    jsonObject.put("code", "error");
                    jsonObject.put("message", "无效的屏幕方向参数: " + orientation);
                    return jsonObject;
            }
            
            // 确保在UI线程中执行
            final int finalOrientation = requestedOrientation;
            // The method runs off the UI thread, so the change is posted to it, and the success
            // reply is built before the change is applied.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.setRequestedOrientation(finalOrientation);
                }
            });
            
            jsonObject.put("code", "success");
            jsonObject.put("message", "屏幕方向设置成功: " + orientation);
        } catch (Exception e) {
            Log.e(TAG, "setScreenOrientation 失败: " + e.getMessage(), e);
            jsonObject.put("code", "error");
            jsonObject.put("message", "设置屏幕方向失败: " + e.getMessage());
        }
        return jsonObject;
    }

    @UniJSMethod(uiThread = false)
    public JSONObject openUrlInBrowser(String url) {
        Log.e(TAG, "console openUrlInBrowser " + "--" + url);
        JSONObject jsonObject = new JSONObject();
        try {
            // 确保 URL 以 http:// 或 https:// 开头
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://" + url;
            }
            // 创建 Intent 并打开浏览器
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
            // Needed when the context is not an Activity, because starting an activity from other
            // contexts requires a new task.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            
            // 获取 Context
            android.content.Context context = mUniSDKInstance.getContext();
            // If no app can handle the intent, the exception that follows is caught and returned
            // as an error.
            context.startActivity(intent);
            
            jsonObject.put("code", "success");
            jsonObject.put("message", "打开浏览器成功");
        } catch (Exception e) {
            Log.e(TAG, "openUrlInBrowser error: " + e.getMessage());
            jsonObject.put("code", "error");
            jsonObject.put("message", "打开浏览器失败: " + e.getMessage());
        }
        return jsonObject;
    }

    @UniJSMethod(uiThread = false)
    public JSONObject openFlutterPage(String controller,String name){
        Log.e(TAG, "console openFlutterPage param1=" + controller + " param2=" + name);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", "success");
        OpenFlutterPage openFlutterPage = new OpenFlutterPage(controller,name);
        RxBus.getDefault().post(openFlutterPage);
        return jsonObject;
    }

    /**
     * Handles only results for REQUEST_CODE that carry an errorCode extra; all others, including a
     * null data intent, go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && data != null && data.hasExtra("errorCode")) {
            String errCode = data.getStringExtra("errorCode");
            Log.e("", "原生页面返回----" + data.getStringExtra("errorCode"));
            sendEvent(errCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs on the UI thread; invokeAndKeepAlive keeps the callback usable for later calls, and a
     * null callback means no reply is sent.
     */
    @UniJSMethod(uiThread = true)
    public void testAsyncFunc(JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "testAsyncFunc worked --" + options);
        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("code", "success");
            callback.invokeAndKeepAlive(data);
        }
    }

    /**
     * Fires appPayCallBack to the JS listeners with errorCode. An empty code also adds payType
     * "alipay", giving {errorCode: "", payType: "alipay"}, while any non-empty code is sent alone;
     * a null errCode throws at isEmpty.
     */
    public void sendEvent(String errCode) {
        //错误码
        Map<String, Object> params = new HashMap<>();
        params.put("errorCode", errCode);
        if (errCode.isEmpty()) {
            params.put("payType", "alipay");
        }
        mUniSDKInstance.fireGlobalEventCallback("appPayCallBack", params);
    }

}
