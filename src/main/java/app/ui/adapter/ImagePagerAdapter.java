/*
 * Shows one page per file in a ViewPager. Each page is a fresh ImageView that Glide fills from the
 * file, and that view is both what the container holds and the key the pager keeps. A
 * notifyDataSetChanged therefore rebuilds every page.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * One page per file: the image, or a video's frame.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public final Context context;
    public final ArrayList<File> files;
    public final Activity activity;

    public ImagePagerAdapter(Context context, ArrayList<File> files, Activity activity) {
        this.context = context;
        this.files = files;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return files == null ? 0 : files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // Glide is bound to the activity's lifecycle, so loads stop with it.
        Glide.with(activity).load(files.get(position)).into(image);
        // The view added here is the returned key, which destroyItem later removes and
        // isViewFromObject matches by identity.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are made again after a file is removed, so none shows a file that is gone. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
