/*
 * A full-screen black pager of photos, built in code, with an index label such as 2/5 at the
 * bottom. The paths come in EXTRA_PHOTOS and the start page in EXTRA_POSITION; with
 * EXTRA_FROM_SERVER each path goes through Config.filterImagePath before Glide loads it, otherwise
 * it is loaded as given. Each page is a new ImageView, made when the pager asks for it and removed
 * when the pager drops it.
 */
package com.yekong.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelritec.huixiangxue.global.Config;

import java.util.ArrayList;

/**
 * Shows photos one at a time: swipe, or tap for the next one (a tap on the last closes).
 */
public class PhotoPreviewActivity extends Activity {
    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_FROM_SERVER = "fromServer";

    private ArrayList<String> photos;
    private boolean fromServer;
    private ViewPager viewPager;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list becomes empty, so there are no pages and the label stays blank.
        photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        fromServer = getIntent().getBooleanExtra(EXTRA_FROM_SERVER, false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        // Views without an id do not save their state, so the pager is given a generated one.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvIndex = new TextView(this);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setTextSize(16);
        int padding = ViewUtils.dip2px(this, 16);
        tvIndex.setPadding(padding, padding, padding, padding);
        // Added after the pager so the label is drawn on top of it, at the bottom centre.
        root.addView(tvIndex, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // An out-of-range start, which includes any start when the list is empty, falls back to
        // the first page: position 7 with 5 photos opens photo 1.
        if (position < 0 || position >= photos.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position);
        // Also set directly, because on page 0 the pager is already there and reports no
        // selection.
        showIndex(position);
    }

    private void showIndex(int position) {
        // The label is one-based: index 1 of 5 photos reads 2/5.
        tvIndex.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(PhotoPreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With 3 photos, a tap on page 0 or 1 advances and a tap on page 2 closes the
                    // activity.
                    if (position + 1 < photos.size()) {
                        viewPager.setCurrentItem(position + 1);
                    } else {
                        finish();
                    }
                }
            });
            String path = photos.get(position);
            Glide.with(PhotoPreviewActivity.this)
                    .load(fromServer ? Config.filterImagePath(path) : path)
                    .fitCenter()
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
