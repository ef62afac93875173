/*
 * Stand-in for the uni-app host's handle on an opened mini program.
 */
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    /** Closes the mini program's screen; false when it is not showing. */
    boolean closeUniMP();
}
