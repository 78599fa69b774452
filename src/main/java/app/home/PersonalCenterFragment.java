/*
 * Settings page with eight clickable rows. The view is inflated once and reused, and all rows
 * share one click listener and one focus listener created in onCreate. A row click opens a dialog,
 * swaps in a history or favourites fragment, opens system settings, or starts a StartupTask whose
 * observer is held in cleanDisposable. The last clicked row, history by default, gets a
 * DispatchRunnable posted each time the view is created. onDestroy disposes the running task and
 * detaches the fragment from both listeners.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.rendara.utils.Utils;
import com.models.vod.base.BaseActivity;
import com.views.focus.FocusScaler;

import dialogs.CustomerServiceDialog;
import dialogs.DecodeModeDialog;
import dialogs.ViewModeDialog;
import dialogs.VoiceSetDialog;

import app.startup.StartupTask;
import app.ui.actions.DispatchRunnable;
import dream.cr.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import model.BaseFragment;
import valrilia.DataStack;

public class PersonalCenterFragment extends BaseFragment {
    public static final int initialIndex = 0;
    /**
     * Row views, looked up once, when the root view is first inflated.
     */
    public RelativeLayout historyRow, collectRow, updateRow, networkRow, modeRow, cleanRow, decodeRow, customerServiceRow;
    public ClickListener clickListener;
    public FocusListener focusListener;
    /**
     * Last clicked row; starts as historyRow and is where the DispatchRunnable is posted.
     */
    public View focusedView;
    public FocusScaler focusScaler;
    /**
     * Observer of the StartupTask started by the clean row; null when no task has started or after
     * onDestroy.
     */
    public LambdaObserver cleanDisposable;
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // rootView is kept across onCreateView calls, so the lookups and listener setup happen
        // only on the first inflation.
        if (rootView == null) {
            rootView = (ViewGroup)inflater.inflate(R.layout.personnal_center_page_layout, container, false);
            
            customerServiceRow = rootView.findViewById(R.id.personnal_center_page_customer_service_v);
            historyRow = rootView.findViewById(R.id.personnal_center_page_history_v);
            collectRow = rootView.findViewById(R.id.personnal_center_page_collect_v);
            networkRow = rootView.findViewById(R.id.personnal_center_page_network_v);
            cleanRow = rootView.findViewById(R.id.personnal_center_page_clean_v);
            updateRow = rootView.findViewById(R.id.personnal_center_page_update_v);
            decodeRow = rootView.findViewById(R.id.personnal_center_page_decode_v);
            modeRow = rootView.findViewById(R.id.personnal_center_page_mode_v);

            // clickListener and focusListener are created in onCreate, which runs before
            // onCreateView, so they are non-null here.
            customerServiceRow.setOnClickListener(clickListener);
            historyRow.setOnClickListener(clickListener);
            collectRow.setOnClickListener(clickListener);
            networkRow.setOnClickListener(clickListener);
            cleanRow.setOnClickListener(clickListener);
            updateRow.setOnClickListener(clickListener);
            decodeRow.setOnClickListener(clickListener);
            modeRow.setOnClickListener(clickListener);
            
            customerServiceRow.setOnFocusChangeListener(focusListener);
            historyRow.setOnFocusChangeListener(focusListener);
            collectRow.setOnFocusChangeListener(focusListener);
            networkRow.setOnFocusChangeListener(focusListener);
            cleanRow.setOnFocusChangeListener(focusListener);
            updateRow.setOnFocusChangeListener(focusListener);
            decodeRow.setOnFocusChangeListener(focusListener);
            modeRow.setOnFocusChangeListener(focusListener);
        }

        if (focusedView == null) {
            focusedView = historyRow;
        }

        // Posted to the view, so it runs later on the UI thread rather than during onCreateView.
        focusedView.post(new DispatchRunnable(this, 20));
        return rootView;
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The fragment is removed from DataStack before its task and listeners are released.
        DataStack.getInstance().removeNode(this);
        if (cleanDisposable != null) {
            DisposableHelper.dispose(cleanDisposable);
            cleanDisposable = null;
        }
        // Views may still hold the listeners; clearing their fragment field makes later callbacks
        // return early.
        if (clickListener != null) {
            clickListener.fragment = null;
            clickListener = null;
        }
        if (focusListener != null) {
            focusListener.fragment = null;
            focusListener = null;
        }
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickListener = new ClickListener(this);
        focusListener = new FocusListener(this);
        // Focused rows scale to 1.2 with an overshoot tension of 6.
        focusScaler = FocusScaler.of(1.2f, 1.2f, new OvershootInterpolator(6.0f));
    }
    
    @Override
    public final void onPause() {
        super.onPause();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
    }
    
    @Override
    public final void onStart() {
        super.onStart();
    }
    
    @Override
    public final void refresh() {
    }
    
    public PersonalCenterFragment() {
    }

    public static final class ClickListener implements View.OnClickListener
    {
        public PersonalCenterFragment fragment;

        public ClickListener(final PersonalCenterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(final View view) {
            PersonalCenterFragment f = fragment;
            // A listener that onDestroy has detached ignores clicks.
            if (f == null) {
                return;
            }
            // Records the clicked row, so the next onCreateView posts to it.
            f.focusedView = view;

            if (view == f.customerServiceRow) {
                final FragmentActivity context = f.getActivity();
                final CustomerServiceDialog dialog = new CustomerServiceDialog(context);
                dialog.show();
            }
            else if (view == f.historyRow) {
                ((BaseActivity)f.getActivity()).changeFragmentAnim(FavHistoryFragment.newHistoryInstance());
            }
            else if (view == f.collectRow) {
                ((BaseActivity)f.getActivity()).changeFragmentAnim(FavHistoryFragment.newCollectInstance());
            }
            else if (view == f.networkRow) {
                // The TV settings app is tried first; if Utils.startApp returns false, the generic
                // android.settings.SETTINGS action is started.
                if (!Utils.startApp(view.getContext(), "com.android.tv.settings", "com.android.tv.settings.MainSettings")) {
                    final Intent intent = new Intent("android.settings.SETTINGS");
                    view.getContext().startActivity(intent);
                }
            }
            else if (view == f.cleanRow) {
                // Any earlier task is disposed first, so at most one runs at a time.
                final LambdaObserver previous = f.cleanDisposable;
                LambdaObserver observer = null;
                if (previous != null) {
                    DisposableHelper.dispose(previous);
                    f.cleanDisposable = null;
                }
                final Context context = f.getContext();
                // handler wraps the fragment with kind 1 and is in turn wrapped by a
                // MultiTaskHandler of kind 5, which serves as the onNext consumer.
                final MultiTaskHandler handler = new MultiTaskHandler(f, 1);
                // Without a context no task starts, and cleanDisposable ends up null.
                if (context != null) {
                    // The StartupTask runs on the computation scheduler, and its results are
                    // delivered on the main thread.
                    final Observable source = Observable.create(new StartupTask(context, 1)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
                    observer = new LambdaObserver<>(new MultiTaskHandler(handler, 5), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    source.subscribe(observer);
                }
                f.cleanDisposable = observer;
            }
            else if (view == f.updateRow) {
                final FragmentActivity context = f.getActivity();
                final VoiceSetDialog dialog = new VoiceSetDialog(context);
                dialog.show();
            }
            else if (view == f.decodeRow) {
                final FragmentActivity context = f.getActivity();
                final DecodeModeDialog dialog = new DecodeModeDialog(context);
                dialog.show();
            }
            else if (view == f.modeRow) {
                final FragmentActivity context = f.getActivity();
                final ViewModeDialog dialog = new ViewModeDialog(context);
                dialog.show();
            }

        }
    }

    public static final class FocusListener implements View.OnFocusChangeListener
    {
        public PersonalCenterFragment fragment;

        public FocusListener(final PersonalCenterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onFocusChange(final View view, final boolean hasFocus) {
            PersonalCenterFragment f = fragment;
            if (f == null) {
                return;
            }
            // Scaling is handled by the shared focusScaler.
            f.focusScaler.onFocus(view, hasFocus);
        }
    }
}
