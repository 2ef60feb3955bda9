/*
 * Holds a studio's settings as Gson parses them from JSON, with each @SerializedName giving the
 * key, and carries them between Android components as a Parcelable. The top-level object nests
 * three Parcelable groups: appointment prices, prescription prices and doctor-helper switches.
 * Each group is written with writeParcelable, so its own writeToParcel and CREATOR handle it.
 * Every class writes its fields in a fixed order and its Parcel constructor reads them back in
 * that same order. That order differs from the declaration order, so any added, removed or moved
 * field must be changed in both methods, or later values are read into the wrong fields.
 */
package com.kw13.app.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StudioConfig implements Parcelable {
    /**
     * 挂号相关设置
     */
    @SerializedName("appointment_price")
    public AppointmentConfig appointmentCfg;

    /**
     * 开药相关设置
     */
    @SerializedName("prescription_price")
    public PrescribeConfig prescribeCfg;


    /**
     * 处方笺加密
     */
    @SerializedName("pres_secret")
    public String presSecret;

    /**
     * 物流公司设置
     */
    @SerializedName("logistics_company")
    public String logisticsCompany;

    /**
     * 自动关闭服务时间
     */
    @SerializedName("service_duration")
    public String autoCloseDuration;

    /**
     * 自动随访设置
     */
    @SerializedName("auto_follow")
    public String autoFollow;

    /**
     * 自动回复设置
     */
    @SerializedName("auto_reply")
    public String autoReply;

    /**
     * 是否允许从患者端咨询时被搜索
     */
    @SerializedName("can_search")
    public String canSearch;

    /**
     * 是否允许从工作室模式跳转到医生助手
     */
    @SerializedName("doctor_helper")
    public StudioConfig.DoctorHelper doctorHelper;

    /**
     * 免费号源 退号时间选择
     */
    @SerializedName("free_number_refund_duration")
    public int freeNumberRefundDuration;

    /**
     * 打开患者评论
     */
    @SerializedName("open_patient_comment")
    public String openPatientComment;

    /**
     * Filled by Gson from the is_force_perfect_info key; it is the last value in the parcel
     * layout, written after doctorHelper and read after it in the Parcel constructor.
     */
    @SerializedName("is_force_perfect_info")
    public String isForcePerfectInfo;

    /**
     * Used by Parcel.readParcelable and by Intent or Bundle extras to rebuild a StudioConfig;
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<StudioConfig> CREATOR = new Creator<StudioConfig>() {
        @Override
        public StudioConfig createFromParcel(Parcel in) {
            return new StudioConfig(in);
        }

        @Override
        public StudioConfig[] newArray(int size) {
            return new StudioConfig[size];
        }
    };

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two price groups first, then the string settings, the int refund duration, the
     * doctor-helper group and isForcePerfectInfo last. writeParcelable also records each nested
     * object's class name and writes a null marker for a null group, so a group missing from the
     * JSON comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.appointmentCfg, flags);
        dest.writeParcelable(this.prescribeCfg, flags);
        dest.writeString(this.autoCloseDuration);
        dest.writeString(this.autoFollow);
        dest.writeString(this.canSearch);
        dest.writeString(this.autoReply);
        dest.writeString(this.presSecret);
        dest.writeString(this.logisticsCompany);
        // The only primitive in the layout: an absent JSON key leaves it 0, and 0 is written as an
        // ordinary value.
        dest.writeInt(this.freeNumberRefundDuration);
        dest.writeString(this.openPatientComment);
        dest.writeParcelable(this.doctorHelper, flags);
        dest.writeString(this.isForcePerfectInfo);
    }

    /**
     * Gives an empty config, and lets Gson create an instance before it sets the fields.
     */
    public StudioConfig() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; each nested group is read with
     * its own class's loader so that its CREATOR can be found.
     */
    public StudioConfig(Parcel in) {
        this.appointmentCfg = in.readParcelable(AppointmentConfig.class.getClassLoader());
        this.prescribeCfg = in.readParcelable(PrescribeConfig.class.getClassLoader());
        this.autoCloseDuration = in.readString();
        this.autoFollow = in.readString();
        this.canSearch = in.readString();
        this.autoReply = in.readString();
        this.presSecret = in.readString();
        this.logisticsCompany = in.readString();
        this.freeNumberRefundDuration = in.readInt();
        this.openPatientComment = in.readString();
        this.doctorHelper = in.readParcelable(DoctorHelper.class.getClassLoader());
        this.isForcePerfectInfo = in.readString();
    }

    public static class PrescribeConfig implements Parcelable {

        @SerializedName("prescription_consultation_price")
        public String onlinePrice;    // 线上咨询费
        @SerializedName("exp_prescription_additional_price")
        public String secretePrice;    // 保密处方加价
        public String diagnose_price; //诊费设置

        public static final Creator<PrescribeConfig> CREATOR = new Creator<PrescribeConfig>() {
            @Override
            public PrescribeConfig createFromParcel(Parcel in) {
                return new PrescribeConfig(in);
            }

            @Override
            public PrescribeConfig[] newArray(int size) {
                return new PrescribeConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the three prices in declaration order, the same order the Parcel constructor
         * reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.onlinePrice);
            dest.writeString(this.secretePrice);
            dest.writeString(this.diagnose_price);
        }

        public PrescribeConfig() {
        }

        public PrescribeConfig(Parcel in) {
            this.onlinePrice = in.readString();
            this.secretePrice = in.readString();
            this.diagnose_price = in.readString();
        }
    }

    public static class AppointmentConfig implements Parcelable {

        @SerializedName("online_price")
        public String onlinePrice;    // 线上挂号费

        @SerializedName("outline_price")
        public String offlinePrice;  // 线下号源费

        @SerializedName("appointment_price")
        public String onlineAddNumberPrice; // 线上加号费

        @SerializedName("appointment_plus_price")
        public String offlineAddNumberPrice; // 线下加号费

        @SerializedName("is_free_number_allocation")
        public String isAutoNumber;// 是否开启免费号源自动分配

        @SerializedName("free_number_price")
        public String autoPrice;// 免费号源自动分配默认价

        @SerializedName("is_first_free")
        public String autoFreeFirstTime;// 首次就诊免费

        public String can_chat;//挂号后当日是否可以建立咨询

        @SerializedName("is_online_schedule")
        public String isOnlineSchedule; //线上线下级别匹配

        public static final Creator<AppointmentConfig> CREATOR = new Creator<AppointmentConfig>() {
            @Override
            public AppointmentConfig createFromParcel(Parcel in) {
                return new AppointmentConfig(in);
            }

            @Override
            public AppointmentConfig[] newArray(int size) {
                return new AppointmentConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * can_chat is written fifth, between offlineAddNumberPrice and isAutoNumber rather than in
         * declaration order; the Parcel constructor reads it at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.onlinePrice);
            dest.writeString(this.offlinePrice);
            dest.writeString(this.onlineAddNumberPrice);
            dest.writeString(this.offlineAddNumberPrice);
            dest.writeString(this.can_chat);
            dest.writeString(this.isAutoNumber);
            dest.writeString(this.autoPrice);
            dest.writeString(this.autoFreeFirstTime);
            dest.writeString(this.isOnlineSchedule);
        }

        public AppointmentConfig() {
        }

        public AppointmentConfig(Parcel in) {
            this.onlinePrice = in.readString();
            this.offlinePrice = in.readString();
            this.onlineAddNumberPrice = in.readString();
            this.offlineAddNumberPrice = in.readString();
            this.can_chat = in.readString();
            this.isAutoNumber = in.readString();
            this.autoPrice = in.readString();
            this.autoFreeFirstTime = in.readString();
            this.isOnlineSchedule = in.readString();
        }
    }

    /**
     * Doctor-helper switches held as strings. Unlike the other two groups, it declares only the
     * Parcel constructor and has no no-argument constructor.
     */
    public static class DoctorHelper implements Parcelable {

        @SerializedName("schedule_add")
        public String scheduleAdd;//增加排班
        @SerializedName("announcement_release")
        public String announcementRelease;//发布公告
        @SerializedName("studio_setting")
        public String studioSetting;//工作室设置
        @SerializedName("show_doctor_helper")
        public String showDoctorHelper;//控制文案


        public DoctorHelper(Parcel in) {
            scheduleAdd = in.readString();
            announcementRelease = in.readString();
            studioSetting = in.readString();
            showDoctorHelper = in.readString();
        }

        public static final Creator<DoctorHelper> CREATOR = new Creator<DoctorHelper>() {
            @Override
            public DoctorHelper createFromParcel(Parcel in) {
                return new DoctorHelper(in);
            }

            @Override
            public DoctorHelper[] newArray(int size) {
                return new DoctorHelper[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four strings in declaration order, the same order the Parcel constructor
         * reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(scheduleAdd);
            dest.writeString(announcementRelease);
            dest.writeString(studioSetting);
            dest.writeString(showDoctorHelper);
        }
    }
}
