/*
 * Shows the video folders in a RecyclerView backed by the same list object as
 * VX_MainActivity.folders. A tap opens a VideoListFragment for that folder, and a long press
 * starts an action mode for selecting folders, with details and delete actions. Swipe-to-refresh
 * rebuilds the lists through VideoLoader. DeleteFolderTask removes media-store rows and
 * directories on a background thread, then asks the activity to reload. The scroll position is
 * saved to VX_MainActivity.savedListState when a folder is opened and restored in
 * onViewStateRestored.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AppUtils;

import com.vx.video.player.vmplayer.R;
import com.vx.video.player.vmplayer.VX_MainActivity;
import com.vx.video.player.vmplayer.VX_MyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own item-touch listener, click handler, action-mode callback and refresh
 * listener, so every field those callbacks touch must be set in onCreateView before any of them
 * fire.
 */
@SuppressWarnings({"ConstantConditions", "deprecation"})
public class FolderListFragment extends Fragment implements RecyclerView.OnItemTouchListener,
        View.OnClickListener, ActionMode.Callback, SwipeRefreshLayout.OnRefreshListener {
    public View rootView;
    public Context context;
    public VX_MyRecyclerView folderList;
    public FolderAdapter adapter;
    // This empty list is replaced in onCreateView by the shared activity list.
    public List<FolderItem> folders = new ArrayList<>();
    // Non-null exactly while selection mode is active; onClick uses it to choose between toggling
    // a selection and opening the folder.
    public ActionMode actionMode;
    // Used as list index 0, as a zero count, and as animation resource 0, which means no exit
    // animation.
    public static final int DEFAULT_VALUE = 0;
    public SwipeRefreshLayout swipeRefresh;
    public GestureDetectorCompat gestureDetector;
    public static int sortMode;

    @TargetApi(21)
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_cab_folders, menu);
        // Returning true lets the action mode start.
        return true;
    }

    // Takes a list of folder paths; for each one it removes matching videos from the media store,
    // then deletes the folder itself.
    public class DeleteFolderTask extends AsyncTask<List<String>, Void, Void> {

        public DeleteFolderTask() {
        }

        @Override
        public void onPreExecute() {
            swipeRefresh.setRefreshing(false);
        }

        @Override
        public Void doInBackground(List<String>... params) {
            Context context = getActivity();
            List<String> foldersSelected = new ArrayList<>();
            Context applicationContext = context.getApplicationContext();
            // Only the first list passed to execute is processed.
            for (String temp : params[DEFAULT_VALUE]) {
                File tempFolder = new File(temp);
                // Media-store cleanup runs only for existing directories, but the delete below is
                // attempted for every path.
                if (tempFolder.exists() && tempFolder.isDirectory()) {
                    {
                        String selection = "_data Like ?";
                        // The prefix match also catches subfolders and sibling folders:
                        // /sdcard/Movies matches /sdcard/Movies2/a.mp4. The check against the
                        // parent directory below narrows the results to direct children.
                        String[] selectionArgs = {temp + "%"};
                        String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

                        ContentResolver resolver = applicationContext.getContentResolver();
                        Cursor cursor_init_data = resolver.query(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA},
                                selection,
                                selectionArgs,
                                sortOrder);

                        while (cursor_init_data.moveToNext()) {
                            {
                                int file_index = cursor_init_data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                                File videoFile = new File(cursor_init_data.getString(file_index));
                                String s = videoFile.getParent();
                                // The comparison ignores case, so a video whose parent differs
                                // from temp only in letter case is also deleted.
                                if (s.equalsIgnoreCase(temp)) {
                                    // The _ID column is read as a string and parsed to a long to
                                    // build the item's content URI.
                                    Uri videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(cursor_init_data.getString(cursor_init_data.getColumnIndexOrThrow(MediaStore.Video.Media._ID))));
                                    applicationContext.getContentResolver().delete(videoUri, null, null);
                                }
                            }
                        }
                        cursor_init_data.close();
                    }
                }
                // File.delete removes a directory only if it is empty, so a folder that still
                // holds other files remains.
                tempFolder.delete();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            ((VX_MainActivity) getActivity()).loadVideos(true);
            swipeRefresh.setRefreshing(false);
        }
    }


    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onActionItemClicked(@NonNull final ActionMode mode, MenuItem item) {
        // These positions are captured once; both dialogs and the delete handler work from this
        // snapshot.
        final List<Integer> selectedItemPositions = adapter.getSelectedItemPositions();

        switch (item.getItemId()) {

            case R.id.menu_details:
                View showDetails = null;
                Button ok, cancel;
                // A single selection shows the per-folder layout; any other count shows the
                // combined layout with a summed size.
                if (adapter.getSelectedCount() == 1) {


                    showDetails = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_folder, null);
                    TextView FolderName = showDetails.findViewById(R.id.folder_name);
                    TextView FolderPath = showDetails.findViewById(R.id.folder_path);
                    TextView TotalVideos = showDetails.findViewById(R.id.total_videos);
                    TextView HDvpSize = showDetails.findViewById(R.id.HDvpSize);
                    ok = showDetails.findViewById(R.id.btn_ok);

                    for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                        FolderName.setText(folders.get(selectedItemPositions.get(i)).label);
                        FolderPath.setText(folders.get(selectedItemPositions.get(i)).key);
                        TotalVideos.setText(String.format(Locale.US, "%d", folders.get(selectedItemPositions.get(i)).count));
                        HDvpSize.setText(AppUtils.formatSize(folders.get(selectedItemPositions.get(i)).totalSize, false));
                    }
                } else {
                    // Sums totalSize over the selection, e.g. folders of 1000 and 500 give 1500
                    // before formatSize renders it.
                    long TotalDataSize = DEFAULT_VALUE;
                    for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                        TotalDataSize += folders.get(selectedItemPositions.get(i)).totalSize;
                    }
                    showDetails = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_multiple_folder, null);
                    TextView videoSize = showDetails.findViewById(R.id.video_size);
                    TextView total= showDetails.findViewById(R.id.total_selected);
                    total.setText(""+adapter.getSelectedCount());
                    ok = showDetails.findViewById(R.id.btn_ok);
                    videoSize.setText(AppUtils.formatSize(TotalDataSize, false));
                }
                final Dialog detailDialog = new Dialog(getActivity());
                detailDialog.setContentView(showDetails);
                detailDialog.show();
                // Both layouts provide btn_ok, so ok is assigned in either branch before this
                // line.
                ok.setOnClickListener(new DialogCloseListener(detailDialog));
                break;

            case R.id.menu_delete:

                View showDeleteOption = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);
                TextView message = showDeleteOption.findViewById(R.id.message);
                TextView title = showDeleteOption.findViewById(R.id.title_text);
                title.setText(getResources().getString(R.string.delete_folder));
                message.setText(getResources().getString(R.string.this_will_delete_folder));

                ok = showDeleteOption.findViewById(R.id.btn_ok);
                cancel = showDeleteOption.findViewById(R.id.btn_cancel);

                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(showDeleteOption);
                dialog.show();

                ok.setOnClickListener(new DeleteConfirmListener(FolderListFragment.this, selectedItemPositions, dialog, mode));

                cancel.setOnClickListener(new CloseDialogClickListener(dialog));
                // Delete reports the click as handled; the details branch breaks and falls through
                // to return false.
                return true;

        }

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing actionMode makes the next tap open a folder instead of toggling it; clearing
        // the adapter removes the highlights.
        actionMode = null;
        adapter.clearSelection();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);
        // savedListState is null until a folder has been opened from this list.
        if (VX_MainActivity.savedListState != null && folderList != null) {
            folderList.getLayoutManager().onRestoreInstanceState(VX_MainActivity.savedListState);
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            view.playSoundEffect(SoundEffectConstants.CLICK);
        }

        if (view != null) {
            switch (view.getId()) {
                case R.id.folder_item:
                    int idx = folderList.getChildAdapterPosition(view);
                    if (actionMode != null) {
                        toggleSelection(idx);
                        // Deselecting the last item ends selection mode, which also runs
                        // onDestroyActionMode.
                        if (adapter.getSelectedCount() == DEFAULT_VALUE) {
                            actionMode.finish();
                        }
                    } else {
                        Bundle args = new Bundle();
                        // The chosen folder's path, label and position are passed to the new
                        // fragment under these keys.
                        args.putString("folder_path", folders.get(idx).key);
                        args.putString("folder_name", folders.get(idx).label);
                        args.putInt("folder_position", idx);

                        Fragment videoListFragment = new VideoListFragment();
                        videoListFragment.setArguments(args);
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().
                                setCustomAnimations(android.R.animator.fade_in, DEFAULT_VALUE)
                                .replace(R.id.flyt_show_frag, videoListFragment, "open_folder");
                        // A back-stack entry is added only when the stack is empty, so Back from
                        // any opened folder returns to this list.
                        if (fragmentManager.getBackStackEntryCount() <= 0) {
                            fragmentTransaction.addToBackStack(null);
                        }
                        fragmentTransaction.commit();

                        // Saved after the transaction so that returning to this list can restore
                        // the scroll position.
                        VX_MainActivity.savedListState = folderList.getLayoutManager().onSaveInstanceState();
                    }
                    break;
            }
        }
    }

    // Requires actionMode to be non-null; both callers reach it only while selection mode is
    // active.
    public final void toggleSelection(int idx) {
        adapter.toggleSelection(idx);
        // The title is updated with the new count after each toggle.
        actionMode.setTitle(getString(R.string.selected_count, adapter.getSelectedCount()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_folders, container, false);
        // folders and VX_MainActivity.folders are the same list object, so clearing one clears
        // the other.
        folders = VX_MainActivity.folders;
        ((VX_MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        AppUtils.initAds((Activity) context);
        adapter = new FolderAdapter(context, folders);
        folderList = rootView.findViewById(R.id.rv_folders);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.VERTICAL);
        folderList.setLayoutManager(llm);
        folderList.setHasFixedSize(true);
        folderList.setAdapter(adapter);

        folderList.addOnItemTouchListener(this);
        // Gestures reach this detector only through onInterceptTouchEvent.
        gestureDetector = new GestureDetectorCompat(context, new FolderLongPressListener());

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        // Posted so the runnable runs after onCreateView has returned and the layout is attached.
        swipeRefresh.post(new RefreshRunnable(this));
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Clears the list before VX_MainActivity.folders is replaced by a new object; the new
        // contents are then copied back into folders.
        folders.clear();
        // Rebuilds the video list and regroups it into folders; the activity's static fields then
        // point at the fresh data.
        VideoLoader vl = new VideoLoader(getActivity());
        VX_MainActivity.videos = vl.loadVideos();
        VX_MainActivity.folders = vl.groupByFolder();
        ArrayList<String> deletePath = new ArrayList<>();
        // With an empty path list the task deletes nothing, but its onPostExecute still reloads
        // the activity and stops the spinner.
        new DeleteFolderTask().execute(deletePath);
        // The spinner stays on until DeleteFolderTask's onPostExecute turns it off.
        swipeRefresh.setRefreshing(true);
        folders.addAll(VX_MainActivity.folders);
        adapter.notifyDataSetChanged();
        Collections.sort(folders, ItemComparator.INSTANCE);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        // Returns false so the RecyclerView and its rows still receive every event; the detector
        // only observes.
        gestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ((VX_MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.app_name));
    }

    @Override
    public void onPause() {
        // Finishing here also clears the selection through onDestroyActionMode before the fragment
        // pauses.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }


    // Handles gestures seen by the RecyclerView: a confirmed single tap and a long press that
    // starts selection.
    public class FolderLongPressListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The tap is wrapped in TapEventAction and run through AppUtils.runAction rather than
            // handled here.
            AppUtils.runAction((Activity) context, new TapEventAction(this, e));
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = FolderListFragment.this.folderList.findChildViewUnder(e.getX(), e.getY());
            // Selection mode starts only if it is not already active and the press lands on a row.
            if (actionMode == null && child != null) {
                actionMode = getActivity().startActionMode(FolderListFragment.this);
                int idx = folderList.getChildAdapterPosition(child);
                toggleSelection(idx);
                super.onLongPress(e);
            }
        }

        /**
         * Gives code that holds only the listener access to the enclosing fragment.
         */
        public FolderListFragment getFragment() {
            return FolderListFragment.this;
        }
    }
}
