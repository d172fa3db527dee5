/*
 * Builds one pager page from its argument bundle: newInstance writes the asset path, title,
 * caption and caption visibility there, and onCreateView reads them back. The photo view is tagged
 * with its path before the loader is asked, which lets ThumbnailLoadCallback drop a result meant
 * for another path. setCaptionsVisible saves to the bundle first and updates the view only between
 * onCreateView and onDestroyView.
 */
package com.ixlerel.dev6813.app818639;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the pager: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * Bundle keys; the arguments outlive this instance across recreation, so put and get must use
     * the same strings.
     */
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ThumbnailLoader thumbnailLoader;
    private View captions;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ThumbnailLoader thumbnailLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ASSET_PATH, assetPath);
        arguments.putString(TITLE, title);
        arguments.putString(CAPTION, caption);
        arguments.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(arguments);
        fragment.thumbnailLoader = thumbnailLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(arguments.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(arguments.getString(CAPTION));
        captions = view.findViewById(R.id.captions);
        captions.setVisibility(arguments.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        String assetPath = arguments.getString(ASSET_PATH);
        photo.setTag(assetPath);
        // A page restored after recreation is made without newInstance, so without the loader.
        if (thumbnailLoader == null) {
            thumbnailLoader = ThumbnailLoader.get(getActivity());
        }
        // A cache hit shows at once; on a miss loadThumbnail returns null, the view stays empty,
        // and the callback fills it later if the tag still matches.
        photo.setImageDrawable(thumbnailLoader.loadThumbnail(assetPath, new ThumbnailLoadCallback(photo, assetPath)));
        // Long-pressing the photo then opens the activity's context menu.
        getActivity().registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null field tells setCaptionsVisible there is no view to update, while the fragment
        // itself stays alive in the pager.
        captions = null;
    }

    /**
     * The state is kept in the arguments, so a page whose view is made later, or anew after
     * recreation, shows it too.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Without a view, saving is enough; onCreateView will apply the stored value.
        if (captions == null) {
            return;
        }
        if (animate) {
            AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(300);
            captions.startAnimation(fade);
        }
        captions.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
