/*
 * Lays out a real RecyclerView of three fixed-height rows with one decoration and reads back the
 * insets the layout manager recorded. It checks GridSpacingDecoration and SpacingDecoration
 * against the grid_spacing dimension. The insets are taken from the decoration during layout, so
 * measure and layout must both run before there are children to inspect.
 */
package app.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.client.standard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The decorations space the rows of a laid-out list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ItemSpacingTest {

    /** A vertical list of three 50 px rows, laid out with the given decoration. */
    private static RecyclerView layOut(final Context context, final RecyclerView.ItemDecoration decoration) {
        final RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(decoration);
        // Binding does nothing and every row is a plain 50 px View, so only the decoration changes
        // where rows sit.
        list.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
                final View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Exactly 400 by 1000 px leaves room for all three rows plus spacing, so every child is
        // laid out and getChildAt finds it.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);
        return list;
    }

    @Test
    public void gridItemsGetHalfTheSpacingOnEverySide() {
        final Context context = RuntimeEnvironment.getApplication();
        // The expectations are built from the dimension in pixels at the test density, so they
        // hold for any configured value.
        final int spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
        final RecyclerView list = layOut(context, new GridSpacingDecoration(context, R.dimen.grid_spacing));
        final RecyclerView.LayoutManager manager = list.getLayoutManager();
        final View first = list.getChildAt(0);
        final View second = list.getChildAt(1);

        // Traced: with a spacing of 9 px each side gets 4, because spacing / 2 is integer
        // division, and two rows end up 8 px apart rather than 9.
        assertEquals(spacing / 2, manager.getTopDecorationHeight(first));
        assertEquals(spacing / 2, manager.getLeftDecorationWidth(first));
        assertEquals(spacing / 2, manager.getRightDecorationWidth(first));
        // Neighbours are two halves apart.
        assertEquals(2 * (spacing / 2), second.getTop() - first.getBottom());
    }

    @Test
    public void rowsAreSpacedButTheFirstHasNothingAbove() {
        final Context context = RuntimeEnvironment.getApplication();
        final int spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
        final RecyclerView list = layOut(context, new SpacingDecoration(context));
        final RecyclerView.LayoutManager manager = list.getLayoutManager();

        // SpacingDecoration gives position 0 no top offset and every later row a full spacing, so
        // the gap between rows equals the spacing itself.
        assertEquals(0, manager.getTopDecorationHeight(list.getChildAt(0)));
        assertEquals(spacing, manager.getTopDecorationHeight(list.getChildAt(1)));
        assertEquals(spacing, list.getChildAt(2).getTop() - list.getChildAt(1).getBottom());
    }
}
