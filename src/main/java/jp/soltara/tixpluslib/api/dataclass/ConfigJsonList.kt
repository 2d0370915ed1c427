/*
 * Holds one nullable Int setting as an immutable data class value.
 */
package jp.soltara.tixpluslib.api.dataclass

/**
 * Nullable Int, not Boolean; callers must handle null.
 */
data class ConfigJsonList(val isShowMemocolleListLink: Int?)
