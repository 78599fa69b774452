/*
 * Listens for the home cache-updated broadcast and asks the home fragment to refresh its content,
 * passing whether the device is offline.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.ObjectCopier;

public final class CacheUpdateReceiver extends BroadcastReceiver
{
    public final HomeFragment fragment;
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent != null && "action.op.home.cache.updated".equals(intent.getAction())) {
            // The flag passed on is true when ObjectCopier.isOnline reports no connection, false
            // when it reports one.
            final boolean refreshing = !ObjectCopier.isOnline(context);
            fragment.refreshContent(refreshing);
        }
    }
    
    public CacheUpdateReceiver(final HomeFragment fragment) {
        this.fragment = fragment;
    }
}
