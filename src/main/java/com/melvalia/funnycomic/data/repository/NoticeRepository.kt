/*
 * Fetches one page of notices from the cloud-control API; page 2, for instance, requests
 * /message/{appKey}/{appChannel}/2.json.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.ad.AppConfig
import com.melvalia.funnycomic.data.model.NoticeMessage
import com.melvalia.funnycomic.data.network.CloudControlApiService
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.PageData

class NoticeRepository {
    private val api: CloudControlApiService = NetworkClient.cloudControlApi

    suspend fun getNoticeList(page: Int): Result<PageData<NoticeMessage>> {
        return runCatching {
            val response = api.getMessages("/message/${AppConfig.appKey}/${AppConfig.appChannel}/$page.json")
            // A bad code or null data throws inside runCatching, which gives a failed Result with
            // the server message or a fixed fallback.
            if (response.code != NetworkClient.SUCCESS_CODE || response.data == null) {
                error(response.message.ifEmpty { "获取消息失败" })
            }
            response.data
        }
    }
}
