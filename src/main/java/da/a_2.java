package da;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;

// Base callbacks; subclasses only handle the install result.
public abstract class a_2 extends f_2
{
    /**
     * These three callbacks throw, so subclasses only receive p. A transaction with code 1, 3 or 4
     * would throw from dispatch.
     */
    @Override
    public void f(final Status status, final ModuleInstallIntentResponse moduleInstallIntentResponse) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public void q(final Status status, final ModuleAvailabilityResponse moduleAvailabilityResponse) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public void u(final Status status) {
        throw new UnsupportedOperationException();
    }
}
