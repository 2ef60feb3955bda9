/*
 * Holds the text recognized from audio as one non-null string.
 */
package com.kw13.app.model.response

data class AudioRecognitionResponse(val text: String)
