package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.drasavik.activity.VMTVideoFullViewActivity;

/**
 * Keeps the full view's position on the page shown, which the buttons act on.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final VMTVideoFullViewActivity activity;

    public PageChangeListener(VMTVideoFullViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Not used; only the settled selection matters.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPx) {
    }

    @Override
    public void onPageSelected(int position) {
        // Updated only when a page is selected, not while dragging, so the buttons act on the
        // selected page.
        activity.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
