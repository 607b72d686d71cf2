/*
 * Keeps a normal and a priority command list, each gated by its own version counter, plus an
 * enabled flag. addCmdByUniq accepts a command only if its version is above the counter for its
 * class, as decided by CommandType.isPriority. It then updates the lists and the flag according to
 * the command code. The getters return copies.
 */
package com.heytap.httpdns.command

class GslbMachine(
    normalVersion: Long,
    priorityVersion: Long,
    private val host: String,
    enabled: Boolean) {

    /**
     * 常规command
     */
    private val commands = mutableListOf<CommandInfo>()
    /**
     * 优先级command
     */
    private val priorityCommands = mutableListOf<CommandInfo>()

    /**
     * 用于进行版本控制的版本号
     */
    private var normalVersion: Long = normalVersion

    /**
     * 用于进行版本控制的版本号
     */
    private var priorityVersion: Long = priorityVersion

    /**
     * 命令是否有效
     */
    private var enabled = enabled

    fun addCmdByUniq(commandInfo: CommandInfo) {
        val cmd = commandInfo.cmd
        val version = commandInfo.version
        val item = commandInfo.args
        if (CommandType.isPriority(cmd)) {
            // A strictly higher version is required: with priorityVersion at 5, version 5 is
            // dropped and 6 accepted. The counter moves forward even when the code is later
            // ignored or the list stays unchanged because the machine is disabled.
            if (version <= priorityVersion) return
            priorityVersion = version
        } else {
            if (version <= normalVersion) return
            normalVersion = version
        }
        when (cmd) {
            1 -> {
                if (enabled) {
                    commands.add(CommandInfo(cmd, version, item))
                }
            }
            // 使命令失效并清空常规command
            2 -> {
                enabled = false
                commands.clear()
                commands.add(CommandInfo(cmd, version, item))
            }
            3 -> {
                if (enabled) {
                    // Replaces earlier entries of the same code whose version is not higher than
                    // this one.
                    commands.removeAll { it.cmd == cmd && it.version <= version }
                    commands.add(CommandInfo(cmd, version, item))
                }
            }
            4 -> {
                if (enabled) {
                    commands.removeAll { it.cmd == cmd && it.version <= version }
                    commands.add(CommandInfo(cmd, version, item))
                }
            }
            // 优先级command，不受是否有效影响
            5 -> {
                priorityCommands.removeAll { it.cmd == cmd && it.version <= version }
                priorityCommands.add(CommandInfo(cmd, version, item))
            }
            // 使命令重新有效
            6 -> {
                // Re-enables without clearing, so the code-2 entry added earlier stays in the list
                // ahead of this one.
                enabled = true
                commands.add(CommandInfo(cmd, version, item))
            }
            else -> {
            }
        }
    }

    fun getCommands(): List<CommandInfo> {
        // Copies the list, so callers cannot change the internal one.
        return commands.toList()
    }

    fun getPriorityCommands(): List<CommandInfo> {
        return priorityCommands.toList()
    }

}
