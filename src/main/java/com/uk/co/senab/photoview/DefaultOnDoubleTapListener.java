/*
 * Turns taps on an image managed by a PhotoViewAttacher into callbacks and zoom steps. A confirmed
 * single tap inside the displayed image rect goes to the photo-tap listener as fractions of the
 * image size. Otherwise the view-tap listener gets raw view coordinates. A double tap steps the
 * scale through medium, maximum and minimum around the tap point. Setting the attacher to null
 * makes every handler return false.
 */
package com.uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Default onDoubleTapListener for PhotoView, which scales to the correct level.
 */
public class DefaultOnDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    /**
     * May be null; each handler checks it before use.
     */
    private PhotoViewAttacher attacher;

    /**
     * Default constructor
     *
     * @param photoViewAttacher PhotoViewAttacher to use
     */
    public DefaultOnDoubleTapListener(PhotoViewAttacher photoViewAttacher) {
        setPhotoViewAttacher(photoViewAttacher);
    }

    /**
     * Allows to change attacher
     *
     * @param newAttacher PhotoViewAttacher this listener should use
     */
    public void setPhotoViewAttacher(PhotoViewAttacher newAttacher) {
        this.attacher = newAttacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (this.attacher != null) {
            ImageView imageView = attacher.getImageView();

            // If a photo-tap listener is set but there is no rect or the tap misses it, control
            // falls through to the view-tap listener.
            if (null != attacher.getOnPhotoTapListener()) {
                final RectF displayRect = attacher.getDisplayRect();

                if (null != displayRect) {
                    final float x = e.getX(), y = e.getY();

                    // Check to see if the user tapped on the photo
                    if (displayRect.contains(x, y)) {

                        // Example: with rect left 100 and width 400, a tap at x 300 gives (300 -
                        // 100) / 400 = 0.5.
                        float xResult = (x - displayRect.left)
                                / displayRect.width();
                        float yResult = (y - displayRect.top)
                                / displayRect.height();

                        attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult,
                                yResult);
                        // Returning here skips the view-tap listener, so at most one of the two
                        // listeners fires per tap.
                        return true;
                    }
                }
            }
            if (null != attacher.getOnViewTapListener()) {
                attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
            }
        }
        // Returns false even when the view-tap listener ran.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (attacher == null)
            return false;

        try {
            float scale = attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();

            // Example with minimum 1, medium 1.75 and maximum 3: scale 1 goes to 1.75, 1.75 goes
            // to 3, and 3 or more goes back to 1.
            if (scale < attacher.getMediumScale()) {
              attacher.setScale(attacher.getMediumScale(), x, y, true);
            } else if (scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
              attacher.setScale(attacher.getMaximumScale(), x, y, true);
            } else {
              attacher.setScale(attacher.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Index errors while scaling are ignored
        }
        // Returns true even if scaling threw, so the double tap still counts as handled.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Wait for the confirmed onDoubleTap() instead
        return false;
    }
}
