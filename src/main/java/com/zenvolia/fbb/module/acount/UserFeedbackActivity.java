/*
 * Collects free-text feedback and posts it to the server. A text watcher keeps the post button
 * enabled only while the input holds text. A click sends the user id, the text and a fixed type to
 * the feedback endpoint, then shows a toast and closes the screen on success.
 */
package com.zenvolia.fbb.module.acount;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UserFeedbackActivity extends BaseActivity implements TextWatcher {


  @BindView(R.id.iv_common_back)
  ImageView mIvCommonBack;
  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.et_feedback)
  EditText mEtFeedback;
  @BindView(R.id.btn_post)
  Button mBtnPost;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_feedback;
  }

  @Override
  protected void initViews() {
    // The activity is its own watcher; only afterTextChanged does any work, and it drives the post
    // button's state.
    mEtFeedback.addTextChangedListener(this);
  }

  @Override
  protected void initListeners() {
    mToolbarTitle.setText(getResources().getString(R.string.title_feedback));
  }

  @Override
  protected void initData() {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // The button tracks emptiness after every edit: deleting the last character disables it, while
    // a single space enables it because isEmpty checks only the length.
    mBtnPost.setEnabled(!TextUtils.isEmpty(mEtFeedback.getText().toString()));

  }

  @OnClick(R.id.btn_post)
  public void onViewClicked() {
    Map<String, String> params = new HashMap<>();
    params.put("userId", AccountUtils.getUserId(this));
    params.put("fbContent", mEtFeedback.getText().toString());
    // Every submission from this screen uses type "1".
    params.put("fbType", "1");
    // Only the success case is handled here: it shows the success toast and finishes the activity.
    HttpResultObserver<EmptyBean> observer = new HttpResultObserver<EmptyBean>() {
      @Override
      public void onSuccess(EmptyBean response) {
        ToastUtils.showLongRes(R.string.post_success);
        finish();
      }
    };
    ApiClient.getService().saveFeedBack(params)
            .compose(RxTransformers.applySchedulers())
            .compose(this.bindToLifecycle())
            .subscribe(observer);
    // The observer is also handed to addDisposable, so the base activity keeps hold of the
    // subscription.
    addDisposable(observer);
  }
}
