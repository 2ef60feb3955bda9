/*
 * Message-tab wrapper whose embedded page is a new certificate CertStateCommitFragment, shown
 * under the given title.
 */
package com.kw13.app.view.fragment.index.message

import com.kw13.lib.base.ItemFragment

class CertStateCommitFragment( override val title: String = "")
    : BaseCertStateFragment() {
    override val certStateFragment: ItemFragment
        get() = com.kw13.app.view.fragment.certificate.CertStateCommitFragment()
}
