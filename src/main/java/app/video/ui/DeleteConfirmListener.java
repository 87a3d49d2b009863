/*
 * On confirm, gathers each selected folder's key, removes those rows from the adapter one by one,
 * passes the keys to the fragment's DeleteFolderTask, then closes the dialog and the action mode.
 */
package app.video.ui;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class DeleteConfirmListener implements View.OnClickListener {

  @Override
  public final void onClick(View v) {
    FolderListFragment fragment = this.fragment;
    List selected = this.selected;
    Dialog dialog = this.dialog;
    ActionMode mode = this.mode;
    List folderPaths = new ArrayList();

    // Going backwards removes higher indices first; with an ascending selection like [1, 4], row 4
    // goes first, so index 1 still names the same row.
    for(int i = selected.size() - 1; i >= 0; --i) {
       int index = (Integer) selected.get(i);
       folderPaths.add(fragment.folders.get(index).key);
       FolderAdapter adapter = fragment.adapter;
       adapter.folders.remove(index);
       adapter.notifyItemRangeRemoved(index, 1);
    }

    fragment.new DeleteFolderTask().execute(new List[]{folderPaths});
    dialog.dismiss();
    mode.finish();
  }

  public DeleteConfirmListener( FolderListFragment fragment,  List selected,  Dialog dialog,  ActionMode mode) {
    this.fragment = fragment;
    this.selected = selected;
    this.dialog = dialog;
    this.mode = mode;
  }


  public final FolderListFragment fragment;
  public final List selected;
  public final Dialog dialog;
  public final ActionMode mode;


}
