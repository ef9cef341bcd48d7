/*
 * Connects LoginActivity's layout to its fields and its click handler. The constructor looks up
 * the bound views in the source view, casting them where a typed field needs it. It routes clicks
 * on login_btn, tv_get_code, iv_wx_login and tv_one_key to onViewClicked through debouncing
 * listeners. The clickable views are kept so that unbind can detach their listeners, and unbind
 * also nulls the activity's fields; a second unbind throws.
 */
package com.fenlatec.zh.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private LoginActivity target;

  private View loginBtnView;

  private View tvGetCodeView;

  private View wxLoginView;

  private View tvOneKeyView;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the content layout are
   * found.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message naming the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // iv_wx_login and tv_one_key have no field on the activity, so only their click listeners are
    // wired.
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "method 'onViewClicked'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_key, "method 'onViewClicked'");
    tvOneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBtn = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etMobile = null;
    target.view_statusbar = null;

    // Removing the listeners means the views no longer reference the activity through them.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    tvOneKeyView.setOnClickListener(null);
    tvOneKeyView = null;
  }
}
