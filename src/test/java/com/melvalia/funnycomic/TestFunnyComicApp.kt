package com.melvalia.funnycomic

import stubserver.StubServer

/**
 * The app as the tests and the start run it (robolectric.properties names it): before FunnyComicApp
 * starts, its stored services config points every base URL and image route at the backend stand-in,
 * so the first request already goes to this machine.
 */
class TestFunnyComicApp : FunnyComicApp() {
    override fun onCreate() {
        getSharedPreferences("services_config", MODE_PRIVATE).edit()
            .putString("data", server.servicesConfigData()).commit()
        super.onCreate()
    }

    companion object {
        val server: StubServer by lazy { StubServer.start(0) }
    }
}
