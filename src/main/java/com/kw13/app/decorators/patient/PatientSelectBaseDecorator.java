/*
 * Abstract base for patient-picking screens that page through a patient list via
 * RefreshLoadBaseDecorator. getListFrom extracts the rows from each GetPatientList page and sets
 * whether more pages can load. The init, append and clear callbacks push rows into one lazily
 * built adapter after dropping patients without an id. Tapping a row returns that patient to the
 * calling activity as RESULT_OK and closes it; the other selectPatient overloads return lists of
 * patients, optionally with groups, instead.
 */
package com.kw13.app.decorators.patient;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter;
import com.zenlenix.adapter.rvadapter.UniversalRVVH;
import com.zenlenix.utils.SafeValueUtils;
import com.kw13.app.R;
import com.kw13.app.binding.ImageViewAttrAdapter;
import com.kw13.app.model.bean.PatientBean;
import com.kw13.app.model.response.GetPatientList;
import com.kw13.lib.decorators.RefreshLoadBaseDecorator;
import com.kw13.lib.utils.StringConverter;

import java.util.ArrayList;
import java.util.List;

public abstract class PatientSelectBaseDecorator extends
        RefreshLoadBaseDecorator<GetPatientList, PatientBean>{
    /**
     * The adapter is created only in getAdapter, so clearListShow, initListShow and appendListShow
     * rely on getAdapter having been called first.
     */
    public UniversalRVAdapter<PatientBean> patientAdapter;

    @Override
    public RecyclerView.Adapter getAdapter() {
        if (patientAdapter == null) {
            patientAdapter = new UniversalRVAdapter<PatientBean>(getActivity(), R.layout.item_patient_select) {
                @Override
                public void onCreateViewHolder(UniversalRVVH holder, int viewType) {
                    super.onCreateViewHolder(holder, viewType);
                    // The item is resolved from the holder when the click happens, not when the
                    // holder is created. One holder is reused for many rows, so an item captured
                    // at creation would go stale.
                    holder.setOnClickListener(v -> getHoldItem(holder));
                }

                @Override
                public void onBindViewHolder(UniversalRVVH holder, PatientBean patientBean, int position) {
                    PatientSelectBaseDecorator.this.onBindViewHolder(holder, patientBean, position);
                }
            };
        }

        return patientAdapter;
    }

    public void getHoldItem(UniversalRVVH holder) {
        holder.getItem(patientAdapter, patientBean -> selectPatient(patientBean));
    }

    public void onBindViewHolder(UniversalRVVH holder, PatientBean patientBean, int position) {
        ImageView icon = (ImageView) holder.getView(com.kw13.app.appmt.R.id.ivIcon);
        ImageViewAttrAdapter.INSTANCE.loadCircleImage(icon, patientBean.avatar,
          ContextCompat.getDrawable(getActivity(), R.drawable.ic_patient_default));
        holder.setText(com.kw13.app.appmt.R.id.tvPatientName, handleLongName(patientBean.name));
        StringBuilder builder = new StringBuilder();
        // Any sex value other than "M", including null, shows 女. The age text built from age_month
        // is appended right after it with no separator.
        if ("M".equals(patientBean.sex)) {
            builder.append("男");
        } else {
            builder.append("女");
        }
        builder.append(StringConverter.formatToAge(patientBean.age_month));
        holder.setText(com.kw13.proxylib.R.id.tvPatientInfo, builder.toString());

        holder.setText(com.kw13.app.appmt.R.id.tvPatientPhone, patientBean.phone);
    }

    public String handleLongName(final String name) {

        String value = name;
        // A 6-character name becomes its first 4 characters plus "...", while a name of 4
        // characters or fewer is returned unchanged.
        if (SafeValueUtils.getString(name).length() > 4) {
            value = name.substring(0, 4) + "...";
        }
        return value;
    }

    @Override
    public void clearListShow() {
        patientAdapter.clearData();
        patientAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListShow(List<PatientBean> data) {
        patientAdapter.setData(filterValidPatients(data));
        patientAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendListShow(List<PatientBean> data) {
        // Taking the count before adding gives the insert start. For example, with 20 rows present
        // and 3 of 5 new patients valid, items 20 to 22 are reported as inserted.
        int formerSize = patientAdapter.getItemCount();
        List<PatientBean> validData = filterValidPatients(data);
        patientAdapter.addData(validData);
        patientAdapter.notifyItemRangeInserted(formerSize,validData.size());
    }

    private List<PatientBean> filterValidPatients(List<PatientBean> data) {
        List<PatientBean> newData = new ArrayList<>();
        for (PatientBean patient : data) {
            // Patients whose id is null or empty are dropped on both the first load and every
            // append.
            if (!TextUtils.isEmpty(patient.getId())) {
                newData.add(patient);
            }
        }
        return newData;
    }

    @Override
    public List<PatientBean> getListFrom(GetPatientList refreshResult) {
        // For example, currentPage 2 with lastPage 3 allows loading more, while 3 with 3 stops it.
        getDecorators().canLoadMore(refreshResult.currentPage < refreshResult.lastPage);
        return refreshResult.list;
    }


    public void selectPatient(PatientBean bean) {
        Intent intent = new Intent();
        // The cast selects the Parcelable overload of putExtra, so the receiver reads the patient
        // under the "patient" key.
        intent.putExtra("patient", (android.os.Parcelable) bean);
        selectPatient(intent);
    }

    public void selectPatient(ArrayList<PatientBean> patientBeans) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("patients", patientBeans);
        selectPatient(intent);
    }

    public void selectPatient(ArrayList<PatientBean> patientBeans, ArrayList<Integer> groups) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("patients", patientBeans);
        intent.putIntegerArrayListExtra("groups", groups);
        selectPatient(intent);
    }

    public void selectPatient(Intent intent) {
        // The result must be set before finish so the caller's result callback gets RESULT_OK and
        // the intent.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
