/*
 * Checks that AdapterCallbacks.onBindViewHolderPayloads ignores the payload list and forwards
 * holder, position and item unchanged to the listener's plain onBind. The listener records each
 * argument in call order, and onCreate throws so that any attempt to create a holder fails the
 * test.
 */
package app.recycler;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseMultiItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterCallbacksTest {

    @Test
    public void payloadBindGoesToThePlainBind() {
        List<Object> bound = new ArrayList<>();
        BaseMultiItemAdapter.OnMultiItemAdapterListener<Object, RecyclerView.ViewHolder> listener =
                new BaseMultiItemAdapter.OnMultiItemAdapterListener<Object, RecyclerView.ViewHolder>() {
                    @Override
                    public RecyclerView.ViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
                        // Binding must never create a view holder; reaching this line fails the
                        // test.
                        throw new AssertionError("not created here");
                    }

                    @Override
                    public void onBind(RecyclerView.ViewHolder holder, int position, Object item) {
                        bound.add(holder);
                        bound.add(position);
                        bound.add(item);
                    }
                };
        // An empty anonymous subclass, since ViewHolder is abstract; the bare View only serves as
        // its itemView.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) { };

        AdapterCallbacks.onBindViewHolderPayloads(listener, holder, 3, "item", List.of("payload"));

        assertEquals(List.of(holder, 3, "item"), bound);
    }
}
