/*
 * Lets the user write a comment and choose a star rating for a route, then sends both through
 * RouteRepo. The route id comes in as an intent extra set by getStartIntent. The result stays
 * RESULT_CANCELED until the server accepts the comment; then RESULT_COMMENT_ADDED is set and the
 * screen closes. Submit is enabled only while the trimmed comment text is non-empty, re-checked on
 * every text change.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.api.model.AddCommentResponse;
import com.selrarel.bestbikingroads.route.RouteRepo;
import com.selrarel.bestbikingroads.util.SimpleSingleObserver;

import timber.log.Timber;

/**
 * Add comment for route
 */
public final class AddCommentActivity extends BaseActivity {

    /**
     * Result code the caller can test in its activity result to know a comment was saved and the
     * comment list needs reloading.
     */
    public static final int RESULT_COMMENT_ADDED = 586;

    private static final String EXTRA_ROUTE_ID = "EXTRA_ROUTE_ID";

    @BindView(R.id.comment) EditText mCommentView;
    @BindView(R.id.rating) RatingBar mRatingView;
    @BindView(R.id.submit) Button mSubmitButton;

    public static Intent getStartIntent(Context context, int routeId) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        intent.putExtra(EXTRA_ROUTE_ID, routeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);

        // Default rating
        mRatingView.setRating(3.0f);

        mCommentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtons();
            }
        });

        // Set first so that leaving by Back, or after a failed submit, reports cancel to the
        // caller.
        setResult(RESULT_CANCELED);
        // Runs once before any typing so the button starts disabled for the empty field.
        updateButtons();
    }

    private void updateButtons() {
        // Trimming means a comment of only spaces or newlines counts as empty and keeps submit
        // disabled.
        String comment = mCommentView.getText().toString().trim();
        mSubmitButton.setEnabled(!TextUtils.isEmpty(comment));
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // Falls back to 0 if the extra is missing, so the request is still sent with route id 0.
        int routeId = getIntent().getIntExtra(EXTRA_ROUTE_ID, 0);
        String message = mCommentView.getText().toString().trim();
        // The cast drops any fraction, e.g. a rating of 3.5 is sent as 3 stars.
        int stars = (int) mRatingView.getRating();

        RouteRepo.instance.addComment(routeId, message, stars, new SimpleSingleObserver<AddCommentResponse>() {
            @Override
            public void onSuccess(AddCommentResponse value) {
                setResult(RESULT_COMMENT_ADDED);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the activity stays open with the text intact so the user can retry.
                Timber.e(e);
                Toast.makeText(AddCommentActivity.this,
                        getString(R.string.create_route_comment_toast_error_comment_failed),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

}
