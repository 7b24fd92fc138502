package com.talnerix.apps.erplyposwrappers.model

import kotlinx.serialization.Serializable

@Serializable
data class PosConfigEntry(val name: String,
                          val type: String,
                          val title: String,
                          val options: Set<OptionItem>? = null,
                          val children: String? = null,
                          val defaultValue: String? = null,
                          val local: Boolean? = null,
                          val disabled: Boolean? = null)
