package unnamed;

import com.kw13.lib.model.MessageBean;
import com.zenlenix.utils.DateUtils;

import java.util.Date;

/**
 * When a sent chat message still offers its long-press operations (recall, to text).
 */
public class MessageRules {

    /**
     * How long after sending a message can still be recalled.
     */
    public static final long OPERATE_LIMIT_MILLIS = 2 * 60 * 1000;

    /**
     * True while the message is younger than OPERATE_LIMIT_MILLIS. createdAt is read to the minute
     * ("yyyy-MM-dd HH:mm"); a missing or unreadable time gives false.
     */
    public static boolean canOperate(String createdAt) {
        Date created = DateUtils.getDateByFormat(createdAt, DateUtils.dateFormatYMDHMSecond);
        if (created == null) {
            return false;
        }
        return System.currentTimeMillis() - created.getTime() < OPERATE_LIMIT_MILLIS;
    }

    /**
     * As canOperate(createdAt), and only for a message the signed-in user sent: a doctor operates
     * on the doctor's messages, an assistant on the assistant's.
     *
     * @param isDoctor the signed-in user is the doctor rather than an assistant
     */
    public static boolean canOperate(String createdAt, MessageBean bean, boolean isDoctor) {
        if (bean == null) {
            return false;
        }
        String senderType = isDoctor ? MessageBean.SENDER_TYPE_DOCTOR : MessageBean.SENDER_TYPE_DOCTOR_HELPER;
        return senderType.equals(bean.getSender_type()) && canOperate(createdAt);
    }
}
