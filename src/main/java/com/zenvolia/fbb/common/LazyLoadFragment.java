/*
 * onResume calls lazyLoad every time, but loadData runs only while needLoad is true or a reload is
 * forced. needLoad is cleared only after loadData returns, so if loadData throws, it runs again on
 * the next resume. The true or false result tells callers whether loading ran. initListener is
 * given an empty default.
 */
package com.zenvolia.fbb.common;

/**
 * @Description: 懒加载
 */
public abstract class LazyLoadFragment extends BaseFragment {
    protected boolean needLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        //每次切换到当前Fragment时，进行判断，当前Fragment是否是第一次加载，如果是就调用懒加载方法
        lazyLoad();
    }

    /**
     * 加载数据的抽象方法
     */

    public abstract void loadData();

    /**
     * 仅在尚未加载过时加载数据
     */
    public boolean lazyLoad() {
        return loadDataIfNeeded(false);
    }

    /**
     * 尚未加载或要求强制重新加载时加载数据
     */
    public boolean loadDataIfNeeded(boolean isMustReload) {
        if (needLoad||isMustReload) {
            loadData();
            needLoad = false;
            return true;
        }
        return false;
    }

    @Override
    protected void initListener() {

    }
}
