/*
 * Binds AddCommentActivity's rating, comment and submit views from the decor view or a given
 * source, and routes clicks on submit to onSubmitClicked. unbind nulls those fields, detaches the
 * click listener and may be called only once.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrarel.bestbikingroads.R;

public final class AddCommentActivity_ViewBinding implements Unbinder {
  private AddCommentActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View submitView;

  public AddCommentActivity_ViewBinding(AddCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mRatingView = Utils.findRequiredViewAsType(source, R.id.rating, "field 'mRatingView'", RatingBar.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mCommentView'", EditText.class);
    // One lookup serves both the mSubmitButton field and the click binding.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitButton' and method 'onSubmitClicked'");
    target.mSubmitButton = Utils.castView(view, R.id.submit, "field 'mSubmitButton'", Button.class);
    submitView = view;
    // The debouncing listener ignores a rapid repeat tap, so one tap does not submit the comment
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingView = null;
    target.mCommentView = null;
    target.mSubmitButton = null;

    // Removing the listener stops a late click from calling into the unbound activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
