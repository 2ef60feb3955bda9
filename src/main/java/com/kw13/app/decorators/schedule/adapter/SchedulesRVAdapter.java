/*
 * Binds a list of ScheduleBean items to RecyclerView rows. Each item's type string picks the row
 * layout, date background, tag label and icon through static lookup tables. getItemViewType folds
 * the type strings into three view types; onCreateViewHolder inflates the matching layout and
 * wires its buttons once per holder; onBindViewHolder fills the row and a nested patient list on
 * every bind. User actions go to the ScheduleControlListener given to setListener, and each
 * handler reads that field when it fires, so the listener can be set after holders exist.
 */
package com.kw13.app.decorators.schedule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter;
import com.zenlenix.adapter.rvadapter.UniversalRVVH;
import com.zenlenix.utils.Basic;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.utils.lang.ListUtils;
import com.kw13.app.R;
import com.kw13.app.model.bean.ScheduleBean;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.utils.StringConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Every item's type string must be one of the six keys in the string-keyed tables below, or
 * binding it throws.
 */
public class SchedulesRVAdapter extends AbsBaseRVAdapter<ScheduleBean, UniversalRVVH> {
    public final Context context;
    /**
     * When true, the count title reads as a completed count and the send and close controls are
     * hidden on every row.
     */
    public final boolean finishedMode;

    public SchedulesRVAdapter(Context context, boolean finishedMode) {
        this.context = context;
        this.finishedMode = finishedMode;
    }

    public static final int TYPE_SCHEDULE = 0;
    public static final int TYPE_SCHEDULE_OFFLINE = 1;
    public static final int TYPE_APPLY_APPOINTMENT = 2;
    public static final int TYPE_SCHEDULE_ONLINE = 3;

    /**
     * Static tables shared by every instance. layoutByViewType is indexed by the value
     * getItemViewType returns. The three string-keyed maps are indexed by ScheduleBean.type and
     * are read through requireNonNull, so a type missing from any of them fails at bind time.
     */
    public static final SparseIntArray layoutByViewType = new SparseIntArray();
    public static final HashMap<String, Integer> backgroundByType = new HashMap<>();
    public static final HashMap<String, Tag> tagByType = new HashMap<>();
    public static final HashMap<String, Integer> iconByType = new HashMap<>();

    static {
        layoutByViewType.put(TYPE_SCHEDULE, R.layout.item_schedule);
        layoutByViewType.put(TYPE_SCHEDULE_ONLINE, R.layout.item_schedule);
        layoutByViewType.put(TYPE_SCHEDULE_OFFLINE, R.layout.item_schedule);
        layoutByViewType.put(TYPE_APPLY_APPOINTMENT, R.layout.item_child_schedule_apply);

        backgroundByType.put("Online", R.drawable.item_circle_corner_green_to_translate);
        backgroundByType.put("AliHealthy", R.drawable.item_circle_corner_green_to_translate);
        backgroundByType.put("Offline", R.drawable.item_circle_corner_yellow_to_translate);
        backgroundByType.put("Video", R.drawable.item_circle_corner_green_to_translate);
        backgroundByType.put("Gratuitous", R.drawable.item_circle_corner_origin_to_translate);
        backgroundByType.put("ApplyAppointment", R.drawable.item_circle_corner_green_to_translate);

        tagByType.put("Online", new Tag("图文问诊"));
        tagByType.put("AliHealthy", new Tag("图文问诊"));
        tagByType.put("Offline", new Tag("线下咨询"));
        tagByType.put("ApplyAppointment", new Tag("单独预约"));
        tagByType.put("Video", new Tag("视频问诊"));
        tagByType.put("Gratuitous", new Tag("图文义诊"));

        iconByType.put("Online", R.drawable.ic_schedule_outline);
        iconByType.put("AliHealthy", R.drawable.ic_schedule_outline);
        iconByType.put("Offline", R.drawable.ic_schedule_online);
        iconByType.put("Video", R.drawable.ic_schedule_outline);
        iconByType.put("Gratuitous", R.drawable.ic_schedule_free_clinic);
        iconByType.put("ApplyAppointment", R.drawable.ic_schedule_outline);
    }


    /**
     * Two-step mapping: the type string picks a constant, then the constant picks the returned
     * view type. Traced: Online, Offline and Video give 0, ApplyAppointment gives 2, and
     * AliHealthy, Gratuitous or any other string stay at -1 and give 1. So 0 and 1 inflate
     * item_schedule and 2 inflates item_child_schedule_apply. A null type string makes the string
     * switch throw NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        ScheduleBean item = getItem(position);
        int type = -1;
        switch (item.type) {
            case "Online":
                type = TYPE_SCHEDULE;
                break;
            case "Offline":
                type = TYPE_SCHEDULE_OFFLINE;
                break;
            case "Video":
                type = TYPE_APPLY_APPOINTMENT;
                break;
            case "ApplyAppointment":
                type = TYPE_SCHEDULE_ONLINE;
                break;
        }
        switch (type) {
            case TYPE_SCHEDULE:
            case TYPE_SCHEDULE_OFFLINE:
            case TYPE_APPLY_APPOINTMENT:
                return 0;
            case TYPE_SCHEDULE_ONLINE:
                return 2;
        }
        return 1;
    }

    /**
     * Here type is the value returned by getItemViewType. Types 0 and 1 get send and close
     * handlers; every other type gets a handler on the apply container. Handlers are attached once
     * per holder, not per bind, so they look up the holder's current item at click time.
     */
    @NonNull
    @Override
    public UniversalRVVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        @LayoutRes int layout = layoutByViewType.get(type);
        UniversalRVVH holder = UniversalRVVH.getHolder(viewGroup.getContext(), viewGroup, layout);
        if (type == TYPE_SCHEDULE ||
                type == TYPE_SCHEDULE_OFFLINE) {
            holder.setOnClickListener(R.id.lly_control_send, (v) -> {
                if (controlListener != null) {
                    holder.getItem(SchedulesRVAdapter.this, controlListener::onSend);
                }
            });
            holder.setOnClickListener(R.id.lly_control_close, (v) -> {
                if (controlListener != null) {
                    holder.getItem(SchedulesRVAdapter.this, controlListener::onClose);
                }
            });
        } else {
            holder.setOnClickListener(R.id.apply_appointment_container, (v) -> {
                ScheduleBean item = holder.getItem(SchedulesRVAdapter.this);
                // Opens patient info only when the item has a non-null first patient, passing that
                // patient's id and request code 1.
                if (item != null && !ListUtils.isEmpty(item.patients) && item.patients.get(0) != null) {
                    ScheduleBean.XPatientBean patient = item.patients.get(0);
                    IntentUtils.gotoActivityForResult(Basic.getActivity(), "patient/patient_info", 1, new IntentUtils.SimpleSetArgs(patient.toPatientBean().getId()));
                }
            });
        }
        return holder;
    }

    /**
     * Recomputes the view type, so type is 0, 1 or 2 here. The else branch below, for type 2, is
     * reached only by ApplyAppointment items.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull UniversalRVVH viewHolder, int i) {
        int type = getItemViewType(i);
        ScheduleBean item = getItem(i);
        viewHolder.setText(com.kw13.proxylib.R.id.tv_time, item.date);
        // requireNonNull turns a type string with no table entry into an immediate exception
        // instead of a null resource.
        viewHolder.setBackground(com.kw13.app.appmt.R.id.iv_date_bg, Objects.requireNonNull(backgroundByType.get(item.type)));
        viewHolder.setText(com.kw13.proxylib.R.id.tag_show, Objects.requireNonNull(tagByType.get(item.type)).text);
        viewHolder.setImageResource(com.kw13.app.appmt.R.id.iv_tab_icon, Objects.requireNonNull(iconByType.get(item.type)));

        RecyclerView mRecycler = (RecyclerView) viewHolder.getView(com.kw13.proxylib.R.id.recycler);
        // A fresh layout manager and ScheduleItemAdapter are created on every bind, so the nested
        // list shows this item's patients and its callbacks capture this item.
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        ScheduleItemAdapter adapter = new ScheduleItemAdapter((patient -> {
            if (controlListener != null) {
                controlListener.onFinish(item, patient);
            }
            return null;
        }));
        adapter.setOnPatientClick(patient -> {
            controlListener.onPatientClick(patient);
            return null;
        });
        adapter.setData(item.patients);
        mRecycler.setAdapter(adapter);

        // Both are reset to visible because holders are reused and a previous bind may have hidden
        // them.
        viewHolder.setVisible(com.kw13.app.appmt.R.id.lly_control_holder, true);
        viewHolder.setVisible(R.id.lly_control_close, true);

        if (TYPE_APPLY_APPOINTMENT != type) {
            // Both schedule row kinds fill counts, cost, address and note. The cost, address and
            // note rows are hidden when their value is not available.
            viewHolder.setText(R.id.tv_out_count, String.format(Locale.CHINA, "放号数：  %d", item.availidNum));
            viewHolder.setText(R.id.tv_cost, String.format("费用：  %s", item.unitPrice));
            viewHolder.setVisible(R.id.tv_cost, CheckUtils.isAvailable(item.unitPrice));
            viewHolder.setText(R.id.tv_schedule_title, finishedMode ? "完成人数:" : "预约人数:");
            viewHolder.setText(com.kw13.app.appmt.R.id.tv_count, item.appointNum + "");
            String reminderStr = item.addr;
            // Clinic and room are appended only when clinic_name is available. For example, addr
            // A, clinic C and room R give "A C R".
            if (CheckUtils.isAvailable(item.clinic_name)) {
                reminderStr += ' ' + SafeValueUtils.getString(item.clinic_name) + ' ' + SafeValueUtils.getString(item.room_name);
            }
            viewHolder.setText(com.kw13.app.appmt.R.id.tv_address, "地址：  " + reminderStr);
            viewHolder.setVisible(com.kw13.app.appmt.R.id.tv_address, CheckUtils.isAvailable(reminderStr));
            viewHolder.setText(R.id.tv_tag, "备注：  " + item.comment);
            viewHolder.setVisible(R.id.tv_tag, CheckUtils.isAvailable(item.comment));
            // Controls stay only for unfinished items the server marks with show_button Y;
            // otherwise the whole control holder is hidden. Example: 3 booked of 5 released keeps
            // close visible, and 5 of 5 hides it.
            if (!finishedMode && "Y".equals(item.show_button)) {
                // 如果已预约 >= 已放号直接不让修改即隐藏按钮
                viewHolder.setVisible(R.id.lly_control_close, item.appointNum < item.availidNum);
            } else {
                viewHolder.setVisible(com.kw13.app.appmt.R.id.lly_control_holder, false);
            }
        } else {
            List<ScheduleBean.XPatientBean> patients = item.patients;
            // Only the first patient is shown; with no usable patient both texts are left
            // unchanged.
            if (!ListUtils.isEmpty(patients) && patients.get(0) != null) {
                ScheduleBean.XPatientBean patient = patients.get(0);
                viewHolder.setText(R.id.appointment_detail_show, String.format(Locale.CHINA, "%s %s %d 向您申请线上预约", patient.name, StringConverter.getSexZH(patient.sex), patient.age));
                // unitPrice is placed as HTML inside a red font tag.
                viewHolder.setHtmlText(R.id.consult_cost2_show, String.format("咨询费（元） <font color='#ff0000'>%s</font>", item.unitPrice));
            }
        }
    }

    /**
     * Holds the label text written to tag_show for a schedule type.
     */
    public static class Tag {
        public String text;

        public Tag(String text) {
            this.text = text;
        }
    }


    /**
     * Null until setListener is called. The send, close and finish paths check it before use.
     */
    public ScheduleControlListener controlListener;

    /**
     * onSend and onClose receive the row's item, onFinish receives the item and the patient from
     * the nested list, and onPatientClick receives the clicked nested patient.
     */
    public interface ScheduleControlListener {
        void onClose(ScheduleBean item);

        void onSend(ScheduleBean item);

        void onFinish(ScheduleBean item, ScheduleBean.XPatientBean p);

        void onPatientClick(ScheduleBean.XPatientBean p);
    }

    public void setListener(ScheduleControlListener listener) {
        this.controlListener = listener;
    }
}
