/*
 * Shows a device information page with an optional error message. The page holds the app name with
 * its version code, the SER_ID, APP_HARDWARE and SYSTEM_VERSION values from UsrInfo, the current
 * time, and a public IP line that is filled in later. onCreate reads "error_message" from the
 * arguments. A non-empty message sets hasError, which makes onCreateView show the text and hand
 * the exit button ContextClickListener, and also registers a back-press callback that routes to
 * ObjectCopier.handleBack. Without a message the text view is hidden and the button gets an
 * ActionClickListener built with this fragment and 2. Each onResume starts an IP lookup whose
 * answer IpInfoListener writes back into deviceIpView.
 */
package app.home;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.rendara.data.UsrInfo;
import com.rendara.utils.Utils;
import com.utils.AppMain;

import dream.cr.R;

import java.util.Date;

import model.BaseFragment;
import playback.handlers.ActionClickListener;
import util.ObjectCopier;

public class ErrorPageFragment extends BaseFragment {
    public static final int DEFAULT_MODE = 0;

    public TextView deviceIpView;
    public Button exitButton;
    /**
     * Only true when the arguments hold a non-empty "error_message". It picks the message branch
     * in onCreateView and decides whether the back callback is registered.
     */
    public boolean hasError;
    public String errorMessage;
    public TextView errorMsgView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept once inflated, so all of this setup runs only for the first view. Later
        // calls return the same tree, and the time and device lines keep the values from that
        // first build.
        if (this.rootView == null) {
            this.rootView = (ViewGroup) inflater.inflate(R.layout.home_login_error_page_layout, container, false);
            ImageView qrCodeView = rootView.findViewById(R.id.customer_service_qrcode);
            this.deviceIpView = rootView.findViewById(R.id.device_ip);
            this.exitButton = rootView.findViewById(R.id.exit_button);
            this.errorMsgView = rootView.findViewById(R.id.error_msg);

            // hasError is set in onCreate(), which must run before this for the error branch to be taken.
            if (this.hasError) {
                this.errorMsgView.setVisibility(View.VISIBLE);
                this.errorMsgView.setText(this.errorMessage);
                this.exitButton.setOnClickListener(ContextClickListener.INSTANCE);
            } else {
                this.errorMsgView.setVisibility(View.GONE);
                this.exitButton.setOnClickListener(new ActionClickListener(this, 2));
            }

            // Date.toString() formats the moment of building in the default time zone. It is not
            // refreshed on resume.
            String timeText = new Date().toString();
            TextView timeView = rootView.findViewById(R.id.device_time);
            timeView.setText(timeText);

            UsrInfo usrInfo = UsrInfo.Ins();
            // For example, an app name "X" and a version code 12 give "X 12".
            String appVersion = getString(R.string.app_name) + " " + Utils.getSelfVerCode(AppMain.ctx());

            String macAddr = usrInfo.getInfo("SER_ID");
            String hardware = usrInfo.getInfo("APP_HARDWARE");
            String sysVersion = usrInfo.getInfo("SYSTEM_VERSION");

            TextView deviceTextView = rootView.findViewById(R.id.device_app);
            TextView macTextView = rootView.findViewById(R.id.device_mac);
            TextView devTextView = rootView.findViewById(R.id.device_dev);
            TextView swTextView = rootView.findViewById(R.id.device_sw);

            deviceTextView.setText(appVersion);
            macTextView.setText(macAddr);
            devTextView.setText(hardware);
            swTextView.setText(sysVersion);

            // The exit button takes the initial focus, so D-pad input starts on it in both
            // branches.
            exitButton.requestFocus();
        }
        return this.rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The IP line is requested again on every onResume() call. It is filled in later by
        // IpInfoListener.
        Utils.getPubIPInfoAsync(new IpInfoListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseBundle args = getArguments();
        // With no arguments, or with no such key, the message stays null and the page opens in the
        // plain mode.
        String message = (args != null) ? args.getString("error_message") : null;
        this.errorMessage = message;
        // An empty string counts as no error. For example, "" gives hasError false and the message
        // view is hidden.
        this.hasError = (message != null && message.length() > 0);

        if (this.hasError) {
            // The callback is tied to this fragment's lifecycle, so it stops when the fragment is
            // destroyed. It is created enabled, so while it lives it takes every back press from
            // the activity's default handling.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public final void handleOnBackPressed() {
                    ObjectCopier.handleBack(ErrorPageFragment.this.requireContext());
                }
            });
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
