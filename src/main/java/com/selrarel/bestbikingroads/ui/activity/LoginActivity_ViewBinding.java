/*
 * Binds LoginActivity's four input and label views by id with type checks, and routes debounced
 * clicks on the submit button to submit(). unbind clears those fields and the listener, and throws
 * if called twice.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrarel.bestbikingroads.R;

public final class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View submitView;

    /**
     * Searches from the decor view, so setContentView must already have run.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws if a view is missing or is not of the given type.
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
        target.mRemember = Utils.findRequiredViewAsType(source, R.id.remember_account, "field 'mRemember'", CheckBox.class);
        target.mRegister = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'mRegister'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login_button_submit, "method 'submit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUsername = null;
        target.mPassword = null;
        target.mRemember = null;
        target.mRegister = null;

        // Removing the listener drops the anonymous class holding the activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
