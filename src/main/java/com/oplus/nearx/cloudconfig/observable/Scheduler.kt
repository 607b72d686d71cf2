/*
 * Supplies two shared schedulers whose workers run callbacks either on the Android main thread or
 * through TaskExecutor. The main worker runs an action inline when it is already on the main
 * looper and otherwise posts it to a main-looper Handler. The IO worker and execute both submit to
 * TaskExecutor, and ResultLogger logs each outcome by its state.
 */
package com.oplus.nearx.cloudconfig.observable

import android.os.Handler
import android.os.Looper
import com.heytap.common.Logger
import com.oplus.threadtask.TaskCallback as ResultCallback
import com.oplus.threadtask.ResultState
import com.oplus.threadtask.TaskExecutor
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 *
 * @description:轻量化类RxJava调度器实现
 *
 **/
class Scheduler private constructor(private val mainThread: Boolean = false) {

    /**
     * Lazy, so the main-looper Handler is created only when a main worker is first requested; each
     * Scheduler keeps at most one.
     */
    private val mainWorker: Lazy<MainWorker> = lazy { MainWorker() }

    private fun getMainWorker(): MainWorker {
        return mainWorker.value
    }

    fun getWorker(): Worker {
        return if (mainThread) {
            getMainWorker()
        } else {
            // A new IoWorker on each call; it holds no state, so every IO worker submits to the
            // same executor.
            IoWorker()
        }
    }

    interface Worker {
        fun execute(action: Callable<Unit>)
    }

    class MainWorker : Worker {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(action: Callable<Unit>) {
            // When already on the main thread, the action runs before execute returns; otherwise
            // it runs later from the main queue.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.call()
            } else {
                handler.post(CallableRunnable(action))
            }
        }

        private class CallableRunnable(val callable: Callable<Unit>) : Runnable {
            override fun run() {
                callable.call()
            }
        }
    }

    class IoWorker : Worker {
        override fun execute(action: Callable<Unit>) {
            submit(action)
        }
    }


    companion object {
        private val mainScheduler = Scheduler(true)
        private val ioScheduler = Scheduler()

        @JvmStatic
        fun main(): Scheduler {
            return mainScheduler
        }

        @JvmStatic
        fun io(): Scheduler {
            return ioScheduler
        }

        fun execute(task: Callable<Unit>) {
            submit(task)
        }

        private fun submit(callable: Callable<Unit>) {
            // Each task is submitted with ResultLogger as its callback, together with false and a
            // 30-second value whose handling belongs to TaskExecutor.
            TaskExecutor.getInstance()
                .execute(callable,ResultLogger,false,30L,TimeUnit.SECONDS)
        }

        private object ResultLogger : ResultCallback<Unit> {
            override fun onResult(state: ResultState?, result: Unit?, thread: Thread?, error: Throwable?) {
                // SUCCESS, FAIL and any other or null state each log the thread name with the
                // error, which may be null.
                when (state) {
                    ResultState.SUCCESS -> {
                        Logger.DEFAULT.log("Scheduler", "executeIO执行任务成功,线程 : ${thread?.name} ",error)
                    }
                    ResultState.FAIL -> {
                        Logger.DEFAULT.log("Scheduler", "executeIO执行任务失败,线程 : ${thread?.name} ",error)
                    }
                    else -> {
                        Logger.DEFAULT.log("Scheduler", "executeIO执行任务异常,线程  :  ${thread?.name} ",error)
                    }

                }
            }
        }
    }
}
