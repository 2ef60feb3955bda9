package unnamed;

import com.kw13.lib.model.MessageBean;

/**
 * Whether a sent chat message may still be recalled; the rule is MessageRules'.
 */
public class MessageRevokeChecker {

    /**
     * @param isDoctor the signed-in user is the doctor rather than an assistant
     */
    public static boolean canRevoke(String createdAt, MessageBean bean, boolean isDoctor) {
        return MessageRules.canOperate(createdAt, bean, isDoctor);
    }
}
