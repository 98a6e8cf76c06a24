/*
 * A slider page showing one offer image, loaded with Glide from BASE_URL plus the path passed to
 * newInstance and stretched to fill the page.
 */
package com.app.EdugorillaTest1.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.R;
import com.bumptech.glide.Glide;

/**
 * One page of the offers slider: the offer's image.
 */
public class OffersFragment extends Fragment {
    private static final String ARG_IMAGE_URL = "image_url";
    private static final String ARG_POSITION = "position";

    /**
     * Arguments go into a Bundle rather than a constructor because the system restores the Bundle
     * when it recreates the fragment.
     */
    public static OffersFragment newInstance(String imageUrl, int position) {
        OffersFragment fragment = new OffersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide.with(this) ties the load to the fragment's lifecycle, so the request is cancelled
        // when the fragment is destroyed.
        Glide.with(this).load(getString(R.string.BASE_URL) + getArguments().getString(ARG_IMAGE_URL)).into(imageView);
        return imageView;
    }
}
