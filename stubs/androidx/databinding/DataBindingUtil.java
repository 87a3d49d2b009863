// Stand-in for the androidx data-binding runtime's entry point (the runtime is not served): sets the
// layout as the activity's content and asks the app's mapper, then the mappers it depends on, for its binding.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        // Binds only the first child; androidx binds every child the layout added.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Deque<DataBinderMapper> mappers = new ArrayDeque<>();
        try {
            mappers.add((DataBinderMapper) Class.forName(activity.getPackageName() + ".DataBinderMapperImpl").newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no data binder mapper in " + activity.getPackageName(), e);
        }
        while (!mappers.isEmpty()) {
            DataBinderMapper mapper = mappers.poll();
            ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
            mappers.addAll(mapper.collectDependencies());
        }
        return null;
    }
}
