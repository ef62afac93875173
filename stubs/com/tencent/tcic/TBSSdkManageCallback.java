package com.tencent.tcic;

/**
 * Stand-in for the classroom SDK's X5 (TBS) web-core init callback.
 */
public interface TBSSdkManageCallback {
    void onCoreInitFinished();

    void onViewInitFinished(boolean success);
}
