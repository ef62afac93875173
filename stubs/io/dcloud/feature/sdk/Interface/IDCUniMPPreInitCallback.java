/*
 * Stand-in for the uni-app host's callback reporting the end of SDK initialisation.
 */
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean success);
}
