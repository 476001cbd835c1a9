/*
 * Defines string constants in a companion object, so callers read them as FunctionConfig.NAME
 * without making an instance; as const val, each value is copied into the calling code when it is
 * compiled.
 */
package com.garlatro.mmdealer.activity.compact

class FunctionConfig {
    companion object {
        /**
         * All nineteen values differ from one another; editing a value changes what every caller
         * uses, but only once those callers are recompiled.
         */
        const val JIA_FANG_INFO_PARCELABLE: String = "jia_fang_Info"
        const val YI_FANG_INFO_PARCELABLE: String = "yi_fang_Info"
        const val BANK_NAME: String = "bankName"
        const val BANK_USER_NAME: String = "bankUserName"
        const val BANK_USER_ID: String = "bankUserId"
        const val BIG_NUM: String = "bigNum"
        const val FACTORY_NUM: String = "factoryNum"
        const val SPEC = "spec"
        const val HOUR = "hour"
        const val USER_INFO_Parcelable = "USER_INFO"
        const val DEIVE_INFO_Parcelable = "deive_Info"
        const val DEPOSIT_TYPE = "deposit"
        const val DEPOSIT_PRICE = "deposit_price"
        const val YARDAGE = "yardage"
        const val OWNER_TYPE = "owner_type"
        const val OWNER_NAME = "owner_name"
        const val OWNER_IDCARD = "owner_idcard"
        const val COMMONT_ID = "commont_id"
        const val OBJ_USER_INFO = "objUserInfo"

    }
}
