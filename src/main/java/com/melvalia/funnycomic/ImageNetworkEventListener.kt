package com.melvalia.funnycomic

import com.melvalia.funnycomic.ui.reader.ImagePhaseTracker
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol

/**
 * OkHttp event listener of the Glide image client. It reports the network phases of each image
 * request to ImagePhaseTracker, keyed by the request URL.
 */
class ImageNetworkEventListener : EventListener() {

    companion object {
        /** One listener per call, so each image request reports its own phases. */
        val FACTORY: EventListener.Factory = EventListener.Factory { ImageNetworkEventListener() }
    }

    // Body bytes are counted as they arrive; a response with several reads reports their sum.
    private var bytesReceived = 0L

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        ImagePhaseTracker.onNetConnectStart(call.request().url.toString())
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        ImagePhaseTracker.onNetConnected(call.request().url.toString())
    }

    override fun responseHeadersStart(call: Call) {
        ImagePhaseTracker.onNetTtfb(call.request().url.toString())
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        bytesReceived += byteCount
        ImagePhaseTracker.onNetDone(call.request().url.toString(), bytesReceived)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        ImagePhaseTracker.onNetFailed(call.request().url.toString(), ioe.message ?: ioe.javaClass.simpleName)
    }
}
