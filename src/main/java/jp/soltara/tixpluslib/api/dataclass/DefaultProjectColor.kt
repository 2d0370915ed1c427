package jp.soltara.tixpluslib.api.dataclass

/**
 * Colours used when the project has none from /api/setting/color: six hex digits without '#'.
 * TEXT is drawn on both BODY and BACKGROUND.
 */
enum class DefaultProjectColor(val code: String) {
    BODY("1F2937"),
    BACKGROUND("B91C1C"),
    TEXT("FFFFFF")
}
