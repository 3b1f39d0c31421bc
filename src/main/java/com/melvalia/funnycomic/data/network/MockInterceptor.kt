/*
 * Answers every request locally without calling chain.proceed, always returning HTTP 200 with a
 * canned JSON body. Paths containing "/chapter/" get chapter data built from three hard-coded
 * chapters. Any other path gets an envelope whose code field is 404 while the HTTP status stays
 * 200, so callers must check the body's code rather than the status. The chapters map links the
 * ids into a chain from chapter_001 through chapter_003, and chapterPages supplies each chapter's
 * page URLs under the same ids.
 */
package com.melvalia.funnycomic.data.network

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class MockInterceptor : Interceptor {

    /**
     * Pages for chapter_001 (24 URLs); also used as the page list for any id missing from
     * chapterPages.
     */
    private val chapter1Pages = listOf(
         "https://images.unsplash.com/photo-1618331835717-801e976710b2?w=800&fm=webp",
         "https://images.unsplash.com/photo-1607604276583-eef5d076aa5f?w=800&fm=webp",
         "https://images.unsplash.com/photo-1578632767115-351597cf2477?w=800&fm=webp",
         "https://images.unsplash.com/photo-1560972550-aba3456b5564?w=800&fm=webp",
         "https://images.unsplash.com/photo-1608889175123-8ee362201f81?w=800&fm=webp",
         "https://images.unsplash.com/photo-1531746020798-e6953c6e8e04?w=800&fm=webp",
         "https://images.unsplash.com/photo-1580477667995-2b94f01c9516?w=800&fm=webp",
         "https://images.unsplash.com/photo-1518709414768-a88981a4515d?w=800&fm=webp",
         "https://images.unsplash.com/photo-1518063319789-7217e6706b04?w=800&fm=webp",
         "https://images.unsplash.com/photo-1513360371669-4adf3dd7dff8?w=800&fm=webp",
         "https://images.unsplash.com/photo-1511895426328-dc8714191300?w=800&fm=webp",
         "https://images.unsplash.com/photo-1529626455594-4ff0802cfb7e?w=800&fm=webp",
         "https://images.unsplash.com/photo-1534528741775-53994a69daeb?w=800&fm=webp",
         "https://images.unsplash.com/photo-1524250502761-1ac6f2e30d43?w=800&fm=webp",
         "https://images.unsplash.com/photo-1517841905240-472988babdf9?w=800&fm=webp",
         "https://images.unsplash.com/photo-1520390138845-fd2d229dd553?w=800&fm=webp",
         "https://images.unsplash.com/photo-1518531933037-91b2f5f229cc?w=800&fm=webp",
         "https://images.unsplash.com/photo-1520250497591-112f2f40a3f4?w=800&fm=webp",
         "https://images.unsplash.com/photo-1518609878373-06d740f60d8b?w=800&fm=webp",
         "https://www.gstatic.com/webp/gallery/1.webp",
         "https://www.gstatic.com/webp/gallery/2.webp",
         "https://www.gstatic.com/webp/gallery/3.webp",
         "https://www.gstatic.com/webp/gallery/4.webp",
         "https://www.gstatic.com/webp/gallery/5.webp"
    )

    private val chapter2Pages = listOf(
        "https://images.unsplash.com/photo-1618331835717-801e976710b2?w=800&fm=webp",
        "https://images.unsplash.com/photo-1607604276583-eef5d076aa5f?w=800&fm=webp",
        "https://images.unsplash.com/photo-1578632767115-351597cf2477?w=800&fm=webp",
        "https://images.unsplash.com/photo-1560972550-aba3456b5564?w=800&fm=webp",
        "https://images.unsplash.com/photo-1608889175123-8ee362201f81?w=800&fm=webp",
        "https://images.unsplash.com/photo-1531746020798-e6953c6e8e04?w=800&fm=webp",
        "https://images.unsplash.com/photo-1580477667995-2b94f01c9516?w=800&fm=webp",
        "https://images.unsplash.com/photo-1518709414768-a88981a4515d?w=800&fm=webp",
        "https://images.unsplash.com/photo-1518063319789-7217e6706b04?w=800&fm=webp",
        "https://images.unsplash.com/photo-1513360371669-4adf3dd7dff8?w=800&fm=webp",
        "https://images.unsplash.com/photo-1511895426328-dc8714191300?w=800&fm=webp",
        "https://images.unsplash.com/photo-1529626455594-4ff0802cfb7e?w=800&fm=webp",
        "https://images.unsplash.com/photo-1534528741775-53994a69daeb?w=800&fm=webp",
        "https://images.unsplash.com/photo-1524250502761-1ac6f2e30d43?w=800&fm=webp",
        "https://images.unsplash.com/photo-1517841905240-472988babdf9?w=800&fm=webp",
        "https://images.unsplash.com/photo-1520390138845-fd2d229dd553?w=800&fm=webp",
        "https://images.unsplash.com/photo-1518531933037-91b2f5f229cc?w=800&fm=webp",
        "https://images.unsplash.com/photo-1520250497591-112f2f40a3f4?w=800&fm=webp",
        "https://images.unsplash.com/photo-1518609878373-06d740f60d8b?w=800&fm=webp",
        "https://www.gstatic.com/webp/gallery/1.webp",
        "https://www.gstatic.com/webp/gallery/2.webp",
        "https://www.gstatic.com/webp/gallery/3.webp",
        "https://www.gstatic.com/webp/gallery/4.webp",
        "https://www.gstatic.com/webp/gallery/5.webp"
    )

    /**
     * Pages for chapter_003, 14 URLs.
     */
    private val chapter3Pages = listOf(
        "https://storage.googleapis.com/webp-demo-images/food1.webp",
        "https://storage.googleapis.com/webp-demo-images/food2.webp",
        "https://storage.googleapis.com/webp-demo-images/building1.webp",
        "https://storage.googleapis.com/webp-demo-images/building2.webp",
        "https://storage.googleapis.com/webp-demo-images/tech1.webp",
        "https://storage.googleapis.com/webp-demo-images/tech2.webp",
        "https://storage.googleapis.com/webp-demo-images/art1.webp",
        "https://storage.googleapis.com/webp-demo-images/art2.webp",
        "https://storage.googleapis.com/webp-demo-images/sports1.webp",
        "https://storage.googleapis.com/webp-demo-images/sports2.webp",
        "https://storage.googleapis.com/webp-demo-images/abstract1.webp",
        "https://storage.googleapis.com/webp-demo-images/abstract2.webp",
        "https://www.gstatic.com/webp/gallery/1.webp",
        "https://www.gstatic.com/webp/gallery/2.webp"
    )

    /**
     * Each Triple is (title, previous id, next id). A null previous id marks the first chapter and
     * a null next id marks the last, and these become JSON null in the response.
     */
    private val chapters = mapOf(
        "chapter_001" to Triple("第01话", null as String?, "chapter_002"),
        "chapter_002" to Triple("第02话", "chapter_001", "chapter_003"),
        "chapter_003" to Triple("第03话", "chapter_002", null as String?)
    )

    /**
     * Keys must match those in chapters. An id in one map but not the other would pair one
     * chapter's metadata with another chapter's pages.
     */
    private val chapterPages = mapOf(
        "chapter_001" to chapter1Pages,
        "chapter_002" to chapter2Pages,
        "chapter_003" to chapter3Pages
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // encodedPath excludes the query string, so query parameters never affect which body is
        // built.
        val path = request.url.encodedPath

        val jsonBody = when {
            // This uses contains rather than startsWith, so "/chapter/" anywhere in the path
            // selects chapter data.
            path.contains("/chapter/") -> buildChapterResponse(path)
            else -> """{"code":404,"message":"Not found","data":null}"""
        }

        // OkHttp's Response.Builder needs request, protocol, code and message set before build, so
        // the original request is attached here.
        return Response.Builder()
            .code(200)
            .protocol(Protocol.HTTP_2)
            .message("OK")
            .body(jsonBody.toResponseBody("application/json".toMediaType()))
            .request(chain.request())
            .build()
    }

    private fun buildChapterResponse(path: String): String {
        // Example: "/comic/comic_007/chapter/chapter_002" trims to
        // "comic/comic_007/chapter/chapter_002" and splits into four parts, so index 1 is the
        // comic id "comic_007" and index 3 is the chapter id "chapter_002". A shorter path falls
        // back to "comic_001" or "chapter_001".
        val parts = path.trim('/').split("/")
        val chapterId = parts.getOrElse(3) { "chapter_001" }
        val comicId = parts.getOrElse(1) { "comic_001" }
        // An unknown id such as "chapter_009" takes the title and links of chapter_001 and the
        // pages of chapter_001. The response still reports id "chapter_009" and order 9.
        val (title, prevId, nextId) = chapters[chapterId] ?: chapters["chapter_001"]!!
        val pages = chapterPages[chapterId] ?: chapter1Pages
        // The order comes from the digits in the id, so "chapter_002" gives "002" and then 2. An
        // id with no digits, or with too many digits to fit an Int, gives 1.
        val order = chapterId.filter { it.isDigit() }.toIntOrNull() ?: 1
        // Page indexes are 1-based: the first URL gets index 1.
        val pagesJson = pages.mapIndexed { i, url ->
            """{"index":${i + 1},"imageUrl":"$url"}"""
        }.joinToString(",")

        // Previous and next ids are written as quoted strings or as bare JSON null. trimIndent
        // removes the shared leading indentation from the template.
        return """
        {
          "code": 200,
          "message": "success",
          "data": {
            "id": "$chapterId",
            "comicId": "$comicId",
            "title": "$title",
            "order": $order,
            "prevChapterId": ${if (prevId != null) "\"$prevId\"" else "null"},
            "nextChapterId": ${if (nextId != null) "\"$nextId\"" else "null"},
            "pages": [$pagesJson]
          }
        }
        """.trimIndent()
    }
}
