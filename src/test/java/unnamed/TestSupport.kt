package unnamed

import shopserver.ShopServer

/** Polls [done] every 20 ms until it holds, failing after [millis]. */
fun waitUntil(millis: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $millis ms")
        Thread.sleep(20)
    }
}

/** Starts the shop server stand-in on a free port and points the app's base URL at it. */
fun startShopServer(): ShopServer = ShopServer().also { System.setProperty("shop.baseUrl", it.baseUrl()) }
