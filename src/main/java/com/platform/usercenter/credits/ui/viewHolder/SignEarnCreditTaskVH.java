/*
 * Binds one earn-credits module: its title, an optional line with the summed awards, and a nested
 * task list that folds after countForFold rows behind a footer. The folded state lives in the
 * activity-scoped SignViewModel as a per-module "handled" key, which the adapter reads on every
 * count and view-type query. bind must run before the adapter lays out rows, because the adapter
 * reads the holder's module field. Clicking the footer, or finding the configured light task
 * hidden behind the fold, marks the key handled, so every task row is shown.
 */
package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.stat.StatEvents;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.EarnCreditsTabData;
import com.platform.usercenter.credits.ui.vm.SignViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 赚积分任务View holder
 */
public class SignEarnCreditTaskVH extends BaseVH<EarnCreditsTabData.EarnModule> {
    private TextView titleView;
    private TextView descView;
    private NearRecyclerView recyclerView;
    /**
     * Last module passed to bind; the adapter's methods and isLightTaskVisible read it, so they
     * rely on bind having set it.
     */
    private EarnCreditsTabData.EarnModule module;
    /**
     * 列表
     */
    private TaskAdapter adapter;

    /**
     * 列表
     */
    private LinearLayoutManager layoutManager;
    ViewModelProvider.Factory viewModelFactory;
    private SignViewModel viewModel;

    /**
     * View Holder initial
     *
     * @param context Context
     * @param rootView root view
     */
    public SignEarnCreditTaskVH(Context context, View rootView) {
        super(context, rootView);
        // The view model is scoped to the hosting activity, so the context must be a
        // FragmentActivity, and every holder in that activity shares the same handled-key state.
        viewModel = ViewModelProviders.of((FragmentActivity) context, viewModelFactory).get(SignViewModel.class);
    }

    /**
     * 根据服务端紧急控制参数，判断轻应用任务是否展示
     *
     * @return true,展示；false，不展示
     */
    private boolean isLightTaskVisible() {
        // No view model, no config map, or an empty lightTaskId means no control is configured, so
        // the task counts as visible.
        if (viewModel == null || viewModel.appVersions == null || TextUtils.isEmpty(viewModel.appVersions.get("lightTaskId"))) {
            return true;
        }
        if (module == null || module.tasks == null) {
            return true;
        }
        String lightTaskId = viewModel.appVersions.get("lightTaskId");
        // Only the first task whose systemTaskId matches is checked, and it is visible only if its
        // index is inside the folded range. Example: countForFold 3 gives index 1 → true and index
        // 4 → false; no match → true.
        for (int i = 0; i < module.tasks.size(); i++) {
            if (lightTaskId.equals(module.tasks.get(i).systemTaskId)) {
                return i < module.countForFold;
            }
        }
        return true;
    }

    @Override
    protected void initViews() {
        titleView = ViewUtil.find(itemView, R.id.title);
        descView = ViewUtil.find(itemView, R.id.tv_title_desc);
        recyclerView = ViewUtil.find(itemView, R.id.rv_list);
        adapter = new TaskAdapter(context);
        recyclerView.setAdapter(adapter);
        // This manager refuses vertical scrolling, so the inner list never scrolls on its own.
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollEnable(false);
    }

    @Override
    public void bind(Map params, EarnCreditsTabData.EarnModule module, int position) {
        // A null module or empty task list returns early, leaving both the views and this.module
        // as the previous bind left them.
        if (module == null || CollectionUtils.isEmpty(module.tasks)) {
            return;
        }
        // A fold count of 0 means no folding. It is written back as Integer.MAX_VALUE, so size >
        // countForFold never holds and no footer row is ever produced.
        int model = module.countForFold;
        if (model == 0) {
            //如果是0，则默认设置为显示所有
            model = Integer.MAX_VALUE;
        }
        module.countForFold = model;
        this.module = module;
        titleView.setText(module.moduleTitle);
        if (!TextUtils.isEmpty(module.totalCanGetAwardDesc)) {
            // The description is a format pattern, and the sum is passed as a String, so the
            // pattern needs a string placeholder. The sum covers every task, folded ones included:
            // awards 10, 20 and 5 give "35".
            int awardSum = 0;
            for (int i = 0; i < module.tasks.size(); i++) {
                awardSum += module.tasks.get(i).awardValue;
            }
            descView.setVisibility(View.VISIBLE);
            descView.setText(String.format(module.totalCanGetAwardDesc, awardSum + ""));
        } else {
            descView.setVisibility(View.GONE);
        }
        // The adapter keeps the module's own list reference, not a copy.
        adapter.setTasks(module.tasks);
        // The light-task check runs before notifyDataSetChanged, so the refresh already sees the
        // handled flag. Once the key is handled, the footer goes away and the hidden light task is
        // listed.
        if (!isLightTaskVisible()) {
            //不需要展示轻应用任务，默认标识为已经处理
            viewModel.markKeyHandled(this.module.moduleType);
        }
        adapter.notifyDataSetChanged();
        //曝光
        CtaReporter.report(StatEvents.moduleShow(module.moduleType, module.moduleTitle, "get_task_tab"));
    }

    /**
     * 滑动到特定的Task
     *
     * @param position 下标
     */
    public void scrollToTask(int position) {
        // The cast relies on the LinearLayoutManager installed in initViews. An offset of 0 brings
        // the row to the top, and the row is highlighted only if its holder is a BaseTaskVh.
        if (recyclerView != null) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(position));
            if (holder instanceof BaseTaskVh) {
                ((BaseTaskVh) holder).highlightTask();
            }
        }
    }

    /**
     * Task Adapter
     */
    private class TaskAdapter extends RecyclerView.Adapter<BaseVH> {
        private List<EarnCreditsTabData.EarnTask> tasks;
        private Context context;
        /**
         * One map is shared by every row; each bind overwrites PARAM_MODULE_TYPE in the same
         * instance before passing it on.
         */
        private HashMap<String, String> extraParams;

        public TaskAdapter(Context context) {
            this.context = context;
        }

        @Override
        public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTaskHolder(parent, viewType);
        }

        private BaseVH createTaskHolder(ViewGroup parent, int viewType) {
            BaseVH taskHolder;
            // 1: 普通任务，2: 下载任务，其他: 展开footer
            switch (viewType) {
                case 2:
                    View taskDownView = LayoutInflater.from(context).inflate(R.layout.item_sign_credit_down_task, parent, false);
                    taskHolder = new DownTaskVh(context, taskDownView);
                    break;
                case 1:
                    View taskComView = LayoutInflater.from(context).inflate(R.layout.item_sign_earn_credit_task, parent, false);
                    taskHolder = new EarnTaskVh(context, taskComView);
                    break;
                default:
                    final View foot = LayoutInflater.from(context).inflate(R.layout.credit_foot_earn_task, parent, false);
                    taskHolder = new FoldFooterVh(context, foot);
            }
            return taskHolder;
        }

        @Override
        public void onBindViewHolder(BaseVH holder, int position) {
            // At the footer position this still fetches tasks[countForFold]. That element exists
            // because the footer only appears when size > countForFold, and FoldFooterVh.bind
            // ignores it.
            EarnCreditsTabData.EarnTask task = tasks.get(position);
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            extraParams.put("PARAM_MODULE_TYPE", module.moduleType);
            holder.bind(extraParams, task, position);
        }

        /**
         * 展开底部footer
         */
        private class FoldFooterVh extends BaseVH {
            public FoldFooterVh(Context context, View rootView) {
                super(context, rootView);
            }

            @Override
            public void bind(Map params, Object data, int position) {

            }

            @Override
            protected void initViews() {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marking the key handled makes getItemCount return the full size and
                        // stops getItemViewType from returning 0, so the refresh replaces the
                        // footer with the remaining tasks.
                        viewModel.markKeyHandled(module.moduleType);
                        notifyDataSetChanged();
                    }
                });
            }
        }

        public void setTasks(List<EarnCreditsTabData.EarnTask> tasks) {
            this.tasks = tasks;
        }

        @Override
        public int getItemCount() {
            if (tasks != null) {
                // Example: 5 tasks with countForFold 3 and the key not handled gives 4 rows (3
                // tasks plus the footer); once handled, 5 rows. With 3 tasks there are 3 rows and
                // no footer.
                int size = tasks.size();
                // 需要展示展开按钮的时候 size＋1
                if (size > module.countForFold && viewModel.isKeyNotHandled(module.moduleType)) {
                    size = module.countForFold + 1;
                }
                return size;
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            //不是已经操作过
            if (viewModel.isKeyNotHandled(module.moduleType) && position == module.countForFold) {
                return 0;
            }
            if (tasks != null && "DOWNLOAD_AUTO_SHOW_TASK".equals(tasks.get(position).taskSubType)) {
                return 2;
            }
            return 1;
        }
    }
}
