/*
 * Shows one route's details: it loads a Route through RouteRepo by numeric id or by slug from the
 * launching intent, then bindData fills the labels, rating bars, buttons and review list.
 * Swipe-to-refresh and a returning comment screen both reload through the same loadRouteDetails
 * path. The loaded route is held in mRoute, which every click and menu handler reads, so those
 * handlers expect a load to have succeeded first. GPX downloads are queued with DownloadManager
 * and their ids kept in mPendingDownloadIds. The completion receiver, registered in onCreate and
 * unregistered in onDestroy, acts only on those ids and offers the finished file to other apps.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.api.model.Review;
import com.selrarel.bestbikingroads.api.model.Route;
import com.selrarel.bestbikingroads.route.RouteRepo;
import com.selrarel.bestbikingroads.session.SessionManager;
import com.selrarel.bestbikingroads.util.AnalyticsUtils;
import com.selrarel.bestbikingroads.util.PrefsUtils;
import com.selrarel.bestbikingroads.util.SimpleSingleObserver;
import com.selrarel.bestbikingroads.util.StringUtils;

import java.io.File;
import java.net.URI;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RouteDetailActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult so the comment screen's result is told apart from
     * any other.
     */
    private static final int REQUEST_ADD_COMMENT = 0x01;

    /**
     * Intent extra keys; each start overload puts exactly one of them, and loadRouteDetails checks
     * the id first and falls back to the slug.
     */
    private static final String EXTRA_ROUTE_ID = "EXTRA_ROUTE_ID";
    private static final String EXTRA_SLUG = "EXTRA_SLUG";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.wrapper)
    View mWrapper;

    @BindView(R.id.view_route_label_title)
    TextView mTitleView;
    @BindView(R.id.view_route_label_author)
    TextView mAuthorView;
    @BindView(R.id.view_route_label_distance)
    TextView mLengthView;
    @BindView(R.id.view_route_label_date)
    TextView mDateView;
    @BindView(R.id.view_route_label_description)
    TextView mDescriptionView;
    @BindView(R.id.view_route_label_road_type)
    TextView mRoadTypeView;

    @BindView(R.id.view_route_rating_overall)
    RatingBar mOverallRating;
    @BindView(R.id.view_route_rating_scenery)
    RatingBar mSceneryRating;
    @BindView(R.id.view_route_rating_visibility)
    RatingBar mVisibilityRating;
    @BindView(R.id.view_route_rating_corners)
    RatingBar mCornersRating;
    @BindView(R.id.view_route_rating_straights)
    RatingBar mStraightsRating;
    @BindView(R.id.view_route_rating_hazards)
    RatingBar mHazardsRating;
    @BindView(R.id.view_route_rating_police)
    RatingBar mPoliceRating;

    @BindView(R.id.view_route_button_show_on_map)
    Button mShowMapButton;

    @BindView(R.id.view_route_button_navigate)
    Button mNavigateButton;

    @BindView(R.id.view_route_button_navigate2)
    Button mNavigateButton2;

    @BindView(R.id.view_route_button_download_gpx)
    Button mDownloadGpxButton;

    @BindView(R.id.view_route_button_post_comment)
    Button mCommentButton;

    @BindView(R.id.reviews_wrapper)
    LinearLayout mReviewsWrapper;

    private ShareActionProvider mShareActionProvider;

    private MenuItem mMapMenu;
    private MenuItem mShareMenu;
    private MenuItem mFavoriteRemoveMenu;
    private MenuItem mFavoriteAddMenu;

    /**
     * Read once in onCreate from preferences, so a change made while this screen is open shows
     * only after the activity is recreated.
     */
    private boolean mUseMiles = false;
    /**
     * Null until the first successful load; replaced on every reload and changed in place when the
     * favorite state changes.
     */
    private Route mRoute;

    /**
     * Ids returned by DownloadManager.enqueue for downloads started on this screen; the add in
     * downloadGpx and the remove in the receiver both synchronize on the set itself.
     */
    private final Set<Long> mPendingDownloadIds = new HashSet<>();

    /**
     * Launches by numeric id; only a positive id makes loadRouteDetails fetch by id.
     */
    public static void start(Context context, int routeId) {
        Intent intent = new Intent(context, RouteDetailActivity.class);
        intent.putExtra(EXTRA_ROUTE_ID, routeId);
        context.startActivity(intent);
    }

    /**
     * Launches by slug; with no id extra, getIntExtra returns 0 and the slug branch is taken.
     */
    public static void start(Context context, String slug) {
        Intent intent = new Intent(context, RouteDetailActivity.class);
        intent.putExtra(EXTRA_SLUG, slug);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        // Pads only the bottom of the refresh layout by the system bar height, e.g. a 48 px
        // navigation bar gives 48 px of bottom padding, and returns CONSUMED so child views do not
        // apply the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(mSwipeRefresh, (v, insets) -> {
            Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(0, 0, 0, systemBarInsets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        mUseMiles = PrefsUtils.getMiles();

        mSwipeRefresh.setOnRefreshListener(this::loadRouteDetails);

        // Comment posting is enabled only for a logged-in session, checked once at creation.
        mCommentButton.setEnabled(SessionManager.instance.isLoggedIn());

        loadRouteDetails();

        // Receives every download-complete broadcast; the receiver itself filters to ids in
        // mPendingDownloadIds. Paired with the unregister in onDestroy.
        ContextCompat.registerReceiver(
                this,
                mCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(mCompleteReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Two menu resources are inflated into the same menu; the item fields captured here are
        // read in onPrepareOptionsMenu, which runs after this method.
        getMenuInflater().inflate(R.menu.route_detail, menu);
        mShareMenu = menu.findItem(R.id.action_share);
        mFavoriteAddMenu = menu.findItem(R.id.action_favorite_add);
        mFavoriteRemoveMenu = menu.findItem(R.id.action_favorite_remove);

        getMenuInflater().inflate(R.menu.map, menu);
        mMapMenu = menu.findItem(R.id.action_map);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The map item shows only once a route has loaded and has a map; bindData calls
        // supportInvalidateOptionsMenu so this check reruns after each load. Share and favorite
        // items are set hidden every time.
        mMapMenu.setVisible(mRoute != null && mRoute.hasMap());
        mShareMenu.setVisible(false);
        mFavoriteRemoveMenu.setVisible(false);
        mFavoriteAddMenu.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_share:
                shareMap();
                return true;
            case R.id.action_map:
                showMap();
                return true;

            case R.id.action_favorite_add:
                changeFavorite(true);
                return true;

            case R.id.action_favorite_remove:
                changeFavorite(false);
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Sends the new favorite state through RouteRepo; only on success is the local flag updated
     * and the menu re-prepared, so a failed request leaves mRoute unchanged and shows the error
     * message as a toast.
     */
    private void changeFavorite(boolean isFavorite) {
        RouteRepo.instance.setFavorite(mRoute.id, isFavorite, new SimpleSingleObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                hideProgress();
                Toast.makeText(RouteDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                mRoute.isFavorite = isFavorite;
                supportInvalidateOptionsMenu();
                hideProgress();
            }
        });
    }

    /**
     * Shows the refresh spinner, then fetches the route; success stores it in mRoute, binds the
     * views and records a page view named by the route title, failure shows a generic error toast,
     * and both paths hide the spinner.
     */
    private void loadRouteDetails() {
        mSwipeRefresh.setRefreshing(true);

        SimpleSingleObserver<Route> observer = new SimpleSingleObserver<Route>() {
            @Override
            public void onError(Throwable e) {
                hideProgress();
                Toast.makeText(RouteDetailActivity.this, R.string.browse_routes_label_no_content_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Route route) {
                mRoute = route;
                bindData(mRoute);
                AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.ROUTE_DETAIL_PREFIX + mRoute.title);
                hideProgress();
            }
        };

        final int id = getIntent().getIntExtra(EXTRA_ROUTE_ID, 0);
        final String slug = getIntent().getStringExtra(EXTRA_SLUG);

        // A positive id wins over the slug; with neither, no request is made and the spinner set
        // above stays on.
        if (id > 0) {
            RouteRepo.instance.getRoute(id, observer);
        } else if (slug != null) {
            RouteRepo.instance.getRoute(slug, observer);
        }
    }

    private void hideProgress() {
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Starts from the share_text string formatted with the title and appends ": " plus the link
     * only when the link is non-empty, so a route without a link shares the formatted title alone.
     */
    private void shareMap() {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.share_text, mRoute.title));

        if (!TextUtils.isEmpty(mRoute.link)) {
            sb.append(": ");
            sb.append(mRoute.link);
        }

        final Intent intent = new ShareCompat.IntentBuilder(this)
                .setType("text/plain")
                .setText(sb.toString())
                .getIntent();

        // The send intent is started only when some app can handle plain text, so startActivity is
        // never given an intent with no target.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Expects route.reviews to hold at least one entry: the first review supplies the author and
     * description, and the rest go to bindReviews.
     */
    private void bindData(Route route) {

        supportInvalidateOptionsMenu();

        mWrapper.setVisibility(View.VISIBLE);

        mShowMapButton.setEnabled(route.hasMap());

        // The navigation buttons are hidden, yet their enabled state still follows hasMap.
        mNavigateButton.setVisibility(View.GONE);
        mNavigateButton.setEnabled(route.hasMap());

        mNavigateButton2.setVisibility(View.GONE);
        mNavigateButton2.setEnabled(route.hasMap());

        mDownloadGpxButton.setEnabled(route.hasMap());

        mTitleView.setText(route.title);
        // route.date is treated as seconds and DateFormat takes milliseconds, so it is multiplied
        // by 1000 as a long, e.g. 1500 becomes 1,500,000; the L suffix keeps the product out of
        // int range limits.
        mDateView.setText(DateFormat.format("MMM d, yyyy", route.date * 1000L));
        mLengthView.setText(StringUtils.formatDistance(mUseMiles, route.length));
        mRoadTypeView.setText(route.roadTypeName);

        final Review review = route.reviews.get(0);

        mAuthorView.setText(review.userName);
        // The comment is trimmed without a null check here, so the first review is expected to
        // carry one.
        mDescriptionView.setText(review.comment.trim());

        mOverallRating.setRating(route.ratingOverall);
        mSceneryRating.setRating(route.ratingScenery);
        mVisibilityRating.setRating(route.ratingVisibility);
        mCornersRating.setRating(route.ratingCorners);
        mStraightsRating.setRating(route.ratingStraights);
        mHazardsRating.setRating(route.ratingHazards);
        mPoliceRating.setRating(route.ratingPolice);

        // Skips the first review, already shown as the description: with three reviews, indices 1
        // and 2 are listed; with one, the empty sublist just clears the list.
        bindReviews(route.reviews.subList(1, route.reviews.size()));
    }

    /**
     * Also reached from the map menu item through onOptionsItemSelected.
     */
    @OnClick(R.id.view_route_button_show_on_map)
    void showMap() {
        RouteMapActivity.start(this, mRoute);
    }

    @OnClick(R.id.view_route_button_navigate)
    void startNavigation() {
        RouteNavigationActivity.start(this, mRoute);
    }

    @OnClick(R.id.view_route_button_navigate2)
    void startNavigation2() {
        RouteNavigationActivity2.start(this, mRoute);
    }

    @OnClick(R.id.view_route_button_download_gpx)
    void downloadGpx() {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = RouteRepo.instance.getGpxDownloadRequest(mRoute.id, mRoute);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long downloadId = downloadManager.enqueue(request);
        synchronized (mPendingDownloadIds) {
            mPendingDownloadIds.add(downloadId);
        }
    }

    @OnClick(R.id.view_route_button_view_route_externally)
    void onShowWebsiteClicked() {
        // Any exception, such as no app able to handle the link, is dropped without feedback.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mRoute.link));
            startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    @OnClick(R.id.view_route_button_post_comment)
    void onCommentClicked() {
        // Opens the comment screen for this route; its result comes back to onActivityResult under
        // REQUEST_ADD_COMMENT.
        final Intent intent = AddCommentActivity.getStartIntent(this, mRoute.id);
        startActivityForResult(intent, REQUEST_ADD_COMMENT);
    }

    /**
     * Opens a finished GPX download for the user, but only for downloads this screen queued.
     */
    BroadcastReceiver mCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            // A missing id extra reads as 0, which matches nothing unless enqueue returned 0.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            synchronized (mPendingDownloadIds) {
                // remove both tests and clears the id, so each of this screen's downloads is
                // handled at most once and other downloads are ignored.
                if (!mPendingDownloadIds.remove(referenceId)) {
                    return;
                }
            }

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(referenceId);
            Cursor c = manager.query(query);
            // An empty cursor or any status other than STATUS_SUCCESSFUL, such as a failed
            // download, does nothing further, and the cursor is still closed below.
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                    try {
                        int localUriIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        String uriString = c.getString(localUriIndex);

                        int mediaTypeIdx = c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
                        String mediaType = c.getString(mediaTypeIdx);

                        // Use an intent so the user can decide what to do with the file
                        Intent open = new Intent(Intent.ACTION_VIEW);
                        // The local URI string is a file URI; it becomes a File and then a content
                        // URI through FileProvider for the other app. getUriForFile throws if the
                        // file lies outside the provider's configured paths, which lands in the
                        // catch.
                        File file = new File(URI.create(uriString));
                        Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.selrarel.bestbikingroads.lite.fileprovider", file);
                        open.setDataAndType(fileUri, mediaType);
                        // Lets the receiving app read the content URI for this intent; setFlags
                        // replaces any flags already on the intent.
                        open.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        startActivity(open);
                    } catch (Exception e) {
                        Toast.makeText(RouteDetailActivity.this, getString(R.string.gpx_open_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            c.close();
        }
    };

    /**
     * Rebuilds the review list from scratch; removeAllViews first keeps a refresh from stacking
     * duplicate rows. Each row hides its username or comment label when that text is null or empty
     * and always sets the rating.
     */
    private void bindReviews(List<Review> reviews) {
        mReviewsWrapper.removeAllViews();

        for (int i = 0; i < reviews.size(); i++) {
            // Inflated with a null parent; the row gets its layout params when addView attaches it
            // below.
            final View reviewView = View.inflate(this, R.layout.item_review, null);
            final Review review = reviews.get(i);

            final TextView usernameLabel = reviewView.findViewById(R.id.username);
            if (!TextUtils.isEmpty(review.userName)) {
                usernameLabel.setText(review.userName);
            } else {
                usernameLabel.setVisibility(View.GONE);
            }

            final TextView commentLabel = reviewView.findViewById(R.id.comment);
            if (!TextUtils.isEmpty(review.comment)) {
                commentLabel.setText(review.comment.trim());
            } else {
                commentLabel.setVisibility(View.GONE);
            }

            final RatingBar ratingBar = reviewView.findViewById(R.id.rating);
            ratingBar.setRating(review.rating);

            mReviewsWrapper.addView(reviewView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a comment-added result reloads the route so the new review appears; a cancel or any
        // other result code does nothing.
        if (requestCode == REQUEST_ADD_COMMENT && resultCode == AddCommentActivity.RESULT_COMMENT_ADDED) {
            Toast.makeText(this, getString(R.string.create_route_comment_toast_success_comment_submitted), Toast.LENGTH_SHORT).show();
            loadRouteDetails();
        }
    }

}
