/*
 * Builds WeChat OpenSDK requests that share images, mini-program cards and web pages, or launch
 * mini programs, and hands each one to the shared api on DXApplication through sendReq. Share
 * methods take either parsed entities or JSON that they parse with Gson. They then clip the title,
 * attach a thumbnail and pick the chat or timeline scene. A thumbnail comes either from the
 * bundled default mipmap, encoded by toPngBytes, or from a Glide download whose callback completes
 * and sends the request later. Launch methods build a query-string path from entity getters and
 * send a launch request with no install check.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obmelor.alading.DXApplication;
import com.obmelor.alading.R;
import com.obmelor.alading.entity.AppShareInfo;
import com.obmelor.alading.entity.AppShareParams;
import com.obmelor.alading.entity.AppShareTimeLineParams;
import com.obmelor.alading.entity.DxnParams;
import com.obmelor.alading.entity.MiniParams;
import com.obmelor.alading.entity.PayData;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import io.dcloud.uniplugin.AppShare;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

/**
 * Every member is static and the class keeps no state of its own; each send depends on
 * DXApplication.api already being set up.
 */
public class WxShareHelper {

    /**
     * Encodes a bitmap into in-memory PNG bytes for WXMediaMessage.thumbData. PNG is lossless, so
     * Android ignores the quality value 70.
     */
    public static byte[] toPngBytes(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 70, baos);
        return baos.toByteArray();
    }

    /**
     * Decodes the first base64 image in the JSON params of appShare and shares it as a WeChat
     * image message. A type of 4 selects the chat scene; any other value, such as 1, posts to the
     * timeline.
     */
    public static void shareImageToWx(Context context,AppShare appShare,int type){
        Log.i("share_dev","wxTimeLine");
        // Returns early with a toast when WeChat is not installed, so no request is built or sent.
        if(!AppInstallChecker.isWeChatInstalled(context)){
            Toast.makeText(context,"微信未安装",Toast.LENGTH_SHORT).show();
            return;
        }
        AppShareTimeLineParams appShareTimeLineParams = new Gson().fromJson(appShare.getParams(),AppShareTimeLineParams.class);
        // An empty image list ends the call silently. Only index 0 is shared, and any later
        // entries are ignored.
        if (appShareTimeLineParams.getImgs().size()<1){
            return;
        }
        String img = appShareTimeLineParams.getImgs().get(0);
        // Strips a data-URI prefix so that only the base64 payload remains; for example,
        // "data:image/png;base64,AAAA" becomes "AAAA". Only the jpeg and png prefixes are handled
        // here.
        String replace = img.replace("data:image/jpeg;base64,", "");
        replace = replace.replace("data:image/png;base64,", "");
        Log.i("share_dev",replace);
        // The basic decoder throws IllegalArgumentException on line breaks or other characters
        // outside the Base64 alphabet, and this method does not catch it.
        byte[] bytes = Base64.getDecoder().decode(replace.getBytes());
        // decodeByteArray returns null when the bytes are not in a supported image format.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(); msg.mediaObject = imageObject;
        // The thumbnail is always the bundled default icon, not a scaled copy of the shared image.
        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_default);
        msg.thumbData = toPngBytes(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "示例商城";
        req.message = msg;
        if(type==4){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        DXApplication.api.sendReq(req);
    }

    /**
     * Shares a mini-program card to a WeChat chat from an already parsed MiniParams. With no logo
     * the request is sent before returning; otherwise it is sent only after Glide delivers the
     * logo.
     */
    public static void shareMiniProgramCard(final Context context, MiniParams miniParams) {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = "http://www.qq.com";
        // The release type targets the published build of the mini program. userName carries its
        // id, and path carries the page inside it.
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObject.userName = miniParams.getMiniProgramId();
        miniProgramObject.path = miniParams.getPath();
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        String title = miniParams.getTitle();
        // Titles longer than 30 characters are cut to the first 30 plus "...", so a 35-character
        // title becomes 33 characters; shorter titles pass unchanged.
        if(title.length()>30){
            title = title.substring(0,30)+"...";
        }
        msg.title = title;
        // The description is the app_name string from the com.chad.library resources.
        msg.description = context.getResources().getString(com.chad.library.R.string.app_name);

        // TextUtils.isEmpty treats both null and "" as missing, so either case falls back to the
        // default icon and sends right away.
        if(TextUtils.isEmpty(miniParams.getLogo())){
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_default);
            msg.thumbData = toPngBytes(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = context.getResources().getString(com.chad.library.R.string.app_name);
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            DXApplication.api.sendReq(req);
        }else {
            // msg is final so that the anonymous target can fill thumbData after the download. The
            // request is sent only from onResourceReady, and because no failure callback is
            // overridden, a failed load sends nothing.
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    msg.thumbData = toPngBytes(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = context.getResources().getString(com.chad.library.R.string.app_name);
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    DXApplication.api.sendReq(req);
                }
            };
            // override(160, 160) asks Glide for a bitmap sized to fit 160 by 160 pixels, which
            // keeps thumbData small. The load is asynchronous, so this method returns before the
            // share goes out.
            Glide.with(context).asBitmap().load(miniParams.getLogo()).override(160, 160).into(target);

        }

    }

    /**
     * Follows the same flow as shareMiniProgramCard, but first checks that WeChat is installed,
     * then parses AppShareParams from the JSON in appShare and uses imageUrl as the thumbnail
     * source.
     */
    public static void shareMiniProgramPage(Context context,AppShare appShare) {
        if(!AppInstallChecker.isWeChatInstalled(context)){
            Toast.makeText(context,"微信未安装",Toast.LENGTH_SHORT).show();
            return;
        }
        AppShareParams appShareParams = new Gson().fromJson(appShare.getParams(),AppShareParams.class);
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = "http://www.qq.com";
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObject.userName = appShareParams.getMiniProgramId();
        miniProgramObject.path = appShareParams.getPath();
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        String title = appShareParams.getTitle();
        if(title.length()>30){
            title = title.substring(0,30)+"...";
        }
        msg.title = title;
        msg.description = context.getResources().getString(com.chad.library.R.string.app_name);

        // An empty or null imageUrl selects the default icon and a send within this call; any
        // other value defers the send to the Glide callback below.
        if(TextUtils.isEmpty(appShareParams.getImageUrl())){
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_default);
            msg.thumbData = toPngBytes(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = context.getResources().getString(com.chad.library.R.string.app_name);
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            DXApplication.api.sendReq(req);

        }else {
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    msg.thumbData = toPngBytes(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = context.getResources().getString(com.chad.library.R.string.app_name);
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    DXApplication.api.sendReq(req);
                }
            };
            // The request is built inside the callback, so the chat share happens only once this
            // download succeeds.
            Glide.with(context).asBitmap().load(appShareParams.getImageUrl()).override(160, 160).into(target);

        }


    }

    /**
     * Shares a base64 image taken from an AppShareInfo. Unlike shareImageToWx, it also strips a
     * jpg prefix and compares the type with the string "4".
     */
    public static void shareBase64Image(Context context,AppShareInfo appShareInfo) {
        if(!AppInstallChecker.isWeChatInstalled(context)){
            Toast.makeText(context,"微信未安装",Toast.LENGTH_SHORT).show();
            return;
        }
        // A null or empty img ends the call with no toast and no request.
        if (appShareInfo.getImg()==null || appShareInfo.getImg().equals("")){
            return;
        }
        // Any exception from decoding, building or sending, such as malformed base64, is caught
        // and dropped, so the caller gets no signal either way.
        try {
            String replace = appShareInfo.getImg().replace("data:image/png;base64,", "");
            replace = replace.replace("data:image/jpeg;base64,", "");
            replace = replace.replace("data:image/jpg;base64,", "");
            byte[] bytes = Base64.getDecoder().decode(replace.getBytes());
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage(); msg.mediaObject = imageObject;

            // 使用内置的缩略图
            Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_default);
            // The shared image itself is not scaled down; only the bundled icon becomes the
            // thumbnail bytes.
            msg.thumbData = toPngBytes(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = context.getResources().getString(com.chad.library.R.string.app_name);
            req.message = msg;
            // 好友
            if(appShareInfo.getType().equals("4")){
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }else {// 朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            DXApplication.api.sendReq(req);
        }catch (Exception ignore){

        }
    }

    public static void shareWebPage(Context context,AppShareParams appShareParams) {
        if(!AppInstallChecker.isWeChatInstalled(context)){
            Log.i("share_dev","unstall");
            Toast.makeText(context,"微信未安装",Toast.LENGTH_SHORT).show();
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://share.example/#/home/?"+appShareParams.getPath();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The description is always empty for web-page shares, whereas the mini-program shares use
        // app_name.
        msg.description = "";
        String title = appShareParams.getTitle();
        if(title.length()>30){
            title = title.substring(0,30)+"...";
        }
        msg.title = title;

        // Uses the same thumbnail rule as the mini-program shares: a missing imageUrl means the
        // default icon and an immediate send.
        if(TextUtils.isEmpty(appShareParams.getImageUrl())){
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_default);
            msg.thumbData = toPngBytes(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = context.getResources().getString(com.chad.library.R.string.app_name);
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            DXApplication.api.sendReq(req);

        }else {
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    msg.thumbData = toPngBytes(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = context.getResources().getString(com.chad.library.R.string.app_name);
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    DXApplication.api.sendReq(req);
                }
            };
            // The send happens in the target above only after the 160 by 160 bitmap arrives.
            Glide.with(context).asBitmap().load(appShareParams.getImageUrl()).override(160, 160).into(target);
        }


    }

    /**
     * Does the same as shareWebPage, after parsing AppShareParams from the JSON string held in
     * appShare.
     */
    public static void shareWebPageFromParams(Context context,AppShare appShare) {
        if(!AppInstallChecker.isWeChatInstalled(context)){
            Toast.makeText(context,"微信未安装",Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        AppShareParams appShareParams = new Gson().fromJson(appShare.getParams(),AppShareParams.class);
        // The URL is built from the fixed base plus the raw path value, exactly as in
        // shareWebPage.
        webpage.webpageUrl = "https://share.example/#/home/?"+appShareParams.getPath();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.description = "";
        String title = appShareParams.getTitle();
        if(title.length()>30){
            title = title.substring(0,30)+"...";
        }
        msg.title = title;

        if(TextUtils.isEmpty(appShareParams.getImageUrl())){
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_default);
            msg.thumbData = toPngBytes(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = context.getResources().getString(com.chad.library.R.string.app_name);
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            DXApplication.api.sendReq(req);

        }else {
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    msg.thumbData = toPngBytes(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = context.getResources().getString(com.chad.library.R.string.app_name);
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    DXApplication.api.sendReq(req);
                }
            };
            // Like the other deferred shares, this returns at once, and the request goes out from
            // onResourceReady.
            Glide.with(context).asBitmap().load(appShareParams.getImageUrl()).override(160, 160).into(target);
        }


    }

    /**
     * Opens the released build of the mini program named in MiniParams directly in WeChat, without
     * sharing any card.
     */
    public static void launchMiniProgram(MiniParams miniParams){
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniParams.getMiniProgramId(); // 填小程序原始id
        Log.i("mini_devuserName===",req.userName);
        // The path may carry query parameters that the mini-program page reads on launch.
        req.path = miniParams.getPath();                  //拉起小程序页面的可带参路径
        req.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        DXApplication.api.sendReq(req);
    }

    /**
     * Launches a fixed mini program and passes code, studentName, token and grade both as a query
     * path and, serialised by Gson, as extData JSON. Values are joined without URL encoding; for
     * example, code "A1", studentName "Li", token "t" and grade "3" give
     * "?code=A1&studentName=Li&token=t&grade=3".
     */
    public static void launchDxnMiniProgram(DxnParams dxnParams){
        String path = "?code="+dxnParams.getCode()+"&studentName="+dxnParams.getStudentName()+"&token="+dxnParams.getToken()+"&grade="+dxnParams.getGrade();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
        req.path = path;//拉起小程序页面的可带参路径
        Gson gson =new Gson();
        String json = gson.toJson(dxnParams);
        // extData holds the whole DxnParams as JSON, so the launched program receives every
        // serialised field, not just the four in the path.
        req.extData=json;
        req.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        DXApplication.api.sendReq(req);
    }

    /**
     * Launches a fixed payment mini program on its orderDetail page and passes the PayData fields
     * as a query string.
     */
    public static void launchPayMiniProgram(PayData payData){
        // The fields are appended in a fixed order from cusid to sign, each raw and unencoded; a
        // null getter result renders as the text "null".
        String data = "cusid="+payData.getCusid()
                +"&appid="+payData.getAppid()
                +"&orgid="+payData.getOrgid()
                +"&version="+payData.getVersion()
                +"&trxamt="+payData.getTrxamt()
                +"&reqsn="+payData.getReqsn()
                +"&innerappid="+payData.getInnerappid()
                +"&notify_url="+payData.getNotify_url()
                +"&body="+payData.getBody()
                +"&signtype="+payData.getSigntype()
                +"&validtime="+payData.getValidtime()
                +"&randomstr="+payData.getRandomstr()
                +"&paytype="+payData.getPaytype()
                +"&sign="+payData.getSign();
        // The page path already ends in "?", so joining it with data yields
        // "pages/orderDetail/orderDetail?cusid=...&sign=..." with no extra separator.
        String pagePath = "pages/orderDetail/orderDetail?";
        String appid = "YOUR_PAY_MINIPROGRAM_ID";
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appid; // 填小程序原始id
        req.path = pagePath + data;                  //拉起小程序页面的可带参路径
        req.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        DXApplication.api.sendReq(req);
    }



}
