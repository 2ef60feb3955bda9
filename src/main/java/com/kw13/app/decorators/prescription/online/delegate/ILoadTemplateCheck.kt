package com.kw13.app.decorators.prescription.online.delegate

/**
 * A screen told when a template or history prescription has been loaded into it.
 */
interface ILoadTemplateCheck {
    fun onLoadTemplateSuccess()
}
