/*
 * Narrows the callback stub to install results. It fills in the three callbacks other than
 * onModuleInstall, leaving that one abstract for InstallCallbacks and
 * InstallWithListenerCallbacks.
 */
package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;

// Base callbacks; subclasses only handle the install result.
public abstract class AbstractInstallCallbacks extends ModuleInstallCallbacksStub
{
    /**
     * These three callbacks throw, so subclasses only receive onModuleInstall. A transaction with
     * code 1, 3 or 4 would throw from dispatch.
     */
    @Override
    public void onModuleInstallIntent(final Status status, final ModuleInstallIntentResponse moduleInstallIntentResponse) {
        // Overriding all three here means neither subclass has to handle availability, intent or
        // status replies.
        throw new UnsupportedOperationException();
    }
    
    @Override
    public void onModuleAvailability(final Status status, final ModuleAvailabilityResponse moduleAvailabilityResponse) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public void onStatus(final Status status) {
        throw new UnsupportedOperationException();
    }
}
