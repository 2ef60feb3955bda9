/*
 * Offline schedule editor. It adds address and comment inputs, a per-half-hour patient count, and
 * a total count equal to the number of half-hour slots times the per-slot count. The total is
 * recomputed in onTimeChange when the time range changes, and by a text watcher added in
 * bindInitDataToView when the per-slot field is edited. When separate is true, both count fields
 * are hidden and the submitted counts are forced to 1; editType 3 also hides them. check runs the
 * base rules, then the count rules, then a non-empty address check.
 */
package com.kw13.app.decorators.schedule.delegate;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.widget.SimpleTextWatcher;
import com.kw13.app.appmt.R;
import com.kw13.app.model.body.ScheduleForm;
import com.kw13.app.model.response.GetEditScheduleInfo;
import com.kw13.app.view.dialog.TimeHalfHourDialogF;
import com.kw13.lib.base.BusinessActivity;
import com.kw13.lib.utils.EmptyFilterFunc;
import com.kw13.lib.view.dialog.DialogFactory;

public class OfflineScheduleDelegate extends BaseScheduleEditDelegate {

    @BindView(com.kw13.app.R.id.people_count_half_hour_input)
    public EditText peopleHalfHourCountInput;

    @BindView(com.kw13.app.R.id.people_count_input)
    public TextView peopleCountInput;

    @BindView(com.kw13.app.R.id.people_count_layout)
    public View peopleCountLayout;

    @BindView(com.kw13.app.R.id.people_half_hour_layout)
    public View peopleHalfHourLayout;

    public OfflineScheduleDelegate(BusinessActivity activity) {
        super(activity);
        // Selects the Offline branches in the base fee switch and the half-hour rounding in
        // updateTimeShow.
        scheduleType = "Offline";
    }

    /**
     * Each sub-delegate needs init(container) in initView and onActivityResult forwarding. Their
     * results become the submitted address and comment.
     */
    public ScheduleInputDelegate
            addressDelegate = new ScheduleInputDelegate(R.id.address_layout, "问诊地址", "去填写", "地址越详细越便于查找，现在", 0, 250, "请填写问诊地址", "UpdateOfflineScheduleAddress"),
            commentDelegate = new ScheduleInputDelegate(com.kw13.app.R.id.comment_layout, "备注", "选填信息", "备注为", 0, 500, "请填写问诊信息", "UpdateOfflineScheduleOther");

    @Override
    public void bindInitDataToView(GetEditScheduleInfo data) {
        super.bindInitDataToView(data);
        GetEditScheduleInfo.Info info = data.info;
        if (info != null) {
            // The slot count is floored at 1 so the first total is never 0, even with empty time
            // labels or a range under 30 minutes. With the default of 2 per half hour, 3 slots
            // give 6.
            int slotCount = Math.max(getSlotCount(), 1);
            peopleCountInput.setText(String.valueOf(slotCount * 2)); //半小时2个人
            peopleHalfHourCountInput.setText(String.valueOf(2));
            // After binding, edits to the per-slot count recompute the total from the current time
            // labels.
            peopleHalfHourCountInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    refreshPeopleCount(OfflineScheduleDelegate.this);
                }
            });

            addressDelegate.setContent(info.address);
            commentDelegate.setContent(info.comment);
        }
    }

    /**
     * Static entry point used by the anonymous watcher above; it only forwards to
     * updatePeopleCount.
     */
    public static void refreshPeopleCount(OfflineScheduleDelegate delegate) {
        delegate.updatePeopleCount();
    }

    /**
     * Unlike the initial bind, the slot count is not floored here. A range shorter than 30 minutes
     * gives a total of 0.
     */
    private void updatePeopleCount() {
        int slotCount = getSlotCount();
        int elementCount = SafeValueUtils.toInt(peopleHalfHourCountInput.getText());
        peopleCountInput.setText(String.valueOf(slotCount * elementCount));
    }

    @Override
    public boolean check(ScheduleForm data) {
        if (!super.check(data)) {
            return false;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // The per-half-hour count must be at least 1, and the total must be at least the
        // per-half-hour count. Equal values pass; a total of 2 with 3 per half hour fails.
        if (data.halfhour_people_count < 1) {
            DialogFactory.alert(fm, "半小时人数最少为1");
            return false;
        }
        if (data.peopleCount < data.halfhour_people_count) {
            DialogFactory.alert(fm, "总人数必须大于半小时人数");
            return false;
        }
        // Address emptiness is checked last, so the count messages take priority over the address
        // message.
        return new EmptyFilterFunc<>(fm, "地址不能为空", data.address).call(data);
    }

    @Override
    public ScheduleForm getSubmitData() {
        ScheduleForm ret = super.getSubmitData();
        // In separate mode both counts are 1, whatever the hidden fields hold.
        ret.peopleCount = separate ? 1 : SafeValueUtils.toInt(SafeValueUtils.getString(peopleCountInput));
        ret.halfhour_people_count = separate ? 1 : SafeValueUtils.toInt(SafeValueUtils.getString(peopleHalfHourCountInput));
        ret.address = addressDelegate.getResult();
        ret.comment = commentDelegate.getResult();
        return ret;
    }

    @Override
    public int getLayoutRes() {
        return com.kw13.app.R.layout.layout_schedule_offline_edit;
    }

    @Override
    public View initView(ViewGroup container) {
        View rootView = super.initView(container);

        addressDelegate.init(container);
        commentDelegate.init(container);

        // Replaces the time dialog field used by the superclass with a half-hour variant.
        timeDialog = new TimeHalfHourDialogF();

        // The count inputs are hidden for separate mode or editType 3. Only separate mode forces
        // the submitted values.
        if (separate || mParams.editType == 3) {
            peopleHalfHourLayout.setVisibility(View.GONE);
            peopleCountLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both sub-delegates receive every activity result after the superclass handles it.
        addressDelegate.onActivityResult(requestCode, resultCode, data);
        commentDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTimeChange(int sh, int sm, int eh, int em) {
        super.onTimeChange(sh, sm, eh, em);
        // Uses the new times passed in rather than the labels. For 09:00–10:30 that is 3 slots,
        // and at 2 per half hour the total is 6.
        int slotCount = countSlots(sh, sm, eh, em);
        int elementCount = SafeValueUtils.toInt(peopleHalfHourCountInput.getText());
        peopleCountInput.setText(String.valueOf(slotCount * elementCount));
    }

    /**
     * Parses the "HH:mm" labels and returns 0 if either is empty. Integer division drops partial
     * slots, so 09:15–10:00 is 45/30 = 1. Negative ranges clamp to 0.
     */
    private int getSlotCount() {
        String startTime = SafeValueUtils.getString(this.startTime);
        String endTime = SafeValueUtils.getString(this.endTime);
        if (CheckUtils.isAvailable(startTime) && CheckUtils.isAvailable(endTime)) {
            String[] startArr = startTime.split(":");
            String[] endArr = endTime.split(":");
            int h1 = SafeValueUtils.toInt(endArr[0]) - SafeValueUtils.toInt(startArr[0]);
            int min1 = SafeValueUtils.toInt(endArr[1]) - SafeValueUtils.toInt(startArr[1]);
            return Math.max((h1 * 60 + min1) / 30, 0);
        }
        return 0;
    }

    /**
     * A range that crosses midnight, such as 23:30 to 00:00, gives -1410/30 = -47 and clamps to 0.
     */
    private int countSlots(int sh, int sm, int eh, int em) {
        return Math.max(((eh - sh) * 60 + (em - sm)) / 30, 0);
    }
}
