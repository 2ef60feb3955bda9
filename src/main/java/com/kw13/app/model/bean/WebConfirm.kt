/*
 * Serializable confirm-dialog content: message and confirm label are required, while the cancel
 * label and both colors may be null.
 */
package com.kw13.app.model.bean

import java.io.Serializable

data class WebConfirm(var message: String,
                      var confirmButtonText: String,
                      var cancelButtonText: String?,
                      var confirmButtonTextColor: String?,
                      var cancelButtonTextColor: String?) : Serializable
