package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class ProjectColorResponseJsonList(
        @Json(name = "project_code") var projectCode : String?,
        @Json(name = "updated_at_milli") var updatedAt : Long?,
        /*
        body
        string(空もあり)
        #50a3e3
        トークン/画像を含んだリッチテキストセクションの色（白からすればほぼ背景色）
         */
        @Json(name = "body") var body : String?,
        /*
        button1_color
        string
        #50a3e3
        共有ボタンの文字色
         */
        @Json(name = "button1_color") var mainButtonText : String?,
        /*
        button1_background
        string
        #50a3e3
        共有ボタンの背景色
         */
        @Json(name = "button1_background") var mainButtonBackground : String?,
        /*
        button2_color
        string
        #50a3e3
        共有した動画を受け取ボタンの文字色
         */
        @Json(name = "button2_color") var receiveButtonText : String?,
        /*
        button2_background
        string
        #50a3e3
        共有した動画を受け取ボタンの背景色
         */
        @Json(name = "button2_background") var receiveButtonBackground : String?,
        /*
        tab_color
        string
        #50a3e3
        タブの文字色
         */
        @Json(name = "tab_color") var tabText : String?,
        /*
        tab_background
        string
        #50a3e3
        タブの背景色
         */
        @Json(name = "tab_background") var tabBackground : String?,
        /*
        stamp_header_color
        string
        #50a3e3
        スタンプ集ヘッダーの文字色
         */
        @Json(name = "stamp_header_color") var stampHeaderText : String?,
        /*
        stamp_background
        string
        #50a3e3
        スタンプ集の背景色
         */
        @Json(name = "stamp_background") var stampBackground : String?
)
