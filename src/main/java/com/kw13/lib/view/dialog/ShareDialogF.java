/*
 * Bottom sheet that shares a WeChat payload either to a chat or to the timeline, and also offers
 * cancel and a patient entry. The payload arrives through show. Each share button builds a request
 * from it, then overwrites the request's scene according to which button was tapped. Optional
 * listeners, set through the setters, learn which share button or patient view was used, after the
 * dialog has been dismissed.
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

public class ShareDialogF extends BaseDialogFragment {

    public WxShareBean shareBean;

    public OnShareClickListener shareClickListener;
    public View.OnClickListener patientClickListener;

    public void show(FragmentManager fragmentManager, WxShareBean shareBean) {
        this.shareBean = shareBean;
        super.show(fragmentManager);

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dialog_share;
    }

    @Override
    public void setWindowLayout(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R2.id.layout_wechat, R2.id.layout_wechat_monments})
    public void onClick(View view) {
        // The request is always built for the chat scene, and the view id below picks the final
        // scene; tapping layout_wechat_monments switches it to the timeline.
        SendMessageToWX.Req req = shareBean.toReq(WxShareBean.SCENE_SESSION);
        if (req != null) {
            try {
                int id = view.getId();
                if (id == R.id.layout_wechat) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (id == R.id.layout_wechat_monments) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                // Order is: set the result, dismiss, tell the listener the tapped id, then send.
                // An exception at any step is printed and the remaining steps are skipped.
                getActivity().setResult(RESULT_OK);
                dismiss();
                if (shareClickListener != null) {
                    shareClickListener.onShareClick(id);
                }
                WXHelper.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogFactory.alert(getFragmentManager(), "数据有误，暂时无法分享");
        }
    }


    @OnClick({R2.id.cancel})
    public void onCancelClick() {
        dismiss();
    }

    @OnClick({R2.id.patient_layout})
    public void onPatientClick(View view) {
        // Dismissed first, so the patient listener runs with the sheet already closing.
        dismiss();
        if (patientClickListener != null) {
            patientClickListener.onClick(view);
        }
    }

    public interface OnShareClickListener {
        /**
         * shareWay receives the raw view id of the tapped share button, layout_wechat or
         * layout_wechat_monments.
         */
        void onShareClick(int shareWay);
    }

    public void setOnShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setOnPatientClickListener(View.OnClickListener patientClickListener) {
        this.patientClickListener = patientClickListener;
    }

}
