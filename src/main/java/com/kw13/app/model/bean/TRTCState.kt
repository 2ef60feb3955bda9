package com.kw13.app.model.bean

/**
 * 视频通话状态: type 为状态码(2 对方忙, 3 对方拒绝 …), userId 为对方
 */
data class TRTCState(
        var type: Int,
        var userId: String? = null
)
