/*
 * Binds six views from the medicine detail layout onto MedicineDetailDecorator's public fields,
 * and unbind clears those fields again. Each lookup fails at binding time if its id is missing or
 * the view has the wrong type, so a layout change surfaces before any of the decorator's code uses
 * the views. unbind works once; a second call throws.
 */
package com.kw13.app.decorators.prescription.choose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlenix.widget.WholeShowRV;
import com.kw13.app.R;

public class MedicineDetailDecorator_ViewBinding implements Unbinder {
  public MedicineDetailDecorator target;

  @UiThread
  public MedicineDetailDecorator_ViewBinding(MedicineDetailDecorator target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the named class.
    target.rvDesc = Utils.findRequiredViewAsType(source, R.id.desc_recycle, "field 'rvDesc'", WholeShowRV.class);
    target.ivMedicineImg = Utils.findRequiredViewAsType(source, R.id.medicine_img_show, "field 'ivMedicineImg'", ImageView.class);
    target.tvBigTitle = Utils.findRequiredViewAsType(source, R.id.big_title_show, "field 'tvBigTitle'", TextView.class);
    target.tvPinyin = Utils.findRequiredViewAsType(source, R.id.pinyin_show, "field 'tvPinyin'", TextView.class);
    // This id comes from another module's R class.
    target.tvFunction = Utils.findRequiredViewAsType(source, com.kw13.app.appmt.R.id.function_show, "field 'tvFunction'", TextView.class);
    target.functionLayout = Utils.findRequiredView(source, R.id.function_layout, "field 'functionLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineDetailDecorator target = this.target;
    // target is cleared first, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDesc = null;
    target.ivMedicineImg = null;
    target.tvBigTitle = null;
    target.tvPinyin = null;
    target.tvFunction = null;
    target.functionLayout = null;
  }
}
