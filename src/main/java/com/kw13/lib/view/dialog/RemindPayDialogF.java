/*
 * Shows a bottom sheet that can send a WeChat share payload to a chat, or be cancelled. The caller
 * passes the payload through show. Tapping share turns the payload into a request. Only a non-null
 * request marks the host activity RESULT_OK, closes the dialog and sends the request.
 */
package com.kw13.lib.view.dialog;

import static android.app.Activity.RESULT_OK;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.kw13.lib.R;
import com.kw13.lib.R2;
import com.kw13.lib.base.BaseDialogFragment;
import com.kw13.lib.wxapi.WXHelper;
import com.kw13.lib.wxapi.WxShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class RemindPayDialogF extends BaseDialogFragment {

    public WxShareBean shareBean;

    public void show(FragmentManager fragmentManager, WxShareBean shareBean) {
        // The bean is stored before the base show so it is already set when the share button is
        // tapped.
        this.shareBean = shareBean;
        super.show(fragmentManager);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dialog_remind_pay;
    }

    @Override
    public void setWindowLayout(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R2.id.wechat_share})
    public void onClick(View view) {
        SendMessageToWX.Req req = shareBean.toReq(WxShareBean.SCENE_SESSION);
        // toReq returning null counts as bad data: an alert is shown, no result is set and this
        // dialog stays open.
        if (req != null) {
            getActivity().setResult(RESULT_OK);
            dismiss();
            WXHelper.sendReq(req);
        } else {
            DialogFactory.alert(getFragmentManager(), "数据有误，暂时无法分享");
        }
    }


    @OnClick({R2.id.cancel})
    public void onCancelClick() {
        dismiss();
    }
}
