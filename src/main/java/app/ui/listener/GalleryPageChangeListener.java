/*
 * Page change callbacks for the gallery pager that do nothing: the constructor ignores its
 * activity and all three callbacks have empty bodies.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.drasavik.activity.VMTVideoGalleryActivity;

public class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    public GalleryPageChangeListener(VMTVideoGalleryActivity activity) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPx) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
