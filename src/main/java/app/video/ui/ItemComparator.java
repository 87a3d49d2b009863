/*
 * Sorts folder items by label with String.compareTo, so ordering is case-sensitive; INSTANCE is a
 * shared reusable comparator.
 */
package app.video.ui;

import java.util.Comparator;

 public final class ItemComparator implements Comparator<FolderItem> {
  public static final ItemComparator INSTANCE = new ItemComparator();

  @Override
  public final int compare(FolderItem lhs, FolderItem rhs) {
    return lhs.label.compareTo(rhs.label);
  }

  public ItemComparator() {
  }
}
