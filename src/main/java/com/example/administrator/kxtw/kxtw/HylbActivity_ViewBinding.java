/*
 * Binds HylbActivity's srlControl field to the SmartRefreshLayout with id srl_control, searched
 * under the window's decor view unless another root is given. unbind() clears that field and drops
 * the held activity, so a binding can be cleared once.
 */
package com.example.administrator.kxtw.kxtw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.kxtw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HylbActivity_ViewBinding implements Unbinder {
  private HylbActivity target;

  @UiThread
  public HylbActivity_ViewBinding(HylbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HylbActivity_ViewBinding(HylbActivity target, View source) {
    this.target = target;

    target.srlControl = Utils.findRequiredViewAsType(source, R.id.srl_control, "field 'srlControl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HylbActivity target = this.target;
    // A second unbind() call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlControl = null;
  }
}
