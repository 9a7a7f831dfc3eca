/*
 * Binds PermissionView's banner layout, looked up in the given view or the window's decor view,
 * and unbind clears that field. Unbinding twice throws IllegalStateException because target is
 * nulled on the first call.
 */
package com.si.airtbattery.UI;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.si.airtbattery.R;

public class PermissionView_ViewBinding implements Unbinder {
  private PermissionView target;

  @UiThread
  public PermissionView_ViewBinding(PermissionView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionView_ViewBinding(PermissionView target, View source) {
    this.target = target;

    // Throws if the id is absent from the source or is not a LinearLayout.
    target.lnadmobBanner = Utils.findRequiredViewAsType(source, R.id.lnadmobBanner, "field 'lnadmobBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnadmobBanner = null;
  }
}
