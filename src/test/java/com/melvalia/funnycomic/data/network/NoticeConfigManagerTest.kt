package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.AppTestBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The global notice comes from the cloud "global" dir and is shown until its id is marked handled. */
class NoticeConfigManagerTest : AppTestBase() {

    @Test
    fun fetchesGlobalNoticeAndRemembersHandledId() = runBlocking {
        val notice = NoticeConfigManager.fetchNotice()!!
        assertEquals("notice-1", notice.id)
        assertEquals("欢迎", notice.title)
        assertFalse(NoticeConfigManager.isHandled(notice.id))
        NoticeConfigManager.markHandled(notice.id)
        assertTrue(NoticeConfigManager.isHandled(notice.id))
        // Only the last handled id counts, and a blank id is never handled.
        assertFalse(NoticeConfigManager.isHandled("notice-2"))
        NoticeConfigManager.markHandled("")
        assertFalse(NoticeConfigManager.isHandled(""))
        assertTrue(NoticeConfigManager.isHandled(notice.id))
    }
}
