/*
 * Static helpers that turn taps on prescription order list items into dialogs, screen navigation
 * and server calls. Cancelling goes through three steps: onOrderCancel picks a path from the
 * status text, confirmCancelOrder asks the user, and cancelOrder checks the server state with
 * checkOrderState2 before it calls the cancel endpoint. The caller's listener is told the outcome
 * whether the cancel succeeds or fails. The publish and share toggles skip the request when the
 * bean already holds the requested value. After a successful call they write the new value back
 * into the shared bean, so the list item reflects it without a reload.
 */
package com.kw13.app.decorators.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.network.utils.RxUtils;
import com.zenlenix.utils.AppUtils;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.ListUtils;
import com.hwangjr.rxbus.RxBus;
import com.kw13.app.DoctorConstants;
import com.kw13.app.DoctorHttp;
import com.kw13.app.decorators.doctor.OnlineServiceDecorator;
import com.kw13.app.decorators.prescription.online.PrescribeSubmitHelper;
import com.kw13.app.decorators.prescription.special.ConfigUtils;
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.response.GetPrescriptions2;
import com.kw13.app.view.dialog.ShareType;
import com.kw13.app.view.fragment.myorder.SecreteItemVM;
import com.kw13.app.view.fragment.myorder.SubmitItemVM;
import com.kw13.lib.base.BusinessActivity;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.utils.buried.BuriedManager;
import com.kw13.lib.view.dialog.DialogFactory;
import com.kw13.lib.view.dialog.OnOkCancelClick;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public class OrderAdapterHelper {

    //重新开方
    public static void onSubmitOpenAgain(BusinessActivity activity, GetPrescriptions2.PrescriptionOrderBean bean) {
        // Orders from the WeChat source reopen through the WeChat flow with their own request
        // code. All other orders use the online flow, so each result can be told apart when it
        // returns.
        if (bean.isWechatSource()) {
            weChatEdit(activity, bean.id);
        } else {
            onlineEdit(activity, bean.id);
        }
    }

    /**
     * Opens the customer service screen and passes the item's bean along as context.
     */
    public static void onSubmitViewService(BusinessActivity activity, SubmitItemVM itemVM) {
        OnlineServiceDecorator.start(activity, "我的客服", "CustServNotification", itemVM.bean);
    }

    public static void onSubmitViewDetail(BusinessActivity activity, SubmitItemVM vm) {
        // Sub orders go to the electronic prescription route. Any other order falls through to the
        // regular detail screen.
        if (vm.isSub()) {
            IntentUtils.gotoActivity(activity.getActivity(), "prescription/myorder/electronic/prescription", new IntentUtils.SimpleSetArgs(vm.bean.id));
            return;
        }
        viewPresDetail(activity, vm.bean.id);
    }

    public static void viewPresDetail(BusinessActivity activity, int id) {
        IntentUtils.gotoActivity(activity, "prescription/myorder/detail", new IntentUtils.SimpleSetArgs(id));
    }

    public static void onlineEdit(BusinessActivity activity, int id) {
        PrescriptionOpenHelper.INSTANCE.startDefaultPrescriptionForOpenAgain(activity, id, DoctorConstants.RequestCode.ONLINE_OPEN_AGAIN);
    }

    public static void weChatEdit(BusinessActivity activity, int id) {
        PrescriptionOpenHelper.INSTANCE.startWechatPrescriptionForOpenAgain(activity, id, DoctorConstants.RequestCode.ONLINE_WECHAT_OPEN_AGAIN);
    }

    /**
     * The context is cast to AppCompatActivity to reach its fragment manager, so passing a
     * non-AppCompat context throws ClassCastException. The order id is copied to the clipboard as
     * plain text only after the user confirms.
     */
    public static void showCopyIdDialog(GetPrescriptions2.PrescriptionOrderBean bean, @NonNull Context context) {
        DialogFactory.confirm(((AppCompatActivity) context).getSupportFragmentManager(), "复制订单号" + bean.id, view -> {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", String.valueOf(bean.id));
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.show("订单号已经复制到剪切板中");
        });
    }

    /**************************************************************************************************/

    public static void confirmCancelOrder(BusinessActivity activity, GetPrescriptions2.PrescriptionOrderBean bean, final OnOrderCancelListener listener) {
        // The cancel request starts only after the user confirms.
        DialogFactory.confirm(activity.getSupportFragmentManager(), "确定取消订单？", view -> cancelOrder(activity, bean, listener));
    }

    public static void cancelOrder(BusinessActivity activity, GetPrescriptions2.PrescriptionOrderBean bean, final OnOrderCancelListener listener) {
        // The server state is fetched first, and the cancel endpoint is called only when that
        // state is neither Closed nor Canceled. An exception thrown inside flatMap ends the chain
        // in onError instead of calling the endpoint.
        checkOrderState2(activity, bean.id)
                .flatMap(s -> {
                    if ("Closed".equals(s)) {
                        throw new IllegalStateException("订单已取消");
                    } else if ("Canceled".equals(s)) {
                        throw new IllegalStateException("订单已关闭");
                    } else {
                        return DoctorHttp.api().cancelPrescriptionOrder(bean.id)
                                .compose(activity.netTransformer());
                    }
                }).subscribe(new SimpleNetAction<GetPrescriptions2>() {
            @Override
            public void onSuccess(GetPrescriptions2 out) {
                ToastUtils.show("订单已取消");
                KwEvent.onEvent("cancel_prescription", null);
                BuriedManager.onClickEven("a2007");
                listener.onCancelled();
            }

            @Override
            public void onError(Throwable throwable) {
                // The IllegalStateException raised by the state check is shown only as a toast of
                // its message. Network and other errors go to the default SimpleNetAction
                // handling.
                if (throwable instanceof IllegalStateException) {
                    ToastUtils.show(throwable.getMessage());
                } else {
                    super.onError(throwable);
                }
                // The listener fires on failure as well, so a caller that reloads in onCancelled
                // refreshes the list either way.
                listener.onCancelled();
            }
        });
    }

    public interface OnOrderCancelListener {
        void onCancelled();
    }

    public static void onOrderCancel(BusinessActivity activity, GetPrescriptions2.PrescriptionOrderBean bean, OnOrderCancelListener listener) {
        BusinessActivity hostActivity = activity.getActivity();
        // This is a substring test against one space-separated string, so a status text equal to
        // any one of the listed words matches. A null statusText would throw from String.contains.
        // The order also qualifies if any of its sub prescriptions has a matching status.
        if ("审核中 待支付 待提交".contains(bean.statusText)
                || ListUtils.any(bean.subPres, pres -> "审核中 待支付 待提交".contains(pres.statusText))) {
            confirmCancelOrder(hostActivity, bean, listener);
        } else if ("待发货".equals(bean.statusText)
                || ListUtils.any(bean.subPres, pres -> "待发货".equals(pres.statusText))) {
            // For the awaiting-shipment status, no cancel request is made. The config is fetched
            // and a dialog offers to call the configured customer service number. The lambda
            // returns null to meet the Kotlin Unit return type. Orders in any other status get no
            // reaction.
            ConfigUtils.INSTANCE.safeGetConfig(activity.getKwLifecycleObserver(), null, config -> {
                DialogFactory.confirm(hostActivity.getSupportFragmentManager(), "订单已飞往药房，请致电客服取消", "电话：" + config.kefu_telephone, "拨打", view -> AppUtils.callPhone(hostActivity, config.kefu_telephone));
                return null;
            });
        }
    }

    /******************************************************************************************************/
    public static void confirmDeleteOrder(BusinessActivity activity, GetPrescriptions2.PrescriptionOrderBean bean, OnOrderDeleteListener listener) {
        // The delete request runs only after the user confirms.
        DialogFactory.confirm(activity.getSupportFragmentManager(), "提示", "确定删除订单？", "删除", view -> deleteOrder(activity, bean, listener));
    }

    public static void deleteOrder(BusinessActivity activity, GetPrescriptions2.PrescriptionOrderBean bean, OnOrderDeleteListener listener) {
        // The id is sent as a string to this endpoint. The loading view shows on subscribe and
        // hides on completion.
        DoctorHttp.api().cancelSubmitOrder(SafeValueUtils.getString(bean.id))
                .compose(activity.netTransformer())
                .doOnSubscribe(activity::showLoading)
                .doOnCompleted(activity::hideLoading)
                .subscribe(new SimpleNetAction<Object>() {
                    @Override
                    public void onSuccess(Object out) {
                        listener.onDeleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // In RxJava 1 an error ends the stream without onCompleted, so the loading
                        // view has to be hidden here as well.
                        super.onError(throwable);
                        activity.hideLoading();
                    }
                });

    }

    public interface OnOrderDeleteListener {
        void onDeleted();
    }

    public static void onOrderDelete(BusinessActivity activity, GetPrescriptions2.PrescriptionOrderBean bean, final OnOrderDeleteListener listener) {
        // Deleting is offered only when the status text exactly equals the cancelled status. Any
        // other status does nothing.
        if ("已取消".equals(bean.statusText)) {
            confirmDeleteOrder(activity, bean, listener);
        }
    }

    /***************************************************************************************************/
    public static void onPublishChangeState(BusinessActivity activity, SecreteItemVM vm, boolean show) {
        // The flag is compared as "Y" or "N". For example, show=true with is_publish_home "Y"
        // returns at once, with no dialog and no request.
        if ((show ? "Y" : "N").equals(vm.bean.is_publish_home)) return;
        String title = show ? "确定发布到医生主页?" : "确定从主页移除?";
        String msg = show ? "发布后所有患者均可以购买" : "移除后该经验方将不在您的医生主页展示";
        DialogFactory.confirm(activity.getSupportFragmentManager(), title, msg, new OnOkCancelClick() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                // Only confirming sends the change; cancelling leaves the bean and the switch as
                // they were.
                changePublishState(activity, vm, show);
            }
        });
    }

    public static void applyPublishState(BusinessActivity activity, SecreteItemVM vm, boolean isOpen) {
        // finalOpenValue is a copy of openValue, and it is what gets written into the bean on
        // success.
        final String openValue = isOpen ? "Y" : "N";
        final GetPrescriptions2.PrescriptionOrderBean bean = vm.bean;
        final String finalOpenValue = openValue;
        // This uses normalSchedulers rather than the activity's net transformer, so the loading
        // view is shown here by hand and hidden in both callbacks.
        activity.showLoading();
        DoctorHttp.api().changeSharePublishState(bean.id, isOpen ? "Y" : "N")
                .compose(RxUtils.normalSchedulers())
                .subscribe(new SimpleNetAction<JsonDataResponse<Void>>() {
                    @Override
                    public void onSuccess(JsonDataResponse<Void> in) {
                        activity.hideLoading();
                        // The bean and the item's isPublish LiveData are both updated, so the
                        // bound view changes without a reload.
                        bean.is_publish_home = finalOpenValue;
                        vm.isPublish().setValue(isOpen);
                        ToastUtils.show(isOpen ? "发布成功" : "移除成功");
                        // Other screens subscribed to this RxBus tag are told that a secret
                        // prescription changed.
                        RxBus.get().post("SECRETE_PRESCRIPTION_UPDATE", "");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        activity.hideLoading();
                    }
                });
    }

    public static void changePublishState(BusinessActivity activity, SecreteItemVM vm, boolean isOpen) {
        // This only delegates to applyPublishState.
        applyPublishState(activity, vm, isOpen);
    }


    /*******************************************************************************************************/

    public static void onShareChangeState(BusinessActivity activity, SecreteItemVM vm, boolean hide) {
        // hide=true targets SecretPr and false targets CannotSecretPr. If bean.state already holds
        // the target, nothing is sent.
        final String setState = hide ? "SecretPr" : "CannotSecretPr";
        final GetPrescriptions2.PrescriptionOrderBean bean = vm.bean;
        if (setState.equals(bean.state)) return;
        activity.showLoading();
        DoctorHttp.api().changeShareState(bean.id, hide ? "Y" : "N")
                .compose(RxUtils.normalSchedulers())
                .subscribe(new SimpleNetAction<JsonDataResponse<Void>>() {
                    @Override
                    public void onSuccess(JsonDataResponse<Void> in) {
                        activity.hideLoading();
                        // Only the local bean state changes on success; nothing is posted to other
                        // screens.
                        bean.state = setState;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        activity.hideLoading();
                        // On failure bean.state is left unchanged, and the item model is asked to
                        // reset the state it shows.
                        vm.resetStateShow();
                    }
                });
    }

    public static void onSecreteOpenAgain(BusinessActivity activity, GetPrescriptions2.PrescriptionOrderBean bean) {
        // The host activity from getActivity() is passed, not the decorated wrapper itself.
        PrescriptionOpenHelper.INSTANCE.startSharePrescriptionForOpenAgain(activity.getActivity(), bean.id, DoctorConstants.RequestCode.ONLINE_OPEN_AGAIN);
    }

    public static PrescribeSubmitHelper getShareHelper(BusinessActivity activity, @NonNull GetPrescriptions2.PrescriptionOrderBean bean) {
        // This builds a submit helper for an existing prescription. obtainPid ignores its string
        // argument and hands the bean's id straight to the callback.
        return new PrescribeSubmitHelper(activity, "") {
            @Override
            public void obtainPid(String str, @NotNull Function1<? super Integer, Unit> cb) {
                cb.invoke(bean.id);
            }

            @Override
            public void onShareSuccess(@NotNull ShareType type) {
                // A QR code share gives no toast, no result and no event. Any other type sets
                // RESULT_OK and logs either the WeChat event or the studio event.
                if (type != ShareType.shareQrcode) {
                    ToastUtils.show("分享成功");
                    activity.setResult(Activity.RESULT_OK);
                    if (ShareType.shareWechat == type) {
                        KwEvent.onEvent("prescription_list_share_wechat", null);
                    } else {
                        KwEvent.onEvent("prescription_list_share_studio", null);
                    }
                }
            }
        };
    }

    public static Observable<String> checkOrderState2(BusinessActivity activity, int presId) {
        // The response is reduced to its "state" entry, which is what cancelOrder compares against
        // Closed and Canceled.
        return DoctorHttp.api().checkOrderState(presId).compose(activity.netTransformer())
                .map(s -> s.get("state"));
    }
}
