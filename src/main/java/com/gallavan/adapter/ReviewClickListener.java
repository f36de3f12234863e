/*
 * Handles a click on a review row. When the stored login flag is set, it opens
 * NewUserCenterMyReviewsActivity for the review's author, passing the author's user id and
 * nickname. Otherwise it shows a short login toast and opens LoginActivity with the same two
 * extras, plus a "callback" extra holding the reviews activity's simple class name.
 */
package com.gallavan.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
import com.gallavan.model.ProductDetail;
import com.gallavan.util.AppUtils;

final class ReviewClickListener implements View.OnClickListener {
    /**
     * Read only for its context, which supplies the intents, the toast and startActivity.
     */
    final AllReviewAdapter outerAdapter;
    private final ProductDetail review;

    ReviewClickListener(AllReviewAdapter allReviewAdapter, ProductDetail review) {
        this.outerAdapter = allReviewAdapter;
        this.review = review;
    }

    @Override
    public void onClick(View v) {
        // The flag is read at click time with a default of false, so a missing key counts as
        // logged out.
        boolean isLogin = AppUtils.prefs.getBoolean("isLogin",
                false);
        if (isLogin) {
            Intent intent = new Intent(outerAdapter.context,
                    NewUserCenterMyReviewsActivity.class);
            intent.putExtra("USER_ID", review.getUserId());
            intent.putExtra("NICKNAME", review.getNickname());
            outerAdapter.context.startActivity(intent);
        } else {
            Toast.makeText(outerAdapter.context, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(outerAdapter.context,
                    LoginActivity.class);
            // The callback is the class's simple name as a string, not a Class object.
            intent.putExtra("callback",
                    NewUserCenterMyReviewsActivity.class.getSimpleName());
            intent.putExtra("USER_ID", review.getUserId());
            intent.putExtra("NICKNAME", review.getNickname());
            outerAdapter.context.startActivity(intent);
        }
    }
}
