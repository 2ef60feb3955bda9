/*
 * Dispatches clicks on the chat function panel. The action string of the clicked item, read from
 * the decorator's function adapter at the given position, selects one branch. The branches cover
 * sending an inquiry, prescribing, ending the chat, picking images, voice, video or phone contact,
 * scheduling, notifying, drafts and refunds. Several branches start network requests whose replies
 * are handled by the sibling callback classes. After any branch, including an unknown action, the
 * function layout is closed and the bubble hint is repositioned.
 */
package com.kw13.app.decorators.message;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.zenlenix.utils.DisplayUtils;
import com.zenlenix.utils.PreferencesUtils2;
import com.kw13.app.DoctorApp;
import com.kw13.app.DoctorHelper;
import com.kw13.app.DoctorHttp;
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper;
import com.kw13.app.decorators.schedule.ScheduledEditDecorator;
import com.kw13.app.global.KwEvent;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.utils.KwMultiImageSelector;

public class SingleChatWitchPatientDecorator$3 implements SingleChatWitchPatientDecorator.FunctionAdapter.OnItemClickListener {
    public final SingleChatWitchPatientDecorator decorator;

    public SingleChatWitchPatientDecorator$3(SingleChatWitchPatientDecorator singleChatWitchPatientDecorator) {
        this.decorator = singleChatWitchPatientDecorator;
    }

    @Override
    public void onItemClick(int position) {
        // The position must be a valid index into the adapter's list; an action with no matching
        // case falls to default, and only the closing steps below run.
        switch (((SingleChatWitchPatientDecorator.FunctionBean) SingleChatWitchPatientDecorator.functionAdapterOf(this.decorator).getList().get(position)).action) {
            case "action_inquiry":
                this.decorator.sendInquiryOnclick();
                break;
            case "action_online_prescribe":
                SingleChatWitchPatientDecorator.startOnlinePrescribeFor(this.decorator);
                break;
            case "action_take_prescribe":
                // Without a current patient, the picture prescription opens directly with no
                // patient lookup.
                if (SingleChatWitchPatientDecorator.patientOf(this.decorator) == null) {
                    PrescriptionOpenHelper.INSTANCE.startPicPrescription(this.decorator.getActivity(), 8195);
                    break;
                }
                // With a patient, their guidance info is fetched first; loading is shown on
                // subscribe and cleared by the callback in both outcomes.
                DoctorHttp.api().getGuidancePatientInfo(SingleChatWitchPatientDecorator.patientOf(this.decorator).id).compose(this.decorator.netTransformer()).doOnSubscribe(() -> this.decorator.showLoading()).subscribe(new SingleChatWitchPatientDecorator$3$1(this));
                break;
            case "action_finish_chat":
                SingleChatWitchPatientDecorator.checkFinishConsultFor(this.decorator);
                break;
            case "action_send_image":
                KwMultiImageSelector.startMulti((AppCompatActivity) SingleChatWitchPatientDecorator.imageSelectActivityOf(this.decorator));
                break;
            case "action_voice":
                // Clears the "video_first2" flag in the default preferences, then rebinds the
                // function list so the items are drawn again after the change.
                PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putBoolean("video_first2", false);
                SingleChatWitchPatientDecorator.functionAdapterOf(this.decorator).notifyDataSetChanged();
                // The phone and video choices in the dialog are handled by the selection callback
                // created here.
                new AudioCallSelectionDialog((Activity) SingleChatWitchPatientDecorator.audioDialogActivityOf(this.decorator), new SingleChatWitchPatientDecorator$3$2(this)).show();
                break;
            case "action_call":
                KwEvent.onEvent("message_phone_inquiry", null);
                DoctorHelper.callToPatient((FragmentActivity) SingleChatWitchPatientDecorator.decoratedForRecognition(this.decorator), this.decorator.netTransformer(), SingleChatWitchPatientDecorator.patientIdOf(this.decorator));
                break;
            case "action_single_schedule":
                // With no patient info loaded, this item does nothing beyond the closing steps.
                if (SingleChatWitchPatientDecorator.patientInfoOf(this.decorator) != null) {
                    // Any value other than exactly "Y", including null, shows the schedule dialog
                    // instead of opening the editor.
                    if (!"Y".equals(SingleChatWitchPatientDecorator.patientInfoOf(this.decorator).is_free_number_allocation)) {
                        SingleChatWitchPatientDecorator.scheduleDialogOf(this.decorator).show();
                        break;
                    }
                    // For "Y", the schedule editor opens prefilled with the patient's id and name,
                    // a separate offline schedule and edit type 0.
                    ScheduledEditDecorator.Params params = new ScheduledEditDecorator.Params();
                    params.patientId = SingleChatWitchPatientDecorator.patientInfoOf(this.decorator).getPatient().id;
                    params.patientName = SingleChatWitchPatientDecorator.patientInfoOf(this.decorator).getPatient().name;
                    params.separateType = "separate";
                    params.editType = 0;
                    params.scheduleType = "Offline";
                    IntentUtils.gotoActivityForResult(this.decorator.getActivity(), "schedule/edit", 2006, params);
                    break;
                }
                break;
            case "action_notify_prescribe":
                // Here loading is shown before the request rather than on subscribe; the callback
                // hides it on both outcomes.
                this.decorator.showLoading();
                DoctorHttp.api().noticeDoctorPrescribe(SingleChatWitchPatientDecorator.patientIdOf(this.decorator)).compose(this.decorator.netTransformer()).subscribe(new SingleChatWitchPatientDecorator$3$3(this));
                break;
            case "action_draft":
                IntentUtils.gotoActivity(this.decorator.getActivity(), "prescription/draft_list");
                break;
            case "action_refund":
                SingleChatWitchPatientDecorator.loadRefundListFor(this.decorator);
                break;
            default:
                break;
        }
        // Runs for every action, after its branch has started; if no function keyboard exists, the
        // hint is left as it is.
        if (SingleChatWitchPatientDecorator.functionKeyboardOf(this.decorator) != null) {
            SingleChatWitchPatientDecorator.functionKeyboardOf(this.decorator).hideFunctionLayout();
            // Visibility 0 is View.VISIBLE, so only a bubble hint that is shown gets moved.
            if (this.decorator.tv_bubble_hint.getVisibility() == 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.decorator.tv_bubble_hint.getLayoutParams();
                // Places the hint 36 dp from the right and 76 dp from the bottom, converted to
                // pixels for the current activity.
                layoutParams.setMargins(0, 0, DisplayUtils.dpToPxInt(this.decorator.getActivity(), 36), DisplayUtils.dpToPxInt(this.decorator.getActivity(), 76));
                this.decorator.tv_bubble_hint.setLayoutParams(layoutParams);
            }
        }
    }
}
