/*
 * Pairs a user info bean with a selected sale item; both must be set before being read.
 */
package com.garlatro.mmdealer.activity.compact.entity

import com.garlatro.mmdealer.model.normal.SellItemModel

class ConPactInfoEntity {
    lateinit var userInfo: ConPactUserInfoBean
    lateinit var thisInfo: SellItemModel
}
