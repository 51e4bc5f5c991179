/*
 * Shows the user's saved list of one of three kinds (VR viewings, video viewings or buildings),
 * chosen by the title string in the launching intent; each kind has its own bean type and its own
 * load, delete and sort endpoints. initData dispatches on the title to a loader that replaces the
 * adapter's data, toggles the empty view and rebuilds the footer. Deletes start from a right-side
 * swipe menu, pass through a confirmation dialog and reload the list on success. Long-press
 * dragging swaps rows locally while the finger moves and records the start and end positions in
 * shared fields; on release one sort request is sent, which reloads the list on success or moves
 * the row back on failure. The footer's add button and the toolbar action open a search or
 * screening screen with the current list, and leaving posts a CollectInfo event when the item
 * count differs from the count given at launch.
 */
package com.zenvolia.fbb.module.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.MyCollectionEvent;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.CollectInfo;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.ShopBuildingListBean;
import com.zenvolia.fbb.entity.remote.VRLayoutListBean;
import com.zenvolia.fbb.entity.remote.VideoBuildingListBean;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.activity.BuildingImageDetailActivity;
import com.zenvolia.fbb.module.building.activity.ScreenBuildingActivity;
import com.zenvolia.fbb.module.collection.CollectionBuildingAdapter;
import com.zenvolia.fbb.module.video.BuildingDetailVideoPlayActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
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

/**
 * 微店收藏列表：楼盘、VR看房、视频看房
 */
public class CollectionBuildingActivity extends BaseActivity {
    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_operate)
    TextView mTvOperate;
    @BindView(R.id.rv_list)
    SwipeRecyclerView mRvList;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_empty_view)
    RelativeLayout mRlEmptyView;
    @BindView(R.id.tv_total_count)
    TextView mTvTotalCount;

    /**
     * Read from the intent extra "key_title". Every branch in the class compares it with three
     * string resources to pick the list kind, bean type and endpoints. A title matching none of
     * them loads nothing and makes the click, menu and drag handlers do nothing.
     */
    private String title;
    /**
     * Initial backing list handed to the adapter; each loader later replaces the adapter's data
     * with the server result.
     */
    private List<BuildingListBean> buildingList = new ArrayList<>();
    private CollectionBuildingAdapter adapter;
    /**
     * One request map shared by the loaders and the delete calls. Each clears it first so keys
     * from an earlier request, such as lat and lng, are not sent again.
     */
    Map<String, Object> requestParams = new HashMap<>();

    /**
     * Footer built once by refreshUserInfo and re-attached by updateFooterVisibility; showTextView
     * and addTextView are its two alternate children, and only one is visible at a time.
     */
    private View footerView;
    private TextView showTextView;
    private TextView addTextView;

    /**
     * Drag bookkeeping, where -1 means unset: oldPosition holds the position at a drag's first
     * swap, newPosition the latest target, and longPressedPosition the row last long-pressed.
     */
    private int oldPosition = -1;
    private int newPosition = -1;
    private int longPressedPosition = -1;

    /**
     * Item count supplied at launch under "countryNum", default -1. Leaving compares it with the
     * adapter count to decide whether to post CollectInfo.
     */
    private int totalCount = -1;

    /**
     * 侧滑编辑菜单
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Every row gets the same single delete button on the right; the position argument is
            // not used.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_72);
            SwipeMenuItem deleteItem = new SwipeMenuItem(CollectionBuildingActivity.this);
            deleteItem.setBackground(R.color.red);// 设置背景
            deleteItem.setText("删除");// 设置文字
            deleteItem.setTextColor(Color.WHITE);// 文字颜色
            deleteItem.setWidth(width);// 宽度
            deleteItem.setHeight(-1);// 高，这里使用和内容一样高
            rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
        }
    };

    private OnItemMenuClickListener mMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu closes before the dialog opens, so the row slides back whether or not the
            // delete is confirmed.
            menuBridge.closeMenu(); // 关闭被点击的菜单。
            // -1 为右侧菜单
            if (menuBridge.getDirection() == -1) {
                // The cast is chosen by title and assumes the adapter holds the bean type that
                // this title's loader put there; position indexes the adapter's data list.
                if (TextUtils.equals(title, getString(R.string.collection_vr_see_house))) {
                    VRLayoutListBean buildingBean = (VRLayoutListBean) adapter.getData().get(position);
                    showDeleteDialog(buildingBean.getId());
                } else if (TextUtils.equals(title, getString(R.string.collection_video_see_house))) {
                    VideoBuildingListBean buildingBean = (VideoBuildingListBean) adapter.getData().get(position);
                    showDeleteDialog(buildingBean.getId());
                } else if (TextUtils.equals(title, getString(R.string.collection_see_house))) {
                    ShopBuildingListBean buildingBean = (ShopBuildingListBean) adapter.getData().get(position);
                    showDeleteDialog(buildingBean.getId());
                }
            }
        }
    };

    /**
     * Only the release state, 0, can trigger a server sort; other state changes are ignored.
     */
    private OnItemStateChangedListener mItemStateListener = (holder, state) -> {
        if (state == 0) {// 松手
            // The holder's final position replaces the last swap target recorded by onItemMove.
            newPosition = holder.getAdapterPosition();
            if (TextUtils.equals(title, getString(R.string.collection_vr_see_house))) {
                // Example: long-press row 1 and drag it to 3 through swaps 1→2 and 2→3, giving
                // oldPosition 1, newPosition 3 and longPressedPosition 1, so a sort is sent.
                // Dragging back to 1 before release makes newPosition equal both of the others, so
                // nothing is sent.
                if ((newPosition != oldPosition)
                        && (newPosition != -1)
                        && (oldPosition != -1)
                        && (longPressedPosition != newPosition)) {
                    sortVrBuildings();
                }
            } else if (TextUtils.equals(title, getString(R.string.collection_video_see_house))) {
                if ((newPosition != oldPosition)
                        && (newPosition != -1)
                        && (oldPosition != -1)
                        && (longPressedPosition != newPosition)) {
                    sortVideoBuildings();
                }
            } else if (TextUtils.equals(title, getString(R.string.collection_see_house))) {
                if ((newPosition != oldPosition)
                        && (newPosition != -1)
                        && (oldPosition != -1)
                        && (longPressedPosition != newPosition)) {
                    sortShopBuildings();
                }
            }
            // Reset so the next drag's first swap records its own start. newPosition and
            // longPressedPosition are not reset; the next drag overwrites them.
            oldPosition = -1;
        }
    };

    private OnItemLongClickListener mItemLongPressListener = (view, adapterPosition) -> {
        // Records the start position used by the release check, then cancels any running vibration
        // and gives a 100 ms pulse if the device can vibrate.
        longPressedPosition = adapterPosition;
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            vibrator.cancel();
            vibrator.vibrate(100);
        }
    };

    /**
     * Item可拖拽、侧滑的方向，最后一项不可移动。
     */
    private OnItemMovementListener mItemMovementListener = new OnItemMovementListener() {
        // 侧滑方向
        @Override
        public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The position is compared with the adapter's item count.
            if (viewHolder.getAdapterPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                // The last adapter position gets zero flags, so it can be neither swiped nor
                // dragged; onDragFlags applies the same rule.
                return 0;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                // GridLayoutManager extends LinearLayoutManager, so this cast is valid. The flags
                // depend only on orientation, and any other layout manager gets 0.
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.VERTICAL) {
                    return 12;
                } else {
                    return 3;
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.VERTICAL) {
                    return 12;
                } else {
                    return 3;
                }
            }
            return 0;
        }

        // 拖拽方向
        @Override
        public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getAdapterPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                return 0;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Grid lists get one value for every orientation, while linear lists get a value per
            // orientation. This screen installs a vertical LinearLayoutManager, so its drags take
            // the vertical branch.
            if (layoutManager instanceof GridLayoutManager) {
                return 15;
            } else if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.VERTICAL) {
                    return 3;
                } else {
                    return 12;
                }
            }
            return 0;
        }
    };

    private void refreshUserInfo() {
        // Inflated without a parent, so its layout params are set here: full width, 100 dp high
        // and centred.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_iew, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.height = SizeUtils.dpToPx(100.0F);
        footerView.setLayoutParams(params);
        showTextView = footerView.findViewById(R.id.tv_show);
        addTextView = footerView.findViewById(R.id.tv_add);
        // Routes by title the same way the toolbar action in onViewClicked does. VR and video
        // lists open CollectionSearchBuildingActivity with the title, and the building list opens
        // ScreenBuildingActivity tagged with this class's simple name. Each gets the current data,
        // and the cast needs that list to be an ArrayList.
        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(title, getString(R.string.collection_vr_see_house))) {
                    Intent intent1 = new Intent(CollectionBuildingActivity.this, CollectionSearchBuildingActivity.class);
                    intent1.putExtra("key_title", title);
                    intent1.putParcelableArrayListExtra("key_building_list_bean", (ArrayList<? extends Parcelable>) adapter.getData());
                    startActivity(intent1);
                } else if (TextUtils.equals(title, getString(R.string.collection_video_see_house))) {
                    Intent intent1 = new Intent(CollectionBuildingActivity.this, CollectionSearchBuildingActivity.class);
                    intent1.putParcelableArrayListExtra("key_building_list_bean", (ArrayList<? extends Parcelable>) adapter.getData());
                    intent1.putExtra("key_title", title);
                    startActivity(intent1);
                } else if (TextUtils.equals(title, getString(R.string.collection_see_house))) {
                    Intent intent1 = new Intent(CollectionBuildingActivity.this, ScreenBuildingActivity.class);
                    intent1.putParcelableArrayListExtra("key_building_list_bean", (ArrayList<? extends Parcelable>) adapter.getData());
                    intent1.putExtra("key_class_name", CollectionBuildingActivity.class.getSimpleName());
                    startActivity(intent1);
                }
            }
        });
        // Runs once here, before the adapter is attached to mRvList; each loader calls it again
        // after its result arrives.
        updateFooterVisibility();
    }

    private OnItemMoveListener createItemMoveListener() {
        return new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Refuses to swap rows of different view types, so a row is never exchanged with
                // another kind of view.
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                    return false;
                }

                // Load-more is turned off at the first swap; only the sort observers' success and
                // error callbacks set it again.
                adapter.setEnableLoadMore(false);
                // oldPosition is set by the first swap step of a drag; newPosition is overwritten
                // on every step, and the release handler then replaces newPosition with the
                // holder's final position.
                int stepOldPosition = srcHolder.getAdapterPosition();
                newPosition = targetHolder.getAdapterPosition();
                if (oldPosition == -1) {
                    oldPosition = stepOldPosition;
                }
                // Swaps the entries in the adapter's own data list and then notifies the move, so
                // the data order already matches the screen when the release handler reads
                // positions.
                Collections.swap(adapter.getData(), stepOldPosition, newPosition);
                adapter.notifyItemMoved(stepOldPosition, newPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        };
    }

    /**
     * Sends the new order for one dragged building. It must run only after a completed drag, with
     * oldPosition and newPosition both valid and different, which the release handler checks.
     */
    private void sortShopBuildings() {
        Map<String, Object> params = new HashMap<>();
        // After the drag the moved bean sits at newPosition; its current sort value becomes
        // oldSort.
        ShopBuildingListBean newBean = (ShopBuildingListBean) adapter.getData().get(newPosition);
        // Kept as finals so the error callback restores this drag's positions even if the fields
        // change before the response arrives.
        final int fromPosition = oldPosition;
        final int toPosition = newPosition;

        List<ShopBuildingListBean> data = adapter.getData();

        int index;
        // The neighbour on the side the row came from is the entry that held newPosition before
        // the drag. Example: [A,B,C,D] with B dragged from 1 to 3 becomes [A,C,D,B], and index 2
        // gives D, whose sort becomes newSort. Dragging D from 3 to 1 gives [A,D,B,C], and index 2
        // gives B.
        if (newPosition - oldPosition > 0) {
            index = newPosition - 1;
        } else {
            index = newPosition + 1;
        }
        ShopBuildingListBean oldBean = data.get(index);

        params.put("id", newBean.getId());
        params.put("oldSort", newBean.getSort());
        params.put("newSort", oldBean.getSort());

        // The request goes through the shared scheduler transformer and bindLifecycle, and the
        // observer is passed to addDisposable.
        io.reactivex.Flowable observable = ApiClient.getService()
                .shopBuildingSort(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<EmptyBean> sortObserver = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean result) {
                // Load-more is set to the negation of the inherited isPageVisible flag, and the
                // list is reloaded so every row shows its sort value from the server.
                adapter.setEnableLoadMore(!isPageVisible);
                initData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // 排序失败，移回原位置
                ShopBuildingListBean buildingBean = (ShopBuildingListBean) adapter.getData().get(toPosition);
                adapter.remove(toPosition);
                adapter.addData(fromPosition, buildingBean);
                adapter.setEnableLoadMore(!isPageVisible);
            }
        };
        observable.subscribe(sortObserver);
        addDisposable(sortObserver);
    }

    /**
     * Same steps as sortShopBuildings, applied to VR beans and posted to shopVrSort.
     */
    private void sortVrBuildings() {
        Map<String, Object> params = new HashMap<>();
        VRLayoutListBean newBean = (VRLayoutListBean) adapter.getData().get(newPosition);
        final int fromPosition = oldPosition;
        final int toPosition = newPosition;

        List<VRLayoutListBean> data = adapter.getData();

        int index;
        if (newPosition - oldPosition > 0) {
            index = newPosition - 1;
        } else {
            index = newPosition + 1;
        }
        VRLayoutListBean oldBean = data.get(index);

        params.put("id", newBean.getId());
        params.put("oldSort", newBean.getSort());
        params.put("newSort", oldBean.getSort());

        io.reactivex.Flowable observable = ApiClient.getService().shopVrSort(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<EmptyBean> sortObserver = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean result) {
                adapter.setEnableLoadMore(!isPageVisible);
                initData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Same restore as the building sort: take the row at toPosition back to
                // fromPosition.
                VRLayoutListBean buildingBean = (VRLayoutListBean) adapter.getData().get(toPosition);
                adapter.remove(toPosition);
                adapter.addData(fromPosition, buildingBean);
                adapter.setEnableLoadMore(!isPageVisible);
            }
        };
        observable.subscribe(sortObserver);
        addDisposable(sortObserver);
    }

    /**
     * Same steps as sortShopBuildings, applied to video beans and posted to shopVideoSort.
     */
    private void sortVideoBuildings() {
        Map<String, Object> params = new HashMap<>();
        VideoBuildingListBean newBean = (VideoBuildingListBean) adapter.getData().get(newPosition);
        final int fromPosition = oldPosition;
        final int toPosition = newPosition;

        List<VideoBuildingListBean> data = adapter.getData();

        int index;
        if (newPosition - oldPosition > 0) {
            index = newPosition - 1;
        } else {
            index = newPosition + 1;
        }
        VideoBuildingListBean oldBean = data.get(index);

        params.put("id", newBean.getId());
        params.put("oldSort", newBean.getSort());
        params.put("newSort", oldBean.getSort());

        io.reactivex.Flowable observable = ApiClient.getService().shopVideoSort(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<EmptyBean> sortObserver = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean result) {
                adapter.setEnableLoadMore(!isPageVisible);
                initData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Moves the dragged video row back to where the drag began.
                VideoBuildingListBean buildingBean = (VideoBuildingListBean) adapter.getData().get(toPosition);
                adapter.remove(toPosition);
                adapter.addData(fromPosition, buildingBean);
                adapter.setEnableLoadMore(!isPageVisible);
            }
        };
        observable.subscribe(sortObserver);
        addDisposable(sortObserver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collection_common_list;
    }

    @Override
    protected void initListeners() {
        Intent intent = getIntent();
        // Title must be set before initData runs, because every dispatch compares against it.
        title = intent.getStringExtra("key_title");

        mToolbarTitle.setText(title);
    }

    @OnClick({R.id.iv_common_back, R.id.tv_operate})
    public void onViewClicked(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_common_back:
                // With the default totalCount of -1 no item count can match, so the event is
                // always posted when no "countryNum" extra was given.
                if (adapter.getItemCount() != totalCount) {
                    CollectInfo collectEvent = new CollectInfo();
                    EventBus.getDefault().post(collectEvent);
                }
                finish();
                break;
            case R.id.tv_operate:
                // Same routing as the footer's add button in refreshUserInfo.
                if (TextUtils.equals(title, getString(R.string.collection_vr_see_house))) {
                    Intent intent = new Intent(CollectionBuildingActivity.this, CollectionSearchBuildingActivity.class);
                    intent.putExtra("key_title", title);
                    intent.putParcelableArrayListExtra("key_building_list_bean", (ArrayList<? extends Parcelable>) adapter.getData());
                    startActivity(intent);
                } else if (TextUtils.equals(title, getString(R.string.collection_video_see_house))) {
                    Intent intent = new Intent(CollectionBuildingActivity.this, CollectionSearchBuildingActivity.class);
                    intent.putParcelableArrayListExtra("key_building_list_bean", (ArrayList<? extends Parcelable>) adapter.getData());
                    intent.putExtra("key_title", title);
                    startActivity(intent);
                } else if (TextUtils.equals(title, getString(R.string.collection_see_house))) {
                    Intent intent = new Intent(CollectionBuildingActivity.this, ScreenBuildingActivity.class);
                    intent.putParcelableArrayListExtra("key_building_list_bean", (ArrayList<? extends Parcelable>) adapter.getData());
                    intent.putExtra("key_class_name", CollectionBuildingActivity.class.getSimpleName());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // Read here, before any load, so the comparison made when leaving uses the launch value.
        totalCount = getIntent().getIntExtra("countryNum", -1);

        adapter = new CollectionBuildingAdapter<>(this, buildingList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean tag;
                // For VR and video rows, a visible tv_status view inside the tapped row marks the
                // item as removed, and the tap shows a toast instead of opening it. Building rows
                // ignore this flag and decide from the bean's status.
                TextView tvStatus = view.findViewById(R.id.tv_status);
                if (tvStatus.getVisibility() == View.VISIBLE) {
                    tag = true;
                } else {
                    tag = false;
                }
                if (TextUtils.equals(title, getString(R.string.collection_vr_see_house))) {
                    VRLayoutListBean buildingBean = (VRLayoutListBean) adapter.getData().get(position);
                    if (tag) {
                        ToastUtils.showToast(getString(R.string.vr_removed));
                    } else {
                        // Logs the open, then launches WebViewActivity with the VR URL, picture,
                        // title, layout id and share button enabled; the URL is also passed as
                        // "remark".
                        MyApplication.getInstance().addUserLog("查询",
                                "打开详情-VR看房（微店VR看房列表）", "",
                                String.valueOf(buildingBean.getLayoutId()), buildingBean.getVrUrl());
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_webview_type", 5);
                        bundle.putString("key_webview_url", buildingBean.getVrUrl());
                        bundle.putString("key_info_banner", buildingBean.getVrPic());
                        bundle.putString("key_webview_title", buildingBean.getTitle());
                        bundle.putBoolean("key_show_share_btn", true);
                        bundle.putString("id", String.valueOf(buildingBean.getLayoutId()));
                        bundle.putString("key_class_name", BuildingImageDetailActivity.class.getSimpleName());
                        bundle.putString("remark", buildingBean.getVrUrl());
                        openActivity(WebViewActivity.class, bundle);
                    }
                } else if (TextUtils.equals(title, getString(R.string.collection_video_see_house))) {
                    VideoBuildingListBean buildingBean = (VideoBuildingListBean) adapter.getData().get(position);
                    if (tag) {
                        ToastUtils.showToast(getString(R.string.video_removed));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_class_name", CollectionBuildingActivity.class.getSimpleName());
                        bundle.putString("key_building_id", String.valueOf(buildingBean.getBuildingId()));
                        bundle.putString("videoId", String.valueOf(buildingBean.getVideoId()));
                        openActivity(BuildingDetailVideoPlayActivity.class, bundle);
                    }
                } else if (TextUtils.equals(title, getString(R.string.collection_see_house))) {
                    ShopBuildingListBean buildingBean = (ShopBuildingListBean) adapter.getData().get(position);
                    // The status is compared with the literal "bsxj", and a match shows the
                    // removed toast. equals is called on getStatus(), so a null status throws
                    // here.
                    if(buildingBean.getStatus().equals("bsxj")){
                        ToastUtils.showToast(getString(R.string.build_removed));
                    }else{
                        Bundle bundle = new Bundle();
                        MyApplication.getInstance().addUserLog("查询",
                                "打开详情-楼盘（微店楼盘列表）", "", String.valueOf(buildingBean.getBuildingId()), "");
                        bundle.putString("key_class_name", CollectionBuildingActivity.class.getSimpleName());
                        bundle.putString("key_building_id", String.valueOf(buildingBean.getBuildingId()));
                        openActivity(BuildingDetailActivity.class, bundle);
                    }

                }

            }
        });
        // Wires drag, long press, release, menu clicks and menu creation to the fields above.
        // Dragging starts on long press, and item swipe is turned off.
        mRvList.setOnItemMovementListener(mItemMovementListener); // 拖拽、侧滑方向
        mRvList.setOnItemLongClickListener(mItemLongPressListener);
        mRvList.setOnItemStateChangedListener(mItemStateListener); //监听拖动状态的改变
        mRvList.setOnItemMenuClickListener(mMenuClickListener);
        mRvList.setSwipeMenuCreator(mSwipeMenuCreator);
        mRvList.setOnItemMoveListener(createItemMoveListener());
        mRvList.setLongPressDragEnabled(true);
        mRvList.setItemViewSwipeEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Builds the footer before setAdapter, so footerView and its text views exist before any
        // loader calls updateFooterVisibility.
        refreshUserInfo();
        mRvList.setAdapter(adapter);

        // The back icon also goes through onBackPressed, so it posts the same event on the same
        // condition as the toolbar click handler.
        mIvCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The empty view shows the no-building icon and tip, and the operate button reads "go and
        // add"; loaders toggle mRlEmptyView when a result is empty.
        mIvIcon.setImageResource(R.drawable.ic_no_building);
        mTvTip.setText(R.string.no_building);
        mTvOperate.setText(R.string.go_and_add);
        mTvOperate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Posts CollectInfo only when the current count differs from the launch count, for example
        // after a delete.
        if (adapter.getItemCount() != totalCount) {
            CollectInfo collectEvent = new CollectInfo();
            EventBus.getDefault().post(collectEvent);
        }
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        // Runs from the base setup, after each successful sort or delete, and on
        // MyCollectionEvent; each run replaces the whole list.
        if (TextUtils.equals(title, getString(R.string.collection_vr_see_house))) {
            loadVrBuildings();
        } else if (TextUtils.equals(title, getString(R.string.collection_video_see_house))) {
            loadVideoBuildings();
        } else if (TextUtils.equals(title, getString(R.string.collection_see_house))) {
            loadShopBuildings();
        }
    }

    /**
     * The id is passed through untouched. Nothing is deleted unless the positive button is
     * pressed.
     */
    private void showDeleteDialog(final Object id) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
        builder.title(R.string.confirmation_of_operations);
        builder.positiveText(R.string.confirm);
        builder.negativeText(R.string.cancel);
        builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                // The title is checked again at confirm time to pick the matching delete endpoint.
                if (TextUtils.equals(title, getString(R.string.collection_vr_see_house))) {
                    deleteVrBuilding(id);
                } else if (TextUtils.equals(title, getString(R.string.collection_video_see_house))) {
                    deleteVideoBuilding(id);
                } else if (TextUtils.equals(title, getString(R.string.collection_see_house))) {
                    deleteShopBuilding(id);
                }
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

    private void loadShopBuildings() {
        String userId = AccountUtils.getUserId(this);
        // Stored coordinates default to an empty string; lat and lng are added only when both are
        // non-empty, so one missing value drops both.
        String latitude = (String) SpUtils.get(this, "spk_current_latitude", "");
        String longitude = (String) SpUtils.get(this, "spk_current_longitude", "");
        requestParams.clear();
        requestParams.put("userId", userId);
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            requestParams.put("lat", latitude);
            requestParams.put("lng", longitude);
        }

        // Unlike the other calls, this load goes through getImageService rather than getService.
        io.reactivex.Flowable observable = ApiClient.getImageService().shopBuildingSelect(requestParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<List<ShopBuildingListBean>> disposable = new HttpResultObserver<List<ShopBuildingListBean>>() {
            @Override
            public void onSuccess(List<ShopBuildingListBean> result) {
                // Replaces the adapter's data, shows the empty view when the result has zero
                // items, and then rebuilds the footer for the new count.
                adapter.setNewData(result);
                mRlEmptyView.setVisibility(result.size() == 0 ? View.VISIBLE : View.GONE);

                updateFooterVisibility();
            }
        };
        observable.subscribe(disposable);
        addDisposable(disposable);
    }

    private void loadVideoBuildings() {
        requestParams.clear();
        requestParams.put("userId", AccountUtils.getUserId(this));

        io.reactivex.Flowable observable = ApiClient.getService().shopVideoSelect(requestParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<List<VideoBuildingListBean>> disposable = new HttpResultObserver<List<VideoBuildingListBean>>() {
            @Override
            public void onSuccess(List<VideoBuildingListBean> result) {
                // Same result handling as loadShopBuildings, for the video list.
                adapter.setNewData(result);
                mRlEmptyView.setVisibility(result.size() == 0 ? View.VISIBLE : View.GONE);

                updateFooterVisibility();
            }
        };
        observable.subscribe(disposable);
        addDisposable(disposable);
    }

    private void loadVrBuildings() {
        requestParams.clear();
        requestParams.put("userId", AccountUtils.getUserId(this));

        io.reactivex.Flowable observable = ApiClient.getService().shopVrSelect(requestParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<List<VRLayoutListBean>> disposable = new HttpResultObserver<List<VRLayoutListBean>>() {
            @Override
            public void onSuccess(List<VRLayoutListBean> result) {
                // Same result handling as loadShopBuildings, for the VR list.
                adapter.setNewData(result);
                mRlEmptyView.setVisibility(result.size() == 0 ? View.VISIBLE : View.GONE);

                updateFooterVisibility();
            }
        };
        observable.subscribe(disposable);
        addDisposable(disposable);
    }

    // 满 5 条显示提示文字，否则显示添加按钮；b 移除、a 添加 footer
    private void updateFooterVisibility(){
        // With five or more rows the footer shows its text and hides the add button; with one to
        // four it shows the add button; with zero the footer is removed.
        if (adapter.getItemCount() >= 5) {
            if (mRvList.getFooterCount() >= 1) {
                showTextView.setVisibility(View.VISIBLE);
                addTextView.setVisibility(View.GONE);

                // A footer already present is removed and added again, so it stays attached
                // exactly once rather than being added a second time.
                mRvList.removeFooterView(footerView);
                mRvList.addFooterView(footerView);

            } else if (mRvList.getFooterCount() == 0) {
                showTextView.setVisibility(View.VISIBLE);
                addTextView.setVisibility(View.GONE);

                mRvList.addFooterView(footerView);
            }
        } else if (adapter.getItemCount() > 0 && adapter.getItemCount() < 5) {
            if (mRvList.getFooterCount() == 0) {
                showTextView.setVisibility(View.GONE);
                addTextView.setVisibility(View.VISIBLE);

                mRvList.addFooterView(footerView);
            } else if (mRvList.getFooterCount() >= 1) {
                showTextView.setVisibility(View.GONE);
                addTextView.setVisibility(View.VISIBLE);

                mRvList.removeFooterView(footerView);
                mRvList.addFooterView(footerView);
            }
        } else if (adapter.getItemCount() == 0) {
            // With an empty list only the empty view remains, because the footer is taken off.
            if (mRvList.getFooterCount() >= 1) {
                mRvList.removeFooterView(footerView);
            }
        }
    }

    private void deleteVrBuilding(Object id) {
        requestParams.clear();
        // The id comes from the bean that showDeleteDialog received from the swipe menu.
        requestParams.put("id", id);

        io.reactivex.Flowable observable = ApiClient.getService().shopVrDel(requestParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<EmptyBean> disposable = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean result) {
                // On success a toast is shown and the whole list is reloaded through initData,
                // which refreshes the empty view and footer.
                ToastUtils.showLongRes(R.string.delete_success);
                initData();
            }

            @Override
            public void onError(Throwable e) {
                // Failure gets only the base observer's handling, and the list is left as it was.
                super.onError(e);
            }
        };
        observable.subscribe(disposable);
        addDisposable(disposable);
    }

    private void deleteShopBuilding(Object id) {
        requestParams.clear();
        // Same request shape as deleteVrBuilding, sent to shopBuildingDel.
        requestParams.put("id", id);

        io.reactivex.Flowable observable = ApiClient.getService().shopBuildingDel(requestParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<EmptyBean> disposable = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean result) {
                ToastUtils.showLongRes(R.string.delete_success);
                initData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        observable.subscribe(disposable);
        addDisposable(disposable);
    }

    private void deleteVideoBuilding(Object id) {
        requestParams.clear();
        // Same request shape as deleteVrBuilding, sent to shopVideoDel.
        requestParams.put("id", id);

        io.reactivex.Flowable observable = ApiClient.getService().shopVideoDel(requestParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<EmptyBean> disposable = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean result) {
                ToastUtils.showLongRes(R.string.delete_success);
                initData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        observable.subscribe(disposable);
        addDisposable(disposable);
    }

    /**
     * Sticky and delivered on the main thread, so an event posted before this subscriber registers
     * is still delivered when it does; each delivery reloads the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMyCollectionEvent(MyCollectionEvent event) {
        initData();
    }
}
