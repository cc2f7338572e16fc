package com.brirolin.appwards.entities

// Short property names keep the serialized form compact
data class ComboProductCompressed(var a:String) {
    /**
     * Holds one VariantCompressed per chosen variant and starts empty for every new instance.
     */
    var b:ArrayList<VariantCompressed> =  ArrayList()
}
