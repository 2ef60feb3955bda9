/*
 * Pairs a template type key with its display name; createDefault gives the "Ordinary" type.
 */
package com.kw13.app.decorators.prescription.templete

class TemplateType {
	var type: String = ""
	var name: String = ""

	companion object {
		fun createDefault(): TemplateType {
			val type = TemplateType()
			type.type = "Ordinary"
			type.name = "模板方"
			return type
		}
	}
}
