/*
 * Lists videos and lets the user play, delete or inspect them. With fragment arguments it queries
 * MediaStore for the videos in one folder; without them it shows the shared list held by the main
 * activity. Touches go through a gesture detector: a long press opens a contextual action mode,
 * and while that mode is open, taps toggle rows in the adapter's selectedItems instead of playing
 * them. On API 23 and up, playing needs the write-settings permission, and onActivityResult
 * retries the play once the settings screen returns.
 */
package app.video.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vx.video.player.vmplayer.R;
import com.vx.video.player.vmplayer.VX_MainActivity;
import com.vx.video.player.vmplayer.VX_MyRecyclerView;
import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;

import app.util.AppUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener,
        ActionMode.Callback {

    /**
     * Rows the adapter shows, indexed by adapter position everywhere below; onCreateView replaces
     * it with either the folder query result or the very list object held in
     * VX_MainActivity.videos.
     */
    public List<VideoItem> videos = new ArrayList<>();

    public VX_MyRecyclerView recyclerView;
    public VideoListAdapter adapter;
    public GestureDetectorCompat gestureDetector;
    /**
     * Non-null only while the contextual selection mode is open; onClick, onLongPress and onPause
     * branch on it, and onDestroyActionMode sets it back to null.
     */
    public ActionMode actionMode;

    /**
     * Adapter position of the last tapped row, kept so onActivityResult can retry playing it after
     * the write-settings screen returns.
     */
    public int selectedPosition;
    public Context context;
    /**
     * Non-null arguments mean a single folder is shown and null means the all-videos list;
     * onResume reuses them for the title.
     */
    public Bundle args;
    public View rootView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Every touch feeds the gesture detector, and returning false leaves the RecyclerView to
        // scroll normally; taps and long presses are recognised only through GestureListener.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_videos_list, container, false);
        args = getArguments();

        if (args != null) {
            Context activity = getActivity();
            String[] projection = {"_id", "_display_name", "title", "date_added", "duration", "resolution", "_size",
                    "_data", "mime_type"};
            new ArrayList<>();
            Context applicationContext = activity.getApplicationContext();
            String folderPath = args.getString("folder_path");
            ArrayList<VideoItem> list = new ArrayList<>();
            // The LIKE pattern folderPath + "%" matches any path that begins with the folder, so
            // /sdcard/Movies also matches /sdcard/Movies2/a.mp4 and /sdcard/Movies/x/b.mp4; the
            // parent check below drops both, and rows arrive newest first.
            Cursor cursor = applicationContext.getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data Like ?",
                            new String[]{folderPath + "%"}, "date_added DESC");
            while (cursor.moveToNext()) {
                // Only videos lying directly in the folder, not in its subfolders
                if (new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).getParent()
                        .equalsIgnoreCase(folderPath)) {
                    VideoItem item = new VideoItem();
                    item.id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
                    item.displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                    item.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    // MediaStore stores date_added in seconds, so it is multiplied by 1000 to give
                    // the milliseconds passed to formatDate.
                    item.dateAdded = AppUtils.formatDate(
                            Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("date_added"))) * 1000L);
                    item.duration = AppUtils.formatDuration(cursor.getString(cursor.getColumnIndexOrThrow("duration")));
                    item.resolution = cursor.getString(cursor.getColumnIndexOrThrow("resolution"));
                    // The raw byte count is kept for summing in the multi-video details dialog;
                    // sizeText holds the formatted form for display.
                    item.size = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("_size")));
                    item.sizeText = AppUtils.formatSize(
                            Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("_size"))), false);
                    item.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    item.mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                    list.add(item);
                }
            }
            cursor.close();
            // In this branch the fragment gets a list of its own, unlike the else branch, which
            // points at the main activity's list.
            videos = list;
        } else {
            videos = VX_MainActivity.videos;
        }

        this.adapter = new VideoListAdapter(context, videos);
        this.recyclerView = (VX_MyRecyclerView) rootView.findViewById(R.id.rv_videos);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Registering this fragment as an item-touch listener is what routes touches into
        // onInterceptTouchEvent and the gesture detector created next.
        this.recyclerView.addOnItemTouchListener(this);
        this.gestureDetector = new GestureDetectorCompat(context, new GestureListener());
        ((VX_MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        VX_MainActivity.toolbar.setNavigationOnClickListener(new ToolbarNavListener(this));
        AppUtils.initAds((Activity) context);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (args != null) {
            // Uppercases the first letter for the title, so "movies" shows as "Movies"; an empty
            // name is left as is, and any exception leaves the name unchanged.
            String name = args.get("folder_name").toString();
            try {
                if (name.length() > 0) {
                    name = name.substring(0, 1).toUpperCase() + name.substring(1);
                }
            } catch (Exception ignored) {
            }
            ((VX_MainActivity) getActivity()).setActionBarTitle(name);
        } else {
            ((VX_MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.all_videos));
        }

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new VideoKeyListener(this));
        RecyclerView.Adapter adapter = this.adapter;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Only rows whose id is video_item count; a null view from a tap on empty space is
        // ignored.
        if (view != null && view.getId() == R.id.video_item) {
            selectedPosition = recyclerView.getChildAdapterPosition(view);

            if (actionMode != null) {
                // In selection mode a tap toggles the row and refreshes the menu; deselecting the
                // last row closes the mode, which clears the selection in onDestroyActionMode.
                toggleSelection(selectedPosition);
                actionMode.invalidate();

                if (adapter.getSelectedCount() == 0) {
                    actionMode.finish();
                }
            } else {
                playVideo(selectedPosition);
            }
        }
    }


    @TargetApi(23)
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        // Request code 101 matches the write-settings screen opened in playVideo; the retry
        // depends on canWrite now returning true rather than on resultCode, and it replays
        // selectedPosition.
        if (requestCode == 101 && android.provider.Settings.System.canWrite(getActivity())) {
            playVideo(selectedPosition);
        }
    }

    @Override
    @TargetApi(21)
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.menu_cab_videos, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Index 0 is the first menu item; it is shown when exactly one row is selected and hidden
        // when several are, while a count of zero leaves it untouched.
        int itemSize =0;
        if (adapter.getSelectedCount() == 1) {
            menu.getItem(itemSize).setVisible(true);
        } else if (adapter.getSelectedCount() > 1) {
            menu.getItem(itemSize).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Copies the selected positions out of the SparseBooleanArray; keyAt walks keys in
        // ascending order, so selected.get(0) below is the lowest selected position.
        List<Integer> selected = new ArrayList<>(adapter.selectedItems.size());
        for (int i = 0; i < adapter.selectedItems.size(); i++) {
            selected.add(adapter.selectedItems.keyAt(i));
        }
        switch (menuItem.getItemId()) {
            case R.id.menu_play:
                playVideo(selected.get(0));
                return true;
            case R.id.menu_delete: {
                final View alertDialogs = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);
                TextView message = (TextView) alertDialogs.findViewById(R.id.message);
                TextView title = (TextView) alertDialogs.findViewById(R.id.title_text);
                title.setText(getResources().getString(R.string.delete_video));
                message.setText(getResources().getString(R.string.this_will_delete_video));
                Button btnOk = (Button) alertDialogs.findViewById(R.id.btn_ok);
                Button btnCancel = (Button) alertDialogs.findViewById(R.id.btn_cancel);
                final Dialog ad = new Dialog(getActivity());
                ad.setContentView(alertDialogs);
                ad.show();
                // OK hands the positions, the dialog and the action mode to DeleteClickListener;
                // Cancel gets a CancelDialogListener holding the dialog.
                btnOk.setOnClickListener(new DeleteClickListener( this, selected, ad, actionMode));
                btnCancel.setOnClickListener(new CancelDialogListener(ad));
                return true;
            }
            case R.id.menu_details: {
                View alertDialogs;
                Dialog ad;
                // A single selected row gets the full details layout; any other count gets a
                // summary showing the count and total size.
                if (adapter.getSelectedCount() == 1) {
                    alertDialogs =
                        LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_video, null);
                    TextView videoTitle = (TextView) alertDialogs.findViewById(R.id.video_title);
                    TextView videoName = (TextView) alertDialogs.findViewById(R.id.video_name);
                    TextView videoPath = (TextView) alertDialogs.findViewById(R.id.video_path);
                    TextView videoDate = (TextView) alertDialogs.findViewById(R.id.video_date_added);
                    TextView videoMime = (TextView) alertDialogs.findViewById(R.id.video_mime);
                    TextView videoResolution = (TextView) alertDialogs.findViewById(R.id.video_resolution);
                    TextView videoDuration = (TextView) alertDialogs.findViewById(R.id.video_duration);
                    TextView videoSize = (TextView) alertDialogs.findViewById(R.id.video_size);
                    Button btnOk = (Button) alertDialogs.findViewById(R.id.btn_ok);

                    // The loop writes every field once for each selected entry, from the last to
                    // the first, so the values left on screen come from selected.get(0).
                    for (int i = selected.size() - 1; i >= 0; i--) {
                        videoTitle.setText(videos.get(selected.get(i)).title);
                        videoName.setText(videos.get(selected.get(i)).displayName);
                        videoPath.setText(videos.get(selected.get(i)).path);
                        videoDate.setText(videos.get(selected.get(i)).dateAdded);
                        videoMime.setText(videos.get(selected.get(i)).mimeType);
                        videoResolution.setText(videos.get(selected.get(i)).resolution);
                        videoDuration.setText(videos.get(selected.get(i)).duration);
                        videoSize.setText(videos.get(selected.get(i)).sizeText);
                    }
                    ad = new Dialog(getActivity());
                    ad.setContentView(alertDialogs);
                    ad.show();
                    btnOk.setOnClickListener(new DetailsDismissListener( ad));
                } else {
                    alertDialogs = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_multiple_video, null);
                    TextView videoSize = (TextView) alertDialogs.findViewById(R.id.video_size);
                    Button btnOk = (Button) alertDialogs.findViewById(R.id.btn_ok);
                    TextView selectedVideos = (TextView) alertDialogs.findViewById(R.id.total_selected);
                    selectedVideos.setText(adapter.getSelectedCount() + "");
                    long totalSize = 0;
                    // Sums raw byte sizes and formats once: 700,000,000 and 300,000,000 bytes give
                    // 1,000,000,000 for formatSize, and a long keeps totals above about 2.1 GB
                    // from overflowing.
                    for (int i = selected.size() - 1; i >= 0; i--) {
                        totalSize += videos.get(selected.get(i)).size;
                    }
                    videoSize.setText(AppUtils.formatSize(totalSize, false));
                    ad = new Dialog(getActivity());
                    ad.setContentView(alertDialogs);
                    ad.show();
                    btnOk.setOnClickListener(new DetailsDismissListener( ad));
                }
            }
        }

        // The details case has no return of its own, so it also ends here after showing its
        // dialog, as do unmatched menu items.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Dropping the mode and the selection lets taps play videos again, and every row is
        // redrawn.
        this.actionMode = null;
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        if (actionMode != null) {
            // Finishing the mode here calls onDestroyActionMode, so a selection does not survive a
            // pause.
            actionMode.finish();
        }
        super.onPause();
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent event) {
            View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
            // A long press starts selection only when no mode is open and a row lies under the
            // finger.
            if (actionMode == null && view != null) {
                // actionMode must be assigned before toggleSelection, which sets the mode's title
                // and would fail on null; the pressed row becomes the first selection.
                actionMode = getActivity().startActionMode(VideoListFragment.this);
                toggleSelection(recyclerView.getChildAdapterPosition(view));
                super.onLongPress(event);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Confirmed single taps, not the first half of a double tap, go through
            // AppUtils.runAction as a VideoTapEventAction, which calls onClick with the row under
            // the tap.
            AppUtils.runAction((Activity) context, new VideoTapEventAction(this, event));
            return super.onSingleTapConfirmed(event);
        }

        // Lets the tap action reach the fragment that owns this listener
        public VideoListFragment getFragment() {
            return VideoListFragment.this;
        }

    }

    /**
     * Marks the current folder as having no unwatched videos when every listed video is watched,
     * then replaces the container with a new FolderListFragment tagged "home". An empty list
     * leaves the flag true, so that folder is marked too; with three videos and the second
     * unwatched, the loop stops at index 1 and nothing is marked.
     */
    public void goHome() {
        Boolean folderItemList = true;
        for (int i = 0; i < videos.size(); i++) {
            if (!AppUtils.isWatched(getActivity(), videos.get(i).id + "")) {
                folderItemList = false;
                break;
            }
        }
        if (folderItemList && getArguments() != null) {
            int position = getArguments().getInt("folder_position");
            // folder_position is used only when it falls inside VX_MainActivity.folders; getInt
            // gives 0 when the key is absent.
            if (position >= 0) {
                if (position < VX_MainActivity.folders.size()) {
                    FolderItem folderItem = VX_MainActivity.folders.get(position);
                    folderItem.hasUnwatched = false;
                    VX_MainActivity.folders.set(position, folderItem);
                }
            }
        }
        getActivity().getFragmentManager()
                .beginTransaction()
                .replace(R.id.flyt_show_frag, new FolderListFragment(), "home")
                .commit();
    }

    /**
     * Deletes MediaStore video rows by id off the main thread; only the first list passed to
     * execute is read, and afterwards onPostExecute asks the main activity to reload its videos.
     */
    public class DeleteVideosTask extends
            AsyncTask<List<Long>, Void, Void> {
        @Override
        public Void doInBackground(List<Long>... ids) {
            Context activity = getActivity();
            new ArrayList<>();
            Context context = activity.getApplicationContext();
            ContentResolver resolver = context.getContentResolver();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            for (Long id : ids[0]) {
                // Each id is appended to the external video URI, so id 42 gives that URI followed
                // by /42, and the row is deleted with no selection clause.
                resolver.delete(ContentUris.withAppendedId(uri, id), null, null);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            ((VX_MainActivity) getActivity()).loadVideos(true);
        }

        @Override
        public void onPreExecute() {
        }
    }


    /**
     * Starts the player with a "video_info" bundle holding the index and the whole videos list,
     * then marks that video watched by its id. isAdded and position >= 0 guard against a detached
     * fragment and RecyclerView.NO_POSITION (-1). From API 23 on, the write-settings permission is
     * also needed; without it the settings screen opens instead. A video with a null path is
     * neither played nor marked.
     */
    public final void playVideo(int position) {
        if (isAdded()) {
            if (position >= 0) {
                if (Build.VERSION.SDK_INT < 23) {
                    Intent intnt = new Intent(getActivity(), VX_VideoPlayerActivity.class);
                    if (videos.get(position).path != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("video_index", position);
                        bundle.putSerializable("video_list", (Serializable) videos);
                        intnt.putExtra("video_info", bundle);
                        startActivity(intnt);
                        AppUtils.setWatched(getActivity(), true, videos.get(position).id + "");
                    }
                } else {
                    if (android.provider.Settings.System.canWrite(getActivity())) {
                        if (rootView != null) {
                            rootView.playSoundEffect(SoundEffectConstants.CLICK);
                        }
                        Intent intent = new Intent(getActivity(), VX_VideoPlayerActivity.class);
                        if (videos.get(position).path != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("video_index", position);
                            bundle.putSerializable("video_list", (Serializable) videos);
                            intent.putExtra("video_info", bundle);
                            startActivity(intent);
                            AppUtils.setWatched(getActivity(), true, videos.get(position).id + "");
                        }

                    } else {
                        //If the write settings permission is not granted open the settings screen to grant it.
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse("package:" + getActivity().getPackageName()));
                        // Request code 101 is what onActivityResult checks before retrying this
                        // play.
                        startActivityForResult(intent, 101);
                        Toast.makeText(context, "Please allow this permission after access video player", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    /**
     * Flips one position in selectedItems, deleting it rather than storing false, rebinds just
     * that row and puts the new count in the mode's title; with {2, 5} selected, toggling 5 leaves
     * {2} and a count of 1. actionMode must be non-null when this runs.
     */
    public final void toggleSelection(int position) {
        if (adapter.selectedItems.get(position, false)) {
            adapter.selectedItems.delete(position);
        } else {
            adapter.selectedItems.put(position, true);
        }
        adapter.notifyItemRangeChanged(position, 1);
        int count = adapter.getSelectedCount();
        actionMode.setTitle(getString(R.string.selected_count, count));
    }
}
