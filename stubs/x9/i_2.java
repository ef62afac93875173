/* Stand-in for Play services' RemoteCall: a call made on a connected client, completing a task source. */
package x9;

import android.os.RemoteException;

public interface i_2 {
    void accept(Object client, Object taskSource) throws RemoteException;
}
