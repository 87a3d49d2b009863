package app.video.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vx.video.player.vmplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * Adapter for the video list; position keys in selectedItems refer to indexes in videos, so they
 * go stale if the list is reordered.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    public final List<VideoItem> videos;
    public final Context context;
    public PlayerBase requestHandler;
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public VideoListAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
        // The handler is created before the loader setup below, which rejects a null handler.
        requestHandler = new PlayerBase();
        // Builds an image loader around the custom request handler; the built instance is not kept
        Context applicationContext = context.getApplicationContext();
        // The application context is required; a null one fails here before any loader object is
        // made.
        if (applicationContext == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        applicationContext = applicationContext.getApplicationContext();
        e.f.a.h_2 downloader;
        try {
            // Only checks whether the OkHttp class is on the classpath; the downloader type
            // depends on it being present.
            Class.forName("com.squareup.okhttp.OkHttpClient");
            File cacheDir;
            downloader = new e.f.a.m_2(
                    cacheDir = e.f.a.v.b(applicationContext),
                    e.f.a.v.a(cacheDir)
            );
        } catch (ClassNotFoundException ignored) {
            // Reached only when the OkHttp class is absent.
            downloader = new e.f.a.t(applicationContext);
        }
        PlayerBase handler = requestHandler;
        if (handler == null) {
            throw new IllegalArgumentException("RequestHandler must not be null.");
        }
        // The list is freshly created, so the duplicate check can never fire for the first
        // handler.
        List<e.f.a.p> list = new ArrayList<>();
        if (list.contains(handler)) {
            throw new IllegalStateException("RequestHandler already registered.");
        }
        list.add(handler);
        e.f.a.j_2 cache = new e.f.a.j_2(applicationContext);
        e.f.a.o l = new e.f.a.o();
        e.f.a.n.d_2 listenerMode = e.f.a.n.d_2.a;
        e.f.a.r rr = new e.f.a.r(cache);
        e.f.a.g_2 dp = new e.f.a.g_2(applicationContext,
                l,
                e.f.a.n.j,
                downloader,
                cache,
                rr);
        // The constructed loader is not stored, so only its constructor side effects remain.
        new e.f.a.n(applicationContext,
                dp,
                cache,
                null,
                listenerMode,
                list,
                rr,
                null,
                false, false);
    }


    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoItem video = videos.get(position);

        holder.titleView.setText(video.title);
        holder.durationView.setText(video.duration);
        holder.resolutionView.setText(video.resolution);

        // Runs a media scan of the file on every bind, including rebinds of the same row during
        // scrolling.
        MediaScanner.scan(this.context, new File(video.path));

        e.b.a.h_2 requestManager = e.b.a.b.d(context);
        e.b.a.g_2 request = new e.b.a.g_2(requestManager.b_3, requestManager, Bitmap.class, requestManager.c)
                .a(e.b.a.h_2.m);
        // Loads the thumbnail from the file path, with black as the placeholder colour.
        request.G = video.path;
        request.K = true;
        ((e.b.a.g_2) request.k(R.color.colorblack)).B(holder.thumbView);

        // Both branches set a background so a recycled row never keeps the previous item's
        // highlight.
        if (selectedItems.get(position, false)) {
            holder.itemLayout.setBackgroundResource(R.drawable.selected_item);
        } else {
            holder.itemLayout.setBackgroundResource(R.color.back);
        }

        // The id is turned into a string because watched state is looked up by string key.
        boolean watch = AppUtils.isWatched(context, "" + video.id);

        holder.newBadge.setVisibility((watch) ? View.GONE : View.VISIBLE);
    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onViewRecycled(VideoViewHolder holder) {
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView durationView;
        public final TextView resolutionView;
        public final ImageView thumbView;
        public final ImageView newBadge;
        public LinearLayout itemLayout;


        public VideoViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.video_item);
            titleView = itemView.findViewById(R.id.tv_title);
            durationView = itemView.findViewById(R.id.tv_duration);
            resolutionView = itemView.findViewById(R.id.tv_resolution);
            thumbView = itemView.findViewById(R.id.iv_video_thumb);
            newBadge = itemView.findViewById(R.id.tv_title_new);
        }
    }

    /**
     * Counts the entries stored in selectedItems, including any stored as false.
     */
    public int getSelectedCount() {
        return selectedItems.size();
    }
}
