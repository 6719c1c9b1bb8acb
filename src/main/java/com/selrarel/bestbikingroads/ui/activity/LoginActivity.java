/*
 * This is the login screen. It fills its fields from the remembered login parameters, then waits
 * for the submit button or Enter in the password field. Submit rejects an empty username or
 * password with a toast. Otherwise it calls SessionManager.login behind a non-cancellable progress
 * dialog. Success shows a toast and closes the screen, while failure shows a toast and keeps the
 * entered values for another try.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.session.SessionManager;
import com.selrarel.bestbikingroads.session.model.LoginParameters;
import com.selrarel.bestbikingroads.session.model.User;
import com.selrarel.bestbikingroads.util.LifecycleDisposable;
import com.selrarel.bestbikingroads.util.SimpleSingleObserver;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * Acts as the key listener of the password field, so Enter there submits.
 */
public final class LoginActivity extends BaseActivity implements View.OnKeyListener {
    
    /**
     * Authentication progress dialog.
     */
    private ProgressDialog mAuthenticationDialog;

    @BindView(R.id.username)
    EditText mUsername;

    @BindView(R.id.password)
    EditText mPassword;

    @BindView(R.id.remember_account)
    CheckBox mRemember;

    @BindView(R.id.login_register)
    TextView mRegister;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        mPassword.setOnKeyListener(this);

        // Allow links
        mRegister.setText(Html.fromHtml(getString(R.string.login_label_register_tip)));
        // Makes the links inside the HTML text respond to taps; without it the text only renders
        // them.
        mRegister.setMovementMethod(LinkMovementMethod.getInstance());

        // Needs the bound views, so it must run after setContentView.
        restorePreferences();
    }

    /**
     * Fills the fields from the remembered parameters, which include the password's MD5.
     */
    private void restorePreferences() {

        // The checkbox, username and password are restored from the same stored parameters object.
        LoginParameters parameters = SessionManager.instance.getRememberedLoginParameters();
        mRemember.setChecked(parameters.getRememberAccount());
        mUsername.setText(parameters.getUsername());
        mPassword.setText(parameters.getPassword());
    }

    private void authenticate(final LoginParameters parameters) {
        // Indeterminate and not cancellable, so it stays up until the login callback or onDestroy
        // dismisses it.
        mAuthenticationDialog = ProgressDialog.show(this, "", getString(R.string.login_toast_authenticating), true);

        // Login runs asynchronously, and exactly one of onSuccess and onError follows for a
        // subscription.
        SessionManager.instance.login(parameters, new SimpleSingleObserver<User>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The answer is dropped when the screen is destroyed, so it never reaches a
                // destroyed activity.
                getLifecycle().addObserver(new LifecycleDisposable(d));
            }

            @Override
            public void onSuccess(User value) {
                // Dismisses the progress dialog so the screen is usable again before the toast.
                if (mAuthenticationDialog != null) {
                    mAuthenticationDialog.dismiss();
                }
                Toast.makeText(LoginActivity.this, getString(R.string.login_toast_authenticated), Toast.LENGTH_SHORT).show();
                LoginActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                if (mAuthenticationDialog != null) {
                    mAuthenticationDialog.dismiss();
                }
                Toast.makeText(LoginActivity.this, getString(R.string.login_toast_error_authentication_failed), Toast.LENGTH_SHORT).show();
                // The screen stays open with its fields unchanged, so the user can correct them
                // and resubmit.
                Timber.e(e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog goes with the screen, so its window does not leak.
        if (mAuthenticationDialog != null) {
            mAuthenticationDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick(R.id.login_button_submit)
    public void submit() {
        // Input is not trimmed, so a username of only spaces passes the empty check.
        final String userName = mUsername.getText().toString();
        final String password = mPassword.getText().toString();

        // The username is checked first; with both fields empty, only the username toast appears.
        if (userName.isEmpty()) {
            Toast.makeText(this, getString(R.string.login_toast_error_invalid_username), Toast.LENGTH_SHORT).show();
            return;
        } else if (password.isEmpty()) {
            Toast.makeText(this, getString(R.string.login_toast_error_invalid_password), Toast.LENGTH_SHORT).show();
            return;
        }

        // The checkbox state travels with the credentials in the parameters object.
        authenticate(new LoginParameters(userName, password, mRemember.isChecked()));
    }

    /**
     * A key press reaches this method twice, once for the down action and once for the up action.
     * Only the down action of Enter submits, so one press submits once. Returning true consumes
     * it. Other keys return false so the EditText still handles typing.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        final boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        final boolean enter = keyCode == KeyEvent.KEYCODE_ENTER;
        if (down && enter) {
            submit();
            return true;
        }

        return false;
    }

}
