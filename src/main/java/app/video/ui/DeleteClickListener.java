/*
 * Confirm button of the delete dialog: it takes the selected list positions, removes those rows
 * from the adapter, collects the matching video ids and hands them to one DeleteVideosTask, then
 * closes the dialog and ends the action mode.
 */
package app.video.ui;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

//删除选中视频文件对话框删除按钮的点击监听
public final class DeleteClickListener implements View.OnClickListener {
    public final VideoListFragment presenter;
    public final List selectedPositions;
    public final Dialog dialog;
    public final ActionMode actionMode;

    public DeleteClickListener(VideoListFragment presenter, List selectedPositions, Dialog dialog, ActionMode actionMode) {
        this.presenter = presenter;
        this.selectedPositions = selectedPositions;
        this.dialog = dialog;
        this.actionMode = actionMode;
    }

    @Override
    public final void onClick(View view) {
        VideoListFragment fragment = this.presenter;
        List positions = this.selectedPositions;
        Dialog dialog = this.dialog;
        ActionMode actionMode = this.actionMode;
        ArrayList ids = new ArrayList();

        // Walks positions from last to first so each removal leaves the lower indices valid,
        // assuming they are in ascending order; for [1, 4] row 4 goes first, whereas removing 1
        // first would shift row 4 to index 3.
        for(int i = positions.size() - 1; i >= 0; --i) {
            int position = (Integer) positions.get(i);
            ids.add(fragment.videos.get(position).id);
            fragment.adapter.videos.remove(position);
            fragment.adapter.notifyItemRangeRemoved(position, 1);
        }

        fragment.new DeleteVideosTask().execute(new List[]{ids});
        dialog.dismiss();
        actionMode.finish();
    }
}
