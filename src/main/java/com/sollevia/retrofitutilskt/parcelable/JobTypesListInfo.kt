/*
 * Wraps a JobType list in one Parcelable so the whole list can be passed at once.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobTypesListInfo(
        val jobTypes: List<JobType>
) : PaperParcelable{

    companion object {
        @JvmField val CREATOR = PaperParcelJobTypesListInfo.CREATOR
    }
}
