package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.drasavik.activity.VMTVideoGalleryActivity;

/**
 * Page-change callback whose methods all do nothing; the activity argument is ignored.
 */
public class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    public GalleryPageChangeListener(VMTVideoGalleryActivity activity) {
    }

    @Override
    public void b(int i) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPx) {
    }

    @Override
    public void c(int i) {
    }
}
