/*
 * Closes the open pharmacy dialog, then scrolls to the address section; each step is skipped when
 * its target is null.
 */
package com.kw13.app.decorators.prescription.online.delegate

internal class HerbsDelegateTagNoAddressListener(val click: HerbsDelegateTagPharmacyClickListener) : Function0<Unit> {

    override fun invoke() {
        click.tag.pharmacySelectDialog?.dismiss()
        click.tag.addressDelegate?.scrollToAddress()
    }
}
