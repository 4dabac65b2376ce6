// Binding for layout/dialog_music, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evnedex.villagesound.R;

public class DialogMusicBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public DialogMusicBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
