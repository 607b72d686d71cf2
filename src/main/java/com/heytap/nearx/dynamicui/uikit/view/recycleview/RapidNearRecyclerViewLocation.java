/*
 * A RecyclerView for dynamic UI pages that forwards item data, view-type lookups and footer
 * handling to one RapidRecyclerViewAdapter. Every data update, from Java maps or Lua tables, is
 * queued on a LifeObserverQueueTask, applied only while that task reports it is alive, and then
 * closed with endTask. Diff-based updates compute a DiffUtil result inside the queued task and
 * apply it on the UI thread, falling back to a full refresh if that fails. A scroll listener turns
 * idle and moving states into bottom, top and near-bottom callbacks, measuring the axis chosen by
 * the layout-manager setters. Fling speed is capped by a device-quality limit, and scrolling can
 * be switched off through the layout managers.
 */
package com.heytap.nearx.dynamicui.uikit.view.recycleview;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidActionListener;
import com.heytap.nearx.dynamicui.deobfuscated.control.IItemDecorationListener;
import com.heytap.nearx.dynamicui.deobfuscated.control.IRapidRecyclerView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.common.LifeObserverQueueTask;
import com.heytap.nearx.dynamicui.internal.dynamicview.assist.utils.DeviceQualityUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.control.AbstractDiffCallBack;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.control.DiffCallBack;
import com.heytap.nearx.uikit.widget.NearRecyclerView;

import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaTable;

public class RapidNearRecyclerViewLocation extends NearRecyclerView implements IRapidRecyclerView {
    /**
     * Serialises the update tasks posted by the update methods; built in the constructor before
     * initView so that no update can run without it.
     */
    private final LifeObserverQueueTask mLifeObserverQueueTask;
    /**
     * The one adapter behind every delegating method; initView installs it, so getAdapter always
     * returns the instance that holds the data.
     */
    private RapidRecyclerViewAdapter mAdapter = new RapidRecyclerViewAdapter();
    private IScrollStateChangedListener mScrollStateChangedListener = null;
    private IScrolledListener mScrolledListener = null;
    private IScrollBottomListener mBottomListener = null;
    protected IScrollNearBottomListener mNearBottomListener = null;
    private IScrollTopListener mTopListener = null;
    private IInterruptTouchListener mInterruptListener = null;
    private MANAGER_TYPE mManagerType = MANAGER_TYPE.LINEAR;
    /**
     * Largest fling speed on each axis, in either direction; initFlingCount replaces it from
     * device quality, and 15000 remains if no quality case matches.
     */
    private int mFlingCount = 15000;

    /**
     * Remaining scroll distance, in pixels, at or below which the near-bottom listener fires; 0
     * until setScrollNearBottomListener sets it.
     */
    protected int mNearBottomPxCount = 0;

    /**
     * Together with mLinearOrientation, picks whether scroll callbacks measure the horizontal or
     * the vertical axis.
     */
    private enum MANAGER_TYPE {
        LINEAR,
        GRID
    }

    /**
     * Read on every canScroll check by both layout managers built here, so setScrollEnable takes
     * effect without replacing the manager.
     */
    private boolean mScrollEnable = true;
    private int mLinearOrientation = LinearLayoutManager.VERTICAL;

    public RapidNearRecyclerViewLocation(Context context) {
        super(context);
        mLifeObserverQueueTask = new LifeObserverQueueTask(this.getContext());
        initFlingCount();
        initView();
    }

    /**
     * Queues the diff so updates posted earlier finish first, then applies the result on the UI
     * thread; a null callback does nothing and queues no task.
     */
    private void _updateWithDiffUtil(final AbstractDiffCallBack callBack, final boolean detectMoves) {
        if (callBack == null)
            return;

        mLifeObserverQueueTask.post(new LifeObserverQueueTask.LifeTaskAction() {
            @Override
            public void run() {
                final DiffUtil.DiffResult result = DiffUtil.calculateDiff(callBack, detectMoves);
                HandlerUtils.postToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAlive())
                            return;
                        try {
                            // The adapter must hold the new lists before dispatchUpdatesTo sends
                            // its insert, remove and move notifications, or the counts
                            // RecyclerView sees would not match those events.
                            mAdapter.setData(callBack.getNewDatasList(), callBack.getNewViewsList());
                            result.dispatchUpdatesTo(mAdapter);
                        } catch (Exception e) {
                            Log.e("RapidNearRecyclerView", "applying diff result failed", e);
                            // If applying the diff throws, the adapter, which already holds the
                            // new lists, is fully rebound instead.
                            mAdapter.notifyDataSetChanged();
                        } finally {
                            // Closes the task in finally, so the queue is released even after the
                            // fallback path.
                            endTask();
                        }
                    }
                });
            }
        });
    }

    private boolean getScrollEnable() {
        return mScrollEnable;
    }

    /**
     * Maps device quality to a fling cap: 5600 for low, 11000 for middle and 15000 for high
     * quality devices.
     */
    private void initFlingCount() {
        switch (DeviceQualityUtils.getDeviceQuality()) {
            case enum_low_quality:
                mFlingCount = 5600;
                break;
            case enum_middum_quality:
                mFlingCount = 11000;
                break;
            case enum_high_quality:
                mFlingCount = 15000;
                break;
        }
    }

    private void initView() {
        setAdapter(mAdapter);
        setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Counts every state change so the near-bottom check can run only on some of them; it
            // goes back to 0 after 60000 so the int stays small.
            private int mRandomCount = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (++mRandomCount > 60000)
                    mRandomCount = 0;

                if (mScrollStateChangedListener != null) {
                    mScrollStateChangedListener.onScrollStateChanged(recyclerView, newState);
                }

                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the bottom and top checks run only
                // once scrolling stops.
                if (newState == 0) {
                    if (mManagerType == MANAGER_TYPE.LINEAR && mLinearOrientation == LinearLayoutManager.HORIZONTAL) {
                        // Distance left to scroll: range minus extent minus offset; for range
                        // 3000, extent 1000 and offset 2000 it is 0, and the bottom listener
                        // fires.
                        int i = computeHorizontalScrollRange() - computeHorizontalScrollExtent() - computeHorizontalScrollOffset();
                        if (mBottomListener != null && i <= 0) {
                            mBottomListener.onScrollToBottom();
                        }
                        if (mTopListener != null && computeHorizontalScrollOffset() == 0) {
                            mTopListener.onScrollToTop();
                        }
                    } else {
                        // Grid managers and vertical linear managers both measure the vertical
                        // axis here, since mManagerType GRID never picks the horizontal branch.
                        int i = computeVerticalScrollRange() - computeVerticalScrollExtent() - computeVerticalScrollOffset();
                        if (mBottomListener != null && i <= 0) {
                            mBottomListener.onScrollToBottom();
                        }
                        if (mTopListener != null && computeVerticalScrollOffset() == 0) {
                            mTopListener.onScrollToTop();
                        }
                    }
                } else if (mRandomCount % 3 == 0 && mNearBottomListener != null) {
                    // near-bottom distance is only checked on every third state change
                    if (mManagerType == MANAGER_TYPE.LINEAR && mLinearOrientation == LinearLayoutManager.HORIZONTAL) {
                        int i = computeHorizontalScrollRange() - computeHorizontalScrollExtent() - computeHorizontalScrollOffset();
                        if (mNearBottomListener != null && i <= mNearBottomPxCount) {
                            mNearBottomListener.onScrollNearBottom();
                        }
                    } else {
                        // With mNearBottomPxCount 300 and 250 pixels left to scroll, the
                        // near-bottom listener fires; this runs only while the list is moving, not
                        // when it settles to idle.
                        int i = computeVerticalScrollRange() - computeVerticalScrollExtent() - computeVerticalScrollOffset();
                        if (mNearBottomListener != null && i <= mNearBottomPxCount) {
                            mNearBottomListener.onScrollNearBottom();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mScrolledListener != null) {
                    mScrolledListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    public void addItemDecoration(IItemDecorationListener listener) {
        // Wraps the listener in a RapidItemDecoration; a null listener adds no decoration.
        RapidItemDecoration decoration = new RapidItemDecoration();
        if (listener == null)
            return;
        decoration.setListener(listener);
        addItemDecoration(decoration);
    }

    @Override
    public void clear() {
        mAdapter.clear();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Clamps each velocity into the range from -mFlingCount to mFlingCount; with a cap of
        // 5600, 8000 becomes 5600 and -9000 becomes -5600, while 3000 is unchanged.
        velocityX = Math.max(-mFlingCount, Math.min(mFlingCount, velocityX));
        velocityY = Math.max(-mFlingCount, Math.min(mFlingCount, velocityY));
        return super.fling(velocityX, velocityY);
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public String getNameByType(int viewType) {
        return mAdapter.getNameByType(viewType);
    }

    @Override
    public int getTypeByName(String viewName) {
        return mAdapter.getTypeByName(viewName);
    }

    @Override
    public void hideFooter() {
        mAdapter.hideFooter();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void scrollToBottom() {
        // Targets the last adapter position, which includes whatever items the adapter counts,
        // such as a shown footer.
        scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void scrollToTop() {
        scrollToPosition(0);
    }

    @Override
    public void setActionListener(IRapidActionListener listener) {
        mAdapter.setActionListener(listener);
    }

    @Override
    public void setFooter(String item, Map<String, Var> data) {
        mAdapter.setFooter(item, data);
    }

    public void setGridLayoutManager(int column) {
        // Both canScroll overrides require mScrollEnable and the base manager's own answer, so
        // disabling blocks scrolling on either axis.
        GridLayoutManager manager = new GridLayoutManager(getContext(), column) {
            @Override
            public boolean canScrollHorizontally() {
                return getScrollEnable() && super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return getScrollEnable() && super.canScrollVertically();
            }
        };
        // mLinearOrientation is left as it was, but scroll callbacks ignore it while the type is
        // GRID.
        mManagerType = MANAGER_TYPE.GRID;
        setLayoutManager(manager);

    }

    @Override
    public void setInterruptTouchEvent(IInterruptTouchListener listener) {
        mInterruptListener = listener;
    }

    public void setLinearLayoutManager(int orientation, boolean reverseLayout) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), orientation, reverseLayout) {
            @Override
            public boolean canScrollHorizontally() {
                return getScrollEnable() && super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return getScrollEnable() && super.canScrollVertically();
            }
        };
        mManagerType = MANAGER_TYPE.LINEAR;
        // Stored so the scroll listener measures the horizontal axis only when this value is
        // LinearLayoutManager.HORIZONTAL.
        mLinearOrientation = orientation;
        setLayoutManager(manager);
    }

    @Override
    public void setMaxFlingCount(int count) {
        // Replaces the device-quality cap; fling uses the new value from its next call.
        mFlingCount = count;
    }

    @Override
    public void setMaxRecycledViews(String viewName, int max) {
        RecycledViewPool pool = getRecycledViewPool();
        // Converts the view name to the adapter's view type, since RecycledViewPool limits are
        // kept per type.
        pool.setMaxRecycledViews(mAdapter.getViewType(viewName), max);
    }

    @Override
    public void setScrollBottomListener(IScrollBottomListener listener) {
        mBottomListener = listener;
    }

    @Override
    public void setScrollEnable(Boolean scrollEnable) {
        // Unboxes the Boolean, so passing null throws NullPointerException.
        mScrollEnable = scrollEnable;
    }

    @Override
    public void setScrollNearBottomListener(int pixel, IScrollNearBottomListener listener) {
        // Both values are set together, so the threshold always belongs to the current listener.
        mNearBottomPxCount = pixel;
        mNearBottomListener = listener;
    }

    @Override
    public void setScrollStateChangedListener(IScrollStateChangedListener listener) {
        mScrollStateChangedListener = listener;
    }

    @Override
    public void setScrollTopListener(IScrollTopListener listener) {
        mTopListener = listener;
    }

    @Override
    public void setScrolledListener(IScrolledListener listener) {
        mScrolledListener = listener;
    }

    public void setStaggeredGridLayoutManager(int spacingColumn, int orientation) {

    }

    @Override
    public void showFooter() {
        mAdapter.showFooter();
    }

    @Override
    public void updateData(final String currentViewName, final Map<String, Var> data) {
        // Queued like the other updates, so it runs after updates posted earlier; if the task is
        // no longer alive the adapter is left untouched.
        mLifeObserverQueueTask.post(new LifeObserverQueueTask.LifeTaskAction(true) {
            @Override
            public void run() {
                if (!isAlive())
                    return;

                mAdapter.updateData(currentViewName, data);
                endTask();
            }
        });
    }

    @Override
    public void updateFooterData(String item, Object data) {
        mAdapter.updateFooterData(item, data);
    }

    @Override
    public void updateItemData(final int index, final String key, final Object value) {
        // Changes one key of the item at index through the adapter, after any earlier queued
        // update has run.
        mLifeObserverQueueTask.post(new LifeObserverQueueTask.LifeTaskAction(true) {
            @Override
            public void run() {
                if (!isAlive())
                    return;

                mAdapter.updateItemData(index, key, value);
                endTask();
            }
        });
    }

    @Override
    public void updateWithDiffUtil(AbstractDiffCallBack callBack) {
        // Uses move detection by default, passing the callback through the boolean overload.
        updateWithDiffUtil(true, callBack);
    }

    @NonNull
    @Override
    public RapidRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void updateData(final List<Map<String, Var>> dataList, final List<String> viewNameList) {
        mLifeObserverQueueTask.post(new LifeObserverQueueTask.LifeTaskAction(true) {
            @Override
            public void run() {
                if (!isAlive())
                    return;

                mAdapter.updateData(dataList, viewNameList, false);
                endTask();
            }
        });
    }

    @Override
    public void updateItemData(final int index, final LuaTable data) {
        mLifeObserverQueueTask.post(new LifeObserverQueueTask.LifeTaskAction(true) {
            @Override
            public void run() {
                if (!isAlive())
                    return;

                mAdapter.updateItemData(index, data);
                endTask();
            }
        });
    }

    @Override
    public void updateWithDiffUtil(boolean detectMoves, AbstractDiffCallBack callBack) {
        // Argument order is swapped here to match the private helper.
        _updateWithDiffUtil(callBack, detectMoves);
    }

    @Override
    public void updateData(final String currentViewName, final LuaTable data, final Boolean autoGeneratedDataKey) {
        mLifeObserverQueueTask.post(new LifeObserverQueueTask.LifeTaskAction(true) {
            @Override
            public void run() {
                if (!isAlive())
                    return;

                mAdapter.updateData(currentViewName, data, autoGeneratedDataKey);
                endTask();
            }
        });

    }

    @Override
    public void updateWithDiffUtil(LuaTable LuaViewNameList, LuaTable LuaDataList) {
        // Defaults detectMoves to true.
        updateWithDiffUtil(LuaViewNameList, LuaDataList, true);
    }

    @Override
    public void updateData(List<Map<String, Var>> dataList, List<String> viewNameList, Boolean autoGeneratedDataKey) {
        mLifeObserverQueueTask.post(new LifeObserverQueueTask.LifeTaskAction(true) {
            @Override
            public void run() {
                if (!isAlive())
                    return;

                mAdapter.updateData(dataList, viewNameList, autoGeneratedDataKey.booleanValue());
                endTask();
            }
        });
    }

    @Override
    public void updateWithDiffUtil(LuaTable LuaViewNameList, LuaTable LuaDataList, boolean detectMoves) {
        // The adapter's current lists, read when this method is called and not when the queued
        // diff runs, become the old side of the comparison against the new Lua tables.
        List<String> listViewNameList = mAdapter.getListViewName();
        List<Map<String, Var>> listDataList = mAdapter.getListData();
        DiffCallBack callBack = new DiffCallBack(listViewNameList, listDataList, LuaViewNameList, LuaDataList);
        _updateWithDiffUtil(callBack, detectMoves);
    }

    @Override
    public void updateData(final LuaTable LuaViewNameList, final LuaTable LuaDataList) {
        mLifeObserverQueueTask.post(new LifeObserverQueueTask.LifeTaskAction(true) {
            @Override
            public void run() {
                if (!isAlive())
                    return;

                // Hands both Lua tables to the adapter, which replaces its data without computing
                // a diff.
                mAdapter.updateData(LuaViewNameList, LuaDataList);
                endTask();
            }
        });

    }

    @Override
    public void updateData(final LuaTable LuaViewNameList, final LuaTable LuaDataList, final Boolean autoGeneratedDataKey) {
        mLifeObserverQueueTask.post(new LifeObserverQueueTask.LifeTaskAction(true) {
            @Override
            public void run() {
                if (!isAlive())
                    return;

                mAdapter.updateData(LuaViewNameList, LuaDataList, autoGeneratedDataKey);
                endTask();
            }
        });

    }

    @Override
    public void updateWithDiffUtil(List<String> LuaViewNameList, List<Map<String, Var>> LuaDataList) {
        // Defaults detectMoves to true for the Java list form.
        updateWithDiffUtil(LuaViewNameList, LuaDataList, true);
    }

    @Override
    public void updateWithDiffUtil(List<String> LuaViewNameList, List<Map<String, Var>> LuaDataList, boolean detectMoves) {
        // Reads the adapter's current name and data lists at call time as the old side of the
        // diff, then queues the comparison with the given lists as the new side.
        List<String> listViewNameList = mAdapter.getListViewName();
        List<Map<String, Var>> listDataList = mAdapter.getListData();
        DiffCallBack callBack = new DiffCallBack(listViewNameList, listDataList, LuaViewNameList, LuaDataList);
        _updateWithDiffUtil(callBack, detectMoves);
    }

}
