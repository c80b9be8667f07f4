/*
 * Holds a guide hint's titles, text and image resource; resId -1 means no image.
 */
package com.nortaria.sjgj.permission.guide

class PMGuideHintInfo {
    var leftTitle: String? = null
    var centerTitle: String? = null
    var content: String? = null
    var resId: Int? = -1
    var type: Int? = null
}
