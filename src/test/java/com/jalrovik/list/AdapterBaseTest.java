package com.jalrovik.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AdapterBase: a new list that reuses the current items still rebinds the rows whose group edges moved. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AdapterBaseTest {

    static final class Rows extends AdapterBase<AcRecyclerViewItemBaseBean> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, AcRecyclerViewItemBaseBean item) {
        }
    }

    private static AcRecyclerViewItemBaseBean item(int groupId, int itemId) {
        AcRecyclerViewItemBaseBean bean = new AcRecyclerViewItemBaseBean();
        bean.setGroupId(groupId);
        bean.setItemId(itemId);
        return bean;
    }

    private static void submit(Rows adapter, List<AcRecyclerViewItemBaseBean> list) throws InterruptedException {
        adapter.submitList(list);
        for (int i = 0; i < 100 && adapter.getItemCount() != list.size(); i++) {   // the diff runs off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(list.size(), adapter.getItemCount());
    }

    @Test
    public void appendingToAGroupRebindsItsFormerTail() throws Exception {
        Rows adapter = new Rows();
        List<Integer> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                for (int i = 0; i < itemCount; i++) {
                    changed.add(positionStart + i);
                }
            }
        });
        AcRecyclerViewItemBaseBean first = item(1, 1);
        submit(adapter, new ArrayList<>(Arrays.asList(first)));
        submit(adapter, new ArrayList<>(Arrays.asList(first, item(1, 2))));

        assertTrue(first.isHead() && !first.isTail());
        assertEquals(Arrays.asList(0), changed);
    }
}
