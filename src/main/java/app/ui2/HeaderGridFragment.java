/*
 * Fragment that shows a title, an optional icon and a RecyclerView laid out as a vertical
 * staggered grid. onCreate reads the icon resource, title and column count from the arguments.
 * onCreateView inflates the layout and binds the views, and onActivityCreated, which runs after
 * both, sets the icon, spacing, layout manager and any stored adapter. setAdapter may be called at
 * any point in this sequence, because the adapter is kept in a field and attached either at once
 * or when the grid exists.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import compat.PermissionChecker;
import app.widget.GridSpacingDecoration;

import com.jalmevel.android.client.standard.R;

/**
 * A fragment that shows a header with an icon and title above a grid.
 */
public class HeaderGridFragment extends Fragment {
    /**
     * Drawable resource id from the HeaderIcon argument; onActivityCreated does not set the
     * drawable when it is -1.
     */
    private int headerIcon;
    private ImageView headerImage;
    private String headerTitle;
    private int gridColumns;
    private RecyclerView gridView;
    /**
     * Kept so that an adapter set before the view exists, or before the view is recreated, is
     * attached in onActivityCreated.
     */
    private RecyclerView.Adapter gridAdapter;

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        // By this point onCreateView has bound the views, so headerImage and gridView are not null.
        super.onActivityCreated(savedInstanceState);
        if (headerIcon != -1)
            headerImage.setImageDrawable(PermissionChecker.getDrawable(getActivity(), headerIcon));
        gridView.addItemDecoration(new GridSpacingDecoration(getActivity(), R.dimen.external_padding));
        gridView.setLayoutManager(new StaggeredGridLayoutManager(gridColumns, StaggeredGridLayoutManager.VERTICAL));
        if (gridAdapter != null)
            gridView.setAdapter(gridAdapter);
    }

    public final void setAdapter(final RecyclerView.Adapter adapter) {
        gridAdapter = adapter;
        // Before the view exists the adapter is only stored and attached later in onActivityCreated.
        if (gridView != null)
            gridView.setAdapter(adapter);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // The three values are read only when all three keys are present; otherwise the fields
        // keep their defaults of 0 and null.
        if (bundle != null && bundle.containsKey("HeaderIcon") && bundle.containsKey("HeaderTitle") && bundle.containsKey("GridColumns")) {
            headerIcon = bundle.getInt("HeaderIcon");
            headerTitle = bundle.getString("HeaderTitle");
            gridColumns = bundle.getInt("GridColumns");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_grid_header, container, false);

        ((TextView) view.findViewById(R.id.activity_grid_header_title)).setText(headerTitle);
        headerImage = view.findViewById(R.id.activity_grid_header_icon);
        gridView = view.findViewById(R.id.activity_grid_recycler_view);
        gridView.setHasFixedSize(true);
        // Up to 20 off-screen item views are kept and can be shown again without rebinding.
        gridView.setItemViewCacheSize(20);
        gridView.setDrawingCacheEnabled(true);
        gridView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        return view;
    }
}
