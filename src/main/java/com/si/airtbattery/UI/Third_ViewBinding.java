/*
 * Binds Third's banner layout from a view tree, defaulting to the window's decor view, and nulls
 * it on unbind. A second unbind throws IllegalStateException.
 */
package com.si.airtbattery.UI;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.si.airtbattery.R;

public class Third_ViewBinding implements Unbinder {
  private Third target;

  @UiThread
  public Third_ViewBinding(Third target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Third_ViewBinding(Third target, View source) {
    this.target = target;

    // Throws if R.id.lnadmobBanner is absent from the source or is not a LinearLayout.
    target.lnadmobBanner = Utils.findRequiredViewAsType(source, R.id.lnadmobBanner, "field 'lnadmobBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Third target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnadmobBanner = null;
  }
}
