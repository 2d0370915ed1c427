package jp.soltara.tixpluslib.helper

import java.util.concurrent.TimeoutException

/**
 * Watchdog run on its own thread: after timeoutMillis it throws, so the thread's
 * UncaughtExceptionHandler runs. Interrupting the thread before then ends it quietly.
 */
class TimeoutTimerThread(private val timeoutMillis: Int) : Runnable {
    override fun run() {
        try {
            Thread.sleep(timeoutMillis.toLong())
        } catch (e: InterruptedException) {
            return
        }
        throw RuntimeException(TimeoutException("timed out after $timeoutMillis ms"))
    }
}
