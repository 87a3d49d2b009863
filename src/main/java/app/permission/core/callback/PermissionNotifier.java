package app.permission.core.callback;

/**
 * Holds the listener that PermissionActivity calls once its permission request is answered.
 */
public final class PermissionNotifier {
    private static Runnable listener;

    /** Set by whoever starts PermissionActivity, before starting it. */
    public static void setListener(Runnable l) {
        listener = l;
    }

    /**
     * Does nothing when no listener is set. The listener stays set, so a second call runs it
     * again.
     */
    public static void notifyListener() {
        // Read into a local once, so the null check and the run use the same listener.
        Runnable l = listener;
        if (l != null) {
            l.run();
        }
    }
}
