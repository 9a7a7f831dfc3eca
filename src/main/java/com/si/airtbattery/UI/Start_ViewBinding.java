/*
 * Binds each view field of Start by id from the given view or the window's decor view, and unbind
 * clears them all. Every lookup must find its id with the expected type, or binding fails. unbind
 * works once and throws if called again.
 */
package com.si.airtbattery.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.si.airtbattery.R;

public class Start_ViewBinding implements Unbinder {
  private Start target;

  @UiThread
  public Start_ViewBinding(Start target) {
    // The decor view is the root of the whole window, so every id inflated by setContentView can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Start_ViewBinding(Start target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of another type, naming the field in the message.
    // A layout edit that drops one of these views therefore fails at bind time rather than later.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatusView, "field 'tvStatus'", TextView.class);
    target.rvStatus = Utils.findRequiredViewAsType(source, R.id.rvStatusView, "field 'rvStatus'", RelativeLayout.class);
    target.llBattery = Utils.findRequiredViewAsType(source, R.id.llBatteryView, "field 'llBattery'", LinearLayout.class);
    target.tvLPod = Utils.findRequiredViewAsType(source, R.id.tvLeftPod, "field 'tvLPod'", TextView.class);
    target.tvCPod = Utils.findRequiredViewAsType(source, R.id.tvCasePod, "field 'tvCPod'", TextView.class);
    target.tvRPod = Utils.findRequiredViewAsType(source, R.id.tvRightPod, "field 'tvRPod'", TextView.class);
    target.tv_Start = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tv_Start'", TextView.class);
    target.ivLPod = Utils.findRequiredViewAsType(source, R.id.ivLeftPod, "field 'ivLPod'", ImageView.class);
    target.ivCPod = Utils.findRequiredViewAsType(source, R.id.ivCasePod, "field 'ivCPod'", ImageView.class);
    target.ivRPod = Utils.findRequiredViewAsType(source, R.id.ivRightPod, "field 'ivRPod'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Start target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind throw instead of clearing again.
    this.target = null;

    // Once cleared, these fields read as null. A late showBattery callback would see null views.
    target.tvStatus = null;
    target.rvStatus = null;
    target.llBattery = null;
    target.tvLPod = null;
    target.tvCPod = null;
    target.tvRPod = null;
    target.tv_Start = null;
    target.ivLPod = null;
    target.ivCPod = null;
    target.ivRPod = null;
    target.progress = null;
  }
}
