/*
 * Binds First's banner layout from a view tree and clears it again. The one-argument constructor
 * uses the window's decor view as the source, and unbind nulls the bound field.
 */
package com.si.airtbattery.UI;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.si.airtbattery.R;

public class First_ViewBinding implements Unbinder {
  private First target;

  @UiThread
  public First_ViewBinding(First target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public First_ViewBinding(First target, View source) {
    this.target = target;

    target.lnadmobBanner = Utils.findRequiredViewAsType(source, R.id.lnadmobBanner, "field 'lnadmobBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    First target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnadmobBanner = null;
  }
}
