/*
 * Builds the module-install client for the Play services API machinery: buildClient passes
 * context, looper, settings and both connection listeners straight into ModuleInstallGmsClient.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class ModuleInstallClientBuilder extends Api.AbstractClientBuilder<ModuleInstallGmsClient, Api.ApiOptions.NoOptions>
{
    @Override
    public final ModuleInstallGmsClient buildClient(final Context context, final Looper looper, final ClientSettings settings, final Api.ApiOptions.NoOptions options, final ConnectionCallbacks callbacks, final OnConnectionFailedListener listener) {
        // The options argument is not forwarded, because the client's constructor takes no options
        // parameter.
        return new ModuleInstallGmsClient(context, looper, settings, callbacks, listener);
    }
}
