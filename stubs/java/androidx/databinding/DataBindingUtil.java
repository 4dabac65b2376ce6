// Stand-in for androidx.databinding's DataBindingUtil: makes <package>.databinding.<Layout>Binding by reflection.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The layout name comes from the root's tag ("layout/activity_register_0"). The binding is kept
 * on the root view under that layout's id (a map would keep every bound view alive).
 */
public class DataBindingUtil {

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0));
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        T binding = getBinding(root);
        if (binding != null) return binding;
        // Unlike the library, which gets bindings from its generated mapper, this stub loads the
        // class by name and needs a public constructor taking only the root View; for example,
        // layout item_music gives ItemMusicBinding.
        StringBuilder name = new StringBuilder(root.getContext().getPackageName()).append(".databinding.");
        for (String part : layoutName(root).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            binding = (T) Class.forName(name.append("Binding").toString()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        root.setTag(layoutId(root), binding);
        return binding;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return view.getTag() instanceof String ? (T) view.getTag(layoutId(view)) : null;
    }

    private static String layoutName(View root) {
        String tag = (String) root.getTag();
        return tag.substring("layout/".length(), tag.lastIndexOf('_'));
    }

    private static int layoutId(View root) {
        return root.getResources().getIdentifier(layoutName(root), "layout", root.getContext().getPackageName());
    }
}
