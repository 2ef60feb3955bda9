/*
 * Resolves data-bound views of this module to their binding classes in two steps: an R.layout id
 * is first narrowed by INTERNAL_LAYOUT_ID_LOOKUP to a small local constant, and that constant then
 * picks a switch case that checks the root view's tag before constructing the binding.
 * InnerLayoutIdLookup runs the other way, from the same tag back to the R.layout id, and
 * InnerBrLookup turns binding-variable ids into their names. Ids this module does not know yield
 * null or 0, so the mappers from collectDependencies can be asked next. All tables are static and
 * filled once when the class loads.
 */
package com.kw13.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.databinding.ActivityAddHerbsBindingImpl;
import com.kw13.app.databinding.ActivityBindWechatBindingImpl;
import com.kw13.app.databinding.ActivityDoctorScheduleBindingImpl;
import com.kw13.app.databinding.ActivityInquiryListBindingImpl;
import com.kw13.app.databinding.ActivityPrivateDoctorServiceBindingImpl;
import com.kw13.app.databinding.ActivityQuickReplyAddBindingImpl;
import com.kw13.app.databinding.ActivitySharePosterBindingImpl;
import com.kw13.app.databinding.ActivityTaskCompleteReceiveBindingImpl;
import com.kw13.app.databinding.ActivityTreatmentDetailBindingImpl;
import com.kw13.app.databinding.ActivityTreatmentHistoryBindingImpl;
import com.kw13.app.databinding.ActivityVideoInterrogationGuideBindingImpl;
import com.kw13.app.databinding.ActivityWeeklyReportBindingImpl;
import com.kw13.app.databinding.DialogAlertCustomBindingImpl;
import com.kw13.app.databinding.DialogCacheBindingImpl;
import com.kw13.app.databinding.DialogInterrogationCreateBindingImpl;
import com.kw13.app.databinding.DialogInterrogationTemplateBindingImpl;
import com.kw13.app.databinding.DialogInterrogationTemplateSetBindingImpl;
import com.kw13.app.databinding.DialogMedicineTabooBindingImpl;
import com.kw13.app.databinding.DialogMedicineTimeBindingImpl;
import com.kw13.app.databinding.DialogOtherEnjoinBindingImpl;
import com.kw13.app.databinding.DialogPrivateDoctorJoinBindingImpl;
import com.kw13.app.databinding.DialogPrivateDoctorPassBindingImpl;
import com.kw13.app.databinding.DialogPrivateDoctorProhibitBindingImpl;
import com.kw13.app.databinding.DialogPrivateDoctorRefuseBindingImpl;
import com.kw13.app.databinding.DialogPrivateDoctorRefuseTipBindingImpl;
import com.kw13.app.databinding.DialogProvinceBindingImpl;
import com.kw13.app.databinding.DialogTaskComplete1BindingImpl;
import com.kw13.app.databinding.DialogTaskComplete3BindingImpl;
import com.kw13.app.databinding.DialogTaskCompleteSummaryBindingImpl;
import com.kw13.app.databinding.DialogUseMethodBindingImpl;
import com.kw13.app.databinding.FragmentDoctorHomeBindingImpl;
import com.kw13.app.databinding.FragmentHeadlinesSchoolBindingImpl;
import com.kw13.app.databinding.FragmentMessagesMainBindingImpl;
import com.kw13.app.databinding.FragmentMyOrderBindBindingImpl;
import com.kw13.app.databinding.ItemApplyFilterBindingImpl;
import com.kw13.app.databinding.ItemHeadlinesBindingImpl;
import com.kw13.app.databinding.ItemHomeAssistantBindingImpl;
import com.kw13.app.databinding.ItemHomeNormalBindingImpl;
import com.kw13.app.databinding.ItemInterrogationDoctorBindingImpl;
import com.kw13.app.databinding.ItemInterrogationImageBindingImpl;
import com.kw13.app.databinding.ItemInterrogationOptionBindingImpl;
import com.kw13.app.databinding.ItemInterrogationOptionGradeBindingImpl;
import com.kw13.app.databinding.ItemInterrogationOptionImageBindingImpl;
import com.kw13.app.databinding.ItemInterrogationOptionItemBindingImpl;
import com.kw13.app.databinding.ItemInterrogationPatientBindingImpl;
import com.kw13.app.databinding.ItemInterrogationPatientDescBindingImpl;
import com.kw13.app.databinding.ItemInterrogationPatientImageBindingImpl;
import com.kw13.app.databinding.ItemInterrogationPatientImageItemBindingImpl;
import com.kw13.app.databinding.ItemInterrogationPatientInfoBindingImpl;
import com.kw13.app.databinding.ItemInterrogationPatientQuestionsBindingImpl;
import com.kw13.app.databinding.ItemInterrogationSelectBindingImpl;
import com.kw13.app.databinding.ItemInterrogationTemplateBindingImpl;
import com.kw13.app.databinding.ItemInterrogationTextBindingImpl;
import com.kw13.app.databinding.ItemInviteDoctorBindingImpl;
import com.kw13.app.databinding.ItemMessageTemplateBindingImpl;
import com.kw13.app.databinding.ItemMessageTypeBindingImpl;
import com.kw13.app.databinding.ItemOnlinePerviewHerbBindingImpl;
import com.kw13.app.databinding.ItemOrderSharedBindBindingImpl;
import com.kw13.app.databinding.ItemOrderSubmitBindBindingImpl;
import com.kw13.app.databinding.ItemOrderSuborderBindBindingImpl;
import com.kw13.app.databinding.ItemPosterClassifyBindingImpl;
import com.kw13.app.databinding.ItemPosterClassify2BindingImpl;
import com.kw13.app.databinding.ItemQuickReplyClassifyBindingImpl;
import com.kw13.app.databinding.ItemTreatmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data-bound layout of the app to its *BindingImpl, found by the root's
 * "layout/<name>_0" tag. Layouts of other modules are left to the mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout that is not this module's. A value only has to be unique and
   * positive; its size orders nothing.
   */
  public static final int LAYOUT_ACTIVITYADDHERBS = 1;

  /**
   * Each constant is used twice: as the value stored for its R.layout id in
   * INTERNAL_LAYOUT_ID_LOOKUP and as the label of its case in getDataBinder. If the two disagree,
   * the looked-up number matches no case and the call falls through the switch to return null.
   */
  public static final int LAYOUT_ACTIVITYBINDWECHAT = 2;

  public static final int LAYOUT_ACTIVITYDOCTORSCHEDULE = 3;

  public static final int LAYOUT_ACTIVITYINQUIRYLIST = 4;

  public static final int LAYOUT_ACTIVITYPRIVATEDOCTORSERVICE = 5;

  public static final int LAYOUT_ACTIVITYQUICKREPLYADD = 6;

  /**
   * The numbers 1 to 12 cover the activity layouts in name order; the grouping by prefix comes
   * only from that order, and no shown code reads the ranges.
   */
  public static final int LAYOUT_ACTIVITYSHAREPOSTER = 7;

  public static final int LAYOUT_ACTIVITYTASKCOMPLETERECEIVE = 8;

  public static final int LAYOUT_ACTIVITYTREATMENTDETAIL = 9;

  public static final int LAYOUT_ACTIVITYTREATMENTHISTORY = 10;

  public static final int LAYOUT_ACTIVITYVIDEOINTERROGATIONGUIDE = 11;

  public static final int LAYOUT_ACTIVITYWEEKLYREPORT = 12;

  /**
   * Dialog layouts take 13 to 30, fragments 31 to 34 and items 35 to 63, each run in name order.
   */
  public static final int LAYOUT_DIALOGALERTCUSTOM = 13;

  public static final int LAYOUT_DIALOGCACHE = 14;

  public static final int LAYOUT_DIALOGINTERROGATIONCREATE = 15;

  public static final int LAYOUT_DIALOGINTERROGATIONTEMPLATE = 16;

  public static final int LAYOUT_DIALOGINTERROGATIONTEMPLATESET = 17;

  public static final int LAYOUT_DIALOGMEDICINETABOO = 18;

  public static final int LAYOUT_DIALOGMEDICINETIME = 19;

  public static final int LAYOUT_DIALOGOTHERENJOIN = 20;

  public static final int LAYOUT_DIALOGPRIVATEDOCTORJOIN = 21;

  public static final int LAYOUT_DIALOGPRIVATEDOCTORPASS = 22;

  public static final int LAYOUT_DIALOGPRIVATEDOCTORPROHIBIT = 23;

  public static final int LAYOUT_DIALOGPRIVATEDOCTORREFUSE = 24;

  public static final int LAYOUT_DIALOGPRIVATEDOCTORREFUSETIP = 25;

  public static final int LAYOUT_DIALOGPROVINCE = 26;

  /**
   * The layout name dialog_task_complete_1 already ends in a digit, so its tag becomes
   * layout/dialog_task_complete_1_0, with the _0 suffix appended after the name's own _1.
   */
  public static final int LAYOUT_DIALOGTASKCOMPLETE1 = 27;

  /**
   * Takes 28, right after 27, although the layout names skip from _1 to _3; the numbers follow
   * this list, not the names.
   */
  public static final int LAYOUT_DIALOGTASKCOMPLETE3 = 28;

  public static final int LAYOUT_DIALOGTASKCOMPLETESUMMARY = 29;

  public static final int LAYOUT_DIALOGUSEMETHOD = 30;

  /**
   * First fragment layout, 31; the four fragment constants are handled by the same switch as every
   * other layout.
   */
  public static final int LAYOUT_FRAGMENTDOCTORHOME = 31;

  public static final int LAYOUT_FRAGMENTHEADLINESSCHOOL = 32;

  public static final int LAYOUT_FRAGMENTMESSAGESMAIN = 33;

  public static final int LAYOUT_FRAGMENTMYORDERBIND = 34;

  /**
   * First item layout, 35; item layouts make up most of the table, 35 to 63 plus 64 below.
   */
  public static final int LAYOUT_ITEMAPPLYFILTER = 35;

  public static final int LAYOUT_ITEMHEADLINES = 36;

  public static final int LAYOUT_ITEMHOMENORMAL = 37;

  public static final int LAYOUT_ITEMINTERROGATIONDOCTOR = 38;

  public static final int LAYOUT_ITEMINTERROGATIONIMAGE = 39;

  public static final int LAYOUT_ITEMINTERROGATIONOPTION = 40;

  public static final int LAYOUT_ITEMINTERROGATIONOPTIONGRADE = 41;

  public static final int LAYOUT_ITEMINTERROGATIONOPTIONIMAGE = 42;

  public static final int LAYOUT_ITEMINTERROGATIONOPTIONITEM = 43;

  public static final int LAYOUT_ITEMINTERROGATIONPATIENT = 44;

  public static final int LAYOUT_ITEMINTERROGATIONPATIENTDESC = 45;

  public static final int LAYOUT_ITEMINTERROGATIONPATIENTIMAGE = 46;

  public static final int LAYOUT_ITEMINTERROGATIONPATIENTIMAGEITEM = 47;

  public static final int LAYOUT_ITEMINTERROGATIONPATIENTINFO = 48;

  public static final int LAYOUT_ITEMINTERROGATIONPATIENTQUESTIONS = 49;

  public static final int LAYOUT_ITEMINTERROGATIONSELECT = 50;

  public static final int LAYOUT_ITEMINTERROGATIONTEMPLATE = 51;

  public static final int LAYOUT_ITEMINTERROGATIONTEXT = 52;

  public static final int LAYOUT_ITEMINVITEDOCTOR = 53;

  public static final int LAYOUT_ITEMMESSAGETEMPLATE = 54;

  public static final int LAYOUT_ITEMMESSAGETYPE = 55;

  public static final int LAYOUT_ITEMONLINEPERVIEWHERB = 56;

  public static final int LAYOUT_ITEMORDERSHAREDBIND = 57;

  public static final int LAYOUT_ITEMORDERSUBMITBIND = 58;

  public static final int LAYOUT_ITEMORDERSUBORDERBIND = 59;

  public static final int LAYOUT_ITEMPOSTERCLASSIFY = 60;

  /**
   * item_poster_classify_2 gets 61 and its tag is layout/item_poster_classify_2_0, the name's own
   * _2 followed by the _0 suffix.
   */
  public static final int LAYOUT_ITEMPOSTERCLASSIFY2 = 61;

  public static final int LAYOUT_ITEMQUICKREPLYCLASSIFY = 62;

  /**
   * 63 closes the name-ordered run; the one layout numbered after it, 64, is declared below.
   */
  public static final int LAYOUT_ITEMTREATMENT = 63;

  /**
   * Highest value, 64, though its lookup entry and case sit beside item_home_normal; only the
   * pairing of number, table entry and case matters, not where each is written.
   */
  public static final int LAYOUT_ITEMHOMEASSISTANT = 64;

  /**
   * The constructor argument is only a starting capacity; SparseIntArray grows as needed while the
   * 64 entries below are put.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(63);

  static {
    // Keys are ids from com.kw13.app.R. An id never put here reads back as 0 from get, which
    // getDataBinder takes to mean another module's layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.activity_add_herbs, LAYOUT_ACTIVITYADDHERBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.activity_bind_wechat, LAYOUT_ACTIVITYBINDWECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.activity_doctor_schedule, LAYOUT_ACTIVITYDOCTORSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.activity_inquiry_list, LAYOUT_ACTIVITYINQUIRYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.activity_private_doctor_service, LAYOUT_ACTIVITYPRIVATEDOCTORSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.activity_quick_reply_add, LAYOUT_ACTIVITYQUICKREPLYADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.activity_share_poster, LAYOUT_ACTIVITYSHAREPOSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.activity_task_complete_receive, LAYOUT_ACTIVITYTASKCOMPLETERECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.activity_treatment_detail, LAYOUT_ACTIVITYTREATMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.activity_treatment_history, LAYOUT_ACTIVITYTREATMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.activity_video_interrogation_guide, LAYOUT_ACTIVITYVIDEOINTERROGATIONGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.activity_weekly_report, LAYOUT_ACTIVITYWEEKLYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_alert_custom, LAYOUT_DIALOGALERTCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_cache, LAYOUT_DIALOGCACHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_interrogation_create, LAYOUT_DIALOGINTERROGATIONCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_interrogation_template, LAYOUT_DIALOGINTERROGATIONTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_interrogation_template_set, LAYOUT_DIALOGINTERROGATIONTEMPLATESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_medicine_taboo, LAYOUT_DIALOGMEDICINETABOO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_medicine_time, LAYOUT_DIALOGMEDICINETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_other_enjoin, LAYOUT_DIALOGOTHERENJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_private_doctor_join, LAYOUT_DIALOGPRIVATEDOCTORJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_private_doctor_pass, LAYOUT_DIALOGPRIVATEDOCTORPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_private_doctor_prohibit, LAYOUT_DIALOGPRIVATEDOCTORPROHIBIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_private_doctor_refuse, LAYOUT_DIALOGPRIVATEDOCTORREFUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_private_doctor_refuse_tip, LAYOUT_DIALOGPRIVATEDOCTORREFUSETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_province, LAYOUT_DIALOGPROVINCE);
    // dialog_task_complete_1 maps to 27 and dialog_task_complete_3, two lines down, to 28.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_task_complete_1, LAYOUT_DIALOGTASKCOMPLETE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_task_complete_3, LAYOUT_DIALOGTASKCOMPLETE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_task_complete_summary, LAYOUT_DIALOGTASKCOMPLETESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.dialog_use_method, LAYOUT_DIALOGUSEMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.fragment_doctor_home, LAYOUT_FRAGMENTDOCTORHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.fragment_headlines_school, LAYOUT_FRAGMENTHEADLINESSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.fragment_messages_main, LAYOUT_FRAGMENTMESSAGESMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.fragment_my_order_bind, LAYOUT_FRAGMENTMYORDERBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_apply_filter, LAYOUT_ITEMAPPLYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_headlines, LAYOUT_ITEMHEADLINES);
    // item_home_normal maps to 37 and the next line puts item_home_assistant at 64; SparseIntArray
    // keeps its keys sorted and searches them, so put order has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_home_normal, LAYOUT_ITEMHOMENORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_home_assistant, LAYOUT_ITEMHOMEASSISTANT);
    // Continues at 38 after the out-of-order 64 above; each local number appears here exactly
    // once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_doctor, LAYOUT_ITEMINTERROGATIONDOCTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_image, LAYOUT_ITEMINTERROGATIONIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_option, LAYOUT_ITEMINTERROGATIONOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_option_grade, LAYOUT_ITEMINTERROGATIONOPTIONGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_option_image, LAYOUT_ITEMINTERROGATIONOPTIONIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_option_item, LAYOUT_ITEMINTERROGATIONOPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_patient, LAYOUT_ITEMINTERROGATIONPATIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_patient_desc, LAYOUT_ITEMINTERROGATIONPATIENTDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_patient_image, LAYOUT_ITEMINTERROGATIONPATIENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_patient_image_item, LAYOUT_ITEMINTERROGATIONPATIENTIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_patient_info, LAYOUT_ITEMINTERROGATIONPATIENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_patient_questions, LAYOUT_ITEMINTERROGATIONPATIENTQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_select, LAYOUT_ITEMINTERROGATIONSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_template, LAYOUT_ITEMINTERROGATIONTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_interrogation_text, LAYOUT_ITEMINTERROGATIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_invite_doctor, LAYOUT_ITEMINVITEDOCTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_message_template, LAYOUT_ITEMMESSAGETEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_message_type, LAYOUT_ITEMMESSAGETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_online_perview_herb, LAYOUT_ITEMONLINEPERVIEWHERB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_order_shared_bind, LAYOUT_ITEMORDERSHAREDBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_order_submit_bind, LAYOUT_ITEMORDERSUBMITBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_order_suborder_bind, LAYOUT_ITEMORDERSUBORDERBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_poster_classify, LAYOUT_ITEMPOSTERCLASSIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_poster_classify_2, LAYOUT_ITEMPOSTERCLASSIFY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_quick_reply_classify, LAYOUT_ITEMQUICKREPLYCLASSIFY);
    // Last entry; after this block each of the 64 local constants has exactly one R.layout key
    // mapped to it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.app.R.layout.item_treatment, LAYOUT_ITEMTREATMENT);
  }

  /**
   * Called with the root view of an inflated layout and the layout's R.layout id. Outcomes: an
   * unknown id returns null; a known id on an untagged view throws RuntimeException; a known id
   * with the wrong tag throws IllegalArgumentException; otherwise a new binding is built over the
   * view with the component passed in.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_cache reads back as 14, which selects the LAYOUT_DIALOGCACHE case;
    // an id not in the table reads back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 skips the tag check and the switch and goes straight to return null.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a known layout whose root has no tag fails here,
      // whichever case it would have reached.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals on a fixed string, so it must be exactly that
      // string: a root tagged layout/dialog_cache_0 under case 14 builds DialogCacheBindingImpl,
      // while any other tag on that view throws IllegalArgumentException naming dialog_cache.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDHERBS: {
          // This literal is also the key for activity_add_herbs in InnerLayoutIdLookup; both must
          // stay identical for getLayoutId and getDataBinder to agree on this layout.
          if ("layout/activity_add_herbs_0".equals(tag)) {
            // The component and view go to the constructor as given; nothing here checks the
            // component.
            return new ActivityAddHerbsBindingImpl(component, view);
          }
          // Throwing instead of breaking out of the switch keeps the call from reaching return
          // null, so a wrong tag is reported rather than producing no binding.
          throw new IllegalArgumentException("The tag for activity_add_herbs is invalid. Received: " + tag);
        }
        // Case 2: R.layout.activity_bind_wechat maps here, and only the tag
        // layout/activity_bind_wechat_0 builds ActivityBindWechatBindingImpl.
        case  LAYOUT_ACTIVITYBINDWECHAT: {
          if ("layout/activity_bind_wechat_0".equals(tag)) {
            return new ActivityBindWechatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_wechat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCTORSCHEDULE: {
          if ("layout/activity_doctor_schedule_0".equals(tag)) {
            return new ActivityDoctorScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doctor_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINQUIRYLIST: {
          if ("layout/activity_inquiry_list_0".equals(tag)) {
            return new ActivityInquiryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inquiry_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVATEDOCTORSERVICE: {
          if ("layout/activity_private_doctor_service_0".equals(tag)) {
            return new ActivityPrivateDoctorServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_private_doctor_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUICKREPLYADD: {
          if ("layout/activity_quick_reply_add_0".equals(tag)) {
            return new ActivityQuickReplyAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quick_reply_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREPOSTER: {
          if ("layout/activity_share_poster_0".equals(tag)) {
            return new ActivitySharePosterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_poster is invalid. Received: " + tag);
        }
        // Case 8; like every case, it either returns a new binding or throws, and never leaves the
        // switch.
        case  LAYOUT_ACTIVITYTASKCOMPLETERECEIVE: {
          if ("layout/activity_task_complete_receive_0".equals(tag)) {
            return new ActivityTaskCompleteReceiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_complete_receive is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTREATMENTDETAIL: {
          if ("layout/activity_treatment_detail_0".equals(tag)) {
            return new ActivityTreatmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_treatment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTREATMENTHISTORY: {
          if ("layout/activity_treatment_history_0".equals(tag)) {
            return new ActivityTreatmentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_treatment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOINTERROGATIONGUIDE: {
          if ("layout/activity_video_interrogation_guide_0".equals(tag)) {
            return new ActivityVideoInterrogationGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_interrogation_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEEKLYREPORT: {
          if ("layout/activity_weekly_report_0".equals(tag)) {
            return new ActivityWeeklyReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weekly_report is invalid. Received: " + tag);
        }
        // Case 13, the first dialog layout; its tag is layout/dialog_alert_custom_0.
        case  LAYOUT_DIALOGALERTCUSTOM: {
          if ("layout/dialog_alert_custom_0".equals(tag)) {
            return new DialogAlertCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alert_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCACHE: {
          if ("layout/dialog_cache_0".equals(tag)) {
            return new DialogCacheBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cache is invalid. Received: " + tag);
        }
        // Case 15; the name carries no digit, so the tag is simply the name plus _0.
        case  LAYOUT_DIALOGINTERROGATIONCREATE: {
          if ("layout/dialog_interrogation_create_0".equals(tag)) {
            return new DialogInterrogationCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_interrogation_create is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINTERROGATIONTEMPLATE: {
          if ("layout/dialog_interrogation_template_0".equals(tag)) {
            return new DialogInterrogationTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_interrogation_template is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINTERROGATIONTEMPLATESET: {
          if ("layout/dialog_interrogation_template_set_0".equals(tag)) {
            return new DialogInterrogationTemplateSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_interrogation_template_set is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMEDICINETABOO: {
          if ("layout/dialog_medicine_taboo_0".equals(tag)) {
            return new DialogMedicineTabooBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_medicine_taboo is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMEDICINETIME: {
          if ("layout/dialog_medicine_time_0".equals(tag)) {
            return new DialogMedicineTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_medicine_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOTHERENJOIN: {
          if ("layout/dialog_other_enjoin_0".equals(tag)) {
            return new DialogOtherEnjoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_other_enjoin is invalid. Received: " + tag);
        }
        // Cases 21 to 25 share the dialog_private_doctor prefix; each checks its own full tag, so
        // a view tagged for one of them cannot be bound as another.
        case  LAYOUT_DIALOGPRIVATEDOCTORJOIN: {
          if ("layout/dialog_private_doctor_join_0".equals(tag)) {
            return new DialogPrivateDoctorJoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_private_doctor_join is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVATEDOCTORPASS: {
          if ("layout/dialog_private_doctor_pass_0".equals(tag)) {
            return new DialogPrivateDoctorPassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_private_doctor_pass is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVATEDOCTORPROHIBIT: {
          if ("layout/dialog_private_doctor_prohibit_0".equals(tag)) {
            return new DialogPrivateDoctorProhibitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_private_doctor_prohibit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVATEDOCTORREFUSE: {
          if ("layout/dialog_private_doctor_refuse_0".equals(tag)) {
            return new DialogPrivateDoctorRefuseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_private_doctor_refuse is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVATEDOCTORREFUSETIP: {
          if ("layout/dialog_private_doctor_refuse_tip_0".equals(tag)) {
            return new DialogPrivateDoctorRefuseTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_private_doctor_refuse_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROVINCE: {
          if ("layout/dialog_province_0".equals(tag)) {
            return new DialogProvinceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_province is invalid. Received: " + tag);
        }
        // Case 27: the tag joins the layout name, which already ends in _1, with the _0 suffix.
        case  LAYOUT_DIALOGTASKCOMPLETE1: {
          if ("layout/dialog_task_complete_1_0".equals(tag)) {
            return new DialogTaskComplete1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_task_complete_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTASKCOMPLETE3: {
          if ("layout/dialog_task_complete_3_0".equals(tag)) {
            return new DialogTaskComplete3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_task_complete_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTASKCOMPLETESUMMARY: {
          if ("layout/dialog_task_complete_summary_0".equals(tag)) {
            return new DialogTaskCompleteSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_task_complete_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSEMETHOD: {
          if ("layout/dialog_use_method_0".equals(tag)) {
            return new DialogUseMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_use_method is invalid. Received: " + tag);
        }
        // Case 31, the first fragment layout; fragments take the same path through this switch as
        // activities and dialogs.
        case  LAYOUT_FRAGMENTDOCTORHOME: {
          if ("layout/fragment_doctor_home_0".equals(tag)) {
            return new FragmentDoctorHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_doctor_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEADLINESSCHOOL: {
          if ("layout/fragment_headlines_school_0".equals(tag)) {
            return new FragmentHeadlinesSchoolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_headlines_school is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGESMAIN: {
          if ("layout/fragment_messages_main_0".equals(tag)) {
            return new FragmentMessagesMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_messages_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYORDERBIND: {
          if ("layout/fragment_my_order_bind_0".equals(tag)) {
            return new FragmentMyOrderBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_order_bind is invalid. Received: " + tag);
        }
        // Case 35, the first item layout.
        case  LAYOUT_ITEMAPPLYFILTER: {
          if ("layout/item_apply_filter_0".equals(tag)) {
            return new ItemApplyFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_apply_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADLINES: {
          if ("layout/item_headlines_0".equals(tag)) {
            return new ItemHeadlinesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_headlines is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMENORMAL: {
          if ("layout/item_home_normal_0".equals(tag)) {
            return new ItemHomeNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_normal is invalid. Received: " + tag);
        }
        // Case 64 is written among the item_home layouts; switch labels need not be in numeric
        // order.
        case  LAYOUT_ITEMHOMEASSISTANT: {
          if ("layout/item_home_assistant_0".equals(tag)) {
            return new ItemHomeAssistantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_assistant is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONDOCTOR: {
          if ("layout/item_interrogation_doctor_0".equals(tag)) {
            return new ItemInterrogationDoctorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_doctor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONIMAGE: {
          if ("layout/item_interrogation_image_0".equals(tag)) {
            return new ItemInterrogationImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_image is invalid. Received: " + tag);
        }
        // Cases 40 to 43 share the item_interrogation_option prefix; each tag is the full layout
        // name with _0, so no prefix match is attempted.
        case  LAYOUT_ITEMINTERROGATIONOPTION: {
          if ("layout/item_interrogation_option_0".equals(tag)) {
            return new ItemInterrogationOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONOPTIONGRADE: {
          if ("layout/item_interrogation_option_grade_0".equals(tag)) {
            return new ItemInterrogationOptionGradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_option_grade is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONOPTIONIMAGE: {
          if ("layout/item_interrogation_option_image_0".equals(tag)) {
            return new ItemInterrogationOptionImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_option_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONOPTIONITEM: {
          if ("layout/item_interrogation_option_item_0".equals(tag)) {
            return new ItemInterrogationOptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_option_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONPATIENT: {
          if ("layout/item_interrogation_patient_0".equals(tag)) {
            return new ItemInterrogationPatientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_patient is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONPATIENTDESC: {
          if ("layout/item_interrogation_patient_desc_0".equals(tag)) {
            return new ItemInterrogationPatientDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_patient_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONPATIENTIMAGE: {
          if ("layout/item_interrogation_patient_image_0".equals(tag)) {
            return new ItemInterrogationPatientImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_patient_image is invalid. Received: " + tag);
        }
        // Case 47; the longest name in this group, and its tag is
        // layout/item_interrogation_patient_image_item_0.
        case  LAYOUT_ITEMINTERROGATIONPATIENTIMAGEITEM: {
          if ("layout/item_interrogation_patient_image_item_0".equals(tag)) {
            return new ItemInterrogationPatientImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_patient_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONPATIENTINFO: {
          if ("layout/item_interrogation_patient_info_0".equals(tag)) {
            return new ItemInterrogationPatientInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_patient_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONPATIENTQUESTIONS: {
          if ("layout/item_interrogation_patient_questions_0".equals(tag)) {
            return new ItemInterrogationPatientQuestionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_patient_questions is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONSELECT: {
          if ("layout/item_interrogation_select_0".equals(tag)) {
            return new ItemInterrogationSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONTEMPLATE: {
          if ("layout/item_interrogation_template_0".equals(tag)) {
            return new ItemInterrogationTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERROGATIONTEXT: {
          if ("layout/item_interrogation_text_0".equals(tag)) {
            return new ItemInterrogationTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interrogation_text is invalid. Received: " + tag);
        }
        // Case 53; tag layout/item_invite_doctor_0 builds ItemInviteDoctorBindingImpl.
        case  LAYOUT_ITEMINVITEDOCTOR: {
          if ("layout/item_invite_doctor_0".equals(tag)) {
            return new ItemInviteDoctorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invite_doctor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGETEMPLATE: {
          if ("layout/item_message_template_0".equals(tag)) {
            return new ItemMessageTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGETYPE: {
          if ("layout/item_message_type_0".equals(tag)) {
            return new ItemMessageTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONLINEPERVIEWHERB: {
          if ("layout/item_online_perview_herb_0".equals(tag)) {
            return new ItemOnlinePerviewHerbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_online_perview_herb is invalid. Received: " + tag);
        }
        // Cases 57 to 59 are the order layouts whose names end in _bind; the tag still ends in _0
        // after that.
        case  LAYOUT_ITEMORDERSHAREDBIND: {
          if ("layout/item_order_shared_bind_0".equals(tag)) {
            return new ItemOrderSharedBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_shared_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERSUBMITBIND: {
          if ("layout/item_order_submit_bind_0".equals(tag)) {
            return new ItemOrderSubmitBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_submit_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERSUBORDERBIND: {
          if ("layout/item_order_suborder_bind_0".equals(tag)) {
            return new ItemOrderSuborderBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_suborder_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTERCLASSIFY: {
          if ("layout/item_poster_classify_0".equals(tag)) {
            return new ItemPosterClassifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_poster_classify is invalid. Received: " + tag);
        }
        // Case 61 for item_poster_classify_2; its tag is layout/item_poster_classify_2_0.
        case  LAYOUT_ITEMPOSTERCLASSIFY2: {
          if ("layout/item_poster_classify_2_0".equals(tag)) {
            return new ItemPosterClassify2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_poster_classify_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUICKREPLYCLASSIFY: {
          if ("layout/item_quick_reply_classify_0".equals(tag)) {
            return new ItemQuickReplyClassifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quick_reply_classify is invalid. Received: " + tag);
        }
        // Last case, 63; a table value with no case like this would leave the switch and return
        // null.
        case  LAYOUT_ITEMTREATMENT: {
          if ("layout/item_treatment_0".equals(tag)) {
            return new ItemTreatmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_treatment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP, or when a looked-up number has
    // no case; every listed case returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose inflation yields several root views; only the first view's tag is
   * looked at.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read on an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For this module's layouts only the presence of the first view's tag is checked: a null tag
    // throws, and otherwise the result is null, whether the layout is known or not, because no
    // case builds a binding from several roots.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check: turns a root tag such as layout/item_treatment_0 into
   * R.layout.item_treatment through InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag answers 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // get gives a null Integer for a missing tag, and unboxing null would throw, so the miss is
    // turned into 0, the same not-this-module value getDataBinder uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup; for example 14 gives data and 84
   * gives vm.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 85 yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of the modules this one depends on, the base adapters and com.kw13.lib;
   * layout ids not in this class's tables are left to them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below; another dependency means one more add.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kw13.lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table for binding variables; the names are in alphabetical order with _all at 0,
   * and the ids run from 0 to 85 with no gaps.
   */
  public static class InnerBrLookup {
    /**
     * 86 is the number of puts below, so the array holds all entries at its starting size.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(86);

    static {
      // Id 0 is _all; convertBrIdToString(0) returns it like any other entry.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "animIcon");
      sKeys.put(3, "animTexts");
      sKeys.put(4, "button");
      sKeys.put(5, "cancel");
      sKeys.put(6, "cancelListener");
      sKeys.put(7, "checked");
      sKeys.put(8, "checkedListener");
      sKeys.put(9, "closeListener");
      sKeys.put(10, "confirm");
      sKeys.put(11, "confirmListener");
      sKeys.put(12, "content");
      sKeys.put(13, "count");
      // Id 14, data; with item at 36 and itemData at 37, near-identical names still get separate
      // ids.
      sKeys.put(14, "data");
      sKeys.put(15, "decorator");
      sKeys.put(16, "deleteListener");
      sKeys.put(17, "desc");
      sKeys.put(18, "descShow");
      sKeys.put(19, "descText");
      sKeys.put(20, "detail");
      sKeys.put(21, "detailListener");
      sKeys.put(22, "doctor");
      sKeys.put(23, "editListener");
      sKeys.put(24, "editMode");
      sKeys.put(25, "emptyText");
      sKeys.put(26, "enjoin");
      sKeys.put(27, "filter");
      sKeys.put(28, "handlers");
      sKeys.put(29, "headlines");
      sKeys.put(30, "hideNavigationIcon");
      sKeys.put(31, "image");
      sKeys.put(32, "index");
      sKeys.put(33, "info");
      sKeys.put(34, "interrogation");
      sKeys.put(35, "isPartner");
      sKeys.put(36, "item");
      sKeys.put(37, "itemData");
      sKeys.put(38, "itemDatas");
      sKeys.put(39, "itemLayout");
      sKeys.put(40, "itemLayoutId");
      sKeys.put(41, "list");
      sKeys.put(42, "listener");
      sKeys.put(43, "loveCount");
      sKeys.put(44, "loveListener");
      sKeys.put(45, "loved");
      sKeys.put(46, "maxLength");
      sKeys.put(47, "messageCount");
      sKeys.put(48, "messageShow");
      sKeys.put(49, "name");
      sKeys.put(50, "navigationClickHandler");
      sKeys.put(51, "navigationIcon");
      sKeys.put(52, "newListener");
      sKeys.put(53, "newShow");
      sKeys.put(54, "patientCount");
      sKeys.put(55, "prescriptionDetailListener");
      sKeys.put(56, "prescriptionListener");
      sKeys.put(57, "qrcode");
      sKeys.put(58, "radius");
      sKeys.put(59, "report");
      sKeys.put(60, "save");
      sKeys.put(61, "saveListener");
      sKeys.put(62, "shareCount");
      sKeys.put(63, "shareLimit");
      sKeys.put(64, "shareListener");
      sKeys.put(65, "shared");
      sKeys.put(66, "showCancel");
      sKeys.put(67, "showContent");
      sKeys.put(68, "showLoveCount");
      sKeys.put(69, "showMark");
      sKeys.put(70, "showShareCount");
      sKeys.put(71, "showTip");
      sKeys.put(72, "task");
      sKeys.put(73, "taskTitle");
      sKeys.put(74, "templateListener");
      sKeys.put(75, "text");
      sKeys.put(76, "tip");
      sKeys.put(77, "tipListener");
      sKeys.put(78, "title");
      sKeys.put(79, "toolbarTitle");
      sKeys.put(80, "treatment");
      sKeys.put(81, "type");
      sKeys.put(82, "url");
      // viewModel (83) and vm (84) are separate entries; each id maps to exactly one name.
      sKeys.put(83, "viewModel");
      sKeys.put(84, "vm");
      // Highest id, 85; convertBrIdToString(86) returns null.
      sKeys.put(85, "wechat");
    }
  }

  /**
   * Keyed by root tag and valued by R.layout id; each key is the same literal that the matching
   * case in getDataBinder compares against.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 63 is only a starting capacity; the HashMap resizes once the 64 puts below pass its
     * load-factor threshold.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(63);

    static {
      // Example: getLayoutId("layout/activity_add_herbs_0") returns R.layout.activity_add_herbs,
      // and passing that id to getDataBinder with a view carrying the same tag gives
      // ActivityAddHerbsBindingImpl.
      sKeys.put("layout/activity_add_herbs_0", com.kw13.app.R.layout.activity_add_herbs);
      sKeys.put("layout/activity_bind_wechat_0", com.kw13.app.R.layout.activity_bind_wechat);
      sKeys.put("layout/activity_doctor_schedule_0", com.kw13.app.R.layout.activity_doctor_schedule);
      sKeys.put("layout/activity_inquiry_list_0", com.kw13.app.R.layout.activity_inquiry_list);
      sKeys.put("layout/activity_private_doctor_service_0", com.kw13.app.R.layout.activity_private_doctor_service);
      sKeys.put("layout/activity_quick_reply_add_0", com.kw13.app.R.layout.activity_quick_reply_add);
      sKeys.put("layout/activity_share_poster_0", com.kw13.app.R.layout.activity_share_poster);
      sKeys.put("layout/activity_task_complete_receive_0", com.kw13.app.R.layout.activity_task_complete_receive);
      sKeys.put("layout/activity_treatment_detail_0", com.kw13.app.R.layout.activity_treatment_detail);
      sKeys.put("layout/activity_treatment_history_0", com.kw13.app.R.layout.activity_treatment_history);
      sKeys.put("layout/activity_video_interrogation_guide_0", com.kw13.app.R.layout.activity_video_interrogation_guide);
      sKeys.put("layout/activity_weekly_report_0", com.kw13.app.R.layout.activity_weekly_report);
      sKeys.put("layout/dialog_alert_custom_0", com.kw13.app.R.layout.dialog_alert_custom);
      sKeys.put("layout/dialog_cache_0", com.kw13.app.R.layout.dialog_cache);
      sKeys.put("layout/dialog_interrogation_create_0", com.kw13.app.R.layout.dialog_interrogation_create);
      sKeys.put("layout/dialog_interrogation_template_0", com.kw13.app.R.layout.dialog_interrogation_template);
      sKeys.put("layout/dialog_interrogation_template_set_0", com.kw13.app.R.layout.dialog_interrogation_template_set);
      sKeys.put("layout/dialog_medicine_taboo_0", com.kw13.app.R.layout.dialog_medicine_taboo);
      sKeys.put("layout/dialog_medicine_time_0", com.kw13.app.R.layout.dialog_medicine_time);
      sKeys.put("layout/dialog_other_enjoin_0", com.kw13.app.R.layout.dialog_other_enjoin);
      sKeys.put("layout/dialog_private_doctor_join_0", com.kw13.app.R.layout.dialog_private_doctor_join);
      sKeys.put("layout/dialog_private_doctor_pass_0", com.kw13.app.R.layout.dialog_private_doctor_pass);
      sKeys.put("layout/dialog_private_doctor_prohibit_0", com.kw13.app.R.layout.dialog_private_doctor_prohibit);
      sKeys.put("layout/dialog_private_doctor_refuse_0", com.kw13.app.R.layout.dialog_private_doctor_refuse);
      sKeys.put("layout/dialog_private_doctor_refuse_tip_0", com.kw13.app.R.layout.dialog_private_doctor_refuse_tip);
      sKeys.put("layout/dialog_province_0", com.kw13.app.R.layout.dialog_province);
      // The two task-complete dialogs keep the name's own digit before _0, as in their cases:
      // layout/dialog_task_complete_1_0 and layout/dialog_task_complete_3_0.
      sKeys.put("layout/dialog_task_complete_1_0", com.kw13.app.R.layout.dialog_task_complete_1);
      sKeys.put("layout/dialog_task_complete_3_0", com.kw13.app.R.layout.dialog_task_complete_3);
      sKeys.put("layout/dialog_task_complete_summary_0", com.kw13.app.R.layout.dialog_task_complete_summary);
      sKeys.put("layout/dialog_use_method_0", com.kw13.app.R.layout.dialog_use_method);
      sKeys.put("layout/fragment_doctor_home_0", com.kw13.app.R.layout.fragment_doctor_home);
      sKeys.put("layout/fragment_headlines_school_0", com.kw13.app.R.layout.fragment_headlines_school);
      sKeys.put("layout/fragment_messages_main_0", com.kw13.app.R.layout.fragment_messages_main);
      sKeys.put("layout/fragment_my_order_bind_0", com.kw13.app.R.layout.fragment_my_order_bind);
      sKeys.put("layout/item_apply_filter_0", com.kw13.app.R.layout.item_apply_filter);
      sKeys.put("layout/item_headlines_0", com.kw13.app.R.layout.item_headlines);
      sKeys.put("layout/item_home_normal_0", com.kw13.app.R.layout.item_home_normal);
      // item_home_assistant's entry sits beside item_home_normal as in the id table; HashMap keeps
      // no insertion order, so position here has no effect.
      sKeys.put("layout/item_home_assistant_0", com.kw13.app.R.layout.item_home_assistant);
      sKeys.put("layout/item_interrogation_doctor_0", com.kw13.app.R.layout.item_interrogation_doctor);
      sKeys.put("layout/item_interrogation_image_0", com.kw13.app.R.layout.item_interrogation_image);
      sKeys.put("layout/item_interrogation_option_0", com.kw13.app.R.layout.item_interrogation_option);
      sKeys.put("layout/item_interrogation_option_grade_0", com.kw13.app.R.layout.item_interrogation_option_grade);
      sKeys.put("layout/item_interrogation_option_image_0", com.kw13.app.R.layout.item_interrogation_option_image);
      sKeys.put("layout/item_interrogation_option_item_0", com.kw13.app.R.layout.item_interrogation_option_item);
      sKeys.put("layout/item_interrogation_patient_0", com.kw13.app.R.layout.item_interrogation_patient);
      sKeys.put("layout/item_interrogation_patient_desc_0", com.kw13.app.R.layout.item_interrogation_patient_desc);
      sKeys.put("layout/item_interrogation_patient_image_0", com.kw13.app.R.layout.item_interrogation_patient_image);
      sKeys.put("layout/item_interrogation_patient_image_item_0", com.kw13.app.R.layout.item_interrogation_patient_image_item);
      sKeys.put("layout/item_interrogation_patient_info_0", com.kw13.app.R.layout.item_interrogation_patient_info);
      sKeys.put("layout/item_interrogation_patient_questions_0", com.kw13.app.R.layout.item_interrogation_patient_questions);
      sKeys.put("layout/item_interrogation_select_0", com.kw13.app.R.layout.item_interrogation_select);
      sKeys.put("layout/item_interrogation_template_0", com.kw13.app.R.layout.item_interrogation_template);
      sKeys.put("layout/item_interrogation_text_0", com.kw13.app.R.layout.item_interrogation_text);
      sKeys.put("layout/item_invite_doctor_0", com.kw13.app.R.layout.item_invite_doctor);
      sKeys.put("layout/item_message_template_0", com.kw13.app.R.layout.item_message_template);
      sKeys.put("layout/item_message_type_0", com.kw13.app.R.layout.item_message_type);
      sKeys.put("layout/item_online_perview_herb_0", com.kw13.app.R.layout.item_online_perview_herb);
      sKeys.put("layout/item_order_shared_bind_0", com.kw13.app.R.layout.item_order_shared_bind);
      sKeys.put("layout/item_order_submit_bind_0", com.kw13.app.R.layout.item_order_submit_bind);
      sKeys.put("layout/item_order_suborder_bind_0", com.kw13.app.R.layout.item_order_suborder_bind);
      sKeys.put("layout/item_poster_classify_0", com.kw13.app.R.layout.item_poster_classify);
      sKeys.put("layout/item_poster_classify_2_0", com.kw13.app.R.layout.item_poster_classify_2);
      sKeys.put("layout/item_quick_reply_classify_0", com.kw13.app.R.layout.item_quick_reply_classify);
      // Last tag; a layout added to the switch needs its key here too, or getLayoutId returns 0
      // for its tag.
      sKeys.put("layout/item_treatment_0", com.kw13.app.R.layout.item_treatment);
    }
  }
}
