/*
 * Holds a status code, nullable extra text and a nullable ProjectColorResponseJsonList, with no
 * @Json key renames.
 */
package jp.soltara.tixpluslib.api.dataclass

data class ProjectColorResponse(
    var status: Int,
    var extra: String?,
    var response: ProjectColorResponseJsonList?
)
