/*
 * Data-binding base for a player layout that holds 26 views. These are two video surfaces (an
 * ExoPlayer PlayerView and an IjkVideoView), several TextView and MarqueeTextView labels,
 * buffering and loading indicators, a seek bar with time texts, and control layouts. Every field
 * is final and set once from arguments the subclass has already cast.
 */
package live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.models.live.views.IjkVideoView;
import com.views.MSeekBar;
import com.views.dialogs.MarqueeTextView;

public abstract class LivePlayerBaseBinding extends ViewDataBinding {

  public final ImageView chalIcon;
  public final RelativeLayout rootLayout;
  public final TextView currentTime;
  public final ImageView loadAnim;
  public final TextView playingAnim;
  /**
   * channelName, nextProgramText and nowChannelText are typed as MarqueeTextView, so code using
   * them reaches that subtype without a cast.
   */
  public final MarqueeTextView channelName;
  public final TextView nextChannelName;
  public final TextView nextChannelNo;
  public final TextView channelNo;
  public final TextView preChannelName;
  public final TextView preChannelNo;
  public final MarqueeTextView nextProgramText;
  public final MarqueeTextView nowChannelText;
  public final RelativeLayout bufferLayout;
  public final TextView bufferSpeed;
  public final TextView titleText;
  public final RelativeLayout controlLayout;
  public final TextView pauseButton;
  /**
   * playerView and videoView are two separate video surfaces kept side by side; LivePlayerBinding
   * fills them from slots 1 and 0.
   */
  public final PlayerView playerView;
  public final IjkVideoView videoView;
  public final LinearLayout tipsLayout;
  public final TextView nameText;
  public final TextView pauseIcon;
  public final MSeekBar seekBar;
  public final LVCircularRing loadingRing;
  public final TextView totalTime;

  /**
   * root is the view given to ViewDataBinding, while root2 becomes rootLayout. LivePlayerBinding
   * passes the first of its root views as root and slot 3 as root2, and only positional order
   * links each argument to its field.
   */
  public LivePlayerBaseBinding(View root,
                                  ImageView chalIcon, RelativeLayout root2,
                                  TextView currentTime, ImageView loadAnim, TextView playingAnim,
                                  MarqueeTextView channelName, TextView nextChannelName,
                                  TextView nextChannelNo, TextView channelNo,
                                  TextView preChannelName, TextView preChannelNo,
                                  MarqueeTextView nextProgramText, MarqueeTextView nowChannelText,
                                  RelativeLayout bufferLayout,
                                  TextView bufferSpeed, TextView titleText,
                                  RelativeLayout controlLayout,
                                  TextView pauseButton,
                                  PlayerView playerView, IjkVideoView videoView,
                                  LinearLayout tipsLayout,
                                  TextView nameText, TextView pauseIcon,
                                  MSeekBar seekBar, LVCircularRing loadingRing,
                                  TextView totalTime) {
    super(root);
    this.chalIcon = chalIcon;
    // rootLayout comes from root2; getRoot() returns the root parameter given to super, which can
    // be a different view.
    this.rootLayout = root2;
    this.currentTime = currentTime;
    this.loadAnim = loadAnim;
    this.playingAnim = playingAnim;
    this.channelName = channelName;
    this.nextChannelName = nextChannelName;
    this.nextChannelNo = nextChannelNo;
    this.channelNo = channelNo;
    this.preChannelName = preChannelName;
    this.preChannelNo = preChannelNo;
    this.nextProgramText = nextProgramText;
    this.nowChannelText = nowChannelText;
    this.bufferLayout = bufferLayout;
    this.bufferSpeed = bufferSpeed;
    this.titleText = titleText;
    this.controlLayout = controlLayout;
    this.pauseButton = pauseButton;
    this.playerView = playerView;
    this.videoView = videoView;
    this.tipsLayout = tipsLayout;
    this.nameText = nameText;
    this.pauseIcon = pauseIcon;
    this.seekBar = seekBar;
    this.loadingRing = loadingRing;
    this.totalTime = totalTime;
  }
}
