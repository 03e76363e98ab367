/*
 * View binding for the unbind_dialog layout. The inflate overloads inflate the layout and, on
 * request, add it to a parent. bind then looks up the close icon and seven text views by id and
 * wraps them together with the LinearLayout root. It throws when any required child is absent.
 */
package com.q1.sdk.plugins.platform.unbind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q1.sdk.plugins.platform.unbind.R;

public final class UnbindDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAllfun;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvGoogle;

  @NonNull
  public final TextView tvHuawei;

  @NonNull
  public final TextView tvTwitter;

  @NonNull
  public final TextView tvUserid;

  @NonNull
  public final TextView tvUuid;

  /**
   * Private, so instances come only from bind, which calls this only after all eight lookups
   * succeed; every field is therefore non-null.
   */
  private UnbindDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvAllfun, @NonNull TextView tvFacebook, @NonNull TextView tvGoogle,
      @NonNull TextView tvHuawei, @NonNull TextView tvTwitter, @NonNull TextView tvUserid,
      @NonNull TextView tvUuid) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvAllfun = tvAllfun;
    this.tvFacebook = tvFacebook;
    this.tvGoogle = tvGoogle;
    this.tvHuawei = tvHuawei;
    this.tvTwitter = tvTwitter;
    this.tvUserid = tvUserid;
    this.tvUuid = tvUuid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnbindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and its layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnbindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only supplies layout params. When
    // attachToParent is true, the view is added below, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.unbind_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnbindDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // A labeled block. Each failed lookup breaks out with id still holding that child's id. Code
    // after the block runs only on failure, because success returns from inside it.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_allfun;
      TextView tvAllfun = ViewBindings.findChildViewById(rootView, id);
      if (tvAllfun == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_google;
      TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.tv_huawei;
      TextView tvHuawei = ViewBindings.findChildViewById(rootView, id);
      if (tvHuawei == null) {
        break missingId;
      }

      id = R.id.tv_twitter;
      TextView tvTwitter = ViewBindings.findChildViewById(rootView, id);
      if (tvTwitter == null) {
        break missingId;
      }

      id = R.id.tv_userid;
      TextView tvUserid = ViewBindings.findChildViewById(rootView, id);
      if (tvUserid == null) {
        break missingId;
      }

      id = R.id.tv_uuid;
      TextView tvUuid = ViewBindings.findChildViewById(rootView, id);
      if (tvUuid == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new UnbindDialogBinding((LinearLayout) rootView, ivClose, tvAllfun, tvFacebook,
          tvGoogle, tvHuawei, tvTwitter, tvUserid, tvUuid);
    }
    // Converts the numeric id into its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
