// Binding for layout/fragment_home, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.ui.home.LoadingLayout;

/**
 * Holds the fragment_home views: the toolbar wrapped in its own binding, a LoadingLayout and the
 * list, each found once by id when the binding is constructed.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    public final LayoutToolbarBinding toolbar;
    public final LoadingLayout loadingLayout;
    public final RecyclerView mRecyclerView;

    public FragmentHomeBinding(View root) {
        super(root);
        toolbar = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        // The view under R.id.loadingLayout must be a LoadingLayout, or this assignment throws
        // ClassCastException.
        loadingLayout = root.findViewById(R.id.loadingLayout);
        mRecyclerView = root.findViewById(R.id.mRecyclerView);
    }
}
