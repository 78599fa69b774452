/*
 * Handles a long press on a top-popup item by acting for the home fragment that the popup's
 * listener leads to. Type 3 reads the first clipboard item as trimmed text and searches it: on the
 * VoiceResultPage at the top of the DataStack if there is one, otherwise on the first such page
 * found in the stack after popping the entries above it, or failing both on a new page opened
 * through BaseActivity. Type 5 closes the menu and shows a CacheSettingDialog, and every other
 * type, as well as a type 3 press with no usable clipboard text, goes to onPopupEvent. Any
 * exception in the clipboard path is swallowed, and the press counts as handled whenever a
 * listener exists.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.models.vod.base.BaseActivity;

import app.home.HomeFragmentCallback;
import app.home.MovieDetailsFragment;
import app.home.HomeFragment;
import app.home.VoiceResultPage;

import dialogs.CacheSettingDialog;

import model.BaseFragment;

import valrilia.DataStack;

import java.util.ArrayList;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final HomeTopPopup.PopupItem item;
    public final HomeTopPopup.PopupItemAdapter adapter;

    public ItemLongClickListener(HomeTopPopup.PopupItemAdapter adapter, HomeTopPopup.PopupItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        // With no listener nothing runs and false is returned, so the system treats the long press
        // as not handled.
        HomeTopPopup.PopupActionListener listener = adapter.listener;
        if (listener != null) {
            int type = item.type;
            VoiceResultPage resultPage = null;
            // Requires the listener to be a HomeFragmentCallback; any other type throws here,
            // outside the try block.
            HomeFragment fragment =((HomeFragmentCallback)listener).fragment;
            if (type != 3) {
                if (type != 5) {
                    fragment.onPopupEvent(type);
                } else {
                    fragment.closeMenu();
                    // The fragment's activity, which is null if the fragment is detached, is
                    // passed to the dialog as it is.
                    FragmentActivity activity = fragment.getActivity();
                    (new CacheSettingDialog(activity)).show();
                }
            } else {
                // Search with the text currently on the clipboard.
                fragment.closeMenu();
                // With no context, nothing more happens, though the menu is already closed and the
                // press still counts as handled.
                Context context = fragment.getContext();
                if (context != null) {
                    try {
                        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // An empty clipboard or an empty clip falls back to onPopupEvent with type
                        // 3.
                        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                            ClipData data = clipboardManager.getPrimaryClip();
                            if (data != null && data.getItemCount() > 0) {
                                ClipData.Item clipItem = data.getItemAt(0);
                                // coerceToText also turns non-text clips, such as a URI, into
                                // text, so they can be searched too.
                                CharSequence charSequence = clipItem.coerceToText(context);
                                String text = null;

                                if (charSequence != null) {
                                    // Trimming makes whitespace-only text count as empty, which
                                    // falls back to onPopupEvent.
                                    text = charSequence.toString().trim();
                                }

                                if (!TextUtils.isEmpty(text)) {
                                    DataStack stack = DataStack.getInstance();
                                    // If the current top node is already a result page, the search
                                    // runs there and nothing is popped.
                                    BaseFragment baseFragment = stack.peekNode();
                                    if (baseFragment instanceof VoiceResultPage) {
                                        ((VoiceResultPage)baseFragment).search(text);
                                    } else {
                                        int index = 0;
                                        int length = 0;
                                        // A null data list gives length 0, so both loops are
                                        // skipped and a new result page opens.
                                        ArrayList list = (ArrayList)stack.mData;
                                        if (list == null) {
                                            length = 0;
                                        } else {
                                            length = list.size();
                                        }

                                        // Find the first result page in the stack, then pop every fragment above it.
                                        BaseFragment nodeModel;
                                        // For example, with 4 entries and a VoiceResultPage at
                                        // index 1, this loop stops with index 2, and the next loop
                                        // pops twice, for indexes 2 and 3.
                                        while(index < length) {
                                            nodeModel = (BaseFragment)list.get(index);
                                            if (nodeModel instanceof VoiceResultPage) {
                                                resultPage = (VoiceResultPage)nodeModel;
                                                ++index;
                                                break;
                                            }

                                            ++index;
                                        }

                                        while(index < length) {
                                            // A null activity skips the pop for that entry, but
                                            // the index still advances.
                                            if (fragment.getActivity() != null) {
                                                // popBackStack is asynchronous, so the pops take
                                                // effect after this handler returns, which is after
                                                // the search call below.
                                                fragment.getActivity().getSupportFragmentManager().popBackStack();
                                            }
                                            ++index;
                                        }

                                        if (resultPage != null) {
                                            resultPage.search(text);
                                        } else {
                                            // A new page is opened only when the activity is a
                                            // BaseActivity; its second argument is true when the
                                            // top node was a MovieDetailsFragment.
                                            if (fragment.getActivity() instanceof BaseActivity) {
                                                ((BaseActivity)fragment.getActivity()).changeFragmentAnim(new VoiceResultPage(text, baseFragment instanceof MovieDetailsFragment));
                                            }

                                        }
                                    }
                                } else {
                                    fragment.onPopupEvent(type);
                                }
                            } else {
                                fragment.onPopupEvent(type);
                            }
                        } else {
                            fragment.onPopupEvent(type);
                        }
                    } catch (Exception e) {
                        // Clipboard or navigation failures are dropped, and the press is still
                        // reported as handled.
                        return true;
                    }
                }
            }
        }

        return listener != null;
    }
}
