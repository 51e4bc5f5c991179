/*
 * Shows the user's saved headlines in a list that can be sorted by drag and deleted by swipe, and
 * keeps it in step with the server. loadHeadLines fills headLineAdapter, and each successful sort,
 * each delete and each MyCollectionEvent reloads the list through initData instead of patching
 * rows locally. A long press records the pressed row and vibrates. onItemMove then swaps rows live
 * and records the drag's start and end in fields, and when the drag goes idle one sort request is
 * sent with those positions. The right swipe menu's delete item asks for confirmation before
 * sending the delete request, and both the footer and the event posted on leaving depend on the
 * adapter's item count.
 */
package com.zenvolia.fbb.module.collection.activity;

import android.app.Service;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.event.MyCollectionEvent;
import com.zenvolia.fbb.entity.remote.CollectInfo;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.HeadLinesListBean;
import com.zenvolia.fbb.module.collection.HeadLineAdapter;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.yanzhenjie.recyclerview.OnItemLongClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemMovementListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuildingInformationActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    SwipeRecyclerView mRvList;
    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_operate)
    TextView mTvOperate;
    @BindView(R.id.rl_empty_view)
    RelativeLayout mRlEmptyView;

    private HeadLineAdapter headLineAdapter;
    /**
     * Request map shared by loadHeadLines and deleteHeadLine; each clears it first so keys from
     * the other request are not sent along, while sortHeadLines builds its own local map.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * -1 means unset. The first onItemMove step of a drag sets dragFromPosition, and each step
     * overwrites dragToPosition with that step's target.
     */
    private int dragFromPosition = -1;
    /**
     * Also overwritten with the dragged row's final adapter position when the drag goes idle, and
     * read by sortHeadLines.
     */
    private int dragToPosition = -1;
    /**
     * Adapter position of the last long-pressed row; a drop back at that same position sends no
     * sort request.
     */
    private int longPressPosition = -1;
    /**
     * Item count passed in as "countryNum"; with no extra it stays -1, which no item count can
     * equal, so leaving the screen then always posts CollectInfo.
     */
    private int originalCount = -1;
    private String title;


    private TextView footerShowText;//底部show文本
    private TextView addButton;//add按钮
    /**
     * Inflated once in refreshUserInfo and then attached or detached by updateFooterVisibility.
     */
    private View footerView;
    /**
     * Inflated without a parent, so the full-width, 100 dp tall, centred layout params are set
     * here by hand. The add button opens the search screen with the current list. This runs in
     * initViews while the adapter is still empty and no footer is attached, so the final
     * updateFooterVisibility call changes nothing yet.
     */
    private void refreshUserInfo() {
            footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_iew, null, false);
        LinearLayout.LayoutParams viewGroupParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroupParams.gravity = Gravity.CENTER;
        viewGroupParams.height = SizeUtils.dpToPx(100.0F);
        footerView.setLayoutParams(viewGroupParams);
                footerShowText = footerView.findViewById(R.id.tv_show);
        addButton = footerView.findViewById(R.id.tv_add);
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_class_name", BuildingInformationActivity.class.getSimpleName());
                        bundle.putParcelableArrayList("key_building_list_bean", (ArrayList<? extends Parcelable>) headLineAdapter.getData());
                        openActivity(CollectionSearchBuildingActivity.class, bundle);
                    }
                });
        updateFooterVisibility();
            }

    /**
     * Three bands by item count: 5 or more shows the footer text and hides the add button, 1 to 4
     * shows the add button and hides the text, and 0 detaches the footer, leaving only the empty
     * view. An attached footer is removed and added again, so it stays attached once. For example,
     * going from 6 rows to 3 keeps the footer but swaps the text for the button.
     */
    private void updateFooterVisibility(){
        if (headLineAdapter.getItemCount()>=5){
            if (mRvList.getFooterCount() >= 1) {
                footerShowText.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                mRvList.removeFooterView(footerView);
                mRvList.addFooterView(footerView);
            } else if (mRvList.getFooterCount() == 0) {
                footerShowText.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                mRvList.addFooterView(footerView);
            }
        }else if (headLineAdapter.getItemCount()>0&&headLineAdapter.getItemCount()<5){
            if (mRvList.getFooterCount() == 0) {
                footerShowText.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                mRvList.addFooterView(footerView);
            } else if (mRvList.getFooterCount() >= 1) {
                footerShowText.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                mRvList.removeFooterView(footerView);
                mRvList.addFooterView(footerView);
            }
        }else if (headLineAdapter.getItemCount()==0){
            if (mRvList.getFooterCount() >= 1) {
                mRvList.removeFooterView(footerView);
            }
        }
    }



    private OnItemMoveListener createItemMoveListener() {
        return new OnItemMoveListener() {
            @Override
            public void onItemDismiss(RecyclerView.ViewHolder holder) {
            }

            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // 当Item被拖拽的时候。
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                    // A row never swaps with a row of another view type; returning false leaves
                    // both in place.
                    return false;
                }
                headLineAdapter.setEnableLoadMore(false);
                int stepFromPosition = srcHolder.getAdapterPosition();
                dragToPosition = targetHolder.getAdapterPosition();
                if (dragFromPosition == -1) {
                    dragFromPosition = stepFromPosition;
                }
                // Each step swaps the data entries and notifies a move, so the data order always
                // matches the screen; for example, a drag from 1 to 3 arriving as steps 1→2 and
                // 2→3 turns [A,B,C,D] into [A,C,D,B].
                Collections.swap(headLineAdapter.getData(), stepFromPosition, dragToPosition);
                headLineAdapter.notifyItemMoved(stepFromPosition, dragToPosition);
                return true;
            }
        };
    }

    /**
     * 拖拽到...位置松手
     */
    private OnItemStateChangedListener stateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder srcHolder, int actionState) {
            switch (actionState) {
                case ItemTouchHelper.ACTION_STATE_DRAG: {
                    break;
                }
                case ItemTouchHelper.ACTION_STATE_SWIPE: {

                    break;
                }
                case ItemTouchHelper.ACTION_STATE_IDLE: {
                    // The dragged row's position at idle becomes the final target. A request is
                    // sent only if the row moved, both positions are set, and the row wasn't
                    // dropped where the long press began.
                    dragToPosition = srcHolder.getAdapterPosition();
                    if (dragToPosition != dragFromPosition && dragToPosition != -1 && dragFromPosition != -1
                            && longPressPosition != dragToPosition) {
                        sortHeadLines();
                    }
                    // Reset so that the first onItemMove of the next drag records a new start;
                    // sortHeadLines has already copied the value into a final local.
                    dragFromPosition = -1;
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    private void sortHeadLines() {
        Map<String, Object> params = new HashMap<>();
        // Copied into finals because dragFromPosition is reset to -1 as soon as this method
        // returns, while the callbacks below run later.
        final int fromPosition = dragFromPosition;
        final int toPosition = dragToPosition;
        // 被拖动的条目及其落点旁的条目：向下拖动取前一个，向上拖动取后一个
        HeadLinesListBean headLinesListBean = (HeadLinesListBean) headLineAdapter.getData().get(toPosition);
        // Worked case: dragging B from 1 to 3 in [A,B,C,D] gives [A,C,D,B]. B sits at 3, and the
        // row at 2 is D, so newSort is D's sort value. Dragging D from 3 to 1 gives [A,D,B,C], and
        // the row at 2 is B.
        HeadLinesListBean headLinesListBean2 = (HeadLinesListBean) headLineAdapter.getData().get(toPosition - fromPosition > 0 ? toPosition - 1 : toPosition + 1);
        params.put("id", headLinesListBean.getId());
        params.put("oldSort", headLinesListBean.getSort());
        params.put("newSort", headLinesListBean2.getSort());
        io.reactivex.Flowable observable = ApiClient.getService().shopHeadLinesSort(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<EmptyBean> observer = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean data) {
                // The list is reloaded so that every row shows the sort values the server now
                // holds.
                initData();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // 还原位置
                HeadLinesListBean temp = (HeadLinesListBean) headLineAdapter.getData().get(toPosition);
                headLineAdapter.remove(toPosition);
                headLineAdapter.addData(fromPosition, temp);
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collection_common_list;
    }

    @Override
    protected void initViews() {
        originalCount = getIntent().getIntExtra("countryNum", -1);//上个界面传过来的数量，返回时用于判断是否有变动
        // Starts empty; loadHeadLines fills it later with setNewData.
        headLineAdapter = new HeadLineAdapter(new ArrayList<>());
        mRvList.setOnItemMovementListener(movementListener);
        mRvList.setOnItemLongClickListener(longClickListener);
        mRvList.setOnItemStateChangedListener(stateChangedListener);
        mRvList.setOnItemMenuClickListener(menuClickListener);
        mRvList.setSwipeMenuCreator(swipeMenuCreator);
        mRvList.setOnItemMoveListener(createItemMoveListener());
        mRvList.setLongPressDragEnabled(true); // 开启长按拖拽。
        mRvList.setItemViewSwipeEnabled(false); // 关闭滑动删除。
        mRvList.setLayoutManager(new LinearLayoutManager(BuildingInformationActivity.this, LinearLayoutManager.VERTICAL, false));
        // Must follow the adapter's creation above, because updateFooterVisibility reads its item
        // count.
        refreshUserInfo();
        mRvList.setAdapter(headLineAdapter);
        // 条目点击监听
        headLineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // A visible status label marks the headline as taken down; such a row only shows a
                // toast instead of opening the page.
                boolean isOff = ((TextView) view.findViewById(R.id.tv_status)).getVisibility() == View.VISIBLE;
                HeadLinesListBean headLinesListBean = (HeadLinesListBean) adapter.getData().get(position);
                if (isOff){
                    ToastUtils.showToast(getString(R.string.informat_removed));
                }else {
                    MyApplication.getInstance().addUserLog("查询","打开详情-资讯（微店资讯列表）","",String.valueOf(headLinesListBean.getHeadLinesId()),"");
                    bundle.putInt("key_webview_type", 2);
                    bundle.putString("headlinesId", String.valueOf(headLinesListBean.getHeadLinesId()));
                    bundle.putString("key_webview_title", headLinesListBean.getHlTitle());
                    bundle.putString("key_info_banner", headLinesListBean.getHlBanner());
                    bundle.putString("key_webview_url", headLinesListBean.getHlUrl());
                    bundle.putBoolean("key_show_collection_btn", true);
                    bundle.putString("key_class_name", BuildingInformationActivity.class.getSimpleName());
                    openActivity(WebViewActivity.class, bundle);
                }
            }
        });
        // The empty view's content is set once here; loadHeadLines only toggles its visibility.
        mIvIcon.setImageResource(R.drawable.ic_no_building);
        mTvTip.setText(R.string.no_building);
        mTvOperate.setText(R.string.go_and_add);
        mTvOperate.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Single reload entry point, used on start, after a sort or delete succeeds, and on
        // MyCollectionEvent.
        loadHeadLines();
    }

    @Override
    protected void initListeners() {
        title = getIntent().getStringExtra("key_title");
        mToolbarTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        // Posts CollectInfo only when the count changed since the screen opened; for example,
        // opened with countryNum 4 and left with 3 after a delete.
        if (headLineAdapter.getItemCount() != originalCount) {
            CollectInfo infoBean = new CollectInfo();
            EventBus.getDefault().post(infoBean);
        }
        super.onBackPressed();
    }

    private void loadHeadLines() {
        params.clear();
        params.put("userId", AccountUtils.getUserId(BuildingInformationActivity.this));
        io.reactivex.Flowable observable = ApiClient.getService().shopHeadLinesSelect(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<List<HeadLinesListBean>> observer = new HttpResultObserver<List<HeadLinesListBean>>() {
            @Override
            public void onSuccess(List<HeadLinesListBean> data) {
                // setNewData replaces the whole list. The empty view shows only for zero rows, and
                // the footer band is worked out again from the new count.
                headLineAdapter.setNewData(data);
                mRlEmptyView.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                updateFooterVisibility();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @OnClick({R.id.iv_common_back, R.id.tv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                // Same count check as onBackPressed, applied when the toolbar back icon is tapped.
                if (headLineAdapter.getItemCount() != originalCount) {
                    CollectInfo infoBean = new CollectInfo();
                    EventBus.getDefault().post(infoBean);
                }
                finish();
                break;
            case R.id.tv_operate:
                Bundle bundle = new Bundle();
                bundle.putString("key_class_name", BuildingInformationActivity.class.getSimpleName());
                bundle.putParcelableArrayList("key_building_list_bean", (ArrayList<? extends Parcelable>) headLineAdapter.getData());
                openActivity(CollectionSearchBuildingActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Runs when a long press starts a drag; the position it stores is what the idle check compares
     * against.
     */
    private OnItemLongClickListener longClickListener = (view, adapterPosition) -> {
        longPressPosition = adapterPosition;
        //振动效果-检测长按事件
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            // Any running vibration is cancelled first, so every long press gives a fresh 100 ms
            // pulse.
            vibrator.cancel();
            vibrator.vibrate(100);
        }
    };

    /**
     * 设置移动方法监听以区分是拖拽还是滑动删除。
     */
    private OnItemMovementListener movementListener = new OnItemMovementListener() {
        @Override
        public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Compares the adapter position with the last position of the list's adapter.
            if (viewHolder.getAdapterPosition() == mRvList.getAdapter().getItemCount() - 1) {
                // 最后一项不允许移动。
                return 0;
            }
            // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first
            // or its branch would never run. Swipe flags run across the scroll axis; a vertical
            // list would swipe left or right, although item swipe is turned off in initViews.
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                if (((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (manager instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return 0;
        }

        @Override
        public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The last position in the list's adapter returns no drag flags, so a drag can't start
            // from it.
            if (viewHolder.getAdapterPosition() == mRvList.getAdapter().getItemCount() - 1) {
                return 0;
            }
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                // A grid drags in all four directions, and a linear list drags only along its
                // scroll axis, which is up and down for the vertical manager set in initViews.
                return ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (manager instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }
                return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return 0;
        }
    };

    /**
     * RecyclerView的Item右侧侧滑菜单。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Each position gets the same single delete item, 72 dp wide and as tall as the row,
            // in the right-hand menu.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_72);
            SwipeMenuItem deleteItem = new SwipeMenuItem(BuildingInformationActivity.this);
            deleteItem.setBackground(R.color.red);
            deleteItem.setText("删除");
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setWidth(width);
            deleteItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧侧菜单。
        }
    };


    /**
     * RecyclerView的Item侧菜单点击监听。
     */
    private OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed before anything else, whichever side was clicked; only a click
            // whose direction is -1 goes on to the confirmation.
            menuBridge.closeMenu();
            if (menuBridge.getDirection() == -1) {
                // adapterPosition is used directly as an index into the adapter's data.
                HeadLinesListBean headLinesListBean = (HeadLinesListBean) headLineAdapter.getData().get(adapterPosition);
                showDeleteConfirm(headLinesListBean.getId());
            }
        }
    };

    private void showDeleteConfirm(final int headLineId) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(BuildingInformationActivity.this);
        builder.title(R.string.confirmation_of_operations);
        builder.positiveText(R.string.confirm);
        builder.negativeText(R.string.cancel);
        builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                // Only the positive button sends the delete; the negative one just dismisses.
                deleteHeadLine(headLineId);
            }
        });
        builder.onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void deleteHeadLine(final int headLineId) {
        // Reuses the shared map, so it is cleared before the id goes in.
        params.clear();
        params.put("id", headLineId);
        io.reactivex.Flowable observable = ApiClient.getService().shopHeadLinesDel(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<EmptyBean> observer = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean data) {
                // On success the whole list is reloaded instead of removing the row locally; on
                // error the list stays as it was.
                ToastUtils.showLongRes(R.string.delete_success);
                initData();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onMyCollectionEvent(MyCollectionEvent collectionEvent) {
        initData();
    }

}
