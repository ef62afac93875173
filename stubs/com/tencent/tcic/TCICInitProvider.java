package com.tencent.tcic;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the classroom SDK's init provider: tells the app's main process from its others.
 */
public class TCICInitProvider {
    public static boolean isMainProcess(Context context) {
        String processName = Application.getProcessName();
        return context.getPackageName().equals(processName);
    }
}
