package com.kw13.app.decorators.prescription.history

/**
 * The prescription row of the open-again list: PrescriptionVH with an action other than
 * Intent.ACTION_CHOOSER, where tapping the row opens the prescription again.
 */
typealias PrescriptionOpenAgain = PrescriptionVH
