/*
 * Builds one page of the detail pager: the factory stores the image URL in the fragment's
 * arguments, and onCreateView reads it back and loads it into a new ImageView.
 */
package it.prirerex.glpilates.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import it.prirerex.glpilates.R;

/**
 * One page of the detail pager: the image at its URL, or the placeholder when the URL is null.
 */
public class ImageDetailFragment extends Fragment {
    private static final String IMAGE_DATA_EXTRA = "extra_image_data";

    public static ImageDetailFragment newInstance(int position, String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        // The URL is kept in the arguments so that it survives when the fragment is recreated from
        // saved state.
        args.putString(IMAGE_DATA_EXTRA, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        // Glide crops the image to fill the view and fades it in over the placeholder once it has
        // loaded.
        Glide.with(this).load(getArguments().getString(IMAGE_DATA_EXTRA)).centerCrop().placeholder(R.drawable.placeholder).crossFade().into(imageView);
        return imageView;
    }
}
