// Stand-in for hedgehog's RatingBar (com.hedgehog.ratingbar): a row of five stars.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five ★ in a row, filled (#FFB400) up to the rating, the rest grey (#CCCCCC).
 */
public class RatingBar extends LinearLayout {

    private static final int STARS = 5;
    private static final int FILLED = Color.parseColor("#FFB400");
    private static final int EMPTY = Color.parseColor("#CCCCCC");

    /** Told the rating a tap chose (1 to 5). */
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(16);
            star.setIncludeFontPadding(false);
            star.setTextColor(EMPTY);
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Shows the rating: the first round(starCount) stars filled. */
    public void setStar(float starCount) {
        int filled = Math.round(starCount);
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < filled ? FILLED : EMPTY);
        }
    }

    /** Makes the stars tappable: a tap sets the rating to the star's number and reports it. */
    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
        for (int i = 0; i < STARS; i++) {
            final int number = i + 1;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(number);
                    onRatingChangeListener.onRatingChange(number);
                }
            });
        }
    }
}
