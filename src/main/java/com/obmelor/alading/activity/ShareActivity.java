/*
 * Handles an incoming share link. It first closes any running uni mini program, then saves the
 * link's query as JSON under SHARE_PATH and opens MainActivity. The instance to close is looked
 * for in order: the UniAppPlugin.uniMP cache, then DXApplication.iUniMP, then obtainUniMP.
 * obtainUniMP may start SDK initialization and open the instance later from its callback through
 * openUniMPInstance. Both paths store any instance they open in UniAppPlugin.uniMP.
 */
package com.obmelor.alading.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.MainActivity;
import com.obmelor.alading.R;

import beldarel.UniAppPlugin;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.MenuActionSheetItem;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import prefs.PrefsStore;

public class ShareActivity extends AppCompatActivity {

  /***
   * 获取UniMP实例
   * @return IUniMP实例
   */
  private IUniMP obtainUniMP() {

    // 获取UniMP单例实例
    DCUniMPSDK sdk = DCUniMPSDK.getInstance();

    // 检查SDK是否已初始化
    if (!sdk.isInitialize()) {
      Log.e("AppDebug", "SDK未初始化，无法获取UniMP实例");
      Log.i("AppDebug", "SDK未初始化，自动开始初始化");
      MenuActionSheetItem item = new MenuActionSheetItem("关于", "gy");
      List<MenuActionSheetItem> items = new ArrayList<>();
      items.add(item);
      DCSDKInitConfig config = new DCSDKInitConfig.Builder()
        .setCapsule(false)
        .setMenuDefFontSize("16px")
        .setMenuDefFontColor("#ff00ff")
        .setMenuDefFontWeight("normal")
        .setMenuActionSheetItems(items)
        .setEnableBackground(false)
        .setUniMPFromRecents(false)
        .build();
      // 异步初始化SDK
      DCUniMPSDK.getInstance().initialize(this,config, new IDCUniMPPreInitCallback() {
        @Override
        public void onInitFinished(boolean success) {
          // A failed initialization is only logged, and nothing is cached.
          if (success) {
            // SDK初始化成功后获取UniMP实例
            openUniMPInstance(sdk);
          } else {
            Log.e("AppDebug", "SDK初始化失败，无法获取UniMP实例");
          }
        }
      });
      // The instance is opened in the callback once the SDK is ready.
      return null;
    }

    // 如果已经初始化，检查是否已有UniMP实例
    IUniMP existingUniMP = UniAppPlugin.uniMP;
    // Reusing the cached instance avoids calling openUniMP a second time.
    if (existingUniMP != null) {
      return existingUniMP;
    }

    // 打开UniMP实例
    try {
      String unimpAppId="__UNI__PLACEHOLDER";
      IUniMP uniMP = sdk.openUniMP(
        this,
        unimpAppId,
        new UniMPOpenConfiguration()
      );
      // 缓存实例
      UniAppPlugin.uniMP = uniMP;
      return uniMP;
    } catch (Exception e) {
      Log.e("AppDebug", "重新获取UniMP实例失败：" , e);
      return null;
    }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share);
    // The path is saved and MainActivity started only when the launching intent carries a data
    // URI.
    Uri uri=getIntent().getData();

    // Closing happens before the path is stored, whichever source supplies the instance.
    if(UniAppPlugin.uniMP==null) {
      IUniMP iUniMP=DXApplication.iUniMP;
      if(iUniMP==null) {
        iUniMP = obtainUniMP();
        if (iUniMP != null) {
          // 使用iUniMP实例
          iUniMP.closeUniMP();
        } else {
          Log.e("AppDebug", "无法获取有效的UniMP实例，无法关闭小程序");
        }
      }else{
        iUniMP.closeUniMP();
      }

    }else{
      UniAppPlugin.uniMP.closeUniMP();
    }
    if(uri!=null) {
      // getQuery gives the decoded query text. For example, a=1&b=2 is stored as
      // {"path":"a=1&b=2"}, and quote escapes any quotes or backslashes.
      String path = uri.getQuery();
      String json="{\"path\":"+JSONObject.quote(path)+"}";
      PrefsStore.putString(ShareActivity.this, "SHARE_PATH", json);
      finish();
      startActivity(new Intent(this, MainActivity.class));
    }
  }
  /**
   * Called from the initialization callback, where its return value is ignored. It repeats
   * obtainUniMP's reuse-or-open steps.
   */
  public IUniMP openUniMPInstance(DCUniMPSDK sdk) {
    // 如果已经初始化，检查是否已有UniMP实例
    IUniMP existingUniMP = UniAppPlugin.uniMP;
    if (existingUniMP != null) {
      return existingUniMP;
    }

    // 打开UniMP实例
    try {
      String unimpAppId="__UNI__PLACEHOLDER";
      IUniMP uniMP = sdk.openUniMP(
        this,
        unimpAppId,
        new UniMPOpenConfiguration()
      );
      // 缓存实例
      UniAppPlugin.uniMP = uniMP;
      return uniMP;
    } catch (Exception e) {
      Log.e("AppDebug", "重新获取UniMP实例失败：" , e);
      return null;
    }
  }
}
