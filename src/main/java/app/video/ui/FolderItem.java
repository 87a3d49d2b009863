package app.video.ui;

/**
 * Equality depends only on key; hasUnwatched, label, lastUsed and count are ignored.
 */
public class FolderItem {
    public Boolean hasUnwatched;
    public String key;
    public String label;
    public long lastUsed;
    public long count;
    public long totalSize;
    //初始化
    public FolderItem() {
        this.hasUnwatched = Boolean.FALSE;
        this.key = null;
        this.lastUsed = 0L;
        this.count = 0L;
    }

    @Override
    public boolean equals(Object other) {
        // Instances of subclasses can also be equal.
        if (other != null && FolderItem.class.isAssignableFrom(other.getClass())) {
            FolderItem item = (FolderItem) other;
            String key = this.key;
            String otherKey = item.key;
            if (key != null) {
                return key.equals(otherKey);
            }

            // Two items whose keys are both null are equal.
            if (otherKey == null) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Equal items share a key, so they hash alike.
        return key == null ? 0 : key.hashCode();
    }
}
