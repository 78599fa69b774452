/*
 * Data-binding base that holds thirteen views of one layout: a RelativeLayout root, two
 * LinearLayouts, a RecyclerView and nine TextViews. All of them are set once in the constructor
 * and never reassigned.
 */
package live.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LiveMenuBaseBinding extends ViewDataBinding {

  public final TextView lastDay;
  public final TextView menuFav;
  public final LinearLayout menuFavList;
  public final RecyclerView menuFavLs;
  public final LinearLayout menuLayout;
  public final RelativeLayout root;
  public final TextView menuVoice;
  public final TextView nowMenuVer;
  public final TextView numUser;
  public final TextView switchAccount;
  public final TextView textHard;
  public final TextView textPay;
  public final TextView textSoft;

  /**
   * The root parameter only reaches ViewDataBinding, while the field root is taken from root2, so
   * the two can be different views.
   */
  public LiveMenuBaseBinding(View root, TextView lastDay,
                                TextView menuFav, LinearLayout menuFavList, RecyclerView menuFavLs,
                                LinearLayout menuLayout, RelativeLayout root2,
                                TextView menuVoice, TextView nowMenuVer, TextView numUser,
                                TextView switchAccount, TextView textHard,
                                TextView textPay, TextView textSoft) {
    super(root);
    this.lastDay = lastDay;
    this.menuFav = menuFav;
    this.menuFavList = menuFavList;
    this.menuFavLs = menuFavLs;
    this.menuLayout = menuLayout;
    // LiveMenuBinding calls setTag(null) on this field right after this constructor returns, so a
    // null root2 fails there with NullPointerException.
    this.root = root2;
    this.menuVoice = menuVoice;
    this.nowMenuVer = nowMenuVer;
    this.numUser = numUser;
    this.switchAccount = switchAccount;
    this.textHard = textHard;
    this.textPay = textPay;
    this.textSoft = textSoft;
  }
}
