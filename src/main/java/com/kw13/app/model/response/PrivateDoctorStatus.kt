/*
 * Groups certification review status codes: the numeric values 1 to 4 for passed, under review,
 * refused and not submitted, plus the text forms for passed and refused.
 */
package com.kw13.app.model.response

object PrivateDoctorStatus {
    /**
     * 认证状态：2-审核中
     */
    const val STATUS_VERIFY = 2
    /**
     * 认证状态：1-审核通过
     */
    const val STATUS_PASS = 1
    /**
     * 认证状态：3-审核拒绝
     */
    const val STATUS_REFUSE = 3
    /**
     * 认证状态：4-未提交
     */
    const val STATUS_EMPTY = 4


    /**
     * 认证状态：APPROVED-审核通过
     */
    const val STATUS_PASS_TEXT = "APPROVED"
    /**
     * 认证状态：AUDITFAIL-审核拒绝
     */
    const val STATUS_REFUSE_TEXT = "AUDITFAIL"
}
