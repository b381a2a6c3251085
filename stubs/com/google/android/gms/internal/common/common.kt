// Stand-in for Google Play services' parcel helpers.
package com.google.android.gms.internal.common

import android.os.IBinder
import android.os.Parcel

object zzc {
    /** Writes [binder] into [parcel] as a strong binder. */
    fun zze(parcel: Parcel, binder: IBinder?) = parcel.writeStrongBinder(binder)
}
