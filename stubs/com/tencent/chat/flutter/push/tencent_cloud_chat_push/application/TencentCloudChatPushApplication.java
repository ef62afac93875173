/*
 * Stand-in for the Tencent Cloud Chat push Flutter plug-in's Application base (a Flutter plug-in
 * that does not run here): the app's Application extends it, nothing more is called.
 */
package com.tencent.chat.flutter.push.tencent_cloud_chat_push.application;

import android.app.Application;

public class TencentCloudChatPushApplication extends Application {
}
