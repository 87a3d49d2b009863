/*
 * Binds a list of folder items to RecyclerView rows, showing each folder's name, its video count,
 * a selection background and a badge when it has unwatched videos. Selection lives in a
 * position-keyed SparseBooleanArray that toggleSelection and clearSelection change and
 * onBindViewHolder reads, so its positions must stay aligned with the folders list. Selection
 * calls notify the adapter so the affected rows are rebound and redrawn.
 */
package app.video.ui;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vx.video.player.vmplayer.R;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
	public List<FolderItem> folders;
	/**
	 * Holds only selected positions, because toggling off deletes the key rather than storing
	 * false, so size() equals the number of selected rows.
	 */
	public SparseBooleanArray selected = new SparseBooleanArray();

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		FolderViewHolder holder = (FolderViewHolder) viewHolder;
		FolderItem item = folders.get(position);
		// checks if the folder is internal storage
		String folder = item.label.equals("0") ? "Internal Storage" : item.label;
		// capitalizes the first letter; on exception the name stays as it is
		try {
			if (folder.length() > 0) {
				// For example "movies" becomes "Movies"; an empty name is skipped by the length
				// check.
				folder = folder.substring(0, 1).toUpperCase() + folder.substring(1);
			}
		} catch (Exception ignored) {
		}
		holder.nameView.setText(folder);
		// suffix for a singular and plural count of videos
		holder.countView.setText(item.count <= 1 ? new StringBuilder().append(item.count).append(" Video").toString() : new StringBuilder().append(item.count).append(" Videos").toString());
		// Both branches set a background, and the badge below is likewise set either way, because
		// a recycled holder may still show a previous row's state.
		if (selected.get(position, false)) {
			holder.itemLayout.setBackgroundResource(R.drawable.selected_item);
		}
		else {
			holder.itemLayout.setBackgroundResource(R.color.back);
		}
		if (item.hasUnwatched) {
			holder.newBadge.setVisibility(View.VISIBLE);
		}
		else {
			holder.newBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item, parent, false));
	}

	public FolderAdapter(Context context, List<FolderItem> folders) {
		this.folders = folders;
	}

	@Override
	public int getItemCount() {
		return folders.size();
	}

	/**
	 * Counts only positions currently selected, since deselected ones are removed from the map.
	 */
	public int getSelectedCount() {
		return selected.size();
	}

	/**
	 * Positions come back in ascending order, as SparseBooleanArray keeps its keys sorted.
	 */
	public List<Integer> getSelectedItemPositions() {
		List<Integer> positions = new ArrayList<>(selected.size());
		for (int i = 0; i < selected.size(); i++) {
			positions.add(selected.keyAt(i));
		}
		return positions;
	}

	public void toggleSelection(int position) {
		if (selected.get(position, false)) {
			selected.delete(position);
		} else {
			selected.put(position, true);
		}
		// Only the toggled row is rebound, which redraws its background.
		notifyItemChanged(position);
	}

	public void clearSelection() {
		selected.clear();
		// Every row is rebound, since any number of rows may have lost their selection.
		notifyDataSetChanged();
	}

	public static class FolderViewHolder extends RecyclerView.ViewHolder {
		public TextView countView;
		public TextView nameView;
		public RelativeLayout itemLayout;
		public ImageView newBadge;

		public FolderViewHolder(View view) {
			super(view);
			itemLayout = view.findViewById(R.id.folder_item_layout);
			nameView = view.findViewById(R.id.tv_folder_name);
			countView = view.findViewById(R.id.tv_total_videos);
			newBadge = view.findViewById(R.id.tv_folder_new);
		}
	}

}
