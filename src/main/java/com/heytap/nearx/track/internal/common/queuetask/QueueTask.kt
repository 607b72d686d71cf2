/*
 * Runs submitted jobs one at a time, in the order they were posted, on the given executor. A task
 * keeps the queue busy until it calls endTask, which may come later from another thread. Only then
 * does the next queued task start. Both post and endTask lock this object, so the task list and
 * the running flag are always changed together.
 */
package com.heytap.nearx.track.internal.common.queuetask

import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger
import java.util.LinkedList
import java.util.concurrent.Executor

/**
 *
 * 描述：封装任务,为了保证队列 queue task 任务异步线程串行执行任务,例如网络请求|IO|db|文件读写等切线程操作
 *
 */
internal class QueueTask(private val executor: Executor = GlobalConfigHelper.executor) {

    private val taskQueue = LinkedList<TaskRunnable>()
    /**
     * Set when a task is handed to the executor and cleared in endTask, so a second task cannot
     * start while one is still running.
     */
    private var isTaskRun = false

    @Synchronized
    private fun endTask() {
        isTaskRun = false
        nextTask()
    }

    private fun nextTask() {
        val task = taskQueue.pollFirst()
        if (task != null) {
            isTaskRun = true
            executor.execute {
                try {
                    task.run()
                } catch (e: RuntimeException) {
                    logger.e(TAG, "InternalError RuntimeException=[${e.getStackMsg()}]")
                    // Releases the queue before rethrowing, so a failing task does not stop the
                    // tasks queued after it.
                    task.endTask()
                    throw RuntimeException(e)
                } catch (e: Error) {
                    logger.e(TAG, "InternalError Error=[${e.getStackMsg()}]")
                    task.endTask()
                    throw RuntimeException(e)
                } catch (e: Throwable) {
                    logger.e(TAG, "InternalError Throwable=[${e.getStackMsg()}]")
                    task.endTask()
                    throw RuntimeException(e)
                }
            }
        }
    }

    /**
     *
     * 抽象类
     */
    internal abstract class TaskRunnable : Runnable {

        private var queueTask: QueueTask? = null

        fun attach(queueTask: QueueTask) {
            this.queueTask = queueTask
        }

        internal open fun endTask() {
            queueTask?.endTask()
        }
    }

    /**
     * 执行任务,自动启动下一个任务,完成当前任务
     */
    fun execute(job: () -> Unit) {
        post(object : TaskRunnable() {
            override fun run() {
                job()
                // Reached only if job returns normally; if job throws, the catch in nextTask
                // releases the queue instead.
                endTask()
            }
        })
    }

    /**
     * 添加一个任务到当前队列,在条件允许下启动运行该任务
     */
    @Synchronized
    fun post(task: TaskRunnable) {
        task.attach(this)
        //taskQueue empty
        val isEmpty = taskQueue.isEmpty()

        taskQueue.addLast(task)
        // The emptiness check is taken before adding, so a task starts right away only when
        // nothing was waiting and nothing is running.
        if (!isTaskRun && isEmpty) {
            nextTask()
        }
    }

    companion object {
        private const val TAG = "QueueTask"
    }
}
