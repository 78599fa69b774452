/*
 * Handles the answer of Utils.getPubIPInfoAsync for an ErrorPageFragment. On success it shows "ip
 * address" in deviceIpView and stores both values in UsrInfo under NET_IP and NET_ADDR. On error
 * it clears the line. When the view is not built yet, nothing is shown or stored.
 */
package app.home;

import android.widget.TextView;

import com.rendara.data.UsrInfo;
import com.rendara.utils.Utils;

public final class IpInfoListener implements Utils.IPInfoCallback {
    public final ErrorPageFragment owner;
    @Override
    public void onIPInfoError(Exception exc) {
        TextView textView = this.owner.deviceIpView;
        if (textView != null) {
            textView.setText("");
        }
    }
    @Override
    public void onIPInfoReceived(String ip, String address) {
        TextView textView = this.owner.deviceIpView;
        if (textView != null) {
            textView.setText(ip + " " + address);
            UsrInfo usrInfo = UsrInfo.Ins();
            usrInfo.putInfo("NET_IP", ip);
            usrInfo.putInfo("NET_ADDR", address);
        }
    }
    public IpInfoListener(ErrorPageFragment fragment) {
        this.owner = fragment;
    }
}
