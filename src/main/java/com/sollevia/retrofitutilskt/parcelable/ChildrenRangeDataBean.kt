/*
 * Carries a Begin and End integer pair through Android parcels as one value.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class ChildrenRangeDataBean(val Begin: Int, val End: Int): PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelChildrenRangeDataBean.CREATOR
    }
}
