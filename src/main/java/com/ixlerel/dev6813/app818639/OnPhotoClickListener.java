/*
 * One-method callback that is handed the position of the clicked photo.
 */
package com.ixlerel.dev6813.app818639;

public interface OnPhotoClickListener {

    void onPhotoClick(int position);
}
