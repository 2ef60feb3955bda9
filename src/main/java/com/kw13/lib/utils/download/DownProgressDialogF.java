/*
 * Shows an update prompt with release notes and, on confirmation, downloads and installs the new
 * package while showing progress. onSafeViewCreated reads the arguments set by newInstance and
 * builds downInfo with listener, so the click handlers depend on the view having been created. The
 * listener receives HttpDownManager's events, updates the text and bar on the main thread and
 * tracks the downloading flag. On completion it tries to install; the callback passed in is how
 * the caller resumes when no install or app exit happens.
 */
package com.kw13.lib.utils.download;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.app.AppManager;
import com.zenlenix.app.BaseApp;
import com.zenlenix.app.DLog;
import com.zenlenix.interfaces.Callback;
import com.zenlenix.utils.PackageUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.ViewUtils;
import com.kw13.lib.KwApp;
import com.kw13.lib.R;
import com.kw13.lib.R2;
import com.kw13.lib.base.BaseDialogFragment;
import com.kw13.lib.http.update.DownInfo;
import com.kw13.lib.http.update.HttpProgressOnNextListener;

public class DownProgressDialogF extends BaseDialogFragment {
    public static final String TAG = "DownProgressDialogF";

    @BindView(R2.id.progress_show)
    public ProgressBar progressBar;
    @BindView(R2.id.progress_content_show)
    public TextView tvContent;
    @BindView(R2.id.update_content_show)
    public TextView tvUpdateContent;
    @BindView(R2.id.btn_layout)
    public View btnLayout;
    @BindView(R2.id.ignore_btn)
    public View btnIgnore;
    @BindView(R2.id.btn_line)
    public View btnLine;


    public DownInfo downInfo;//下载信息类
    public boolean forceUpdate;
    /**
     * True from the listener's onStart until an error, completion, cancel or dismissal.
     */
    public boolean downloading = false;
    public boolean onlyCheck = false;

    /**
     * Set directly by newInstance rather than stored in the arguments, so an instance the system
     * recreates has no callback.
     */
    public Callback callback;

    public static DownProgressDialogF newInstance(String updateInfo, String url, boolean forceUpdate, boolean onlyCheck, Callback callback) {
        Bundle args = new Bundle();
        DownProgressDialogF fragment = new DownProgressDialogF();
        args.putString("update_info", updateInfo);
        args.putString("apk_url", url);
        args.putBoolean("force_update", forceUpdate);
        args.putBoolean("only_check", onlyCheck);
        fragment.callback = callback;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dialog_down_progress;
    }

    public boolean isDownloading() {
        return downloading;
    }

    @Override
    public void onSafeDismiss(DialogInterface dialog) {
        super.onSafeDismiss(dialog);
        downloading = false;
    }

    /**
     * Receives download events from ProgressDownSubscriber. UI writes go through runInMainThread
     * and check views for null, because unbinding clears those fields.
     */
    public HttpProgressOnNextListener<DownInfo> listener = new HttpProgressOnNextListener<DownInfo>() {
        @Override
        public void onNext(DownInfo downInfo) {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            downloading = false;

            BaseApp.runInMainThread(() -> {
                if (tvContent != null) {
                    tvContent.setText("失败:" + e.toString());
                }
            });
        }

        @Override
        public void updateProgress(long readLength, long countLength) {
            BaseApp.runInMainThread(() -> {
                if (progressBar != null) {
                    progressBar.setMax((int) countLength);
                    progressBar.setProgress((int) readLength);
                    // The percent is readLength over countLength times 100, truncated: 512 of 2048
                    // bytes shows 25%.
                    tvContent.setText("提示:完成" + ((int) ((double) readLength / (double) countLength * 100)) + "%");
                }
            });

        }

        @Override
        public void onStart() {
            BaseApp.runInMainThread(() -> {
                if (tvContent != null) {
                    tvContent.setText("提示:开始下载");
                }
            });
            downloading = true;
            DLog.e("onStart", "开始下载");

        }

        @Override
        public void onStop() {
            super.onStop();
            DLog.e("onStop", "下载停止");

        }

        @Override
        public void onPuase() {
            super.onPuase();
            BaseApp.runInMainThread(() -> {
                if (tvContent != null) {
                    tvContent.setText("提示:暂停");
                }
            });

        }

        @Override
        public void onComplete() {
            DLog.e("onComplete", "下载完成");
            downloading = false;
            // A result of 1 finishes the hosting activity. Any other result dismisses the dialog,
            // shows a failure toast and resumes the caller unless in check-only mode.
            int success = PackageUtils.install(KwApp.getInstance(), downInfo.savePath);
            if (success == 1) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                dismissAllowingStateLoss();
                ToastUtils.show("安装失败!");
                if (!onlyCheck) {
                    callback.call();
                }
            }
        }
    };

    @OnClick(R2.id.ignore_btn)
    public void onCancelClick() {
        if (downloading) {
            HttpDownManager.stopDown(downInfo);
            downloading = false;
        }
        if (!onlyCheck) {
            if (forceUpdate) {
                AppManager.getAppManager().exitApp(KwApp.getInstance());
            } else {
                callback.call();
            }
        }
        dismiss();
    }

    @OnClick(R2.id.update_btn)
    public void onOkClick() {
        // Only URLs containing "http" start a download. The buttons are hidden and the progress
        // views shown, so the download can't be started twice from this dialog.
        if (downInfo.url.contains("http")) {
            tvContent.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.GONE);
            HttpDownManager.startDown(downInfo, getActivity());
        } else {
            ToastUtils.show("下载链接无效，请联系Acme客服");
            dismiss();
        }

    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        // The dialog can't be cancelled, so leaving it goes through the buttons and their callback
        // handling.
        setCancelable(false);
        Bundle arg = getArguments();
        String url = arg.getString("apk_url");
        String updateInfo = arg.getString("update_info");
        forceUpdate = arg.getBoolean("force_update");
        onlyCheck = arg.getBoolean("only_check");
        //构造下载信息类
        downInfo = new DownInfo(url, null, 1, listener);
        progressBar.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        ViewUtils.setText(tvUpdateContent, updateInfo);
        // A forced update outside check-only mode hides the ignore button and its divider, leaving
        // only the update action.
        if (forceUpdate && !onlyCheck) {
            btnIgnore.setVisibility(View.GONE);
            btnLine.setVisibility(View.GONE);
        }
    }
}
