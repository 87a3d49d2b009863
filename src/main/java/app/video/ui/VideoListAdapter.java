/*
 * RecyclerView adapter that shows a list of VideoItem entries. Each row takes its title, duration
 * and resolution from its item, and Glide loads a thumbnail from the file path. Row backgrounds
 * follow selectedItems, keyed by adapter position. A badge marks items whose id AppUtils.isWatched
 * does not report as watched.
 */
package app.video.ui;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.vx.video.player.vmplayer.R;

import java.io.File;
import java.util.List;

import app.util.AppUtils;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    public final List<VideoItem> videos;
    public final Context context;
    /**
     * Kept after construction; it is the handler registered on the Picasso builder below.
     */
    public VideoThumbnailRequestHandler requestHandler;
    /**
     * Maps adapter position to selected state; a position with no entry counts as unselected in
     * onBindViewHolder.
     */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public VideoListAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
        requestHandler = new VideoThumbnailRequestHandler();
        // Builds an image loader around the custom request handler; the built instance is not kept
        new Picasso.Builder(context).addRequestHandler(requestHandler).build();
    }


    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoItem video = videos.get(position);

        holder.titleView.setText(video.title);
        holder.durationView.setText(video.duration);
        holder.resolutionView.setText(video.resolution);

        // Each bind asks MediaScanner to scan the item's file, so a row that is bound again scans
        // again.
        MediaScanner.scan(this.context, new File(video.path));

        // The black placeholder shows until the bitmap decoded from the path arrives, covering a
        // recycled row's previous image.
        Glide.with(context).asBitmap().load(video.path).placeholder(R.color.colorblack).into(holder.thumbView);

        // Selection is looked up by adapter position, not by item id.
        if (selectedItems.get(position, false)) {
            holder.itemLayout.setBackgroundResource(R.drawable.selected_item);
        } else {
            holder.itemLayout.setBackgroundResource(R.color.back);
        }

        // The id is turned into a string by concatenation, e.g. 42 becomes "42", the same key form
        // VideoLoader builds with String.valueOf.
        boolean watch = AppUtils.isWatched(context, "" + video.id);

        // GONE rather than INVISIBLE, so a watched row also frees the badge's space.
        holder.newBadge.setVisibility((watch) ? View.GONE : View.VISIBLE);
    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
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
        /**
         * Root layout whose background onBindViewHolder switches between the selected and normal
         * look.
         */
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

    public int getSelectedCount() {
        return selectedItems.size();
    }
}
