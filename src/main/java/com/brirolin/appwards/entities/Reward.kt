/*
 * Holds a reward with optional amount and percentage, a selection flag and products.
 */
package com.brirolin.appwards.entities

import java.util.ArrayList

/**
 * Each instance starts unselected, with its own new empty products list.
 */
data class Reward(var id: String,
                  var name: String?,
                  var rewardId: String?,
                  var amount: Double?,
                  var percentage: Double?,
                  var isSelected:Boolean =false,
                  var products:ArrayList<ProductReward> = arrayListOf()

)
